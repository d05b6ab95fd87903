/*
 * Draws a round preview of an emotion face in layers: the dial and the background stretched over
 * the whole view, then the current time and date sized against a 368 px watch, then the overlay
 * image on top. Each setter stores its bitmap and redraws, and the several setter names all lead
 * to three images.
 */
package com.calteren.watchface.customview.viewClock

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Typeface
import android.text.format.DateFormat
import android.util.AttributeSet
import android.view.View
import androidx.core.content.res.ResourcesCompat
import app.dispatch.WatchFaceHelpers
import com.calteren.watchface.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The phone's preview of an emotion face, drawn as DrawWatchEmotionUtils draws it on the watch:
 * the dial (zodiac faces, type 4) and the background image stretched over the view, then the time
 * and date, then the overlay image (imageBefore) above the text. All is clipped to a circle.
 */
class CustomEmotionClock(context: Context, attrs: AttributeSet?) : View(context, attrs, 0) {

    private var backgroundImage: Bitmap? = null
    private val paint = Paint()

    /**
     * JvmName gives the property's setter its own JVM name, which avoids a clash with the explicit
     * setDialBitmap(Bitmap) below; imageBefore does the same.
     */
    @set:JvmName("putDialBitmap")
    var dialBitmap: Bitmap? = null
        set(value) {
            field = value
            invalidate()
        }

    @set:JvmName("putImageBefore")
    var imageBefore: Bitmap? = null
        set(value) {
            field = value
            invalidate()
        }

    fun setBackground(bitmap: Bitmap) {
        backgroundImage = bitmap
        invalidate()
    }

    fun setDialBitmap(bitmap: Bitmap) {
        dialBitmap = bitmap
    }

    fun setImageBefore(bitmap: Bitmap) {
        imageBefore = bitmap
    }

    fun setBackGroundImage(bitmap: Bitmap) = setBackground(bitmap)

    fun setImageOverlay(bitmap: Bitmap) = setImageBefore(bitmap)

    fun setMonochromeBackgroundImage(bitmap: Bitmap) = setDialBitmap(bitmap)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val rect = RectF(0f, 0f, width.toFloat(), height.toFloat())
        val clipPath = Path()
        // A corner radius of half the width makes a circle only when the view is square; on any
        // other shape the clip is a rounded outline instead.
        clipPath.addRoundRect(rect, width / 2f, width / 2f, Path.Direction.CW)
        canvas.clipPath(clipPath)
        dialBitmap?.let { canvas.drawBitmap(it, null, rect, paint) }
        backgroundImage?.let { canvas.drawBitmap(it, null, rect, paint) }

        // Sizes against the 368 px watch, as in DrawWatchEmotionUtils.drawSticker.
        val timePaint = Paint()
        // The helper gets the view width, the 368 px watch width and the 80 px time size, and sets
        // the paint's size and colour from them.
        WatchFaceHelpers.setScaledTextSizeAndColor(width.toFloat(), 368.0f, 80.0f, Color.BLACK, timePaint)
        timePaint.textAlign = Paint.Align.CENTER
        timePaint.typeface = Typeface.create(ResourcesCompat.getFont(context, R.font.montserrat_700), Typeface.BOLD)
        // The time is a 24-hour clock whose baseline sits at 36.413% of the height; on a 368 px
        // view the time baseline is at 134 px and the date's is at about 63 px.
        canvas.drawText(DateFormat.format("HH:mm", Date()).toString(), width / 2f, height * 0.36413f, timePaint)
        val datePaint = Paint()
        WatchFaceHelpers.setScaledTextSizeAndColor(width.toFloat(), 368.0f, 40.0f, Color.BLACK, datePaint)
        datePaint.textAlign = Paint.Align.CENTER
        datePaint.typeface = Typeface.create(ResourcesCompat.getFont(context, R.font.montserrat_400), Typeface.BOLD)
        // Locale.US keeps the weekday in English, for example "Mon 05", whatever the device
        // language.
        canvas.drawText(SimpleDateFormat("EEE dd", Locale.US).format(Date()), width / 2f, height * 0.1711f, datePaint)

        imageBefore?.let { canvas.drawBitmap(it, null, rect, paint) }
    }
}
