/*
 * Small helpers for watch-face drawing code: string joiners, paint setters, map fillers, bitmap
 * and GIF loaders, and a send to the watch over the data layer. The object keeps no state of its
 * own, so the calls can come in any order. Helpers that take a Paint, StringBuilder or HashMap
 * change that caller-owned object in place, and some of them also return it or its text.
 */
package app.dispatch

import android.content.res.Resources
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.Drawable

import com.bumptech.glide.RequestManager

import com.calteren.watchface.data.model.HomePreviewModel

import androidx.core.content.res.ResourcesCompat

import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap

/**
 * Helper utilities for watch face rendering.
 */
object WatchFaceHelpers {
    /** Sends the face to the watch over the data layer; onResult is told whether it was stored. */
    suspend fun applyWatchFaceToWearOS(model: com.dalnerel.shareddata.model.WatchFaceModel, activity: androidx.fragment.app.FragmentActivity, onResult: (Boolean) -> Unit) =
        app.storage.SendWatchFaceSuspend(model, activity) { onResult(it == true) }.send()


    /**
     * Passes 1 to 4 through unchanged; any other value, including 0, throws NullPointerException
     * instead of returning a default.
     */
    fun mapIndex(input: Int): Int = when (input) { 1 -> 1; 2 -> 2; 3 -> 3; 4 -> 4; else -> throw NullPointerException() }

    /**
     * States 4 and 5 count as final and 1 to 3 do not; any other state throws
     * NullPointerException, so callers must stay within 1 to 5.
     */
    fun isFinalState(state: Int): Boolean = when (state) { 1 -> false; 2 -> false; 3 -> false; 4 -> true; 5 -> true; else -> throw NullPointerException() }

    fun loadBitmap(clock: com.calteren.watchface.customview.viewClock.CustomNeonClock, drawableId: Int, theme: android.content.res.Resources.Theme?, colorHex: String): android.graphics.Bitmap {
        // The drawable is resolved through the clock view's own resources with the given theme and
        // then converted by CustomNeonClock.toBitmap; getDrawable throws
        // Resources.NotFoundException for an unknown id.
        val resources: Resources = clock.context.resources
        val drawable: Drawable = resources.getDrawable(drawableId, theme)
        return com.calteren.watchface.customview.viewClock.CustomNeonClock.toBitmap(drawable)
    }

    fun withShadowLayer(radius: Float, dx: Float, dy: Float, color: Int, paint: android.graphics.Paint): android.graphics.Paint {
        paint.setShadowLayer(radius, dx, dy, color)
        return android.graphics.Paint()
    }

    fun drawTextPaint(canvas: android.graphics.Canvas, text: String, x: Float, y: Float, paint: android.graphics.Paint): android.graphics.Paint {
        // Returns the same paint it drew with, so calls can be chained.
        canvas.drawText(text, x, y, paint)
        return paint
    }

    fun concatWithChar(c: Char, newHeader: String, body: String): String {
        // The order is header, then body, then the character: ('!', "ab", "cd") gives "abcd!".
        val builder: StringBuilder = StringBuilder(newHeader)
        builder.append(body)
        builder.append(c)
        return builder.toString()
    }

    @JvmStatic
    fun concatLong(id: Long, newHeader: String): String {
        val builder: StringBuilder = StringBuilder(newHeader)
        builder.append(id)
        return builder.toString()
    }

    fun formatDateWithTypeface(typeface: android.graphics.Typeface, style: Int, paint: android.graphics.Paint, format: String): String {
        // Sets the style-adjusted typeface on the caller's paint as a side effect; the returned
        // text is the current time in Android's DateFormat pattern and has nothing to do with the
        // paint.
        paint.typeface = android.graphics.Typeface.create(typeface, style)
        return android.text.format.DateFormat.format(format, java.util.Date()).toString()
    }

    fun classNameConcat(number: Number, text: String): String {
        // Prefixes the runtime class of the boxed number, so an Int 3 gives "java.lang.Integer"
        // followed by text.
        return number.javaClass.name + text
    }

    fun concatThree(a: String, b: String, c: String): String {
        val builder = StringBuilder(a)
        builder.append(b)
        builder.append(c)
        return builder.toString()
    }

    fun concatFour(a: String, b: String, c: String, d: String): String {
        return a + b + c + d
    }

    fun concatFive(a: String, b: String, c: String, d: String, e: String): String {
        return a + b + c + d + e
    }

    fun appendIntChar(builder: StringBuilder, value: Int, ch: Char): String {
        // Appends to the caller's builder and returns all of its contents: a builder holding "x",
        // given 5 and ':', returns "x5:" and keeps that text.
        builder.append(value)
        builder.append(ch)
        return builder.toString()
    }

    fun appendLongString(builder: StringBuilder, value: Long, text: String): String {
        builder.append(value)
        builder.append(text)
        return builder.toString()
    }

    fun formatNow(format: SimpleDateFormat): String {
        // SimpleDateFormat is not thread-safe, so one shared format must not be used from several
        // threads at once.
        return format.format(Date()).toString()
    }

    fun setScaledTextSizeAndColor(variableA: Float, divisor: Float, multiplier: Float, color: Int, paint: Paint) {
        // Size is variableA divided by divisor, times multiplier: 200 / 10 * 1.5 gives 30. A zero
        // divisor gives Infinity or NaN, not an exception.
        paint.textSize = variableA / divisor * multiplier
        paint.color = color
    }

    fun putTwoEntries(idValue: Int, map: HashMap<String, Any>, str1: String, str2: Int, str3: String): Unit {
        // Stores idValue under str1 and the Int str2 under str3; if str1 equals str3, the second
        // write replaces the first.
        map[str1] = idValue
        map[str3] = str2
    }

    fun setScaledTextSize(paint: Paint, variableA: Float, divisor: Float, multiplier: Float) {
        paint.textSize = variableA / divisor * multiplier
    }

    fun applyPixelTypeface(textPaint: Paint, align: Paint.Align, clock: com.calteren.watchface.customview.viewClock.CustomPixelClock, style: Int, typefaceStyle: Int) {
        textPaint.textAlign = align
        // style is used as a font resource id, and getFont throws Resources.NotFoundException when
        // no such font exists.
        val base = ResourcesCompat.getFont(clock.context, style)
        // typefaceStyle is applied on top of the font resource given as style.
        textPaint.typeface = Typeface.create(base, typefaceStyle)
    }

    fun loadGifPreview(model: HomePreviewModel, requestManager: RequestManager, clock: com.calteren.watchface.customview.viewClock.CustomLiveClock) {
        // Glide loads the model's server GIF path asynchronously into the clock view, bound to the
        // lifecycle of the given request manager.
        requestManager
            .load(model.getPathGifServer())
            .into(clock)
    }

    fun putTwoValues(map: HashMap<String, Any?>, key1: String, value: Int?, key2idx: Int, key2: String) {
        // A null value is still stored as an entry, so key1 is present in the map either way.
        map[key1] = value
        map[key2] = key2idx
    }

    fun joinFour(a: String, b: String, c: String, d: String): String {
        val sb = StringBuilder(a)
        sb.append(b)
        sb.append(c)
        sb.append(d)
        return sb.toString()
    }
}
