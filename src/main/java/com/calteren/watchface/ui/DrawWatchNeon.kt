/*
 * Renders one frame of a neon-styled watch face onto a Canvas. The layout comes from a style
 * number from 1 to 8, a shape flag compared with SizeMode.CIRCLE, and a variant code from "01" to
 * "05". drawWithTypeAndStyle works in two passes: the first picks an accent colour and, for styles
 * 3 to 8, turns the hour, minute and second hand drawables into bitmaps through drawableToBitmap;
 * the second draws the text, icons and rotated hands of the chosen style. Styles 1 and 2 are
 * digital; style 2 also draws a battery arc, writing its box into the shared ovalSpace just before
 * drawProgressCirclePerCent reads it. Styles 3 to 8 are analog and store the current hand angles
 * in the object's fields, which every call overwrites, and any exception is caught and printed,
 * leaving whatever was already drawn.
 */
package com.calteren.watchface.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.CornerPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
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

object DrawWatchNeon {
    /**
     * Bounding box of the battery arc. Only the style 2 branches assign it, each right before
     * calling drawProgressCirclePerCent, so that call sees a box sized for the current bounds;
     * other styles leave it holding the last value written.
     */
    private val ovalSpace = RectF()
    /**
     * Fractional minute of the hour, from 0 up to below 60: 30 min 15 s gives 30.25. It feeds both
     * the minute hand angle and the fractional part of mHour.
     */
    private var mMinutes = 0f
    /**
     * Fractional hour on a 12-hour dial, from 0 up to below 12, because it is built from
     * Calendar.HOUR plus mMinutes / 60.
     */
    private var mHour = 0f
    /**
     * Holds the second hand angle in degrees, not a count of seconds: whole seconds times 6, so it
     * steps 0, 6, ..., 354 and the hand jumps once per second instead of sweeping.
     */
    private var mSecond = 0f
    private var imageBitmap: Bitmap? = null
    private var style: Int = 0

    /**
     * Draws the face for styleItem into canvas at the size of bounds. size selects the circular
     * layout when it equals SizeMode.CIRCLE.value and the other layout for any other value. image
     * is the variant code that picks the accent colour and, for styles 3 and 4, the hand artwork.
     * Every drawable is turned into a fresh bitmap on every call. A styleItem outside 1 to 8
     * matches no drawing branch, so nothing reaches the canvas. Positions are fractions of width
     * and height, and text sizes scale against a 368 px reference width.
     */
    fun drawWithTypeAndStyle(
        type: Int,
        styleItem: Int,
        size: Int,
        bounds: Rect,
        canvas: Canvas,
        batLevel: Int,
        context: Context,
        image: String
    ) {
        // The whole frame runs inside one try, so a missing resource or a drawable without an
        // intrinsic size stops drawing mid-frame instead of reaching the caller.
        try {
            // Integer pixel sizes of the face. The Float copies below are used for rect edges so
            // those sums keep fractions.
            val width = bounds.width()
            val height = bounds.height()
            val widthF: Float = width.toFloat()
            // 2.toFloat() is applied before the division, so this is float division: a width of
            // 369 gives 184.5, not 184. It serves as the horizontal centre for centred text and as
            // the corner radius of the circular layouts.
            val radius = width / 2.toFloat()
            val heightF: Float = height.toFloat()
            // Plain paint for the hand bitmaps, with no colour filter, so the hand artwork keeps
            // its own colours.
            val paint = Paint()

            // Turned into a bitmap on every call whatever the style, though only styles 5 to 8
            // draw it, as a tinted icon beside the battery percentage.
            val batteryDrawable =
                context.resources.getDrawable(R.drawable.ic_percent_pin_type_2, null)
            val batteryBitmap = drawableToBitmap(batteryDrawable)

            // Turned into a bitmap on every call, but only style 4 draws it, tinted, above the
            // battery number. drawableToBitmap returns a non-null Bitmap, so the later ?.let
            // always draws.
            val pinDrawable =
                context.resources.getDrawable(R.drawable.ic_pin_emotion, null)
            val pinBitmap = drawableToBitmap(pinDrawable)

            // Assigned only inside the matching style and variant branches below; each is needed
            // just long enough to become a bitmap.
            var hourDrawable: Drawable
            var minuteDrawable: Drawable
            var secondDrawable: Drawable

            // These stay null for styles 1 and 2, and for styles 3 and 4 when image is not one of
            // "01" to "05". The analog branches test all three for null and then skip every hand,
            // date and battery element together.
            var hourBitmap: Bitmap? = null
            var minuteBitmap: Bitmap? = null
            var secondBitmap: Bitmap? = null

            // White is kept when image matches none of the listed codes, and always for style 3,
            // whose branch only loads artwork.
            var color = Color.WHITE

            // First pass: choose the colour and hand bitmaps only; nothing is drawn on the canvas
            // here.
            when (styleItem) {
                // The two digital styles share one palette and need no hand artwork.
                1,2 -> {
                    when (image) {
                        "01" -> color = Color.parseColor("#07FF02")
                        "02" -> color = Color.parseColor("#E0FF02")
                        "03" -> color = Color.parseColor("#FF7B02")
                        "04" -> color = Color.parseColor("#02FFF0")
                        "05" -> color = Color.parseColor("#FFA8C7")
                    }

                }
                // Style 3 has separate hour, minute and second artwork for each variant and leaves
                // colour untouched; its drawing branch uses no colour.
                3 -> {
                    when (image) {
                        "01" -> {
                            // Each hand image is later stretched over the face and rotated about
                            // the face centre. So the hand's pivot must sit at the image centre,
                            // and the image as drawn is the 0 degree (12 o'clock) position.
                            hourDrawable =
                                context.resources.getDrawable(R.drawable.img_style_3_01_hour, null)
                            hourBitmap = drawableToBitmap(hourDrawable)
                            minuteDrawable =
                                context.resources.getDrawable(R.drawable.img_style_3_01_minute, null)
                            minuteBitmap = drawableToBitmap(minuteDrawable)
                            secondDrawable =
                                context.resources.getDrawable(R.drawable.img_style_3_01_second, null)
                            secondBitmap = drawableToBitmap(secondDrawable)
                        }
                        "02" -> {
                            hourDrawable =
                                context.resources.getDrawable(R.drawable.img_style_3_02_hour, null)
                            hourBitmap = drawableToBitmap(hourDrawable)
                            minuteDrawable =
                                context.resources.getDrawable(R.drawable.img_style_3_02_minute, null)
                            minuteBitmap = drawableToBitmap(minuteDrawable)
                            secondDrawable =
                                context.resources.getDrawable(R.drawable.img_style_3_02_second, null)
                            secondBitmap = drawableToBitmap(secondDrawable)
                        }
                        "03" -> {
                            hourDrawable =
                                context.resources.getDrawable(R.drawable.img_style_3_03_hour, null)
                            hourBitmap = drawableToBitmap(hourDrawable)
                            minuteDrawable =
                                context.resources.getDrawable(R.drawable.img_style_3_03_minute, null)
                            minuteBitmap = drawableToBitmap(minuteDrawable)
                            secondDrawable =
                                context.resources.getDrawable(R.drawable.img_style_3_03_second, null)
                            secondBitmap = drawableToBitmap(secondDrawable)
                        }
                        "04" -> {
                            hourDrawable =
                                context.resources.getDrawable(R.drawable.img_style_3_04_hour, null)
                            hourBitmap = drawableToBitmap(hourDrawable)
                            minuteDrawable =
                                context.resources.getDrawable(R.drawable.img_style_3_04_minute, null)
                            minuteBitmap = drawableToBitmap(minuteDrawable)
                            secondDrawable =
                                context.resources.getDrawable(R.drawable.img_style_3_04_second, null)
                            secondBitmap = drawableToBitmap(secondDrawable)
                        }
                        "05" -> {
                            hourDrawable =
                                context.resources.getDrawable(R.drawable.img_style_3_05_hour, null)
                            hourBitmap = drawableToBitmap(hourDrawable)
                            minuteDrawable =
                                context.resources.getDrawable(R.drawable.img_style_3_05_minute, null)
                            minuteBitmap = drawableToBitmap(minuteDrawable)
                            secondDrawable =
                                context.resources.getDrawable(R.drawable.img_style_3_05_second, null)
                            secondBitmap = drawableToBitmap(secondDrawable)
                        }
                    }
                }
                // Style 4 takes both a variant colour, used for its date, pin and battery text,
                // and variant hand artwork.
                4 -> {

                    when (image) {
                        "01" -> color = Color.parseColor("#FD8383")
                        "02" -> color = Color.parseColor("#A3E3FF")
                        "03" -> color = Color.parseColor("#7EF1F1")
                        "04" -> color = Color.parseColor("#D299FF")
                        "05" -> color = Color.parseColor("#FFD56A")
                    }
                    // A code outside "01" to "05" falls through both matches. That leaves white
                    // and null bitmaps, and the style 4 drawing branch below then draws nothing.
                    when (image) {
                        "01" -> {
                            hourDrawable =
                                context.resources.getDrawable(R.drawable.img_style_4_01_hour, null)
                            hourBitmap = drawableToBitmap(hourDrawable)
                            minuteDrawable =
                                context.resources.getDrawable(R.drawable.img_style_4_01_minute, null)
                            minuteBitmap = drawableToBitmap(minuteDrawable)
                            secondDrawable =
                                context.resources.getDrawable(R.drawable.img_style_4_01_second, null)
                            secondBitmap = drawableToBitmap(secondDrawable)
                        }
                        "02" -> {
                            hourDrawable =
                                context.resources.getDrawable(R.drawable.img_style_4_02_hour, null)
                            hourBitmap = drawableToBitmap(hourDrawable)
                            minuteDrawable =
                                context.resources.getDrawable(R.drawable.img_style_4_02_minute, null)
                            minuteBitmap = drawableToBitmap(minuteDrawable)
                            secondDrawable =
                                context.resources.getDrawable(R.drawable.img_style_4_02_second, null)
                            secondBitmap = drawableToBitmap(secondDrawable)
                        }
                        "03" -> {
                            hourDrawable =
                                context.resources.getDrawable(R.drawable.img_style_4_03_hour, null)
                            hourBitmap = drawableToBitmap(hourDrawable)
                            minuteDrawable =
                                context.resources.getDrawable(R.drawable.img_style_4_03_minute, null)
                            minuteBitmap = drawableToBitmap(minuteDrawable)
                            secondDrawable =
                                context.resources.getDrawable(R.drawable.img_style_4_03_second, null)
                            secondBitmap = drawableToBitmap(secondDrawable)
                        }
                        "04" -> {
                            hourDrawable =
                                context.resources.getDrawable(R.drawable.img_style_4_04_hour, null)
                            hourBitmap = drawableToBitmap(hourDrawable)
                            minuteDrawable =
                                context.resources.getDrawable(R.drawable.img_style_4_04_minute, null)
                            minuteBitmap = drawableToBitmap(minuteDrawable)
                            secondDrawable =
                                context.resources.getDrawable(R.drawable.img_style_4_04_second, null)
                            secondBitmap = drawableToBitmap(secondDrawable)
                        }
                        "05" -> {
                            hourDrawable =
                                context.resources.getDrawable(R.drawable.img_style_4_05_hour, null)
                            hourBitmap = drawableToBitmap(hourDrawable)
                            minuteDrawable =
                                context.resources.getDrawable(R.drawable.img_style_4_05_minute, null)
                            minuteBitmap = drawableToBitmap(minuteDrawable)
                            secondDrawable =
                                context.resources.getDrawable(R.drawable.img_style_4_05_second, null)
                            secondBitmap = drawableToBitmap(secondDrawable)
                        }
                    }

                }
                // Styles 5 to 8 share one set of hand artwork for all variants; image changes only
                // the colour. The drawing pass also handles these four numbers in one branch, so
                // they render identically.
                5, 6, 7, 8 -> {

                    when (image) {
                        "01" -> color = Color.parseColor("#FB6200")
                        "02" -> color = Color.parseColor("#D8FB00")
                        "03" -> color = Color.parseColor("#00FBEC")
                        "04" -> color = Color.parseColor("#FB0000")
                        "05" -> color = Color.parseColor("#7B98FF")
                    }
                    // Unlike styles 3 and 4, the bitmaps are loaded without a variant match, so
                    // styles 5 to 8 always pass the null check.
                    hourDrawable =
                        context.resources.getDrawable(R.drawable.img_style_5678_hour, null)
                    hourBitmap = drawableToBitmap(hourDrawable)
                    minuteDrawable =
                        context.resources.getDrawable(R.drawable.img_style_5678_minute, null)
                    minuteBitmap = drawableToBitmap(minuteDrawable)
                    secondDrawable =
                        context.resources.getDrawable(R.drawable.img_style_5678_second, null)
                    secondBitmap = drawableToBitmap(secondDrawable)

                }
            }

            // Outline paint used only by the circular style 1 layout. Its 115 px text size is
            // fixed instead of scaled by width, and the minute line below sits the same 115 px
            // lower.
            var paintNeon = Paint()
            paintNeon.style = Paint.Style.STROKE
            paintNeon.color = color
            paintNeon.isAntiAlias = true
            paintNeon.strokeWidth = 2f
            paintNeon.strokeCap = Paint.Cap.ROUND
            paintNeon.textSize = 115f
            paintNeon.textAlign = Paint.Align.CENTER
            // Typeface.create applies bold to the loaded font family; given a null family it uses
            // the default family instead.
            paintNeon.typeface = Typeface.create(ResourcesCompat.getFont(context, R.font.futura_italic), Typeface.BOLD)


            // Second pass: draw the chosen style. Each branch splits on size, and the two layouts
            // use their own position fractions.
            when (styleItem) {

                // Style 1: a large outlined hour above the minutes on the right, and the day of
                // the month on the left.
                1 -> {
                    if (size == SizeMode.CIRCLE.value) {
                        // radiusShape equals the width, so rect is a width-sized square centred
                        // vertically. For 368 x 448 bounds, rectLeft is 0 and rectTop is 224 - 184
                        // = 40, giving (0, 40, 368, 408).
                        val radiusShape = radius * 2
                        val rectLeft = radius - (radiusShape / 2)
                        val rectTop = (heightF / 2) - radiusShape / 2
                        val rect = RectF(rectLeft, rectTop, rectLeft + radiusShape, radiusShape + rectTop)
                        val clipPath = Path().apply {
                            addRoundRect(rect, radius, radius, Path.Direction.CW)
                        }
                        imageBitmap?.let {
                            canvas.drawBitmap(it, null, rect, paint)
                        }

                        // One Date supplies both hour and minute, so the two lines come from the
                        // same instant. "HH" is the 24-hour, zero-padded hour, such as "07" or
                        // "19".
                        val now = Date()
                        var getTimeHour = DateFormat.format("HH", now)
                        // Centred on 61.9% of the width. The baseline is 48% of the height, 215.04
                        // for a height of 448.
                        canvas.drawText(getTimeHour.toString(), width * 0.619f, heightF / 2 * 0.96f, paintNeon)

                        var getTimeMinute = DateFormat.format("mm", now)
                        // Placed one text size (115 px) below the hour baseline, so the two lines
                        // stack without overlapping at that fixed size.
                        canvas.drawText(getTimeMinute.toString(), width * 0.619f, heightF / 2 * 0.96f + 115, paintNeon)

                        // The day uses a smaller regular-weight font at a fixed 31 px, centred at
                        // 27.17% of the width.
                        val paintDate = Paint()
                        paintDate.textSize = 31f
                        paintDate.color = color
                        paintDate.textAlign = Paint.Align.CENTER
                        paintDate.typeface = Typeface.create(ResourcesCompat.getFont(context, R.font.montserrat_400), Typeface.BOLD)
                        // Locale.US keeps the day digits in Western Arabic numerals whatever the
                        // device locale is.
                        canvas.drawText(SimpleDateFormat("dd", Locale.US).format(Date()).toString(),
                            width * 0.27170f, height * 0.53f, paintDate)
                    } else {
                        // radius - (radius * 2 / 2) is 0, so this rect is the full bounds.
                        val rect = RectF(radius - (radius * 2 / 2), 0F, widthF, heightF)
                        val clipPath = Path().apply {
                            addRoundRect(rect, width / 4f, width / 4f, Path.Direction.CW)
                        }
                        imageBitmap?.let {
                            canvas.drawBitmap(it, null, rect, paint)
                        }
                        // Outline paint for the rectangular layout. Its stroke is twice as thick
                        // as the circular layout's and its size scales with width.
                        val hour = Paint()
                        hour.style = Paint.Style.STROKE
                        hour.color = color
                        hour.isAntiAlias = true
                        hour.strokeWidth = 4f
                        hour.strokeCap = Paint.Cap.ROUND
                        // Scales linearly with width from the 368 px reference: a 320 px wide face
                        // gives 127.1 * 320 / 368 ≈ 110.5 px. width / 368f is float division, so
                        // narrow faces shrink the text instead of truncating the factor to 0.
                        hour.textSize = 127.1f * (width / 368f)
                        hour.textAlign = Paint.Align.CENTER
                        hour.typeface = Typeface.create(ResourcesCompat.getFont(context, R.font.futura_italic), Typeface.BOLD)

                        val now = Date()
                        var getTimeHour = DateFormat.format("HH", now)
                        // Baselines at about 50.4% and 78.1% of the height stack the minutes under
                        // the hours, both centred on 63.29% of the width.
                        canvas.drawText(getTimeHour.toString(), width * 0.6329f, height * 0.504464f, hour)

                        var getTimeMinute = DateFormat.format("mm", now)
                        canvas.drawText(getTimeMinute.toString(), width * 0.6329f, height * 0.78125f, hour)

                        val paintDate = Paint()
                        // No textAlign is set here, so unlike the circular layout the day is
                        // left-aligned, starting at 18.51% of the width.
                        paintDate.textSize = 38f * (width / 368f)
                        paintDate.color = color
                        paintDate.typeface = Typeface.create(ResourcesCompat.getFont(context, R.font.montserrat_400), Typeface.BOLD)
                        canvas.drawText(SimpleDateFormat("dd", Locale.US).format(Date()).toString(),
                            width * 0.18510f, height * 0.532232f, paintDate)
                    }
                }
                // Style 2: outlined hour and minute on the right, a battery arc with its
                // percentage on the left, and a weekday, month and day line near the bottom.
                2 -> {
                    if (size == SizeMode.CIRCLE.value) {

                        // Kotlin's indexed assignment calls RectF.set(left, top, right, bottom),
                        // with the assigned value as bottom. The box spans about 13.86% of both
                        // width and height, so it is a circle on a square face. On 368 x 368 it is
                        // about (73.5, 141.5, 124.5, 192.5), centred at 26.9% of the width.
                        ovalSpace[width * 0.199728f, height * 0.384510f, width * 0.3383152f] =
                            height * 0.5231f

                        // Equal to widthF. The square below then starts at srcLeft 0 and srcTop =
                        // height / 2 - width / 2.
                        val radiusShape = widthF * 2 / 2
                        val rect = RectF(
                            0.toFloat(),
                            0.toFloat(),
                            width.toFloat(),
                            height.toFloat()
                        )
                        val clipPath: Path = Path().apply {
                            addRoundRect(rect, radius, radius, Path.Direction.CW)
                        }
                        val srcLeft = radius - (radiusShape / 2)
                        val srcTop = (heightF / 2) - radiusShape / 2
                        val src = RectF(srcLeft.toFloat(), srcTop, srcLeft + radiusShape, srcTop + radiusShape)
                        imageBitmap?.let {
                            canvas.drawBitmap(it, null, src, paint)
                        }

                        // Read again on every frame, as a percentage of full charge.
                        val batteryLevel = (context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager)
                            .getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)

                        // Arc paint: round caps and joins keep both ends of the arc rounded.
                        val paintArc = Paint()
                        paintArc.style = Paint.Style.STROKE
                        paintArc.isDither = true
                        paintArc.isAntiAlias = true
                        paintArc.color = color
                        paintArc.strokeJoin = Paint.Join.ROUND
                        paintArc.strokeCap = Paint.Cap.ROUND
                        paintArc.pathEffect = CornerPathEffect(10F)
                        // Scales as 7 px per 368 px of width, so a 320 px face gets about 6.1 px.
                        paintArc.strokeWidth=  7f * (width / 368f)
                        // Must come after ovalSpace is set above, since the arc is drawn into
                        // whatever box ovalSpace holds at call time.
                        drawProgressCirclePerCent(canvas, batteryLevel, paintArc)

                        // STROKE style makes the digits render as outlines in the accent colour.
                        val hour = Paint()
                        hour.style = Paint.Style.STROKE
                        hour.color = color
                        hour.isAntiAlias = true
                        hour.strokeWidth = 3f  * (width / 368f)
                        hour.strokeCap = Paint.Cap.ROUND
                        // 116 px at the reference width, scaled like the other sizes.
                        hour.textSize = 116 * (width / 368f)
                        hour.textAlign = Paint.Align.CENTER
                        hour.typeface = Typeface.create(ResourcesCompat.getFont(context, R.font.futura_italic), Typeface.BOLD)

                        val now = Date()
                        var getTimeHour = DateFormat.format("HH", now)
                        // Hours at 45.65% and minutes at 73% of the height, both centred on 61.9%
                        // of the width.
                        canvas.drawText(getTimeHour.toString(), width * 0.619f, height * 0.45652f, hour)

                        var getTimeMinute = DateFormat.format("mm", now)
                        canvas.drawText(getTimeMinute.toString(), width * 0.619f, height * 0.73f, hour)

                        // Date line paint, scaled to 16 px at the reference width, in a heavier
                        // font than the battery text.
                        val paintEMMMdd = Paint()
                        paintEMMMdd.textSize = 16f  * (width / 368f)
                        paintEMMMdd.color = color
                        paintEMMMdd.isAntiAlias = true
                        paintEMMMdd.textAlign = Paint.Align.CENTER
                        paintEMMMdd.typeface = Typeface.create(ResourcesCompat.getFont(context, R.font.montserrat_600), Typeface.BOLD)
                        // "EEE, MMMM dd" with Locale.US gives English names such as "MON, JANUARY
                        // 05" after uppercasing. Locale.ROOT keeps the uppercasing free of
                        // language-specific case rules such as the Turkish dotted i.
                        canvas.drawText(SimpleDateFormat(
                            "EEE, MMMM dd",
                            Locale.US
                        ).format(Date()).uppercase(Locale.ROOT), radius, height * 0.84f, paintEMMMdd)

                        // Battery percentage paint, with the same 16 px scaled size as the date
                        // line.
                        val paintPercent = Paint()
                        paintPercent.textSize = 16f    * (width / 368f)
                        paintPercent.color = color
                        paintPercent.isAntiAlias = true
                        paintPercent.textAlign = Paint.Align.CENTER
                        paintPercent.typeface = Typeface.create(ResourcesCompat.getFont(context, R.font.montserrat_400), Typeface.BOLD)
                        // Centred at 26.9% of the width, the horizontal centre of ovalSpace, so
                        // the percentage sits inside the arc. The baseline is at 48% of the
                        // height, just below the oval's vertical centre of about 45.4%.
                        canvas.drawText(
                            "$batteryLevel" + "%", width * 0.269f,
                            height * 0.48f, paintPercent
                        )

                    }
                    else{
                        // Here the box is 13.86% of the width wide and 11.38% of the height tall,
                        // so it is a circle only when the height is about 1.217 times the width.
                        // On 368 x 448 bounds it is about (68.5, 187.5, 119.5, 238.5), a 51 px
                        // circle.
                        ovalSpace[width * 0.1861413f, height * 0.4185268f, width * 0.324728f] =
                            height * 0.532366f

                        // Again the full bounds, since the left edge works out to 0.
                        val rect = RectF(radius - (radius * 2 / 2), 0F, widthF, heightF)
                        val clipPath = Path().apply {
                            addRoundRect(rect, width / 4f, width / 4f, Path.Direction.CW)
                        }
                        imageBitmap?.let {
                            canvas.drawBitmap(it, null, rect, paint)
                        }

                        val batteryLevel = (context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager)
                            .getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)

                        val paintArc = Paint()
                        paintArc.style = Paint.Style.STROKE
                        paintArc.isDither = true
                        paintArc.isAntiAlias = true
                        paintArc.color = color
                        paintArc.strokeJoin = Paint.Join.ROUND
                        paintArc.strokeCap = Paint.Cap.ROUND
                        paintArc.pathEffect = CornerPathEffect(10F)
                        paintArc.strokeWidth=  7f    * (width / 368f)
                        drawProgressCirclePerCent(canvas, batteryLevel, paintArc)

                        // Same outlined digit paint as the circular layout except for its
                        // alignment.
                        val hour = Paint()
                        hour.style = Paint.Style.STROKE
                        hour.color = color
                        hour.isAntiAlias = true
                        hour.strokeWidth = 3f   * (width / 368f)
                        hour.strokeCap = Paint.Cap.ROUND
                        // With no textAlign set, the digits start at 41.576% of the width instead
                        // of being centred on a point.
                        hour.textSize = 116    * (width / 368f)
                        hour.typeface = Typeface.create(ResourcesCompat.getFont(context, R.font.futura_italic), Typeface.BOLD)

                        val now = Date()
                        var getTimeHour = DateFormat.format("HH", now)
                        // Baselines at 45% and 70% of the height, both slightly higher than in the
                        // circular style 2 layout.
                        canvas.drawText(getTimeHour.toString(), width * 0.41576f, height * 0.45f, hour)

                        var getTimeMinute = DateFormat.format("mm", now)
                        canvas.drawText(getTimeMinute.toString(), width * 0.41576f, height * 0.70f, hour)

                        val paintEMMMdd = Paint()
                        paintEMMMdd.textSize = 16f  * (width / 368f)
                        paintEMMMdd.color = color
                        paintEMMMdd.isAntiAlias = true
                        paintEMMMdd.textAlign = Paint.Align.CENTER
                        paintEMMMdd.typeface = Typeface.create(ResourcesCompat.getFont(context, R.font.montserrat_600), Typeface.BOLD)
                        // The date line is centred on radius, the horizontal middle, at 80% of the
                        // height.
                        canvas.drawText(SimpleDateFormat(
                            "EEE, MMMM dd",
                            Locale.US
                        ).format(Date()).uppercase(Locale.ROOT), radius, height * 0.80f, paintEMMMdd)

                        val paintPercent = Paint()
                        paintPercent.textSize = 16f  * (width / 368f)
                        paintPercent.color = color
                        paintPercent.isAntiAlias = true
                        paintPercent.textAlign = Paint.Align.CENTER
                        paintPercent.typeface = Typeface.create(ResourcesCompat.getFont(context, R.font.montserrat_400), Typeface.BOLD)
                        canvas.drawText(
                            "$batteryLevel" + "%", width * 0.269f,
                            height * 0.49f, paintPercent
                        )
                    }
                }
                // Style 3: analog only, three rotated hand images with no text.
                3 -> {
                    if (size == SizeMode.CIRCLE.value) {
                        val rect = RectF(0F, 0F, widthF, heightF)
                        val clipPath = Path().apply {
                            addRoundRect(rect, radius, radius, Path.Direction.CW)
                        }

                        // Calendar.HOUR is the 12-hour field, 0 to 11, so noon and midnight both
                        // give 0 and the hour hand points straight up.
                        val calendar = Calendar.getInstance()
                        val hours = calendar.get(Calendar.HOUR)
                        val minute = calendar.get(Calendar.MINUTE)
                        val second = calendar.get(Calendar.SECOND)

                        // At 3:30:15, mMinutes = 30 + 15 / 60 = 30.25, mHour = 3 + 30.25 / 60 ≈
                        // 3.504 and mSecond = 15 * 6 = 90 degrees.
                        mMinutes = (minute + second / 60f)
                        // Fractional hours so the hour hand moves between the marks
                        mHour = (hours + (mMinutes / 60))
                        mSecond = (second * 360f) / 60f

                        // If any hand image is missing, none are drawn, so the face never shows
                        // only some of its hands.
                        if (hourBitmap != null && secondBitmap != null && minuteBitmap != null) {

                            // Integer division: the pivot is the pixel centre rounded down, so a
                            // 369 px width pivots at 184.
                            val centerX = bounds.width() / 2
                            val centerY = bounds.height() / 2

                            // Each hand is drawn inside its own save and restore, so its rotation
                            // applies to that hand only. Without the restore, the minute rotation
                            // would be added to the hour rotation. The order hour, minute, second
                            // leaves the second hand on top.
                            val saveCount = canvas.save()
                            // 30 degrees per hour: 3.504 hours gives about 105.1 degrees clockwise
                            // from 12.
                            val rotation = (mHour) * 360f / 12f
                            canvas.rotate(rotation, centerX.toFloat(), centerY.toFloat())
                            // The image is stretched over the full bounds. On a circular face
                            // these are square, so the image centre lands on the pivot.
                            canvas.drawBitmap(
                                hourBitmap,
                                null,
                                RectF(0F, 0F, widthF, heightF),
                                paint
                            )
                            canvas.restore()


                            val saveCountM = canvas.save()
                            // 6 degrees per minute: 30.25 minutes gives 181.5 degrees.
                            val rotationM = (mMinutes) * 360f / 60f
                            canvas.rotate(rotationM, centerX.toFloat(), centerY.toFloat())
                            canvas.drawBitmap(
                                minuteBitmap,
                                null,
                                RectF(0F, 0F, widthF, heightF),
                                paint
                            )
                            canvas.restore()


                            val saveCountS = canvas.save()
                            // mSecond is already in degrees, so it is passed to rotate as it is.
                            canvas.rotate(mSecond, centerX.toFloat(), centerY.toFloat())
                            canvas.drawBitmap(
                                secondBitmap,
                                null,
                                RectF(0F, 0F, widthF, heightF),
                                paint
                            )
                            canvas.restore()
                        }
                    } else {
                        // Rectangular layout: the hands go into a width-sized square centred
                        // vertically instead of the full bounds, so they keep their aspect ratio
                        // on a face taller than it is wide.
                        val rect = RectF(0F, 0F, widthF, heightF)
                        val clipPath = Path().apply {
                            addRoundRect(rect, width / 4f, width / 4f, Path.Direction.CW)
                        }

                        val calendar = Calendar.getInstance()
                        val hours = calendar.get(Calendar.HOUR)
                        val minute = calendar.get(Calendar.MINUTE)
                        val second = calendar.get(Calendar.SECOND)

                        mMinutes = (minute + second / 60f)
                        // Fractional hours so the hour hand moves between the marks
                        mHour = (hours + (mMinutes / 60))
                        mSecond = (second * 360f) / 60f

                        if (hourBitmap != null && secondBitmap != null && minuteBitmap != null) {

                            val centerX = bounds.width() / 2
                            val centerY = bounds.height() / 2

                            val saveCount = canvas.save()
                            val rotation = (mHour) * 360f / 12f
                            canvas.rotate(rotation, centerX.toFloat(), centerY.toFloat())
                            // For 368 x 448 bounds this square is (0, 40, 368, 408), whose centre
                            // (184, 224) is exactly the rotation pivot.
                            canvas.drawBitmap(
                                hourBitmap,
                                null,
                                RectF(0F, (heightF / 2) - widthF / 2, widthF, (heightF / 2) + widthF / 2),
                                paint
                            )
                            canvas.restore()


                            val saveCountM = canvas.save()
                            // Same minute angle as the circular layout; only the destination
                            // square differs.
                            val rotationM = (mMinutes) * 360f / 60f
                            canvas.rotate(rotationM, centerX.toFloat(), centerY.toFloat())
                            canvas.drawBitmap(
                                minuteBitmap,
                                null,
                                RectF(0F, (heightF / 2) - widthF / 2, widthF, (heightF / 2) + widthF / 2),
                                paint
                            )
                            canvas.restore()


                            val saveCountS = canvas.save()
                            // The second hand is last, so it is drawn over the hour and minute
                            // hands.
                            canvas.rotate(mSecond, centerX.toFloat(), centerY.toFloat())
                            canvas.drawBitmap(
                                secondBitmap,
                                null,
                                RectF(0F, (heightF / 2) - widthF / 2, widthF, (heightF / 2) + widthF / 2),
                                paint
                            )
                            canvas.restore()
                        }
                    }
                }
                // Style 4: analog hands over a date line, a tinted pin icon and the battery
                // number.
                4 -> {
                    if (size == SizeMode.CIRCLE.value) {
                        val rect = RectF(0F, 0F, widthF, heightF)
                        val clipPath = Path().apply {
                            addRoundRect(rect, radius, radius, Path.Direction.CW)
                        }
                        // Same fractional time values as style 3, written into the shared fields.
                        val calendar = Calendar.getInstance()
                        val hours = calendar.get(Calendar.HOUR)
                        val minute = calendar.get(Calendar.MINUTE)
                        val second = calendar.get(Calendar.SECOND)

                        mMinutes = (minute + second / 60f)
                        // Fractional hours so the hour hand moves between the marks
                        mHour = (hours + (mMinutes / 60))
                        mSecond = (second * 360f) / 60f

                        // Everything in this style, decorations included, sits inside the null
                        // check, so an unknown variant code leaves the canvas untouched.
                        if (hourBitmap != null && secondBitmap != null && minuteBitmap != null) {

                            val centerX = bounds.width() / 2
                            val centerY = bounds.height() / 2

                            // The date and the other decorations are drawn before the hands, so
                            // the hands pass over them.
                            val date = Paint()
                            date.textSize = 16f   * (width / 368f)
                            date.isAntiAlias = true
                            date.color = color
                            date.textAlign = Paint.Align.CENTER
                            date.typeface = Typeface.create(ResourcesCompat.getFont(context, R.font.montserrat_400), Typeface.BOLD)
                            date.letterSpacing = 0.1f
                            // "dd EEE MMM" gives text such as "05 MON JAN" after uppercasing. The
                            // letterSpacing of 0.1 adds a tenth of an em between letters.
                            canvas.drawText(SimpleDateFormat(
                                "dd EEE MMM",
                                Locale.US
                            ).format(Date()).toString().uppercase(Locale.ROOT), radius, height * 0.2989f, date)

                            // A small box centred horizontally, from 47.554% to 52.446% of the
                            // width: about 18 px wide and 24 px tall on a 368 x 368 face.
                            val heart = RectF(
                                width * .47554f,
                                height * .66576f,
                                width * .52446f,
                                height * .731f
                            )
                            val paintHeart = Paint()
                            paintHeart.color = color
                            // SRC_IN with the accent colour keeps the pin image's alpha and
                            // replaces its colours, so the artwork's own colours become the
                            // variant colour.
                            paintHeart.colorFilter =
                                PorterDuffColorFilter(
                                    color,
                                    PorterDuff.Mode.SRC_IN
                                )
                            pinBitmap?.let { canvas.drawBitmap(it, null, heart, paintHeart) }

                            // Read fresh here, like every other battery readout on the face.
                            val batteryLevel = (context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager)
                                .getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)

                            val batteryPaint = Paint()
                            // 20 px at the reference width, larger than the date text above it.
                            batteryPaint.textSize = 20f * (width / 368f)
                            batteryPaint.isAntiAlias = true
                            batteryPaint.color = color
                            batteryPaint.textAlign = Paint.Align.CENTER
                            batteryPaint.typeface = Typeface.create(ResourcesCompat.getFont(context, R.font.montserrat_600), Typeface.BOLD)
                            // A plain number without a percent sign, centred under the pin at
                            // 78.8% of the height.
                            canvas.drawText(
                                "$batteryLevel",
                                radius, height * 0.788f, batteryPaint
                            )


                            // The same three-hand rotation as style 3, using the variant hand
                            // artwork loaded for style 4.
                            val saveCount = canvas.save()
                            val rotation = (mHour) * 360f / 12f
                            canvas.rotate(rotation, centerX.toFloat(), centerY.toFloat())
                            canvas.drawBitmap(
                                hourBitmap,
                                null,
                                RectF(0F, 0F, widthF, heightF),
                                paint
                            )
                            canvas.restore()


                            val saveCountM = canvas.save()
                            val rotationM = (mMinutes) * 360f / 60f
                            canvas.rotate(rotationM, centerX.toFloat(), centerY.toFloat())
                            canvas.drawBitmap(
                                minuteBitmap,
                                null,
                                RectF(0F, 0F, widthF, heightF),
                                paint
                            )
                            canvas.restore()


                            val saveCountS = canvas.save()
                            canvas.rotate(mSecond, centerX.toFloat(), centerY.toFloat())
                            canvas.drawBitmap(
                                secondBitmap,
                                null,
                                RectF(0F, 0F, widthF, heightF),
                                paint
                            )
                            canvas.restore()
                        }
                    }
                    else{
                        // Rectangular style 4: the same elements, with the date moved to 33.48% of
                        // the height, the pin to 63.6–69% and the battery number to 73.66%.
                        val rect = RectF(0F, 0F, widthF, heightF)
                        val clipPath = Path().apply {
                            addRoundRect(rect, width / 4f, width / 4f, Path.Direction.CW)
                        }

                        val calendar = Calendar.getInstance()
                        val hours = calendar.get(Calendar.HOUR)
                        val minute = calendar.get(Calendar.MINUTE)
                        val second = calendar.get(Calendar.SECOND)

                        mMinutes = (minute + second / 60f)
                        // Fractional hours so the hour hand moves between the marks
                        mHour = (hours + (mMinutes / 60))
                        mSecond = (second * 360f) / 60f

                        if (hourBitmap != null && secondBitmap != null && minuteBitmap != null) {
                            val centerX = bounds.width() / 2
                            val centerY = bounds.height() / 2

                            val date = Paint()
                            date.textSize = 16f    * (width / 368f)
                            date.isAntiAlias = true
                            date.color = color
                            date.textAlign = Paint.Align.CENTER
                            date.typeface = Typeface.create(ResourcesCompat.getFont(context, R.font.montserrat_400), Typeface.BOLD)
                            date.letterSpacing = 0.1f
                            canvas.drawText(SimpleDateFormat(
                                "dd EEE MMM",
                                Locale.US
                            ).format(Date()).toString().uppercase(Locale.ROOT), radius, height * 0.3348f, date)

                            // Same width as the circular pin box but about 5.4% of the height
                            // tall, around 24 px on a 448 px tall face.
                            val heart = RectF(
                                width * .47554f,
                                height * .63616f,
                                width * .52446f,
                                height * .69f
                            )
                            val paintHeart = Paint()
                            paintHeart.color = color
                            paintHeart.colorFilter =
                                PorterDuffColorFilter(
                                    color,
                                    PorterDuff.Mode.SRC_IN
                                )
                            // Tinted by the same SRC_IN filter, so the pin follows the variant
                            // colour.
                            pinBitmap?.let { canvas.drawBitmap(it, null, heart, paintHeart) }

                            val batteryLevel = (context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager)
                                .getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)

                            val batteryPaint = Paint()
                            batteryPaint.textSize = 20f    * (width / 368f)
                            batteryPaint.isAntiAlias = true
                            batteryPaint.color = color
                            batteryPaint.textAlign = Paint.Align.CENTER
                            batteryPaint.typeface = Typeface.create(ResourcesCompat.getFont(context, R.font.montserrat_600), Typeface.BOLD)
                            canvas.drawText(
                                "$batteryLevel",
                                radius, height * 0.7366f, batteryPaint
                            )

                            // Hands are drawn into the width-sized square centred vertically,
                            // matching the pivot at the centre of the bounds.
                            val saveCount = canvas.save()
                            val rotation = (mHour) * 360f / 12f
                            canvas.rotate(rotation, centerX.toFloat(), centerY.toFloat())
                            canvas.drawBitmap(
                                hourBitmap,
                                null,
                                RectF(0F, (heightF / 2) - widthF / 2, widthF, (heightF / 2) + widthF / 2),
                                paint
                            )
                            canvas.restore()


                            val saveCountM = canvas.save()
                            val rotationM = (mMinutes) * 360f / 60f
                            canvas.rotate(rotationM, centerX.toFloat(), centerY.toFloat())
                            canvas.drawBitmap(
                                minuteBitmap,
                                null,
                                RectF(0F, (heightF / 2) - widthF / 2, widthF, (heightF / 2) + widthF / 2),
                                paint
                            )
                            canvas.restore()


                            val saveCountS = canvas.save()
                            canvas.rotate(mSecond, centerX.toFloat(), centerY.toFloat())
                            canvas.drawBitmap(
                                secondBitmap,
                                null,
                                RectF(0F, (heightF / 2) - widthF / 2, widthF, (heightF / 2) + widthF / 2),
                                paint
                            )
                            canvas.restore()
                        }
                    }
                }
                // Styles 5 to 8: analog hands plus a digital "HH:mm" line, a month and day line on
                // the right, the weekday near the bottom, and a battery icon with its percentage
                // on the left.
                5, 6, 7, 8 -> {
                    if (size == SizeMode.CIRCLE.value) {
                        val rect = RectF(0F, 0F, widthF, heightF)
                        Path().apply { addRoundRect(rect, radius, radius, Path.Direction.CW) }


                        // The same fractional time computation as the other analog styles.
                        val calendar = Calendar.getInstance()
                        val hours = calendar.get(Calendar.HOUR)
                        val minute = calendar.get(Calendar.MINUTE)
                        val second = calendar.get(Calendar.SECOND)

                        mMinutes = (minute + second / 60f)
                        // Fractional hours so the hour hand moves between the marks
                        mHour = (hours + (mMinutes / 60))
                        mSecond = (second * 360f) / 60f

                        // Always true here, since the style 5 to 8 artwork is loaded for every
                        // variant.
                        if (hourBitmap != null && secondBitmap != null && minuteBitmap != null) {

                            val centerX = bounds.width() / 2
                            val centerY = bounds.height() / 2

                            val date = Paint()
                            // 24 px at the reference width, shared by all three text lines of this
                            // style.
                            date.textSize = 24f   * (width / 368f)
                            date.isAntiAlias = true
                            date.color = color
                            date.textAlign = Paint.Align.CENTER
                            date.typeface = Typeface.create(ResourcesCompat.getFont(context, R.font.montserrat_400), Typeface.BOLD)
                            date.letterSpacing = 0.1f
                            // The digital time is drawn alongside the hands in 24-hour form,
                            // centred at 32.85% of the height.
                            canvas.drawText(
                                DateFormat.format("HH:mm", Date()).toString(),
                                radius, height * 0.32847826f, date
                            )

                            val dateDM = Paint()
                            dateDM.textSize = 24f  * (width / 368f)
                            dateDM.isAntiAlias = true
                            dateDM.color = color
                            dateDM.textAlign = Paint.Align.CENTER
                            dateDM.typeface = Typeface.create(
                                ResourcesCompat.getFont(context, R.font.montserrat_400), Typeface.BOLD)
                            dateDM.letterSpacing = 0.1f
                            // "MMM dd" gives text such as "JAN 05", centred at about 68.86% of the
                            // width and 53.3% of the height.
                            canvas.drawText(
                                SimpleDateFormat(
                                    "MMM dd",
                                    Locale.US
                                ).format(Date()).toString()
                                    .uppercase(Locale.ROOT), width * 0.6886141f, height * 0.533043f, dateDM
                            )
                            val dateEEE = Paint()
                            dateEEE.textSize = 24f   * (width / 368f)
                            dateEEE.isAntiAlias = true
                            dateEEE.color = color
                            dateEEE.textAlign = Paint.Align.CENTER
                            dateEEE.typeface = Typeface.create(
                                ResourcesCompat.getFont(context, R.font.montserrat_400), Typeface.BOLD)
                            dateEEE.letterSpacing = 0.1f
                            // "EEE" gives the weekday, such as "MON", centred at 77.75% of the
                            // height.
                            canvas.drawText(
                                SimpleDateFormat(
                                    "EEE",
                                    Locale.US
                                ).format(Date()).toString().uppercase(Locale.ROOT), radius, height * 0.7775f, dateEEE
                            )

                            // Icon box from 23.3% to 30.6% of the width. The percentage text below
                            // starts at the same 23.3% left edge, because its paint is not
                            // centred, and its baseline at 52.51% sits just under the icon's
                            // bottom at 48.94%.
                            val percent = RectF(
                                width * .233f,
                                height * .447337f,
                                width * .306f,
                                height * .48940f,
                            )
                            // The SRC_IN filter recolours the battery icon to the accent colour
                            // while keeping its shape.
                            val paintPercent = Paint()
                            paintPercent.color = color
                            paintPercent.colorFilter = PorterDuffColorFilter(
                                    color,
                                    PorterDuff.Mode.SRC_IN
                                )
                            // batteryBitmap is non-null, so let always draws.
                            batteryBitmap.let { canvas.drawBitmap(it, null, percent, paintPercent) }


                            val batteryLevel = (context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager)
                                .getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
                            val batteryPaint = Paint()
                            // 12 px at the reference width, the smallest text on the face, in the
                            // boldest font weight used.
                            batteryPaint.textSize = 12f * (width / 368f)
                            batteryPaint.isAntiAlias = true
                            batteryPaint.color = color
                            batteryPaint.typeface = Typeface.create(ResourcesCompat.getFont(context, R.font.montserrat_700), Typeface.BOLD)
                            canvas.drawText(
                                "$batteryLevel" + "%", width * 0.233f,
                                height * 0.5251f, batteryPaint
                            )


                            // Hands are drawn over the text and icon, each in its own save and
                            // restore.
                            val saveCount = canvas.save()
                            val rotation = (mHour) * 360f / 12f
                            canvas.rotate(rotation, centerX.toFloat(), centerY.toFloat())
                            canvas.drawBitmap(
                                hourBitmap,
                                null,
                                RectF(0F, 0F, widthF, heightF),
                                paint
                            )
                            canvas.restore()


                            val saveCountM = canvas.save()
                            val rotationM = (mMinutes) * 360f / 60f
                            canvas.rotate(rotationM, centerX.toFloat(), centerY.toFloat())
                            canvas.drawBitmap(
                                minuteBitmap,
                                null,
                                RectF(0F, 0F, widthF, heightF),
                                paint
                            )
                            canvas.restore()


                            val saveCountS = canvas.save()
                            canvas.rotate(mSecond, centerX.toFloat(), centerY.toFloat())
                            canvas.drawBitmap(
                                secondBitmap,
                                null,
                                RectF(0F, 0F, widthF, heightF),
                                paint
                            )
                            canvas.restore()
                        }
                    } else {
                        // Rectangular styles 5 to 8: the same elements at adjusted heights, with
                        // hands in the vertically centred square.
                        val rect = RectF(0F, 0F, widthF, heightF)
                        Path().apply {
                            addRoundRect(rect, width / 4f, width / 4f, Path.Direction.CW)
                        }

                        val calendar = Calendar.getInstance()
                        val hours = calendar.get(Calendar.HOUR)
                        val minute = calendar.get(Calendar.MINUTE)
                        val second = calendar.get(Calendar.SECOND)

                        mMinutes = (minute + second / 60f)
                        // Fractional hours so the hour hand moves between the marks
                        mHour = (hours + (mMinutes / 60))
                        mSecond = (second * 360f) / 60f

                        if (hourBitmap != null && secondBitmap != null && minuteBitmap != null) {

                            val centerX = bounds.width() / 2
                            val centerY = bounds.height() / 2

                            val date = Paint()
                            date.textSize = 24f  * (width / 368f)
                            date.isAntiAlias = true
                            date.color = color
                            date.textAlign = Paint.Align.CENTER
                            date.typeface = Typeface.create(ResourcesCompat.getFont(context, R.font.montserrat_400), Typeface.BOLD)
                            date.letterSpacing = 0.1f
                            // The digital time baseline moves to 35.91% of the height.
                            canvas.drawText(
                                DateFormat.format("HH:mm", Date()).toString(),
                                radius,  height * 0.3591f, date
                            )

                            val dateDM = Paint()
                            dateDM.textSize = 24f  * (width / 368f)
                            dateDM.isAntiAlias = true
                            dateDM.color = color
                            dateDM.textAlign = Paint.Align.CENTER
                            dateDM.typeface = Typeface.create(ResourcesCompat.getFont(context, R.font.montserrat_400), Typeface.BOLD)
                            dateDM.letterSpacing = 0.1f
                            // The month and day line keeps its 68.86% horizontal position and
                            // moves up to 51.89% of the height.
                            canvas.drawText(
                                SimpleDateFormat(
                                    "MMM dd",
                                    Locale.US
                                ).format(Date()).toString()
                                   .uppercase(Locale.ROOT), width * 0.6886141f,
                                height * 0.518928f, dateDM
                            )
                            val dateEEE = Paint()
                            dateEEE.textSize = 24f * (width / 368f)
                            dateEEE.isAntiAlias = true
                            dateEEE.color = color
                            dateEEE.textAlign = Paint.Align.CENTER
                            dateEEE.typeface = Typeface.create(ResourcesCompat.getFont(context, R.font.montserrat_400), Typeface.BOLD)
                            dateEEE.letterSpacing = 0.1f
                            // The weekday moves up to 72.79% of the height.
                            canvas.drawText(
                                SimpleDateFormat(
                                    "EEE",
                                    Locale.US
                                ).format(Date()).toString()
                                    .uppercase(Locale.ROOT), radius, height * 0.727946f, dateEEE
                            )

                            // The icon box keeps its horizontal span but sits at 45.42% to 49.13%
                            // of the height, with the percentage baseline at 52.06% just below it.
                            val percent = RectF(
                                width * .233f,
                                height * .45419f,
                                width * .306f,
                                height * .49129f,
                            )
                            val paintPercent = Paint()
                            paintPercent.color = color
                            paintPercent.colorFilter =
                                PorterDuffColorFilter(
                                    color,
                                    PorterDuff.Mode.SRC_IN
                                )
                            batteryBitmap.let { canvas.drawBitmap(it, null, percent, paintPercent) }


                            val batteryLevel = (context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager)
                                .getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
                            val batteryPaint = Paint()
                            batteryPaint.textSize = 12f  * (width / 368f)
                            batteryPaint.isAntiAlias = true
                            batteryPaint.color = color
                            batteryPaint.typeface = Typeface.create(ResourcesCompat.getFont(context, R.font.montserrat_700), Typeface.BOLD)
                            canvas.drawText(
                                "$batteryLevel" + "%", width * 0.233f,
                                height * 0.520625f, batteryPaint
                            )


                            val saveCount = canvas.save()
                            val rotation = (mHour) * 360f / 12f
                            canvas.rotate(rotation, centerX.toFloat(), centerY.toFloat())
                            // For 368 x 448 bounds the hand square is again (0, 40, 368, 408),
                            // centred on the pivot (184, 224).
                            canvas.drawBitmap(
                                hourBitmap,
                                null,
                                RectF(0F, (heightF / 2) - widthF / 2, widthF, (heightF / 2) + widthF / 2),
                                paint
                            )
                            canvas.restore()


                            val saveCountM = canvas.save()
                            val rotationM = (mMinutes) * 360f / 60f
                            canvas.rotate(rotationM, centerX.toFloat(), centerY.toFloat())
                            canvas.drawBitmap(
                                minuteBitmap,
                                null,
                                RectF(0F, (heightF / 2) - widthF / 2, widthF, (heightF / 2) + widthF / 2),
                                paint
                            )
                            canvas.restore()


                            val saveCountS = canvas.save()
                            canvas.rotate(mSecond, centerX.toFloat(), centerY.toFloat())
                            canvas.drawBitmap(
                                secondBitmap,
                                null,
                                RectF(0F, (heightF / 2) - widthF / 2, widthF, (heightF / 2) + widthF / 2),
                                paint
                            )
                            canvas.restore()
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // The exception is only printed; the canvas is not cleared, so the caller is left with
            // a partly drawn frame.
            e.printStackTrace()
        }
    }

    /**
     * Draw progress arc
     *
     * @param canvas canvas
     * @param batteryLevel batteryLevel
     * @param paint paint
     */
    private fun drawProgressCirclePerCent(canvas: Canvas, batteryLevel: Int, paint: Paint) {
        // 3.6 degrees per percent, so 100 gives a full 360 degree ring, 25 gives 90 and 0 gives no
        // arc.
        val angle = batteryLevel * 3.6
        // The arc starts at 270 degrees, which on the canvas is 12 o'clock, and the negative sweep
        // runs counter-clockwise, so it grows from the top towards the left as the charge rises.
        // With useCenter false only the stroke is drawn, with no lines to the centre. At 37% the
        // sweep is -133.2 degrees, ending between 7 and 8 o'clock.
        canvas.drawArc(
            ovalSpace, 270F,
            -angle.toFloat(), false, paint
        )
    }

    /**
     * Renders the drawable into a new ARGB_8888 bitmap of its intrinsic size.
     */
    private fun drawableToBitmap(drawable: Drawable): Bitmap {
        // The bitmap takes the drawable's intrinsic size in pixels and is later scaled to each
        // destination rect, so the detail drawn depends on that size. A drawable that reports no
        // intrinsic size (-1), such as a plain colour drawable, makes createBitmap throw
        // IllegalArgumentException, which the caller's try catches.
        val bitmap = Bitmap.createBitmap(
            drawable.intrinsicWidth, drawable.intrinsicHeight,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        // The bounds make the drawable fill the whole bitmap; a drawable's default bounds are
        // empty, so without this call nothing would be drawn.
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }


}
