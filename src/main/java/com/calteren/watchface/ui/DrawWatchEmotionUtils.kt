/*
 * Paints one watch-face frame onto a caller's Canvas. drawWithTypeAndStyle stores the size mode,
 * rasterizes the pin icon, decodes an overlay image from a file and loads hand bitmaps for style
 * 4. It then dispatches on styleItem (4 to 18) to one private painter. Each painter reads the size
 * field to pick a circular or other layout. Most draw a cached background bitmap, then the current
 * time and date at fractions of the bounds, with text scaled by width/368. Some add battery level,
 * AM/PM, the pin or the overlay, while drawZodiac rotates hand bitmaps. All state lives in fields
 * of this shared object and persists between calls.
 */
package com.calteren.watchface.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.BatteryManager
import android.text.format.DateFormat
import androidx.core.content.res.ResourcesCompat
import com.calteren.watchface.R
import com.dalnerel.shareddata.model.SizeMode
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * A Kotlin object has exactly one instance per process, so every field below is shared by all
 * callers and keeps its value from one frame to the next. Only the pin and overlay fields are
 * reassigned on every entry call. The hand bitmaps, once loaded for style 4, stay cached while
 * other styles are drawn.
 */
object DrawWatchEmotionUtils {



    private var style = 0

    private var type = 2

    /**
     * Holds the size mode passed to the latest drawWithTypeAndStyle call. Every painter compares
     * it with SizeMode.CIRCLE.value: equal selects the circular layout, and any other value
     * selects the other one. Painters are private and are only reached after the entry method
     * assigns this field, so they never read its initial value.
     */
    private var size = SizeMode.CIRCLE.value

    /**
     * Text color for all four strings drawn by drawEmotion (time, date, battery and AM/PM) in both
     * layouts. It is parsed once, when the object is initialized.
     */
    private var colorTimeTextStyle0 = Color.parseColor("#0F0F0F")

    /**
     * Text color for the time and the date drawn by drawCatoon3D in both layouts.
     */
    private var colorTimeTextStyle1 = Color.parseColor("#936364")

    /**
     * Background picture. Painters that use it draw it first, stretched over the full width and
     * height, so all text lands on top of it. Each of those draws is guarded by a null check, so
     * with no bitmap the frame simply has no background.
     */
    private var imageBitmap: Bitmap? = null
    /**
     * Overlay image decoded from pathImageBefore at the start of every entry call, replacing the
     * previous one. drawSticker, drawNFT, drawMonster, drawGirl, drawCharcter and drawAnimalArt
     * draw it last, over the background and the text. It is null when the file can't be decoded,
     * and then that step is skipped.
     */
    private var imageBitmapBefore: Bitmap? = null
    /**
     * Pin icon rasterized from R.drawable.ic_pin_emotion on every entry call. drawEmotion and
     * drawCartoon draw it into a small rectangle beside the battery number.
     */
    private var imageBitmapPin: Bitmap? = null
    /**
     * Public, and written by drawZodiac in two steps: first the seconds of the current minute,
     * then that value times 6. After a zodiac frame it therefore holds the second hand's angle in
     * degrees; for example, 15 s becomes 90.0.
     */
    var mSecond = 0f

    /**
     * Dial image drawn under the zodiac hands, over the full bounds, only when it is non-null.
     */
    private var mDial: Bitmap? = null

    /**
     * Fractional hour on a 12-hour scale, set by drawZodiac. At 3:30:15 it is 3 + 30.25/60 ≈
     * 3.504, so the hour hand moves smoothly between marks instead of jumping once an hour.
     */
    private var mHour = 0f
    /**
     * Fractional minutes including the seconds, set by drawZodiac. At 30 min 15 s it is 30.25, so
     * the minute hand creeps forward each second.
     */
    private var mMinutes = 0f
    /**
     * Minute, hour and second hand bitmaps, filled only by getTimeDrawable for style 4. drawZodiac
     * draws nothing unless all three are non-null.
     */
    private var mMinuteHand: Bitmap? = null
    private var mHourHand: Bitmap? = null
    private var mSecondHand: Bitmap? = null



    /**
     * Entry point for one frame. bounds supplies only the width and height, and every painter lays
     * out from the canvas origin. styleItem picks the painter, size picks the layout, and
     * pathImageBefore names the overlay image file. Resources are loaded before the dispatch, so
     * the chosen painter finds the pin, the overlay and, for style 4, the hand bitmaps already in
     * their fields.
     */
    fun drawWithTypeAndStyle(
        type: Int,
        styleItem: Int,
        size: Int,
        bounds: Rect,
        canvas: Canvas,
        batLevel: Int,
        context: Context,
        pathImageBefore:String
    ) {
        // Must be stored before the when below, because the painters take no size argument and
        // read this field instead.
        this.size = size
        // Catches every Exception raised while loading resources or fonts, decoding the file,
        // fetching the battery service or drawing. The rest of that frame is abandoned and the
        // stack trace is printed. The caller sees a normal return with a partly drawn canvas.
        try {
            val width = bounds.width()
            val height = bounds.height()
            // Width divided by a constant, handed to the painters as radiusRectangle, the corner
            // radius used in non-circular layouts. For example, width 368 gives about 106.3 and
            // width 450 gives about 130.0.
            val centerX = (width / 3.46153846).toFloat()
            // Despite its name, centerY is half the width and is passed into each painter's
            // centerX parameter, where it serves as the x of centered text. centerY1, half the
            // height, goes to their centerY. For 368 x 448 bounds these are 184 and 224.
            val centerY = width / 2f
            val centerY1 = height / 2f
            val radiusRectangle1 =  centerX
            // One default Paint shared by every bitmap draw in the chosen painter, separate from
            // the text paints each painter builds for itself.
            val paint = Paint()
            // Default options: the file is decoded at full resolution with no subsampling, and
            // drawBitmap later scales it into the destination rectangle.
            val options = BitmapFactory.Options()
            // Runs before the dispatch so that drawZodiac, for style 4, finds the hand bitmaps
            // already loaded.
            getTimeDrawable(context, styleItem)
            // The pin drawable is rasterized at its intrinsic size on every call. drawableToBitmap
            // throws if that size is zero or negative, and the surrounding catch absorbs the
            // exception.
            val mDrawable=context.resources.getDrawable(R.drawable.ic_pin_emotion, null)
            imageBitmapPin=drawableToBitmap(mDrawable)
            // decodeFile returns null rather than throwing when the path doesn't exist or isn't a
            // decodable image. A bad path therefore only removes the overlay from the styles that
            // draw one.
            imageBitmapBefore=BitmapFactory.decodeFile(pathImageBefore, options)

            // Each value from 4 to 18 maps to exactly one painter. Any other value matches no
            // branch and leaves the canvas untouched, although the loads above have still run.
            // Every painter receives the same arguments in the same order.
            when (styleItem) {
                4 -> drawZodiac(
                    canvas,
                    centerY,
                    centerY1,
                    radiusRectangle1,
                    width,
                    height,
                    context,
                    paint
                )
                5 -> drawAnimal(
                    canvas,
                    centerY,
                    centerY1,
                    radiusRectangle1,
                    width,
                    height,
                    context,
                    paint
                )
                6 -> drawAnimalArt(
                    canvas,
                    centerY,
                    centerY1,
                    radiusRectangle1,
                    width,
                    height,
                    context,
                    paint
                )
                7 -> drawAnime(
                    canvas,
                    centerY,
                    centerY1,
                    radiusRectangle1,
                    width,
                    height,
                    context,
                    paint
                )
                8 -> drawAstro(
                    canvas,
                    centerY,
                    centerY1,
                    radiusRectangle1,
                    width,
                    height,
                    context,
                    paint
                )
                9 -> drawCartoon(
                    canvas,
                    centerY,
                    centerY1,
                    radiusRectangle1,
                    width,
                    height,
                    context,
                    paint
                )
                10 -> drawCatoon3D(
                    canvas,
                    centerY,
                    centerY1,
                    radiusRectangle1,
                    width,
                    height,
                    context,
                    paint
                )
                11 -> drawCharcter(
                    canvas,
                    centerY,
                    centerY1,
                    radiusRectangle1,
                    width,
                    height,
                    context,
                    paint
                )
                12 -> drawEmotion(
                    canvas,
                    centerY,
                    centerY1,
                    radiusRectangle1,
                    width,
                    height,
                    context,
                    paint
                )
                13 -> drawFlower(
                    canvas,
                    centerY,
                    centerY1,
                    radiusRectangle1,
                    width,
                    height,
                    context,
                    paint
                )
                14 -> drawGirl(
                    canvas,
                    centerY,
                    centerY1,
                    radiusRectangle1,
                    width,
                    height,
                    context,
                    paint
                )
                15 -> drawLineArt(
                    canvas,
                    centerY,
                    centerY1,
                    radiusRectangle1,
                    width,
                    height,
                    context,
                    paint
                )
                16 -> drawMonster(
                    canvas,
                    centerY,
                    centerY1,
                    radiusRectangle1,
                    width,
                    height,
                    context,
                    paint
                )
                17 -> drawNFT(
                    canvas,
                    centerY,
                    centerY1,
                    radiusRectangle1,
                    width,
                    height,
                    context,
                    paint
                )
                18 -> drawSticker(
                    canvas,
                    centerY,
                    centerY1,
                    radiusRectangle1,
                    width,
                    height,
                    context,
                    paint
                )
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Only the zodiac style (4) uses analog hand bitmaps.
    private fun getTimeDrawable(context: Context, style: Int) {
        // For any other style the hand fields are left as they were, so bitmaps loaded for an
        // earlier style-4 frame stay cached. For style 4, all three are re-rasterized on every
        // call.
        if (style == 4) {
            val mDrawable = context.resources.getDrawable(R.drawable.ic_hour_zodiac, null)
            mHourHand= drawableToBitmap(mDrawable)
            val mDrawable1 = context.resources.getDrawable(R.drawable.ic_minute_zodiac, null)
            mMinuteHand= drawableToBitmap(mDrawable1)
            val mDrawable2 = context.resources.getDrawable(R.drawable.ic_second_zodiac, null)
            mSecondHand=drawableToBitmap(mDrawable2)

        }
    }


    /**
     * Draws the sticker style in three steps: the background, then black time with the date above
     * it, then the overlay on top, whose opaque parts hide anything beneath. The two branches
     * differ only in the date's vertical position, and in the circular branch leaving the date in
     * mixed case.
     */
    private fun drawSticker(
        canvas: Canvas,
        centerX: Float,
        centerY: Float,
        radiusRectangle: Float,
        width: Int,
        height: Int,
        context: Context,
        paint: Paint
    ) {
        // Circular screens take this branch; every other size value goes to the else branch, not
        // only one specific mode.
        if (size == SizeMode.CIRCLE.value) {
            val radius = width.toFloat() / 2f
            val rectangle = RectF(0f, 0f, width.toFloat(), height.toFloat())
            val rectangleBefore = RectF(0f, 0f, width.toFloat(), height.toFloat())
            Path().addRoundRect(
                rectangle,
                radius,
                radius,
                Path.Direction.CW
            )

            // Passing null as the source rectangle draws the whole bitmap, scaled to fill the
            // destination regardless of its aspect ratio.
            if (imageBitmap != null) {

                canvas.drawBitmap(imageBitmap!!, null, rectangle, paint)
            }
            val paintText = Paint()
            // Text size scales linearly with canvas width against a 368 px reference: 80 px at
            // width 368, and about 97.8 px at width 450.
            paintText.textSize = 80f*(width.toFloat()/368F)
            paintText.color = Color.parseColor("#000000")
            // With CENTER alignment, the x passed to drawText is the middle of the string, so
            // centerX (half the width) centers it horizontally.
            paintText.textAlign = Paint.Align.CENTER
            // Letter spacing is in ems, so 0.1 adds a tenth of the text size between letters: 8 px
            // at size 80.
            paintText.letterSpacing = 0.1f
            // The font comes from app resources. A failure to load it propagates to the catch in
            // drawWithTypeAndStyle and ends the frame.
            paintText.typeface = Typeface.create(
                ResourcesCompat.getFont(context, R.font.montserrat_700),
                Typeface.BOLD
            )
            // android.text.format.DateFormat with HH gives 24-hour time with leading zeros, such
            // as 09:05 or 21:40, whatever the device's 12/24-hour setting.
            val currentTime = DateFormat.format("HH:mm", Date()).toString()
            // The y argument is the text baseline, not its top. 0.36413 of the height puts it at
            // about 134 px on a 368 px screen.
            canvas.drawText(currentTime, centerX, height * 0.36413F, paintText)


            val paintText1 = Paint()
            paintText1.textSize = 40f*(width.toFloat()/368F)
            paintText1.color = Color.parseColor("#000000")
            paintText1.textAlign = Paint.Align.CENTER
            paintText1.typeface = Typeface.create(
                ResourcesCompat.getFont(context, R.font.montserrat_400),
                Typeface.BOLD
            )
            // Locale.US keeps the weekday in English whatever the device locale, giving for
            // example Mon 05. A new formatter is built on every frame.
            val dateFormat = SimpleDateFormat("EEE dd", Locale.US)
            val dateString = dateFormat.format(Date()).toString()

            // Baseline at 0.1711 of the height, about 63 px on a 368 px screen, so the date sits
            // above the time.
            canvas.drawText(dateString, centerX, height * 0.1711F, paintText1)

            // Drawn last and over the full bounds, so it covers the background and both strings
            // wherever the overlay image is opaque.
            if (imageBitmapBefore != null) {

                canvas.drawBitmap(imageBitmapBefore!!, null, rectangleBefore, paint)
            }
        } else {
            // Non-circular layout: the same drawing order as above, but the date is uppercased and
            // placed lower.
            val rectangle = RectF(0f, 0f, width.toFloat(), height.toFloat())
            val rectangleBefore = RectF(0f, 0f, width.toFloat(), height.toFloat())
            Path().addRoundRect(
                rectangle,
                radiusRectangle,
                radiusRectangle,
                Path.Direction.CW
            )

            if (imageBitmap != null) {

                canvas.drawBitmap(imageBitmap!!, null, rectangle, paint)
            }
            val paintText = Paint()
            paintText.textSize = 80f*(width.toFloat()/368F)
            paintText.color = Color.parseColor("#000000")
            paintText.textAlign = Paint.Align.CENTER
            paintText.letterSpacing = 0.1f
            paintText.typeface = Typeface.create(
                ResourcesCompat.getFont(context, R.font.montserrat_700),
                Typeface.BOLD
            )
            val currentTime = DateFormat.format("HH:mm", Date()).toString()
            canvas.drawText(currentTime, centerX, height * 0.36413F, paintText)


            val paintText1 = Paint()
            paintText1.textSize = 40f*(width.toFloat()/368F)
            paintText1.color = Color.parseColor("#000000")
            paintText1.textAlign = Paint.Align.CENTER
            paintText1.typeface = Typeface.create(
                ResourcesCompat.getFont(context, R.font.montserrat_400),
                Typeface.BOLD
            )
            val dateFormat = SimpleDateFormat("EEE dd", Locale.US)
            // uppercase with Locale.ROOT gives MON 05 without locale-specific case rules, such as
            // the Turkish dotted i, altering letters.
            val dateString = dateFormat.format(Date()).toString().uppercase(Locale.ROOT)

            // Baseline at 0.2142857 of the height: 96 px on a 448 px tall screen, against 63 px
            // for the circular 368 px layout.
            canvas.drawText(dateString, centerX, height * 0.2142857F, paintText1)

            if (imageBitmapBefore != null) {

                canvas.drawBitmap(imageBitmapBefore!!, null, rectangleBefore, paint)
            }
        }
    }

    /**
     * Draws the same layout as drawSticker, but in white and with the date uppercased in both
     * branches: background, time at 0.36413 of the height, date above it, overlay last.
     * drawMonster and drawGirl repeat these exact values as separate copies, so a change here does
     * not reach them.
     */
    private fun drawNFT(
        canvas: Canvas,
        centerX: Float,
        centerY: Float,
        radiusRectangle: Float,
        width: Int,
        height: Int,
        context: Context,
        paint: Paint
    ) {
        if (size == SizeMode.CIRCLE.value) {
            val radius = width.toFloat() / 2f
            val rectangle = RectF(0f, 0f, width.toFloat(), height.toFloat())
            val rectangleBefore = RectF(0f, 0f, width.toFloat(), height.toFloat())
            Path().addRoundRect(
                rectangle,
                radius,
                radius,
                Path.Direction.CW
            )

            if (imageBitmap != null) {

                canvas.drawBitmap(imageBitmap!!, null, rectangle, paint)
            }
            val paintText = Paint()
            paintText.textSize = 80f*(width.toFloat()/368F)
            paintText.color = Color.parseColor("#FFFFFF")
            paintText.textAlign = Paint.Align.CENTER
            paintText.letterSpacing = 0.1f
            paintText.typeface = Typeface.create(
                ResourcesCompat.getFont(context, R.font.montserrat_700),
                Typeface.BOLD
            )
            val currentTime = DateFormat.format("HH:mm", Date()).toString()
            canvas.drawText(currentTime, centerX, height * 0.36413F, paintText)


            val paintText1 = Paint()
            paintText1.textSize = 40f*(width.toFloat()/368F)
            paintText1.color = Color.parseColor("#FFFFFF")
            paintText1.textAlign = Paint.Align.CENTER
            paintText1.typeface = Typeface.create(
                ResourcesCompat.getFont(context, R.font.montserrat_400),
                Typeface.BOLD
            )
            val dateFormat = SimpleDateFormat("EEE dd", Locale.US)
            // Uppercased in the circular branch too, giving for example MON 05.
            val dateString = dateFormat.format(Date()).toString().uppercase(Locale.ROOT)

            canvas.drawText(dateString, centerX, height * 0.1711F, paintText1)

            // Overlay drawn after the text, as in drawSticker, so it can hide the time and date
            // wherever it is opaque.
            if (imageBitmapBefore != null) {

                canvas.drawBitmap(imageBitmapBefore!!, null, rectangleBefore, paint)
            }
        } else {
            // Non-circular branch: only the date's baseline changes, from 0.1711 to 0.2142857 of
            // the height.
            val rectangle = RectF(0f, 0f, width.toFloat(), height.toFloat())
            val rectangleBefore = RectF(0f, 0f, width.toFloat(), height.toFloat())
            Path().addRoundRect(
                rectangle,
                radiusRectangle,
                radiusRectangle,
                Path.Direction.CW
            )

            if (imageBitmap != null) {

                canvas.drawBitmap(imageBitmap!!, null, rectangle, paint)
            }
            val paintText = Paint()
            paintText.textSize = 80f*(width.toFloat()/368F)
            paintText.color = Color.parseColor("#FFFFFF")
            paintText.textAlign = Paint.Align.CENTER
            paintText.letterSpacing = 0.1f
            paintText.typeface = Typeface.create(
                ResourcesCompat.getFont(context, R.font.montserrat_700),
                Typeface.BOLD
            )
            val currentTime = DateFormat.format("HH:mm", Date()).toString()
            canvas.drawText(currentTime, centerX, height * 0.36413F, paintText)


            val paintText1 = Paint()
            paintText1.textSize = 40f*(width.toFloat()/368F)
            paintText1.color = Color.parseColor("#FFFFFF")
            paintText1.textAlign = Paint.Align.CENTER
            paintText1.typeface = Typeface.create(
                ResourcesCompat.getFont(context, R.font.montserrat_400),
                Typeface.BOLD
            )
            val dateFormat = SimpleDateFormat("EEE dd", Locale.US)
            val dateString = dateFormat.format(Date()).toString().uppercase(Locale.ROOT)

            canvas.drawText(dateString, centerX, height * 0.2142857F, paintText1)

            if (imageBitmapBefore != null) {

                canvas.drawBitmap(imageBitmapBefore!!, null, rectangleBefore, paint)
            }
        }
    }

    /**
     * Uses the same colors, sizes, positions and draw order as drawNFT in both branches. The two
     * are separate copies, so each must be edited on its own.
     */
    private fun drawMonster(
        canvas: Canvas,
        centerX: Float,
        centerY: Float,
        radiusRectangle: Float,
        width: Int,
        height: Int,
        context: Context,
        paint: Paint
    ) {
        // Circular branch: white time at 0.36413 and uppercased date at 0.1711 of the height, then
        // the overlay.
        if (size == SizeMode.CIRCLE.value) {
            val radius = width.toFloat() / 2f
            val rectangle = RectF(0f, 0f, width.toFloat(), height.toFloat())
            val rectangleBefore = RectF(0f, 0f, width.toFloat(), height.toFloat())
            Path().addRoundRect(
                rectangle,
                radius,
                radius,
                Path.Direction.CW
            )

            if (imageBitmap != null) {

                canvas.drawBitmap(imageBitmap!!, null, rectangle, paint)
            }
            val paintText = Paint()
            paintText.textSize = 80f*(width.toFloat()/368F)
            paintText.color = Color.parseColor("#FFFFFF")
            paintText.textAlign = Paint.Align.CENTER
            paintText.letterSpacing = 0.1f
            paintText.typeface = Typeface.create(
                ResourcesCompat.getFont(context, R.font.montserrat_700),
                Typeface.BOLD
            )
            val currentTime = DateFormat.format("HH:mm", Date()).toString()
            canvas.drawText(currentTime, centerX, height * 0.36413F, paintText)


            val paintText1 = Paint()
            paintText1.textSize = 40f*(width.toFloat()/368F)
            paintText1.color = Color.parseColor("#FFFFFF")
            paintText1.textAlign = Paint.Align.CENTER
            paintText1.typeface = Typeface.create(
                ResourcesCompat.getFont(context, R.font.montserrat_400),
                Typeface.BOLD
            )
            val dateFormat = SimpleDateFormat("EEE dd", Locale.US)
            val dateString = dateFormat.format(Date()).toString().uppercase(Locale.ROOT)

            canvas.drawText(dateString, centerX, height * 0.1711F, paintText1)

            if (imageBitmapBefore != null) {

                canvas.drawBitmap(imageBitmapBefore!!, null, rectangleBefore, paint)
            }
        } else {
            val rectangle = RectF(0f, 0f, width.toFloat(), height.toFloat())
            val rectangleBefore = RectF(0f, 0f, width.toFloat(), height.toFloat())
            Path().addRoundRect(
                rectangle,
                radiusRectangle,
                radiusRectangle,
                Path.Direction.CW
            )

            if (imageBitmap != null) {

                canvas.drawBitmap(imageBitmap!!, null, rectangle, paint)
            }
            val paintText = Paint()
            paintText.textSize = 80f*(width.toFloat()/368F)
            paintText.color = Color.parseColor("#FFFFFF")
            paintText.textAlign = Paint.Align.CENTER
            paintText.letterSpacing = 0.1f
            paintText.typeface = Typeface.create(
                ResourcesCompat.getFont(context, R.font.montserrat_700),
                Typeface.BOLD
            )
            val currentTime = DateFormat.format("HH:mm", Date()).toString()
            canvas.drawText(currentTime, centerX, height * 0.36413F, paintText)


            val paintText1 = Paint()
            paintText1.textSize = 40f*(width.toFloat()/368F)
            paintText1.color = Color.parseColor("#FFFFFF")
            paintText1.textAlign = Paint.Align.CENTER
            paintText1.typeface = Typeface.create(
                ResourcesCompat.getFont(context, R.font.montserrat_400),
                Typeface.BOLD
            )
            val dateFormat = SimpleDateFormat("EEE dd", Locale.US)
            val dateString = dateFormat.format(Date()).toString().uppercase(Locale.ROOT)

            canvas.drawText(dateString, centerX, height * 0.2142857F, paintText1)

            if (imageBitmapBefore != null) {

                canvas.drawBitmap(imageBitmapBefore!!, null, rectangleBefore, paint)
            }
        }
    }

    /**
     * Draws black time low on the face with the date above it, and no overlay: only the background
     * and the two strings. The circular branch places them at 0.892857 and 0.734375 of the height,
     * the other branch at 0.913 and 0.7201. The date keeps its mixed case in both.
     */
    private fun drawLineArt(
        canvas: Canvas,
        centerX: Float,
        centerY: Float,
        radiusRectangle: Float,
        width: Int,
        height: Int,
        context: Context,
        paint: Paint
    ) {
        if (size == SizeMode.CIRCLE.value) {
            val radius = width.toFloat() / 2f
            val rectangle = RectF(0f, 0f, width.toFloat(), height.toFloat())
            Path().addRoundRect(
                rectangle,
                radius,
                radius,
                Path.Direction.CW
            )


            if (imageBitmap != null) {

                canvas.drawBitmap(imageBitmap!!, null, rectangle, paint)
            }
            val paintText = Paint()
            paintText.textSize = 80f*(width.toFloat()/368F)
            paintText.color = Color.parseColor("#000000")
            paintText.textAlign = Paint.Align.CENTER
            paintText.letterSpacing = 0.1f
            paintText.typeface = Typeface.create(
                ResourcesCompat.getFont(context, R.font.montserrat_700),
                Typeface.BOLD
            )
            val currentTime = DateFormat.format("HH:mm", Date()).toString()
            // Baseline near the bottom: 0.892857 x 368 is about 328.6 px, leaving roughly 39 px
            // below it.
            canvas.drawText(currentTime, centerX, height * 0.892857F, paintText)


            val paintText1 = Paint()
            paintText1.textSize = 40f*(width.toFloat()/368F)
            paintText1.color = Color.parseColor("#000000")
            paintText1.textAlign = Paint.Align.CENTER
            paintText1.typeface = Typeface.create(
                ResourcesCompat.getFont(context, R.font.montserrat_400),
                Typeface.BOLD
            )
            val dateFormat = SimpleDateFormat("EEE dd", Locale.US)
            val dateString = dateFormat.format(Date()).toString()

            // 0.734375 x 368 = 270.25 px, about 58 px above the time's baseline.
            canvas.drawText(dateString, centerX, height * 0.734375F, paintText1)


        } else {
            val rectangle = RectF(0f, 0f, width.toFloat(), height.toFloat())
            Path().addRoundRect(
                rectangle,
                radiusRectangle,
                radiusRectangle,
                Path.Direction.CW
            )


            if (imageBitmap != null) {

                canvas.drawBitmap(imageBitmap!!, null, rectangle, paint)
            }
            val paintText = Paint()
            paintText.textSize = 80f*(width.toFloat()/368F)
            paintText.color = Color.parseColor("#000000")
            paintText.textAlign = Paint.Align.CENTER
            paintText.letterSpacing = 0.1f
            paintText.typeface = Typeface.create(
                ResourcesCompat.getFont(context, R.font.montserrat_700),
                Typeface.BOLD
            )
            val currentTime = DateFormat.format("HH:mm", Date()).toString()
            // 0.913 of the height: about 409 px on a 448 px tall screen.
            canvas.drawText(currentTime, centerX, height * 0.913F, paintText)


            val paintText1 = Paint()
            paintText1.textSize = 40f*(width.toFloat()/368F)
            paintText1.color = Color.parseColor("#000000")
            paintText1.textAlign = Paint.Align.CENTER
            paintText1.typeface = Typeface.create(
                ResourcesCompat.getFont(context, R.font.montserrat_400),
                Typeface.BOLD
            )
            val dateFormat = SimpleDateFormat("EEE dd", Locale.US)
            val dateString = dateFormat.format(Date()).toString()

            // 0.7201 x 448 is about 322.6 px, roughly 86 px above the time.
            canvas.drawText(dateString, centerX, height * 0.7201F, paintText1)

        }
    }

    /**
     * Uses the same values as drawNFT in both branches: white time, uppercased date above it,
     * overlay drawn last.
     */
    private fun drawGirl(
        canvas: Canvas,
        centerX: Float,
        centerY: Float,
        radiusRectangle: Float,
        width: Int,
        height: Int,
        context: Context,
        paint: Paint
    ) {
        if (size == SizeMode.CIRCLE.value) {
            val radius = width.toFloat() / 2f
            val rectangle = RectF(0f, 0f, width.toFloat(), height.toFloat())
            val rectangleBefore = RectF(0f, 0f, width.toFloat(), height.toFloat())
            Path().addRoundRect(
                rectangle,
                radius,
                radius,
                Path.Direction.CW
            )

            if (imageBitmap != null) {

                canvas.drawBitmap(imageBitmap!!, null, rectangle, paint)
            }
            val paintText = Paint()
            paintText.textSize = 80f*(width.toFloat()/368F)
            paintText.color = Color.parseColor("#FFFFFF")
            paintText.textAlign = Paint.Align.CENTER
            paintText.letterSpacing = 0.1f
            paintText.typeface = Typeface.create(
                ResourcesCompat.getFont(context, R.font.montserrat_700),
                Typeface.BOLD
            )
            val currentTime = DateFormat.format("HH:mm", Date()).toString()
            canvas.drawText(currentTime, centerX, height * 0.36413F, paintText)


            val paintText1 = Paint()
            paintText1.textSize = 40f*(width.toFloat()/368F)
            paintText1.color = Color.parseColor("#FFFFFF")
            paintText1.textAlign = Paint.Align.CENTER
            paintText1.typeface = Typeface.create(
                ResourcesCompat.getFont(context, R.font.montserrat_400),
                Typeface.BOLD
            )
            val dateFormat = SimpleDateFormat("EEE dd", Locale.US)
            val dateString = dateFormat.format(Date()).toString().uppercase(Locale.ROOT)

            // Date baseline above the time, at 0.1711 of the height in this circular branch.
            canvas.drawText(dateString, centerX, height * 0.1711F, paintText1)

            if (imageBitmapBefore != null) {

                canvas.drawBitmap(imageBitmapBefore!!, null, rectangleBefore, paint)
            }
        } else {
            val rectangle = RectF(0f, 0f, width.toFloat(), height.toFloat())
            val rectangleBefore = RectF(0f, 0f, width.toFloat(), height.toFloat())
            Path().addRoundRect(
                rectangle,
                radiusRectangle,
                radiusRectangle,
                Path.Direction.CW
            )

            if (imageBitmap != null) {

                canvas.drawBitmap(imageBitmap!!, null, rectangle, paint)
            }
            val paintText = Paint()
            paintText.textSize = 80f*(width.toFloat()/368F)
            paintText.color = Color.parseColor("#FFFFFF")
            paintText.textAlign = Paint.Align.CENTER
            paintText.letterSpacing = 0.1f
            paintText.typeface = Typeface.create(
                ResourcesCompat.getFont(context, R.font.montserrat_700),
                Typeface.BOLD
            )
            val currentTime = DateFormat.format("HH:mm", Date()).toString()
            canvas.drawText(currentTime, centerX, height * 0.36413F, paintText)


            val paintText1 = Paint()
            paintText1.textSize = 40f*(width.toFloat()/368F)
            paintText1.color = Color.parseColor("#FFFFFF")
            paintText1.textAlign = Paint.Align.CENTER
            paintText1.typeface = Typeface.create(
                ResourcesCompat.getFont(context, R.font.montserrat_400),
                Typeface.BOLD
            )
            val dateFormat = SimpleDateFormat("EEE dd", Locale.US)
            val dateString = dateFormat.format(Date()).toString().uppercase(Locale.ROOT)

            canvas.drawText(dateString, centerX, height * 0.2142857F, paintText1)

            if (imageBitmapBefore != null) {

                canvas.drawBitmap(imageBitmapBefore!!, null, rectangleBefore, paint)
            }
        }
    }

    /**
     * Draws the hour and the minutes as two stacked white lines with the date above them, and no
     * overlay. Text is smaller than in most styles: 55 for the digits and 24 for the date. A
     * shadow layer is set on the digit paint.
     */
    private fun drawFlower(
        canvas: Canvas,
        centerX: Float,
        centerY: Float,
        radiusRectangle: Float,
        width: Int,
        height: Int,
        context: Context,
        paint: Paint
    ) {
        if (size == SizeMode.CIRCLE.value) {
            val radius = width.toFloat() / 2f
            val rectangle = RectF(0f, 0f, width.toFloat(), height.toFloat())
            Path().addRoundRect(
                rectangle,
                radius,
                radius,
                Path.Direction.CW
            )


            if (imageBitmap != null) {

                canvas.drawBitmap(imageBitmap!!, null, rectangle, paint)
            }
            val paintText = Paint()
            paintText.textSize = 55f*(width.toFloat()/368F)
            paintText.color = Color.parseColor("#FFFFFF")
            paintText.textAlign = Paint.Align.CENTER
            paintText.letterSpacing = 0.1f
            paintText.typeface = Typeface.create(
                ResourcesCompat.getFont(context, R.font.montserrat_700),
                Typeface.BOLD
            )
            paintText.setShadowLayer(0f, 0f, 4f, Color.parseColor("#40000000"))
            // One Date is captured and used for both the hour and the minute, so the two lines
            // can't disagree when a minute boundary falls between the two format calls.
            val now = Date()
            val currentHour = DateFormat.format("HH", now).toString()
            // Hour baseline at 0.5163 of the height (about 190 px at 368) and minutes at 0.66576
            // (about 245 px) in this branch.
            canvas.drawText(currentHour, centerX, height * 0.5163F, paintText)

            val currentMinute = DateFormat.format("mm", now).toString()
            canvas.drawText(currentMinute, centerX, height * 0.66576F, paintText)

            val paintText1 = Paint()
            paintText1.textSize = 24f*(width.toFloat()/368F)
            paintText1.color = Color.parseColor("#FFFFFF")
            paintText1.textAlign = Paint.Align.CENTER
            paintText1.typeface = Typeface.create(
                ResourcesCompat.getFont(context, R.font.montserrat_400),
                Typeface.BOLD
            )
            val dateFormat = SimpleDateFormat("EEE dd", Locale.US)
            val dateString = dateFormat.format(Date()).toString().uppercase(Locale.ROOT)

            // Date baseline at 0.377717 of the height, about 139 px, above the hour line.
            canvas.drawText(dateString, centerX, height * 0.377717F, paintText1)
        } else {
            val rectangle = RectF(0f, 0f, width.toFloat(), height.toFloat())
            Path().addRoundRect(
                rectangle,
                radiusRectangle,
                radiusRectangle,
                Path.Direction.CW
            )


            if (imageBitmap != null) {

                canvas.drawBitmap(imageBitmap!!, null, rectangle, paint)
            }
            val paintText = Paint()
            paintText.textSize = 55f*(width.toFloat()/368F)
            paintText.color = Color.parseColor("#FFFFFF")
            paintText.textAlign = Paint.Align.CENTER
            paintText.letterSpacing = 0.1f
            paintText.typeface = Typeface.create(
                ResourcesCompat.getFont(context, R.font.montserrat_700),
                Typeface.BOLD
            )
            paintText.setShadowLayer(0f, 0f, 4f, Color.parseColor("#40000000"))
            val now = Date()
            val currentHour = DateFormat.format("HH", now).toString()
            // Non-circular positions: hour at 0.51339 and minutes at 0.63616 of the height, that
            // is 230 and 285 px on a 448 px screen.
            canvas.drawText(currentHour, centerX, height * 0.51339F, paintText)

            val currentMinute = DateFormat.format("mm", now).toString()
            canvas.drawText(currentMinute, centerX, height * 0.63616F, paintText)

            val paintText1 = Paint()
            paintText1.textSize = 24f*(width.toFloat()/368F)
            paintText1.color = Color.parseColor("#FFFFFF")
            paintText1.textAlign = Paint.Align.CENTER
            paintText1.typeface = Typeface.create(
                ResourcesCompat.getFont(context, R.font.montserrat_400),
                Typeface.BOLD
            )
            val dateFormat = SimpleDateFormat("EEE dd", Locale.US)
            val dateString = dateFormat.format(Date()).toString().uppercase(Locale.ROOT)

            // 0.39955 x 448 is about 179 px, above the hour line.
            canvas.drawText(dateString, centerX, height * 0.39955F, paintText1)
        }
    }

    /**
     * Draws dark text over the background. The 24-hour time is at the top, with a row below it
     * holding a pin icon, the battery percentage and an AM/PM marker. A long uppercase date sits
     * near the bottom. The battery level is read from the system BatteryManager on every frame.
     * The two branches differ only in their y values.
     */
    private fun drawEmotion(
        canvas: Canvas,
        centerX: Float,
        centerY: Float,
        radiusRectangle: Float,
        width: Int,
        height: Int,
        context: Context,
        paint: Paint
    ) {
        if (size == SizeMode.CIRCLE.value) {
            val rectangle = RectF(0f, 0f, width.toFloat(), height.toFloat())
            val radius = width.toFloat() / 2f
            Path().addRoundRect(
                rectangle,
                radius,
                radius,
                Path.Direction.CW
            )
            if (imageBitmap != null) {

                canvas.drawBitmap(imageBitmap!!, null, rectangle, paint)
            }

            // Pin rectangle in fractions of the bounds. At 368 x 368 it spans x 84.0 to 95.1 and y
            // 85.3 to 102.3, so its bottom matches the battery text baseline at 0.278 of the
            // height.
            val rectanglePin = RectF(
                width * 0.22826F,
                height * 0.23182F,
                width * 0.2585F,
                height * 0.278F
            )
            // BATTERY_PROPERTY_CAPACITY is the remaining charge as a whole percentage, read fresh
            // on every frame.
            val bm: BatteryManager = context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
            val batLevel = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
            if (imageBitmapPin != null) {

                // Drawn before the text, so the battery number, starting at x 0.27174 of the width
                // (100 px at 368), sits just right of the pin's 95.1 px edge.
                canvas.drawBitmap(imageBitmapPin!!, null, rectanglePin, paint)
            }
            val paintText1 = Paint()
            paintText1.textSize = 55*(width.toFloat()/368F)
            paintText1.color = colorTimeTextStyle0
            paintText1.textAlign = Paint.Align.CENTER
            paintText1.typeface = Typeface.create(
                ResourcesCompat.getFont(context, R.font.montserrat_700),
                Typeface.BOLD
            )
            // 24-hour time at size 55, with a baseline at 0.1947 of the height, about 71.6 px at
            // 368.
            val currentTime = DateFormat.format("HH:mm", Date()).toString()
            canvas.drawText(currentTime, centerX, height * 0.1947F, paintText1)


            val paintText = Paint()
            paintText.textSize = 24f*(width.toFloat()/368F)
            paintText.color = colorTimeTextStyle0
            paintText.textAlign = Paint.Align.CENTER
            paintText.typeface = Typeface.create(
                ResourcesCompat.getFont(context, R.font.montserrat_600),
                Typeface.BOLD
            )
            // The | is copied as literal text by the pattern. With Locale.US and uppercasing, the
            // result reads like MON | 05 JANUARY.
            val dateFormat = SimpleDateFormat("EEE | dd MMMM", Locale.US)
            val dateString = dateFormat.format(Date()).toString().uppercase(Locale.ROOT)

            // 0.85326 x 368 is about 314 px, near the bottom of the face.
            canvas.drawText(dateString, centerX, height * 0.85326F, paintText)

            // No textAlign is set, so this paint keeps the default LEFT alignment, and the x given
            // below is where the number starts.
            val paintTextBat = Paint()
            paintTextBat.textSize = 24f*(width.toFloat()/368F)
            paintTextBat.color = colorTimeTextStyle0
            paintTextBat.typeface = Typeface.create(
                ResourcesCompat.getFont(context, R.font.poppin_400),
                Typeface.BOLD
            )
            // A plain number with no percent sign, for example 85.
            val currentBat = batLevel.toString()
            canvas.drawText(currentBat, width * 0.27174F, height * 0.278F, paintTextBat)

            val paintTextAM = Paint()
            paintTextAM.textSize = 24f*(width.toFloat()/368F)
            paintTextAM.color = colorTimeTextStyle0
            paintTextAM.typeface = Typeface.create(
                ResourcesCompat.getFont(context, R.font.montserrat_400),
                Typeface.BOLD
            )
            // Calendar.AM_PM is 0 for AM and 1 for PM, so 0 picks AM. The marker is left-aligned
            // at 0.66 of the width on the battery row.
            val calendar = Calendar.getInstance()
            val t: Int = calendar[Calendar.AM_PM]
            if (t == 0) {
                canvas.drawText("AM", width * 0.66F, height * 0.278F, paintTextAM)
            } else {
                canvas.drawText("PM", width * 0.66F, height * 0.278F, paintTextAM)
            }
        } else {
            val rectangle = RectF(0f, 0f, width.toFloat(), height.toFloat())
            Path().addRoundRect(
                rectangle,
                radiusRectangle,
                radiusRectangle,
                Path.Direction.CW
            )
            if (imageBitmap != null) {

                canvas.drawBitmap(imageBitmap!!, null, rectangle, paint)
            }

            // Same x range as the circular pin, with y from 0.23884 to 0.27679 of the height:
            // about 107.0 to 124.0 px on a 448 px screen.
            val rectanglePin = RectF(
                width * 0.22826F,
                height * 0.23884F,
                width * 0.2585F,
                height * 0.27679F
            )
            val bm: BatteryManager = context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
            val batLevel = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
            if (imageBitmapPin != null) {

                canvas.drawBitmap(imageBitmapPin!!, null, rectanglePin, paint)
            }
            val paintText1 = Paint()
            paintText1.textSize = 55*(width.toFloat()/368F)
            paintText1.color = colorTimeTextStyle0
            paintText1.textAlign = Paint.Align.CENTER
            paintText1.typeface = Typeface.create(
                ResourcesCompat.getFont(context, R.font.montserrat_700),
                Typeface.BOLD
            )
            val currentTime = DateFormat.format("HH:mm", Date()).toString()
            // 0.194196 x 448 is about 87 px.
            canvas.drawText(currentTime, centerX, height * 0.194196F, paintText1)


            val paintText = Paint()
            paintText.textSize = 24f*(width.toFloat()/368F)
            paintText.color = colorTimeTextStyle0
            paintText.textAlign = Paint.Align.CENTER
            paintText.typeface = Typeface.create(
                ResourcesCompat.getFont(context, R.font.montserrat_600),
                Typeface.BOLD
            )
            val dateFormat = SimpleDateFormat("EEE | dd MMMM", Locale.US)
            val dateString = dateFormat.format(Date()).toString().uppercase(Locale.ROOT)

            // 0.86 x 448 is about 385.3 px.
            canvas.drawText(dateString, centerX, height * 0.86F, paintText)

            val paintTextBat = Paint()
            paintTextBat.textSize = 24f*(width.toFloat()/368F)
            paintTextBat.color = colorTimeTextStyle0
            paintTextBat.typeface = Typeface.create(
                ResourcesCompat.getFont(context, R.font.poppin_400),
                Typeface.BOLD
            )
            val currentBat = batLevel.toString()
            canvas.drawText(currentBat, width * 0.27174F, height * 0.27679F, paintTextBat)

            val paintTextAM = Paint()
            paintTextAM.textSize = 24f*(width.toFloat()/368F)
            paintTextAM.color = colorTimeTextStyle0
            paintTextAM.typeface = Typeface.create(
                ResourcesCompat.getFont(context, R.font.montserrat_400),
                Typeface.BOLD
            )
            val calendar = Calendar.getInstance()
            val t: Int = calendar[Calendar.AM_PM]
            if (t == 0) {
                canvas.drawText("AM", width * 0.66F, height * 0.27679F, paintTextAM)
            } else {
                canvas.drawText("PM", width * 0.66F, height * 0.27679F, paintTextAM)
            }
        }
    }

    /**
     * Uses the same white layout as drawNFT in the circular branch. In the other branch, the
     * time's baseline moves down to 0.372767857 of the height while the date stays at 0.2142857.
     * The overlay is drawn last in both branches.
     */
    private fun drawCharcter(
        canvas: Canvas,
        centerX: Float,
        centerY: Float,
        radiusRectangle: Float,
        width: Int,
        height: Int,
        context: Context,
        paint: Paint
    ) {
        if (size == SizeMode.CIRCLE.value) {
            val radius = width.toFloat() / 2f
            val rectangle = RectF(0f, 0f, width.toFloat(), height.toFloat())
            val rectangleBefore = RectF(0f, 0f, width.toFloat(), height.toFloat())
            Path().addRoundRect(
                rectangle,
                radius,
                radius,
                Path.Direction.CW
            )

            if (imageBitmap != null) {

                canvas.drawBitmap(imageBitmap!!, null, rectangle, paint)
            }
            val paintText = Paint()
            paintText.textSize = 80f*(width.toFloat()/368F)
            paintText.color = Color.parseColor("#FFFFFF")
            paintText.textAlign = Paint.Align.CENTER
            paintText.letterSpacing = 0.1f
            paintText.typeface = Typeface.create(
                ResourcesCompat.getFont(context, R.font.montserrat_700),
                Typeface.BOLD
            )
            val currentTime = DateFormat.format("HH:mm", Date()).toString()
            canvas.drawText(currentTime, centerX, height * 0.36413F, paintText)


            val paintText1 = Paint()
            paintText1.textSize = 40f*(width.toFloat()/368F)
            paintText1.color = Color.parseColor("#FFFFFF")
            paintText1.textAlign = Paint.Align.CENTER
            paintText1.typeface = Typeface.create(
                ResourcesCompat.getFont(context, R.font.montserrat_400),
                Typeface.BOLD
            )
            val dateFormat = SimpleDateFormat("EEE dd", Locale.US)
            val dateString = dateFormat.format(Date()).toString().uppercase(Locale.ROOT)

            canvas.drawText(dateString, centerX, height * 0.1711F, paintText1)

            if (imageBitmapBefore != null) {

                canvas.drawBitmap(imageBitmapBefore!!, null, rectangleBefore, paint)
            }
        } else {
            val rectangle = RectF(0f, 0f, width.toFloat(), height.toFloat())
            val rectangleBefore = RectF(0f, 0f, width.toFloat(), height.toFloat())
            Path().addRoundRect(
                rectangle,
                radiusRectangle,
                radiusRectangle,
                Path.Direction.CW
            )

            if (imageBitmap != null) {

                canvas.drawBitmap(imageBitmap!!, null, rectangle, paint)
            }
            val paintText = Paint()
            paintText.textSize = 80f*(width.toFloat()/368F)
            paintText.color = Color.parseColor("#FFFFFF")
            paintText.textAlign = Paint.Align.CENTER
            paintText.letterSpacing = 0.1f
            paintText.typeface = Typeface.create(
                ResourcesCompat.getFont(context, R.font.montserrat_700),
                Typeface.BOLD
            )
            val currentTime = DateFormat.format("HH:mm", Date()).toString()
            // About 167 px on a 448 px tall screen, against about 163 px for the 0.36413 used in
            // the circular branch.
            canvas.drawText(currentTime, centerX, height * 0.372767857F, paintText)


            val paintText1 = Paint()
            paintText1.textSize = 40f*(width.toFloat()/368F)
            paintText1.color = Color.parseColor("#FFFFFF")
            paintText1.textAlign = Paint.Align.CENTER
            paintText1.typeface = Typeface.create(
                ResourcesCompat.getFont(context, R.font.montserrat_400),
                Typeface.BOLD
            )
            val dateFormat = SimpleDateFormat("EEE dd", Locale.US)
            val dateString = dateFormat.format(Date()).toString().uppercase(Locale.ROOT)

            canvas.drawText(dateString, centerX, height * 0.2142857F, paintText1)

            if (imageBitmapBefore != null) {

                canvas.drawBitmap(imageBitmapBefore!!, null, rectangleBefore, paint)
            }
        }
    }

    /**
     * Draws the time with seconds near the bottom and a long date near the top, both in
     * colorTimeTextStyle1 with the utm_staccato font. It draws no pin, battery text or overlay.
     */
    private fun drawCatoon3D(
        canvas: Canvas,
        centerX: Float,
        centerY: Float,
        radiusRectangle: Float,
        width: Int,
        height: Int,
        context: Context,
        paint: Paint
    ) {
        if (size == SizeMode.CIRCLE.value) {
            val rectangle = RectF(0f, 0f, width.toFloat(), height.toFloat())
            val radius = width.toFloat() / 2f
            Path().addRoundRect(
                rectangle,
                radius,
                radius,
                Path.Direction.CW
            )

            if (imageBitmap != null) {

                canvas.drawBitmap(imageBitmap!!, null, rectangle, paint)
            }
            val bm: BatteryManager = context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
            val batLevel = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
            val paintText1 = Paint()
            // 30 here is an Int times a Float, which gives the same Float as the 30f in the other
            // branch: 30 px at width 368.
            paintText1.textSize = 30*(width.toFloat()/368F)
            paintText1.color = colorTimeTextStyle1
            paintText1.textAlign = Paint.Align.CENTER
            paintText1.typeface = Typeface.create(
                ResourcesCompat.getFont(context, R.font.utm_staccato),
                Typeface.BOLD
            )
            // HH:mm:ss gives, for example, 21:40:07. The seconds on screen only change as often as
            // the caller redraws.
            val currentTime = DateFormat.format("HH:mm:ss", Date()).toString()
            // Baseline at 0.9266 of the height, about 341 px at 368.
            canvas.drawText(currentTime, centerX, height * 0.9266F, paintText1)


            val paintText = Paint()
            paintText.textSize = 24f*(width.toFloat()/368F)
            paintText.color = colorTimeTextStyle1
            paintText.textAlign = Paint.Align.CENTER
            paintText.typeface = Typeface.create(
                ResourcesCompat.getFont(context, R.font.utm_staccato),
                Typeface.BOLD
            )
            // No space separates MMMM and dd, so after uppercasing the text reads like MON,
            // JANUARY05, followed by a comma and the four-digit year.
            val dateFormat = SimpleDateFormat("EEE, MMMMdd, yyyy", Locale.US)
            val dateString = dateFormat.format(Date()).toString().uppercase(Locale.ROOT)

            // Date baseline at 0.1712 of the height, about 63 px at 368.
            canvas.drawText(dateString, centerX, height * 0.1712F, paintText)
        } else {
            val rectangle = RectF(0f, 0f, width.toFloat(), height.toFloat())
            Path().addRoundRect(
                rectangle,
                radiusRectangle,
                radiusRectangle,
                Path.Direction.CW
            )

            if (imageBitmap != null) {

                canvas.drawBitmap(imageBitmap!!, null, rectangle, paint)
            }
            val bm: BatteryManager = context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
            val batLevel = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
            val paintText1 = Paint()
            paintText1.textSize = 30f*(width.toFloat()/368F)
            paintText1.color = colorTimeTextStyle1
            paintText1.textAlign = Paint.Align.CENTER
            paintText1.typeface = Typeface.create(
                ResourcesCompat.getFont(context, R.font.utm_staccato),
                Typeface.BOLD
            )
            val currentTime = DateFormat.format("HH:mm:ss", Date()).toString()
            // Non-circular layout: time at 0.84598 of the height (about 379 px on 448) and date at
            // 0.212 (about 95 px).
            canvas.drawText(currentTime, centerX, height * 0.84598F, paintText1)


            val paintText = Paint()
            paintText.textSize = 24f*(width.toFloat()/368F)
            paintText.color = colorTimeTextStyle1
            paintText.textAlign = Paint.Align.CENTER
            paintText.typeface = Typeface.create(
                ResourcesCompat.getFont(context, R.font.utm_staccato),
                Typeface.BOLD
            )
            val dateFormat = SimpleDateFormat("EEE, MMMMdd, yyyy", Locale.US)
            val dateString = dateFormat.format(Date()).toString().uppercase(Locale.ROOT)

            canvas.drawText(dateString, centerX, height * 0.212F, paintText)
        }
    }

    /**
     * Draws black time and a day-month date in the upper half in the arialround font. Above them
     * sit the pin icon and the battery percentage with a % sign. No overlay is drawn.
     */
    private fun drawCartoon(
        canvas: Canvas,
        centerX: Float,
        centerY: Float,
        radiusRectangle: Float,
        width: Int,
        height: Int,
        context: Context,
        paint: Paint
    ) {
        if (size == SizeMode.CIRCLE.value) {
            val rectangle = RectF(0f, 0f, width.toFloat(), height.toFloat())
            val radius = width.toFloat() / 2f
            Path().addRoundRect(
                rectangle,
                radius,
                radius,
                Path.Direction.CW
            )

            if (imageBitmap != null) {

                canvas.drawBitmap(imageBitmap!!, null, rectangle, paint)
            }
            val bm: BatteryManager = context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
            val batLevel = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
            val paintText1 = Paint()
            // 50 px at width 368.
            paintText1.textSize = 50f*(width.toFloat()/368F)
            paintText1.color = Color.parseColor("#000000")
            paintText1.textAlign = Paint.Align.CENTER
            paintText1.typeface = Typeface.create(
                ResourcesCompat.getFont(context, R.font.arialround),
                Typeface.BOLD
            )
            val currentTime = DateFormat.format("HH:mm", Date()).toString()
            canvas.drawText(currentTime, centerX, height * 0.347826F, paintText1)


            val paintText = Paint()
            paintText.textSize = 30f*(width.toFloat()/368F)
            paintText.color = Color.parseColor("#000000")
            paintText.textAlign = Paint.Align.CENTER
            paintText.typeface = Typeface.create(
                ResourcesCompat.getFont(context, R.font.arialround),
                Typeface.BOLD
            )
            // dd MMMM gives, for example, 05 January, kept in mixed case.
            val dateFormat = SimpleDateFormat("dd MMMM", Locale.US)
            val dateString = dateFormat.format(Date()).toString()

            canvas.drawText(dateString, centerX, height * 0.475543F, paintText)

            // At 368 x 368 the pin spans x 148.9 to 163.1 and y 35.0 to 61.0. The battery text
            // starts at x 167.1, just right of it.
            val rectanglePin = RectF(
                width * 0.404538F,
                height * 0.0951F,
                width * 0.443288F,
                height * 0.16576F
            )
            if (imageBitmapPin != null) {

                canvas.drawBitmap(imageBitmapPin!!, null, rectanglePin, paint)
            }
            val paintTextBat = Paint()
            paintTextBat.textSize = 25f*(width.toFloat()/368F)
            paintTextBat.color = Color.parseColor("#000000")
            // Only the battery paint turns anti-aliasing on in this method; the time and date
            // paints keep the default.
            paintTextBat.setAntiAlias(true);
            paintTextBat.typeface = Typeface.create(
                ResourcesCompat.getFont(context, R.font.arialround),
                Typeface.BOLD
            )
            // 85 becomes 85%. The text is left-aligned at x because no textAlign is set.
            val currentBat = batLevel.toString() + "%"
            // Baseline at 0.161 of the height, 59.2 px at 368, close to the pin's bottom at 61.0.
            canvas.drawText(currentBat, width * 0.4541576F, height * 0.161F, paintTextBat)

        } else {
            val rectangle = RectF(0f, 0f, width.toFloat(), height.toFloat())
            Path().addRoundRect(
                rectangle,
                radiusRectangle,
                radiusRectangle,
                Path.Direction.CW
            )

            if (imageBitmap != null) {

                canvas.drawBitmap(imageBitmap!!, null, rectangle, paint)
            }
            val bm: BatteryManager = context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
            val batLevel = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
            val paintText1 = Paint()
            paintText1.textSize = 50f*(width.toFloat()/368F)
            paintText1.color = Color.parseColor("#000000")
            paintText1.textAlign = Paint.Align.CENTER
            paintText1.typeface = Typeface.create(
                ResourcesCompat.getFont(context, R.font.arialround),
                Typeface.BOLD
            )
            val currentTime = DateFormat.format("HH:mm", Date()).toString()
            // Non-circular layout: time at 0.408482 of the height (about 183 px on 448) and date
            // at 0.513392 (about 230 px).
            canvas.drawText(currentTime, centerX, height * 0.408482F, paintText1)


            val paintText = Paint()
            paintText.textSize = 30f*(width.toFloat()/368F)
            paintText.color = Color.parseColor("#000000")
            paintText.textAlign = Paint.Align.CENTER
            paintText.typeface = Typeface.create(
                ResourcesCompat.getFont(context, R.font.arialround),
                Typeface.BOLD
            )
            val dateFormat = SimpleDateFormat("dd MMMM", Locale.US)
            val dateString = dateFormat.format(Date()).toString()

            canvas.drawText(dateString, centerX, height * 0.513392F, paintText)

            // On a 448 px tall screen the pin spans y 93.0 to 115.8, and the battery baseline at
            // 0.265 is about 118.7 px.
            val rectanglePin = RectF(
                width * 0.404538F,
                height * 0.207589F,
                width * 0.443288F,
                height * 0.258571F
            )
            if (imageBitmapPin != null) {

                canvas.drawBitmap(imageBitmapPin!!, null, rectanglePin, paint)
            }
            val paintTextBat = Paint()
            paintTextBat.textSize = 25f*(width.toFloat()/368F)
            paintTextBat.color = Color.parseColor("#000000")
            paintTextBat.setAntiAlias(true);
            paintTextBat.typeface = Typeface.create(
                ResourcesCompat.getFont(context, R.font.arialround),
                Typeface.BOLD
            )
            val currentBat = batLevel.toString() + "%"
            // Here x is 0.4541 of the width instead of 0.4541576, a difference of under 0.03 px at
            // width 368.
            canvas.drawText(currentBat, width * 0.4541F, height * 0.265F, paintTextBat)

        }
    }

    /**
     * Draws white, anti-aliased time and date low on the face: a 42 px time above a 26 px
     * light-weight date, with no overlay. The circular branch places them at 0.825 and 0.918478 of
     * the height, the other branch at 0.75587 and 0.8325893.
     */
    private fun drawAstro(
        canvas: Canvas,
        centerX: Float,
        centerY: Float,
        radiusRectangle: Float,
        width: Int,
        height: Int,
        context: Context,
        paint: Paint
    ) {
        if (size == SizeMode.CIRCLE.value) {
            val radius = width.toFloat() / 2f
            val rectangle = RectF(0f, 0f, width.toFloat(), height.toFloat())
            Path().addRoundRect(
                rectangle,
                radius,
                radius,
                Path.Direction.CW
            )


            if (imageBitmap != null) {

                canvas.drawBitmap(imageBitmap!!, null, rectangle, paint)
            }
            val paintText = Paint()
            paintText.textSize = 42f*(width.toFloat()/368F)
            paintText.color = Color.parseColor("#FFFFFF")
            paintText.textAlign = Paint.Align.CENTER
            paintText.letterSpacing = 0.1f
            // isAntiAlias smooths glyph edges; this method sets it on both of its text paints.
            paintText.isAntiAlias = true
            paintText.typeface = Typeface.create(
                ResourcesCompat.getFont(context, R.font.montserrat_700),
                Typeface.BOLD
            )
            val currentTime = DateFormat.format("HH:mm", Date()).toString()
            // 0.825 x 368 = 303.6 px. The date follows at 0.918478 x 368 ≈ 338.0 px, about 34 px
            // lower.
            canvas.drawText(currentTime, centerX, height * 0.825F, paintText)


            val paintText1 = Paint()
            paintText1.textSize = 26f*(width.toFloat()/368F)
            paintText1.color = Color.parseColor("#FFFFFF")
            paintText1.textAlign = Paint.Align.CENTER
            paintText1.isAntiAlias = true

            paintText1.typeface = Typeface.create(
                ResourcesCompat.getFont(context, R.font.montserrat_300),
                Typeface.BOLD
            )
            val dateFormat = SimpleDateFormat("EEE dd", Locale.US)
            val dateString = dateFormat.format(Date()).toString().uppercase(Locale.ROOT)

            canvas.drawText(dateString, centerX, height * 0.918478F, paintText1)


        } else {
            val rectangle = RectF(0f, 0f, width.toFloat(), height.toFloat())
            Path().addRoundRect(
                rectangle,
                radiusRectangle,
                radiusRectangle,
                Path.Direction.CW
            )


            if (imageBitmap != null) {

                canvas.drawBitmap(imageBitmap!!, null, rectangle, paint)
            }
            val paintText = Paint()
            paintText.textSize = 42f*(width.toFloat()/368F)
            paintText.color = Color.parseColor("#FFFFFF")
            paintText.textAlign = Paint.Align.CENTER
            paintText.letterSpacing = 0.1f
            paintText.isAntiAlias = true
            paintText.typeface = Typeface.create(
                ResourcesCompat.getFont(context, R.font.montserrat_700),
                Typeface.BOLD
            )
            val currentTime = DateFormat.format("HH:mm", Date()).toString()
            // 0.75587 x 448 is about 338.6 px, and the date sits at 0.8325893 x 448 ≈ 373.0 px.
            canvas.drawText(currentTime, centerX, height * 0.75587F, paintText)


            val paintText1 = Paint()
            paintText1.textSize = 26f*(width.toFloat()/368F)
            paintText1.color = Color.parseColor("#FFFFFF")
            paintText1.textAlign = Paint.Align.CENTER
            paintText1.isAntiAlias = true

            paintText1.typeface = Typeface.create(
                ResourcesCompat.getFont(context, R.font.montserrat_300),
                Typeface.BOLD
            )
            val dateFormat = SimpleDateFormat("EEE dd", Locale.US)
            val dateString = dateFormat.format(Date()).toString().uppercase(Locale.ROOT)

            canvas.drawText(dateString, centerX, height * 0.8325893F, paintText1)


        }
    }

    /**
     * Uses the same sizes, positions and mixed-case date as drawLineArt in both branches, but in
     * white, and draws no overlay.
     */
    private fun drawAnime(
        canvas: Canvas,
        centerX: Float,
        centerY: Float,
        radiusRectangle: Float,
        width: Int,
        height: Int,
        context: Context,
        paint: Paint
    ) {
        if (size == SizeMode.CIRCLE.value) {
            val radius = width.toFloat() / 2f
            val rectangle = RectF(0f, 0f, width.toFloat(), height.toFloat())
            Path().addRoundRect(
                rectangle,
                radius,
                radius,
                Path.Direction.CW
            )


            if (imageBitmap != null) {

                canvas.drawBitmap(imageBitmap!!, null, rectangle, paint)
            }
            val paintText = Paint()
            paintText.textSize = 80f*(width.toFloat()/368F)
            paintText.color = Color.parseColor("#FFFFFF")
            paintText.textAlign = Paint.Align.CENTER
            paintText.letterSpacing = 0.1f
            paintText.typeface = Typeface.create(
                ResourcesCompat.getFont(context, R.font.montserrat_700),
                Typeface.BOLD
            )
            val currentTime = DateFormat.format("HH:mm", Date()).toString()
            canvas.drawText(currentTime, centerX, height * 0.892857F, paintText)


            val paintText1 = Paint()
            paintText1.textSize = 40f*(width.toFloat()/368F)
            paintText1.color = Color.parseColor("#FFFFFF")
            paintText1.textAlign = Paint.Align.CENTER
            paintText1.typeface = Typeface.create(
                ResourcesCompat.getFont(context, R.font.montserrat_400),
                Typeface.BOLD
            )
            val dateFormat = SimpleDateFormat("EEE dd", Locale.US)
            val dateString = dateFormat.format(Date()).toString()

            canvas.drawText(dateString, centerX, height * 0.734375F, paintText1)


        } else {
            val rectangle = RectF(0f, 0f, width.toFloat(), height.toFloat())
            Path().addRoundRect(
                rectangle,
                radiusRectangle,
                radiusRectangle,
                Path.Direction.CW
            )


            if (imageBitmap != null) {

                canvas.drawBitmap(imageBitmap!!, null, rectangle, paint)
            }
            val paintText = Paint()
            paintText.textSize = 80f*(width.toFloat()/368F)
            paintText.color = Color.parseColor("#FFFFFF")
            paintText.textAlign = Paint.Align.CENTER
            paintText.letterSpacing = 0.1f
            paintText.typeface = Typeface.create(
                ResourcesCompat.getFont(context, R.font.montserrat_700),
                Typeface.BOLD
            )
            val currentTime = DateFormat.format("HH:mm", Date()).toString()
            canvas.drawText(currentTime, centerX, height * 0.913F, paintText)


            val paintText1 = Paint()
            paintText1.textSize = 40f*(width.toFloat()/368F)
            paintText1.color = Color.parseColor("#FFFFFF")
            paintText1.textAlign = Paint.Align.CENTER
            paintText1.typeface = Typeface.create(
                ResourcesCompat.getFont(context, R.font.montserrat_400),
                Typeface.BOLD
            )
            val dateFormat = SimpleDateFormat("EEE dd", Locale.US)
            val dateString = dateFormat.format(Date()).toString()

            canvas.drawText(dateString, centerX, height * 0.7201F, paintText1)

        }
    }

    /**
     * Draws black time with an uppercased date above it, then the overlay. It matches
     * drawSticker's layout with three differences: the circular date is 26 px instead of 40 and is
     * uppercased, the time paint is anti-aliased, and the non-circular time sits at 0.37277 of the
     * height.
     */
    private fun drawAnimalArt(
        canvas: Canvas,
        centerX: Float,
        centerY: Float,
        radiusRectangle: Float,
        width: Int,
        height: Int,
        context: Context,
        paint: Paint
    ) {
        if (size == SizeMode.CIRCLE.value) {
            val radius = width.toFloat() / 2f
            val rectangle = RectF(0f, 0f, width.toFloat(), height.toFloat())
            val rectangleBefore = RectF(0f, 0f, width.toFloat(), height.toFloat())
            Path().addRoundRect(
                rectangle,
                radius,
                radius,
                Path.Direction.CW
            )

            if (imageBitmap != null) {

                canvas.drawBitmap(imageBitmap!!, null, rectangle, paint)
            }
            val paintText = Paint()
            paintText.textSize = 80f*(width.toFloat()/368F)
            paintText.color = Color.parseColor("#000000")
            paintText.textAlign = Paint.Align.CENTER
            paintText.letterSpacing = 0.1f
            // Anti-aliasing is set on the time paint only; the date paint keeps the default.
            paintText.isAntiAlias = true
            paintText.typeface = Typeface.create(
                ResourcesCompat.getFont(context, R.font.montserrat_700),
                Typeface.BOLD
            )
            val currentTime = DateFormat.format("HH:mm", Date()).toString()
            canvas.drawText(currentTime, centerX, height * 0.3641F, paintText)


            val paintText1 = Paint()
            paintText1.textSize = 26f*(width.toFloat()/368F)
            paintText1.color = Color.parseColor("#000000")
            paintText1.textAlign = Paint.Align.CENTER
            paintText1.typeface = Typeface.create(
                ResourcesCompat.getFont(context, R.font.montserrat_400),
                Typeface.BOLD
            )
            val dateFormat = SimpleDateFormat("EEE dd", Locale.US)
            val dateString = dateFormat.format(Date()).toString().uppercase(Locale.ROOT)

            // 0.1712 x 368 is about 63 px, above the time at 0.3641 (about 134 px).
            canvas.drawText(dateString, centerX, height * 0.1712F, paintText1)

            if (imageBitmapBefore != null) {

                canvas.drawBitmap(imageBitmapBefore!!, null, rectangleBefore, paint)
            }
        } else {
            val rectangle = RectF(0f, 0f, width.toFloat(), height.toFloat())
            val rectangleBefore = RectF(0f, 0f, width.toFloat(), height.toFloat())
            Path().addRoundRect(
                rectangle,
                radiusRectangle,
                radiusRectangle,
                Path.Direction.CW
            )

            if (imageBitmap != null) {

                canvas.drawBitmap(imageBitmap!!, null, rectangle, paint)
            }
            val paintText = Paint()
            paintText.textSize = 80f*(width.toFloat()/368F)
            paintText.color = Color.parseColor("#000000")
            paintText.textAlign = Paint.Align.CENTER
            paintText.letterSpacing = 0.1f
            paintText.isAntiAlias = true
            paintText.typeface = Typeface.create(
                ResourcesCompat.getFont(context, R.font.montserrat_700),
                Typeface.BOLD
            )
            val currentTime = DateFormat.format("HH:mm", Date()).toString()
            // 0.37277 x 448 is about 167 px, the same height as drawCharcter's non-circular time.
            canvas.drawText(currentTime, centerX, height * 0.37277F, paintText)


            val paintText1 = Paint()
            paintText1.textSize = 40f*(width.toFloat()/368F)
            paintText1.color = Color.parseColor("#000000")
            paintText1.textAlign = Paint.Align.CENTER
            paintText1.typeface = Typeface.create(
                ResourcesCompat.getFont(context, R.font.montserrat_400),
                Typeface.BOLD
            )
            val dateFormat = SimpleDateFormat("EEE dd", Locale.US)
            val dateString = dateFormat.format(Date()).toString().uppercase(Locale.ROOT)

            canvas.drawText(dateString, centerX, height * 0.2142857F, paintText1)

            if (imageBitmapBefore != null) {

                canvas.drawBitmap(imageBitmapBefore!!, null, rectangleBefore, paint)
            }
        }
    }

    /**
     * Uses the same values as drawAnime: white time low on the face, mixed-case date above it, and
     * no overlay.
     */
    private fun drawAnimal(
        canvas: Canvas,
        centerX: Float,
        centerY: Float,
        radiusRectangle: Float,
        width: Int,
        height: Int,
        context: Context,
        paint: Paint
    ) {
        if (size == SizeMode.CIRCLE.value) {
            val radius = width.toFloat() / 2f
            val rectangle = RectF(0f, 0f, width.toFloat(), height.toFloat())
            Path().addRoundRect(
                rectangle,
                radius,
                radius,
                Path.Direction.CW
            )


            if (imageBitmap != null) {

                canvas.drawBitmap(imageBitmap!!, null, rectangle, paint)
            }
            val paintText = Paint()
            paintText.textSize = 80f*(width.toFloat()/368F)
            paintText.color = Color.parseColor("#FFFFFF")
            paintText.textAlign = Paint.Align.CENTER
            paintText.letterSpacing = 0.1f
            paintText.typeface = Typeface.create(
                ResourcesCompat.getFont(context, R.font.montserrat_700),
                Typeface.BOLD
            )
            val currentTime = DateFormat.format("HH:mm", Date()).toString()
            // 0.892857 of the height, as in drawLineArt: about 328.6 px at 368.
            canvas.drawText(currentTime, centerX, height * 0.892857F, paintText)


            val paintText1 = Paint()
            paintText1.textSize = 40f*(width.toFloat()/368F)
            paintText1.color = Color.parseColor("#FFFFFF")
            paintText1.textAlign = Paint.Align.CENTER
            paintText1.typeface = Typeface.create(
                ResourcesCompat.getFont(context, R.font.montserrat_400),
                Typeface.BOLD
            )
            val dateFormat = SimpleDateFormat("EEE dd", Locale.US)
            val dateString = dateFormat.format(Date()).toString()

            canvas.drawText(dateString, centerX, height * 0.734375F, paintText1)


        } else {
            val rectangle = RectF(0f, 0f, width.toFloat(), height.toFloat())
            Path().addRoundRect(
                rectangle,
                radiusRectangle,
                radiusRectangle,
                Path.Direction.CW
            )


            if (imageBitmap != null) {

                canvas.drawBitmap(imageBitmap!!, null, rectangle, paint)
            }
            val paintText = Paint()
            paintText.textSize = 80f*(width.toFloat()/368F)
            paintText.color = Color.parseColor("#FFFFFF")
            paintText.textAlign = Paint.Align.CENTER
            paintText.letterSpacing = 0.1f
            paintText.typeface = Typeface.create(
                ResourcesCompat.getFont(context, R.font.montserrat_700),
                Typeface.BOLD
            )
            val currentTime = DateFormat.format("HH:mm", Date()).toString()
            canvas.drawText(currentTime, centerX, height * 0.913F, paintText)


            val paintText1 = Paint()
            paintText1.textSize = 40f*(width.toFloat()/368F)
            paintText1.color = Color.parseColor("#FFFFFF")
            paintText1.textAlign = Paint.Align.CENTER
            paintText1.typeface = Typeface.create(
                ResourcesCompat.getFont(context, R.font.montserrat_400),
                Typeface.BOLD
            )
            val dateFormat = SimpleDateFormat("EEE dd", Locale.US)
            val dateString = dateFormat.format(Date()).toString()

            canvas.drawText(dateString, centerX, height * 0.7201F, paintText1)

        }
    }

    /**
     * Draws an analog clock: an optional dial bitmap, then hour, minute and second hand bitmaps,
     * each rotated about the canvas center. It draws no background image and no text, and draws
     * nothing at all unless getTimeDrawable has loaded all three hands. In the circular branch
     * each hand fills the bounds. In the other branch each hand is drawn into a square of side
     * width, centered vertically on centerY.
     */
    private fun drawZodiac(
        canvas: Canvas,
        centerX: Float,
        centerY: Float,
        radiusRectangle: Float,
        width: Int,
        height: Int,
        context: Context,
        paint: Paint
    ) {
        if (size == SizeMode.CIRCLE.value) {
            val radius = width.toFloat() / 2f
            val rectangle = RectF(0f, 0f, width.toFloat(), height.toFloat())
            Path().addRoundRect(
                rectangle,
                radius,
                radius,
                Path.Direction.CW
            )
            // Calendar.HOUR is the 12-hour field, 0 to 11, so noon and midnight both give 0 and
            // the hour hand's rotation is 0.
            val calendar = Calendar.getInstance()
            val hour = calendar.get(Calendar.HOUR)
            val minute = calendar.get(Calendar.MINUTE)
            mSecond = calendar.get(Calendar.SECOND).toFloat()
            // Worked example at 3:30:15: mSecond = 15, mMinutes = 30 + 15/60 = 30.25, mHour = 3 +
            // 30.25/60 ≈ 3.504, then mSecond becomes 90. The order matters: mSecond must be
            // multiplied by 6 only after it has fed mMinutes.
            mMinutes = minute.toFloat() + mSecond / 60
            mHour = hour.toFloat() + mMinutes / 60
            mSecond *= 6

            // All three hands must be loaded. Because this check guards the whole block, the inner
            // null checks always pass, and every save below is paired with a restore.
            if (mHourHand!= null && mSecondHand != null && mMinuteHand != null) {
                // Integer division happens before toFloat, so an odd width such as 367 gives a
                // pivot of 183.0 rather than 183.5.
                val pivotX = (width / 2).toFloat()
                val pivotY = (height / 2).toFloat()
                // The dial is drawn before any rotation, so it stays fixed while the hands turn.
                if (mDial != null) {
                    canvas.drawBitmap(mDial!!, null, RectF(0f, 0f, width.toFloat(), height.toFloat()), paint)
                }
                // The save, rotate, draw, restore sequence isolates each rotation. Without the
                // restore, the minute rotation would add onto the hour rotation.
                canvas.save()
                // One full turn per 12 hours: 3.504 / 12 x 360 ≈ 105.1 degrees, clockwise from the
                // hand bitmap's own orientation.
                var rotation = mHour / 12.0f * 360.0f
                canvas.rotate(rotation, pivotX, pivotY)
                if (mHourHand!= null) {
                    canvas.drawBitmap(mHourHand!!, null, RectF(0f, 0f, width.toFloat(), height.toFloat()), paint)
                    canvas.restore()
                    canvas.save()
                    // One full turn per 60 minutes: 30.25 / 60 x 360 = 181.5 degrees.
                    rotation = mMinutes / 60.0f * 360.0f
                    canvas.rotate(rotation, pivotX, pivotY)
                    if (mMinuteHand != null) {
                        canvas.drawBitmap(mMinuteHand!!, null, RectF(0f, 0f, width.toFloat(), height.toFloat()), paint)
                    }
                }
                canvas.restore()
                canvas.save()
                // Already in degrees, at 6 per second: 15 s gives 90.
                rotation = mSecond
                canvas.rotate(rotation, pivotX, pivotY)
                if (mSecondHand != null) {
                    canvas.drawBitmap(mSecondHand!!, null, RectF(0f, 0f, width.toFloat(), height.toFloat()), paint)
                }
                canvas.restore()
            }
        } else {
            // Non-circular zodiac layout: the same time math, but the hands are drawn into a
            // square around the vertical center, while the dial still fills the full bounds.
            val rectangle = RectF(0f, 0f, width.toFloat(), height.toFloat())
            Path().addRoundRect(
                rectangle,
                radiusRectangle,
                radiusRectangle,
                Path.Direction.CW
            )
            val calendar = Calendar.getInstance()
            val hour = calendar.get(Calendar.HOUR)
            val minute = calendar.get(Calendar.MINUTE)
            mSecond = calendar.get(Calendar.SECOND).toFloat()
            mMinutes = minute.toFloat() + mSecond / 60
            mHour = hour.toFloat() + mMinutes / 60
            mSecond *= 6

            if (mHourHand!= null && mSecondHand != null && mMinuteHand != null) {
                val pivotX = (width / 2).toFloat()
                val pivotY = (height / 2).toFloat()
                if (mDial != null) {
                    canvas.drawBitmap(mDial!!, null, RectF(0f, 0f, width.toFloat(), height.toFloat()), paint)
                }
                canvas.save()
                var rotation = mHour / 12.0f * 360.0f
                canvas.rotate(rotation, pivotX, pivotY)
                if (mHourHand!= null) {
                    // Square destination of side width, centered on centerY (half the height). At
                    // 368 x 448 it spans y 40 to 408, so its center coincides with the pivot (184,
                    // 224).
                    canvas.drawBitmap(mHourHand!!, null, RectF(0f, centerY - width.toFloat() / 2, width.toFloat(), centerY + width.toFloat() / 2) , paint)
                    canvas.restore()
                    canvas.save()
                    rotation = mMinutes / 60.0f * 360.0f
                    canvas.rotate(rotation, pivotX, pivotY)
                    if (mMinuteHand != null) {
                        canvas.drawBitmap(mMinuteHand!!, null, RectF(0f, centerY - width.toFloat() / 2, width.toFloat(), centerY + width.toFloat() / 2), paint)
                    }
                }
                canvas.restore()
                canvas.save()
                rotation = mSecond
                canvas.rotate(rotation, pivotX, pivotY)
                if (mSecondHand != null) {
                    canvas.drawBitmap(mSecondHand!!, null, RectF(0f, centerY - width.toFloat() / 2, width.toFloat(), centerY + width.toFloat() / 2), paint)
                }
                canvas.restore()
            }
        }
    }

    /**
     * Rasterizes a Drawable into a new ARGB_8888 bitmap at its intrinsic width and height.
     * Drawables without an intrinsic size report -1, and Bitmap.createBitmap throws
     * IllegalArgumentException for a width or height of zero or less. Callers outside the catch in
     * drawWithTypeAndStyle would see that exception. Each call allocates a new bitmap of 4 bytes
     * per pixel.
     */
    fun drawableToBitmap(drawable: Drawable): Bitmap {
        val bitmap = Bitmap.createBitmap(
            drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        // setBounds must come before draw, so the drawable fills the whole bitmap rather than
        // whatever bounds it had before.
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }
}
