/*
 * Paints one frame of a neon watch face onto a caller's Canvas, choosing a layout from a style
 * number and a circle-or-other shape flag. drawWithTypeAndStyle first turns resource drawables
 * into bitmaps through drawableToBitmap. It then picks hand images and an accent color from the
 * style and the image code, and enters at most one style branch. That branch draws text, tinted
 * icons, a battery arc through drawProgressCirclePerCent, or rotated hand bitmaps, and then
 * returns. The object keeps state between calls: the hand angles, an optional background bitmap,
 * and the oval rectangle that style 2 must fill before the arc helper reads it. Any exception ends
 * the frame early and is only printed.
 */
package com.calteren.watchface.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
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

/**
 * As a Kotlin object there is one instance per process, so the fields below keep their values
 * between frames and every caller sees the same ones.
 */
object DrawWatchNeonDefault {

    /**
     * When it is non-null, styles 1 and 2 draw it first as a background stretched into the face
     * rectangle, and their text lands on top of it. Styles 3 to 8 never read it.
     */
    private var imageBitmap: Bitmap? = null
    /**
     * Hour position in fractional hours, from 0 up to but not including 12. Each hand branch
     * recomputes it before it rotates the canvas.
     */
    private var mHour = 0f
    /**
     * Minutes including the seconds fraction, from 0 up to but not including 60. The hour value is
     * derived from it, so it must be computed first.
     */
    private var mMinutes = 0f
    /**
     * Already in degrees: whole seconds times 6, so it runs from 0 to 354 in steps of 6.
     */
    private var mSecond = 0f
    private var style = 0
    /**
     * Bounds of the battery arc. Style 2 sets it for the current shape before calling
     * drawProgressCirclePerCent, which has no rectangle of its own and draws into whatever this
     * holds.
     */
    private val ovalSpace = RectF()

    /**
     * size is compared only with SizeMode.CIRCLE.value; any other value takes the non-circle
     * layout of each style. image is matched only against "01" to "05". From bounds only the width
     * and height are used, and all coordinates start at 0,0. A styleItem outside 1 to 8 reaches
     * none of the branches, so nothing is drawn.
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
        // One try covers the whole frame. A missing resource, a drawable without an intrinsic
        // size, a bad color string or a failed cast stops drawing at that point, and whatever was
        // already painted stays on the canvas.
        try {
            val width = bounds.width()
            val height = bounds.height()
            val centerX = width / 2f

            // Default Paint with no color filter. The background and every hand bitmap are drawn
            // with it, scaled to their destination rectangles.
            val mainPaint = Paint()

            // Only style 1's circle layout draws with this paint. Its 115-pixel size is fixed and
            // does not scale with the face width.
            val textPaint = Paint()
            textPaint.style = Paint.Style.STROKE
            textPaint.color = Color.GREEN
            textPaint.isAntiAlias = true
            textPaint.strokeWidth = 2f
            textPaint.strokeCap = Paint.Cap.ROUND
            textPaint.textSize = 115f
            textPaint.textAlign = Paint.Align.CENTER
            // getFont can return null; Typeface.create with a null family falls back to the
            // default family in bold.
            val futuraFont = ResourcesCompat.getFont(context, R.font.futura_italic)
            val centerY = height / 2f
            textPaint.typeface = Typeface.create(futuraFont, Typeface.BOLD)

            // Both icon bitmaps are decoded on every call, before the style is looked at.
            // percentBitmap is drawn by styles 5 to 8 and mailBitmap by style 4.
            val percentBitmap: Bitmap? = drawableToBitmap(
                context.resources.getDrawable(
                    R.drawable.ic_percent_pin_type_2,
                    null
                )
            )
            val mailBitmap: Bitmap? = drawableToBitmap(
                context.resources.getDrawable(
                    R.drawable.ic_pin_emotion,
                    null
                )
            )

            // These stay null unless the style blocks below assign them. Every hand branch tests
            // all three and draws nothing inside its check when any of them is null.
            var hour: Bitmap? = null
            var minute: Bitmap? = null
            var second: Bitmap? = null

            // Hand bitmaps and accent color depend on the style and the selected image variant
            var fontColor: Int = Color.WHITE

            // Style 3 picks one of five hand sets by image code and leaves fontColor white, since
            // the style 3 branch draws no text.
            if (styleItem == 3) {
                // An image code outside "01" to "05" matches no case, so all three hands stay null
                // and the style 3 branch later draws nothing at all.
                when (image) {
                    "01" -> {
                        hour = drawableToBitmap(
                            context.resources.getDrawable(
                                R.drawable.img_style_3_01_hour,
                                null
                            )
                        )
                        minute = drawableToBitmap(
                            context.resources.getDrawable(
                                R.drawable.img_style_3_01_minute,
                                null
                            )
                        )
                        second =
                            drawableToBitmap(
                                context.resources.getDrawable(
                                    R.drawable.img_style_3_01_second,
                                    null
                                )
                            )
                    }
                    "02" -> {
                        hour = drawableToBitmap(
                            context.resources.getDrawable(
                                R.drawable.img_style_3_02_hour,
                                null
                            )
                        )
                        minute = drawableToBitmap(
                            context.resources.getDrawable(
                                R.drawable.img_style_3_02_minute,
                                null
                            )
                        )
                        second =
                            drawableToBitmap(
                                context.resources.getDrawable(
                                    R.drawable.img_style_3_02_second,
                                    null
                                )
                            )
                    }
                    "03" -> {
                        hour = drawableToBitmap(
                            context.resources.getDrawable(
                                R.drawable.img_style_3_03_hour,
                                null
                            )
                        )
                        minute = drawableToBitmap(
                            context.resources.getDrawable(
                                R.drawable.img_style_3_03_minute,
                                null
                            )
                        )
                        second =
                            drawableToBitmap(
                                context.resources.getDrawable(
                                    R.drawable.img_style_3_03_second,
                                    null
                                )
                            )
                    }
                    "04" -> {
                        hour = drawableToBitmap(
                            context.resources.getDrawable(
                                R.drawable.img_style_3_04_hour,
                                null
                            )
                        )
                        minute = drawableToBitmap(
                            context.resources.getDrawable(
                                R.drawable.img_style_3_04_minute,
                                null
                            )
                        )
                        second =
                            drawableToBitmap(
                                context.resources.getDrawable(
                                    R.drawable.img_style_3_04_second,
                                    null
                                )
                            )
                    }
                    "05" -> {
                        hour = drawableToBitmap(
                            context.resources.getDrawable(
                                R.drawable.img_style_3_05_hour,
                                null
                            )
                        )
                        minute =
                            drawableToBitmap(
                                context.resources.getDrawable(
                                    R.drawable.img_style_3_05_minute,
                                    null
                                )
                            )
                        second =
                            drawableToBitmap(
                                context.resources.getDrawable(
                                    R.drawable.img_style_3_05_second,
                                    null
                                )
                            )
                    }
                }
            }

            // Style 4 takes both a text color and a hand set from the same image code, so the two
            // when blocks below must list the same codes.
            if (styleItem == 4) {
                // Color.parseColor throws IllegalArgumentException on a malformed string, and the
                // outer catch would then absorb it for this frame.
                when (image) {
                    "01" -> fontColor = Color.parseColor("#FD8383")
                    "02" -> fontColor = Color.parseColor("#A3E3FF")
                    "03" -> fontColor = Color.parseColor("#7EF1F1")
                    "04" -> fontColor = Color.parseColor("#D299FF")
                    "05" -> fontColor = Color.parseColor("#FFD56A")
                }

                // For an unknown code fontColor stays white and the hands stay null. Style 4 draws
                // its date, icon and battery text inside the hand null check, so that frame stays
                // empty.
                when (image) {
                    "01" -> {
                        hour = drawableToBitmap(
                            context.resources.getDrawable(
                                R.drawable.img_style_4_01_hour,
                                null
                            )
                        )
                        minute = drawableToBitmap(
                            context.resources.getDrawable(
                                R.drawable.img_style_4_01_minute,
                                null
                            )
                        )
                        second =
                            drawableToBitmap(
                                context.resources.getDrawable(
                                    R.drawable.img_style_4_01_second,
                                    null
                                )
                            )
                    }
                    "02" -> {
                        hour = drawableToBitmap(
                            context.resources.getDrawable(
                                R.drawable.img_style_4_02_hour,
                                null
                            )
                        )
                        minute = drawableToBitmap(
                            context.resources.getDrawable(
                                R.drawable.img_style_4_02_minute,
                                null
                            )
                        )
                        second =
                            drawableToBitmap(
                                context.resources.getDrawable(
                                    R.drawable.img_style_4_02_second,
                                    null
                                )
                            )
                    }
                    "03" -> {
                        hour = drawableToBitmap(
                            context.resources.getDrawable(
                                R.drawable.img_style_4_03_hour,
                                null
                            )
                        )
                        minute = drawableToBitmap(
                            context.resources.getDrawable(
                                R.drawable.img_style_4_03_minute,
                                null
                            )
                        )
                        second =
                            drawableToBitmap(
                                context.resources.getDrawable(
                                    R.drawable.img_style_4_03_second,
                                    null
                                )
                            )
                    }
                    "04" -> {
                        hour = drawableToBitmap(
                            context.resources.getDrawable(
                                R.drawable.img_style_4_04_hour,
                                null
                            )
                        )
                        minute = drawableToBitmap(
                            context.resources.getDrawable(
                                R.drawable.img_style_4_04_minute,
                                null
                            )
                        )
                        second =
                            drawableToBitmap(
                                context.resources.getDrawable(
                                    R.drawable.img_style_4_04_second,
                                    null
                                )
                            )
                    }
                    "05" -> {
                        hour = drawableToBitmap(
                            context.resources.getDrawable(
                                R.drawable.img_style_4_05_hour,
                                null
                            )
                        )
                        minute =
                            drawableToBitmap(
                                context.resources.getDrawable(
                                    R.drawable.img_style_4_05_minute,
                                    null
                                )
                            )
                        second =
                            drawableToBitmap(
                                context.resources.getDrawable(
                                    R.drawable.img_style_4_05_second,
                                    null
                                )
                            )
                    }
                }
            }

            // Styles 5 to 8 share one hand set whatever the image code, and only the color
            // changes. With an unrecognized code the hands still draw, and the text falls back to
            // white.
            if (styleItem == 5 || styleItem == 6 || styleItem == 7 || styleItem == 8) {
                when (image) {
                    "01" -> fontColor = Color.parseColor("#FB6200")
                    "02" -> fontColor = Color.parseColor("#D8FB00")
                    "03" -> fontColor = Color.parseColor("#00FBEC")
                    "04" -> fontColor = Color.parseColor("#FB0000")
                    "05" -> fontColor = Color.parseColor("#7B98FF")
                }

                // Each hand has a single resource here for all four styles, loaded whichever of
                // the four is active.
                hour = drawableToBitmap(
                    context.resources.getDrawable(
                        R.drawable.img_style_5678_hour,
                        null
                    )
                )
                minute = drawableToBitmap(
                    context.resources.getDrawable(
                        R.drawable.img_style_5678_minute,
                        null
                    )
                )
                second =
                    drawableToBitmap(
                        context.resources.getDrawable(
                            R.drawable.img_style_5678_second,
                            null
                        )
                    )
            }

            // Style 1 is digital: the background, then the hour and minute stacked as outlined
            // text, then the day of the month.
            if (styleItem == 1) {
                // Circle layout. Every other size value skips this block and uses the rectangular
                // layout below.
                if (size == SizeMode.CIRCLE.value) {
                    // diameter equals width and radius equals centerX, so left is 0 and the
                    // rectangle is a width-by-width square centered on centerY. For a 368 by 448
                    // face it runs from top 40 to bottom 408.
                    val diameter = centerX * 2
                    val radius = diameter / 2f

                    val left = centerX - radius
                    val top = centerY - radius
                    val right = left + diameter
                    val bottom = diameter + top

                    // rectFF is the rectangle the background bitmap is stretched into. It has the
                    // same corners as rectF.
                    val rectF = RectF(left, top, right, bottom)

                    val rectFF = RectF(left, top, right, bottom)

                    val rectCover = Path()
                    rectCover.addRoundRect(
                        rectF,
                        centerX,
                        centerX,
                        Path.Direction.CW
                    )

                    // The background is drawn before the text so the digits paint over it.
                    if (imageBitmap != null) {
                        canvas.drawBitmap(
                            imageBitmap!!,
                            null,
                            rectFF,
                            mainPaint
                        )
                    }

                    val now = Date()
                    // HH gives the 24-hour hour with two digits, such as 09 or 21. The minutes use
                    // the same now, so both come from one instant.
                    val simpleTimeFormat = DateFormat.format("HH", now).toString()
                    // For a 368 by 368 face, timeX is 227.8 and timeY is 176.6. Because textPaint
                    // is centered, each string is centered on timeX.
                    val timeX = (0.619 * width).toFloat()
                    val timeY = (centerY * 0.96).toFloat()
                    canvas.drawText(simpleTimeFormat, timeX, timeY, textPaint)
                    val simpleMMFormat = DateFormat.format("mm", now).toString()
                    // The minute baseline sits 115 pixels below the hour, the same as textPaint's
                    // fixed size, so the two lines stay one text height apart at any face size.
                    canvas.drawText(
                        simpleMMFormat,
                        timeX,
                        timeY + 115,
                        textPaint
                    )

                    val textDayOfWeekPaint = Paint()
                    // Fixed 31-pixel size like textPaint. The rectangular layout below scales its
                    // sizes instead.
                    textDayOfWeekPaint.textSize = 31f
                    textDayOfWeekPaint.color = Color.GREEN
                    textDayOfWeekPaint.textAlign = Paint.Align.CENTER
                    textDayOfWeekPaint.typeface = Typeface.create(
                        ResourcesCompat.getFont(
                            context,
                            R.font.montserrat_400
                        ),
                        Typeface.BOLD
                    )

                    // The pattern dd is the two-digit day of the month, such as 05. A fresh Date
                    // is taken here, so just past midnight it can disagree with the now used for
                    // the time.
                    val dayOfWeek =
                        SimpleDateFormat("dd", Locale.US).format(Date())
                            .toString()
                    // Centered at 0.2717 of the width, which is 100 pixels on a 368-wide face, and
                    // 53% of the height.
                    canvas.drawText(
                        dayOfWeek,
                        (0.2717 * width).toFloat(),
                        (0.53 * height).toFloat(),
                        textDayOfWeekPaint
                    )

                    // Returning here keeps the rectangular code below from drawing over the circle
                    // layout.
                    return
                }

                // The rectangular layout fills the whole bounds. Its corner radius is a quarter of
                // the width, 92 for a 368-wide face.
                val rectF = RectF(0f, 0f, width.toFloat(), height.toFloat())

                val cornerRadius = width / 4f

                val rectCover = Path()
                rectCover.addRoundRect(
                    rectF, cornerRadius, cornerRadius,
                    Path.Direction.CW
                )

                // The background is stretched to the full bounds, so its aspect ratio follows the
                // face, not the image.
                if (imageBitmap != null) {
                    canvas.drawBitmap(
                        imageBitmap!!,
                        null,
                        rectF,
                        mainPaint
                    )
                }

                val strokePaint = Paint()
                strokePaint.style = Paint.Style.STROKE
                strokePaint.color = Color.GREEN
                strokePaint.isAntiAlias = true
                strokePaint.strokeWidth = 4f
                strokePaint.strokeCap = Paint.Cap.ROUND
                // scale is 1 at 368 pixels wide, and the sizes below are given for that width and
                // grow in proportion. At 450 wide, scale is about 1.223.
                val scale = width / 368f
                // 127.1 times scale gives 127.1 at 368 wide and about 155.4 at 450 wide.
                strokePaint.textSize = 127.1f * scale
                strokePaint.textAlign = Paint.Align.CENTER
                strokePaint.typeface = Typeface.create(
                    ResourcesCompat.getFont(context, R.font.futura_italic),
                    Typeface.BOLD
                )

                val now = Date()
                val simpleTimeFormat = DateFormat.format("HH", now).toString()
                // Hour and minute share timeX, 233 at 368 wide. Their baselines are at about 50.4%
                // and 78.1% of the height, which is 226 and 350 on a 448-high face.
                val timeX = (0.6329 * width).toFloat()
                canvas.drawText(
                    simpleTimeFormat,
                    timeX,
                    (0.504464 * height).toFloat(),
                    strokePaint
                )
                val simpleMMFormat = DateFormat.format("mm", now).toString()
                canvas.drawText(
                    simpleMMFormat,
                    timeX,
                    (0.78125 * height).toFloat(),
                    strokePaint
                )

                // No textAlign is set, so this paint keeps the default LEFT alignment and the day
                // text starts at its x. Anti-aliasing is also left at its default of off.
                val textDayOfWeekPainDow = Paint()
                textDayOfWeekPainDow.textSize = scale * 38f
                textDayOfWeekPainDow.color = Color.GREEN
                textDayOfWeekPainDow.typeface = Typeface.create(
                    ResourcesCompat.getFont(
                        context,
                        R.font.montserrat_400
                    ), Typeface.BOLD
                )

                val dayOfWeek =
                    SimpleDateFormat("dd", Locale.US).format(Date())
                        .toString()
                // x is 0.1851 of the width, 68.1 at 368 wide. y is 0.532232 of the height.
                canvas.drawText(
                    dayOfWeek,
                    (width * 0.1851).toFloat(),
                    (height * 0.532232).toFloat(),
                    textDayOfWeekPainDow
                )

                return
            }

            // Style 2 is digital with a battery ring: the background, an arc whose length follows
            // the charge, the outlined hour and minute, a date line, and the charge as text.
            if (styleItem == 2) {
                if (size == SizeMode.CIRCLE.value) {
                    // ovalSpace must be set before drawProgressCirclePerCent below. It spans
                    // 0.1997 to 0.3383 of the width, and the midpoint 0.269 is where the percent
                    // text is centered later, inside the ring.
                    ovalSpace.set(
                        (width * 0.199728).toFloat(),
                        (height * 0.38451).toFloat(),
                        (0.3383152 * width).toFloat(),
                        (height * 0.5231).toFloat()
                    )

                    val diameter = centerX * 2
                    val rectF = RectF(0f, 0f, width.toFloat(), height.toFloat())
                    val rectCover = Path()
                    rectCover.addRoundRect(
                        rectF,
                        centerX,
                        centerX,
                        Path.Direction.CW
                    )

                    val radius = diameter / 2f
                    val left = centerX - radius
                    val top = centerY - radius
                    // Same square as style 1's circle layout: width by width, with its top at
                    // centerY minus centerX.
                    val imageRect = RectF(left, top, left + diameter, diameter + top)
                    if (imageBitmap != null) {
                        canvas.drawBitmap(imageBitmap!!, null, imageRect, mainPaint)
                    }

                    val batteryManager =
                        context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
                    // BATTERY_PROPERTY_CAPACITY is the remaining charge as a whole percent. It is
                    // read again on each frame and used without clamping for both the arc sweep
                    // and the label.
                    val battery = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)

                    val staticCirclePaint = Paint()
                    staticCirclePaint.style = Paint.Style.STROKE
                    staticCirclePaint.isDither = true
                    staticCirclePaint.isAntiAlias = true
                    staticCirclePaint.color = Color.GREEN
                    staticCirclePaint.strokeJoin = Paint.Join.ROUND
                    staticCirclePaint.strokeCap = Paint.Cap.ROUND
                    staticCirclePaint.pathEffect = CornerPathEffect(10f)
                    val scale = width / 368f
                    // The stroke is 7 times scale. Round caps round both ends of the arc, and
                    // CornerPathEffect softens any sharp corners in the stroked path.
                    staticCirclePaint.strokeWidth = 7f * scale

                    // At 75 percent the arc covers 270 degrees of the small oval, starting from
                    // its top.
                    drawProgressCirclePerCent(
                        canvas, battery,
                        staticCirclePaint
                    )

                    val strokePaint = Paint()
                    strokePaint.style = Paint.Style.STROKE
                    strokePaint.color = Color.GREEN
                    strokePaint.isAntiAlias = true
                    strokePaint.strokeWidth = 3f * scale
                    strokePaint.strokeCap = Paint.Cap.ROUND
                    // 116 times scale with CENTER alignment, so hour and minute are centered on
                    // timeX, 0.619 of the width.
                    strokePaint.textSize = 116 * scale
                    strokePaint.textAlign = Paint.Align.CENTER
                    strokePaint.typeface = Typeface.create(
                        ResourcesCompat.getFont(context, R.font.futura_italic),
                        Typeface.BOLD
                    )

                    val now = Date()
                    val simpleTimeFormat = DateFormat.format("HH", now).toString()
                    val timeX = (0.619 * width).toFloat()
                    canvas.drawText(
                        simpleTimeFormat,
                        timeX,
                        (0.45652 * height).toFloat(),
                        strokePaint
                    )
                    val simpleMMFormat = DateFormat.format("mm", now).toString()
                    canvas.drawText(
                        simpleMMFormat,
                        timeX,
                        (0.73 * height).toFloat(),
                        strokePaint
                    )

                    val textDayOfWeekPaint = Paint()
                    val smallTextSize = scale * 16f
                    textDayOfWeekPaint.textSize = smallTextSize
                    textDayOfWeekPaint.color = Color.GREEN
                    textDayOfWeekPaint.isAntiAlias = true
                    textDayOfWeekPaint.textAlign = Paint.Align.CENTER
                    textDayOfWeekPaint.typeface = Typeface.create(
                        ResourcesCompat.getFont(
                            context,
                            R.font.montserrat_600
                        ), Typeface.BOLD
                    )

                    // "EEE, MMMM dd" in Locale.US gives text such as Mon, January 05, and
                    // uppercase() turns it into MON, JANUARY 05, centered on the face.
                    val dayOfWeekShort =
                        SimpleDateFormat("EEE, MMMM dd", Locale.US).format(Date())
                    canvas.drawText(
                        dayOfWeekShort.uppercase(),
                        centerX,
                        (0.84 * height).toFloat(),
                        textDayOfWeekPaint
                    )

                    val batteryTextPaint = Paint()
                    batteryTextPaint.textSize = smallTextSize
                    batteryTextPaint.color = Color.GREEN
                    batteryTextPaint.isAntiAlias = true
                    batteryTextPaint.textAlign = Paint.Align.CENTER
                    batteryTextPaint.typeface = Typeface.create(
                        ResourcesCompat.getFont(
                            context,
                            R.font.montserrat_400
                        ), Typeface.BOLD
                    )

                    // The label is centered at 0.269 of the width, the middle of ovalSpace, so it
                    // sits inside the ring. At 42 percent it reads 42%.
                    canvas.drawText(
                        "$battery%",
                        (width * 0.269).toFloat(),
                        (height * 0.48).toFloat(),
                        batteryTextPaint
                    )
                    return
                }

                // Ring box for the rectangular shape: x from 0.1861 to 0.3247 of the width and y
                // from 0.4185 to 0.5324 of the height. It must be set before the arc is drawn.
                ovalSpace.set(
                    (width * 0.1861413).toFloat(),
                    (height * 0.4185268).toFloat(),
                    (width * 0.324728).toFloat(),
                    (height * 0.532366).toFloat()
                )

                val rectF = RectF(0f, 0f, width.toFloat(), height.toFloat())
                val cornerRadius = width / 4f
                val rectCover = Path()
                rectCover.addRoundRect(
                    rectF, cornerRadius, cornerRadius,
                    Path.Direction.CW
                )

                if (imageBitmap != null) {
                    canvas.drawBitmap(imageBitmap!!, null, rectF, mainPaint)
                }

                val batteryManager =
                    context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
                // The charge is read just before the ring, with the same unclamped use as in the
                // circle layout.
                val battery = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)

                val staticCirclePaint = Paint()
                staticCirclePaint.style = Paint.Style.STROKE
                staticCirclePaint.isDither = true
                staticCirclePaint.isAntiAlias = true
                staticCirclePaint.color = Color.GREEN
                staticCirclePaint.strokeJoin = Paint.Join.ROUND
                staticCirclePaint.strokeCap = Paint.Cap.ROUND
                staticCirclePaint.pathEffect = CornerPathEffect(10f)
                val scale = width / 368f
                staticCirclePaint.strokeWidth = 7f * scale

                drawProgressCirclePerCent(
                    canvas, battery,
                    staticCirclePaint
                )

                val strokePaint = Paint()
                strokePaint.style = Paint.Style.STROKE
                strokePaint.color = Color.GREEN
                strokePaint.isAntiAlias = true
                strokePaint.strokeWidth = 3f * scale
                strokePaint.strokeCap = Paint.Cap.ROUND
                // Unlike the circle layout, no textAlign is set here, so the hour and minute are
                // left-aligned.
                strokePaint.textSize = 116 * scale
                strokePaint.typeface = Typeface.create(
                    ResourcesCompat.getFont(context, R.font.futura_italic),
                    Typeface.BOLD
                )

                val now = Date()
                val simpleTimeFormat = DateFormat.format("HH", now).toString()
                // The strings start at 0.41576 of the width, 153 pixels at 368 wide, instead of
                // being centered.
                val timeX = (width * 0.41576).toFloat()
                canvas.drawText(
                    simpleTimeFormat,
                    timeX,
                    (0.45 * height).toFloat(),
                    strokePaint
                )
                val simpleMMFormat = DateFormat.format("mm", now).toString()
                canvas.drawText(
                    simpleMMFormat,
                    timeX,
                    (0.7 * height).toFloat(),
                    strokePaint
                )

                val textDayOfWeekPaint = Paint()
                val smallTextSize = scale * 16f
                textDayOfWeekPaint.textSize = smallTextSize
                textDayOfWeekPaint.color = Color.GREEN
                textDayOfWeekPaint.isAntiAlias = true
                textDayOfWeekPaint.textAlign = Paint.Align.CENTER
                textDayOfWeekPaint.typeface = Typeface.create(
                    ResourcesCompat.getFont(
                        context,
                        R.font.montserrat_600
                    ), Typeface.BOLD
                )

                val dayOfWeekShort =
                    SimpleDateFormat("EEE, MMMM dd", Locale.US).format(Date())
                // Same uppercase date as the circle layout, moved up to 80% of the height.
                canvas.drawText(
                    dayOfWeekShort.uppercase(),
                    centerX,
                    (0.8 * height).toFloat(),
                    textDayOfWeekPaint
                )

                val batteryTextPaint = Paint()
                batteryTextPaint.textSize = smallTextSize
                batteryTextPaint.color = Color.GREEN
                batteryTextPaint.isAntiAlias = true
                batteryTextPaint.textAlign = Paint.Align.CENTER
                batteryTextPaint.typeface = Typeface.create(
                    ResourcesCompat.getFont(
                        context,
                        R.font.montserrat_400
                    ), Typeface.BOLD
                )

                // The percent text uses the same x as the circle layout, with its baseline at 49%
                // of the height.
                canvas.drawText(
                    "$battery%",
                    (width * 0.269).toFloat(),
                    (height * 0.49).toFloat(),
                    batteryTextPaint
                )
                return
            }

            // Style 3 is analog only: three hand images rotated about the center, with no text.
            if (styleItem == 3) {
                if (size == SizeMode.CIRCLE.value) {
                    val rectF = RectF(0f, 0f, width.toFloat(), height.toFloat())
                    val rectCover = Path()
                    rectCover.addRoundRect(
                        rectF,
                        centerX,
                        centerX,
                        Path.Direction.CW
                    )

                    // Calendar.HOUR is the 12-hour field from 0 to 11, so noon and midnight both
                    // give 0 and the hour angle stays within one turn.
                    val calendar = Calendar.getInstance()
                    val currentHour = calendar.get(Calendar.HOUR)
                    val currentMinute = calendar.get(Calendar.MINUTE)
                    val currentSecond = calendar.get(Calendar.SECOND).toFloat()
                    // Example at 3:30:15: currentSecond is 15 and mMinutes is 30 + 15/60 = 30.25.
                    mMinutes = currentMinute + currentSecond / 60
                    // This needs mMinutes from the line above: 3 + 30.25/60 is about 3.504. If the
                    // order were swapped, it would use the previous frame's minutes.
                    mHour = currentHour + mMinutes / 60
                    // Only whole seconds are read, so the second hand jumps 6 degrees at a time:
                    // 15 seconds gives 90.
                    mSecond = currentSecond * 6f

                    // When the image code matched nothing, all three are null and this branch
                    // draws nothing.
                    if (hour != null && second != null && minute != null) {
                        val halfWidth = width / 2
                        val halfHeight = height / 2

                        // Each hand gets its own save, rotate and restore, so the rotations don't
                        // add up. Without the restore, the minute hand would be turned by the hour
                        // angle plus its own.
                        canvas.save()
                        // At 3:30:15 this is 3.504 / 12 × 360, about 105.1 degrees clockwise. The
                        // pivot is the integer half of the width and height.
                        canvas.rotate(mHour / 12 * 360, halfWidth.toFloat(), halfHeight.toFloat())
                        // The hand bitmap is stretched over the whole bounds, so its center lands
                        // on the rotation pivot.
                        canvas.drawBitmap(
                            hour,
                            null,
                            RectF(0f, 0f, width.toFloat(), height.toFloat()),
                            mainPaint
                        )
                        canvas.restore()

                        canvas.save()
                        // At 3:30:15 this is 30.25 / 60 × 360 = 181.5 degrees.
                        canvas.rotate(mMinutes / 60 * 360, halfWidth.toFloat(), halfHeight.toFloat())
                        canvas.drawBitmap(
                            minute,
                            null,
                            RectF(0f, 0f, width.toFloat(), height.toFloat()),
                            mainPaint
                        )
                        canvas.restore()

                        // The second hand is drawn last, so it lies over the hour and minute
                        // hands.
                        canvas.save()
                        canvas.rotate(mSecond, halfWidth.toFloat(), halfHeight.toFloat())
                        canvas.drawBitmap(
                            second,
                            null,
                            RectF(0f, 0f, width.toFloat(), height.toFloat()),
                            mainPaint
                        )
                        canvas.restore()
                    }

                    return
                }

                // Rectangular shape for style 3. The hand angles are computed the same way as in
                // the circle layout.
                val rectF = RectF(0f, 0f, width.toFloat(), height.toFloat())
                val r = width / 4f
                val rectCover = Path()
                rectCover.addRoundRect(
                    rectF, r, r,
                    Path.Direction.CW
                )

                val calendar = Calendar.getInstance()
                val currentHour = calendar.get(Calendar.HOUR)
                val currentMinute = calendar.get(Calendar.MINUTE)
                val currentSecond = calendar.get(Calendar.SECOND).toFloat()
                mMinutes = currentMinute + currentSecond / 60
                mHour = currentHour + mMinutes / 60
                mSecond = currentSecond * 6f

                if (hour != null && second != null && minute != null) {
                    val halfWidth = width / 2
                    val halfHeight = height / 2

                    canvas.save()
                    canvas.rotate(mHour / 12 * 360, halfWidth.toFloat(), halfHeight.toFloat())
                    // The hand target is a width-by-width square centered on centerY, so a square
                    // hand image keeps its proportions on a taller face. On a 368 by 448 face it
                    // spans y 40 to 408, and its center matches the pivot.
                    canvas.drawBitmap(
                        hour,
                        null,
                        RectF(
                            0f, centerY - width / 2f,
                            width.toFloat(), centerY + width / 2f
                        ),
                        mainPaint
                    )
                    canvas.restore()

                    canvas.save()
                    canvas.rotate(mMinutes / 60 * 360, halfWidth.toFloat(), halfHeight.toFloat())
                    canvas.drawBitmap(
                        minute,
                        null,
                        RectF(0f, centerY - width / 2f, width.toFloat(), centerY + width / 2f),
                        mainPaint
                    )
                    canvas.restore()

                    canvas.save()
                    canvas.rotate(mSecond, halfWidth.toFloat(), halfHeight.toFloat())
                    canvas.drawBitmap(
                        second,
                        null,
                        RectF(0f, centerY - width / 2f, width.toFloat(), centerY + width / 2f),
                        mainPaint
                    )
                    canvas.restore()
                }

                return
            }

            // Style 4 has analog hands plus a date, an icon and the battery number, all drawn in
            // the accent color chosen from image.
            if (styleItem == 4) {
                if (size == SizeMode.CIRCLE.value) {
                    val rectF = RectF(0f, 0f, width.toFloat(), height.toFloat())
                    val rectCover = Path()
                    rectCover.addRoundRect(
                        rectF,
                        centerX,
                        centerX,
                        Path.Direction.CW
                    )

                    val calendar = Calendar.getInstance()
                    val currentHour = calendar.get(Calendar.HOUR)
                    val currentMinute = calendar.get(Calendar.MINUTE)
                    val currentSecond = calendar.get(Calendar.SECOND).toFloat()
                    mMinutes = currentMinute + currentSecond / 60
                    mHour = currentHour + mMinutes / 60
                    mSecond = currentSecond * 6f

                    // The date, icon and battery text all sit inside this hand check, so a missing
                    // hand set hides them too.
                    if (hour != null && second != null && minute != null) {
                        val halfWidth = width / 2
                        val halfHeight = height / 2

                        val datePaint = Paint()
                        val scale = width / 368f
                        // The date is 16 times scale, 16 pixels at 368 wide. letterSpacing of 0.1
                        // adds a tenth of an em between characters.
                        datePaint.textSize = 16 * scale
                        datePaint.isAntiAlias = true
                        datePaint.color = fontColor
                        datePaint.textAlign = Paint.Align.CENTER
                        datePaint.typeface = Typeface.create(
                            ResourcesCompat.getFont(
                                context,
                                R.font.montserrat_400
                            ), Typeface.BOLD
                        )
                        datePaint.letterSpacing = 0.1f

                        // "dd EEE MMM" in Locale.US, uppercased, gives text such as 05 MON JAN,
                        // centered at about 30% of the height.
                        val dayMonth = SimpleDateFormat("dd EEE MMM", Locale.US)
                            .format(Date()).toString().uppercase()
                        canvas.drawText(
                            dayMonth,
                            centerX,
                            (height * 0.2989).toFloat(),
                            datePaint
                        )

                        // The icon box runs from 0.47554 to 0.52446 of the width, which is 0.5 ±
                        // 0.02446, so it is centered horizontally and about 18 pixels wide at 368.
                        val mailRect = RectF(
                            (width * 0.47554).toFloat(),
                            (height * 0.66576).toFloat(),
                            (width * 0.52446).toFloat(),
                            (height * 0.731).toFloat()
                        )
                        val paintBg = Paint()
                        paintBg.color = fontColor
                        // SRC_IN keeps the icon's alpha and replaces its colors with fontColor, so
                        // one drawable follows every accent color.
                        val colorFilter: ColorFilter = PorterDuffColorFilter(
                            fontColor,
                            PorterDuff.Mode.SRC_IN
                        )
                        paintBg.setColorFilter(colorFilter)
                        if (mailBitmap != null) {
                            canvas.drawBitmap(mailBitmap, null, mailRect, paintBg)
                        }

                        val batteryManager =
                            context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
                        val batteryPercent =
                            batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)

                        val paintBatteryPer = Paint()
                        paintBatteryPer.textSize = 20 * scale
                        paintBatteryPer.isAntiAlias = true
                        paintBatteryPer.color = fontColor
                        paintBatteryPer.textAlign = Paint.Align.CENTER
                        paintBatteryPer.typeface = Typeface.create(
                            ResourcesCompat.getFont(
                                context,
                                R.font.montserrat_600
                            ), Typeface.BOLD
                        )
                        // The bare number with no percent sign, 20 times scale, centered below the
                        // icon at 78.8% of the height.
                        canvas.drawText(
                            "$batteryPercent",
                            centerX,
                            (height * 0.788).toFloat(),
                            paintBatteryPer
                        )

                        // The hands are drawn after the text and icon, so they pass over them.
                        canvas.save()
                        canvas.rotate(mHour / 12 * 360, halfWidth.toFloat(), halfHeight.toFloat())
                        canvas.drawBitmap(
                            hour,
                            null,
                            RectF(0f, 0f, width.toFloat(), height.toFloat()),
                            mainPaint
                        )
                        canvas.restore()

                        canvas.save()
                        canvas.rotate(mMinutes / 60 * 360, halfWidth.toFloat(), halfHeight.toFloat())
                        canvas.drawBitmap(
                            minute,
                            null,
                            RectF(0f, 0f, width.toFloat(), height.toFloat()),
                            mainPaint
                        )
                        canvas.restore()

                        canvas.save()
                        canvas.rotate(mSecond, halfWidth.toFloat(), halfHeight.toFloat())
                        canvas.drawBitmap(
                            second,
                            null,
                            RectF(0f, 0f, width.toFloat(), height.toFloat()),
                            mainPaint
                        )
                        canvas.restore()
                    }

                    return
                }

                // Rectangular shape for style 4: the same pieces, with the vertical positions
                // moved for the taller face.
                val rectF = RectF(0f, 0f, width.toFloat(), height.toFloat())
                val r = width / 4f
                val rectCover = Path()
                rectCover.addRoundRect(
                    rectF, r, r,
                    Path.Direction.CW
                )

                val calendar = Calendar.getInstance()
                val currentHour = calendar.get(Calendar.HOUR)
                val currentMinute = calendar.get(Calendar.MINUTE)
                val currentSecond = calendar.get(Calendar.SECOND).toFloat()
                mMinutes = currentMinute + currentSecond / 60
                mHour = currentHour + mMinutes / 60
                mSecond = currentSecond * 6f

                if (hour != null && second != null && minute != null) {
                    val halfWidth = width / 2
                    val halfHeight = height / 2

                    val datePaint = Paint()
                    val scale = width / 368f
                    datePaint.textSize = 16 * scale
                    datePaint.isAntiAlias = true
                    datePaint.color = fontColor
                    datePaint.textAlign = Paint.Align.CENTER
                    datePaint.typeface = Typeface.create(
                        ResourcesCompat.getFont(
                            context,
                            R.font.montserrat_400
                        ), Typeface.BOLD
                    )
                    datePaint.letterSpacing = 0.1f

                    val dayMonth = SimpleDateFormat("dd EEE MMM", Locale.US)
                        .format(Date()).toString().uppercase()
                    // The date baseline is 33.48% of the height, 150 pixels on a 448-high face.
                    canvas.drawText(
                        dayMonth,
                        centerX,
                        (height * 0.3348).toFloat(),
                        datePaint
                    )

                    // The same horizontal icon span as the circle layout, with y from 63.6% to 69%
                    // of the height.
                    val mailRect = RectF(
                        (0.47554 * width).toFloat(),
                        (0.63616 * height).toFloat(),
                        (width * 0.52446).toFloat(),
                        (height * 0.69).toFloat()
                    )
                    val paintBg = Paint()
                    paintBg.color = fontColor
                    val colorFilter: ColorFilter = PorterDuffColorFilter(
                        fontColor,
                        PorterDuff.Mode.SRC_IN
                    )
                    paintBg.setColorFilter(colorFilter)
                    if (mailBitmap != null) {
                        canvas.drawBitmap(mailBitmap, null, mailRect, paintBg)
                    }

                    val batteryManager =
                        context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
                    val batteryPercent =
                        batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)

                    val paintBatteryPer = Paint()
                    paintBatteryPer.textSize = 20 * scale
                    paintBatteryPer.isAntiAlias = true
                    paintBatteryPer.color = fontColor
                    paintBatteryPer.textAlign = Paint.Align.CENTER
                    paintBatteryPer.typeface = Typeface.create(
                        ResourcesCompat.getFont(
                            context,
                            R.font.montserrat_600
                        ), Typeface.BOLD
                    )
                    // The battery number sits at 73.66% of the height, below the icon's bottom
                    // edge at 69%.
                    canvas.drawText(
                        "$batteryPercent",
                        centerX,
                        (height * 0.7366).toFloat(),
                        paintBatteryPer
                    )

                    // The hands use the vertically centered square target, the same as style 3's
                    // rectangular layout.
                    canvas.save()
                    canvas.rotate(mHour / 12 * 360, halfWidth.toFloat(), halfHeight.toFloat())
                    canvas.drawBitmap(
                        hour,
                        null,
                        RectF(
                            0f, centerY - width / 2f,
                            width.toFloat(), centerY + width / 2f
                        ),
                        mainPaint
                    )
                    canvas.restore()

                    canvas.save()
                    canvas.rotate(mMinutes / 60 * 360, halfWidth.toFloat(), halfHeight.toFloat())
                    canvas.drawBitmap(
                        minute,
                        null,
                        RectF(0f, centerY - width / 2f, width.toFloat(), centerY + width / 2f),
                        mainPaint
                    )
                    canvas.restore()

                    canvas.save()
                    canvas.rotate(mSecond, halfWidth.toFloat(), halfHeight.toFloat())
                    canvas.drawBitmap(
                        second,
                        null,
                        RectF(0f, centerY - width / 2f, width.toFloat(), centerY + width / 2f),
                        mainPaint
                    )
                    canvas.restore()
                }

                return
            }

            // Styles 5 to 8 have one layout: the digital time at the top, the month and day at the
            // right, the weekday at the bottom, a battery icon with its percent at the left, and
            // the hands over everything.
            if (styleItem == 5 || styleItem == 6 || styleItem == 7 || styleItem == 8) {
                if (size == SizeMode.CIRCLE.value) {
                    val rectF = RectF(0f, 0f, width.toFloat(), height.toFloat())
                    val rectCover = Path()
                    rectCover.addRoundRect(
                        rectF,
                        centerX,
                        centerX,
                        Path.Direction.CW
                    )

                    val calendar = Calendar.getInstance()
                    val currentHour = calendar.get(Calendar.HOUR)
                    val currentMinute = calendar.get(Calendar.MINUTE)
                    val currentSecond = calendar.get(Calendar.SECOND).toFloat()
                    mMinutes = currentMinute + currentSecond / 60
                    mHour = currentHour + mMinutes / 60
                    mSecond = currentSecond * 6f

                    if (hour != null && second != null && minute != null) {
                        val halfWidth = width / 2
                        val halfHeight = height / 2

                        val percentTextPaint = Paint()
                        val scale = width / 368f
                        // One paint, 24 times scale, is shared by the time, date and weekday
                        // lines, and all three are centered on their x.
                        percentTextPaint.textSize = 24 * scale
                        percentTextPaint.isAntiAlias = true
                        percentTextPaint.color = fontColor
                        percentTextPaint.textAlign = Paint.Align.CENTER
                        percentTextPaint.typeface = Typeface.create(
                            ResourcesCompat.getFont(
                                context,
                                R.font.montserrat_400
                            ), Typeface.BOLD
                        )
                        percentTextPaint.letterSpacing = 0.1f

                        // HH:mm gives 24-hour time such as 09:05.
                        val hourDD = DateFormat.format("HH:mm", Date()).toString()
                        canvas.drawText(
                            hourDD,
                            centerX,
                            (height * 0.32847826).toFloat(),
                            percentTextPaint
                        )
                        // "MMM dd" uppercased gives text such as JAN 05, centered at 0.6886 of the
                        // width, about 253 at 368 wide.
                        val currentDateAndTime = SimpleDateFormat("MMM dd", Locale.US)
                            .format(Date()).toString().uppercase()
                        canvas.drawText(
                            currentDateAndTime,
                            (width * 0.6886141).toFloat(),
                            (height * 0.533043).toFloat(),
                            percentTextPaint
                        )
                        // EEE is the abbreviated weekday, such as MON, centered near the bottom.
                        val dayOfWeek = SimpleDateFormat("EEE", Locale.US)
                            .format(Date()).toString().uppercase()
                        canvas.drawText(
                            dayOfWeek,
                            centerX,
                            (0.7775 * height).toFloat(),
                            percentTextPaint
                        )

                        // batteryX is both the icon's left edge and the start of the percent text.
                        // The text paint has no textAlign, so the text is left-aligned and lines
                        // up with the icon. At 368 wide it is 85.7, and the icon's right edge is
                        // 112.6.
                        val batteryX = (0.233 * width).toFloat()
                        val mailRect = RectF(
                            batteryX,
                            (0.447337 * height).toFloat(),
                            (width * 0.306).toFloat(),
                            (0.4894 * height).toFloat()
                        )
                        val paintBg = Paint()
                        paintBg.color = fontColor
                        val colorFilter: ColorFilter = PorterDuffColorFilter(
                            fontColor,
                            PorterDuff.Mode.SRC_IN
                        )
                        paintBg.setColorFilter(colorFilter)
                        // Tinted with SRC_IN the same way as style 4's icon, so it takes
                        // fontColor.
                        if (percentBitmap != null) {
                            canvas.drawBitmap(percentBitmap, null, mailRect, paintBg)
                        }

                        val batteryManager =
                            context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
                        val battery =
                            batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)

                        val textBatPaint = Paint()
                        // 12 times scale with the montserrat_700 font, the smallest text in this
                        // layout.
                        textBatPaint.textSize = 12 * scale
                        textBatPaint.isAntiAlias = true
                        textBatPaint.color = fontColor
                        textBatPaint.typeface = Typeface.create(
                            ResourcesCompat.getFont(
                                context,
                                R.font.montserrat_700
                            ), Typeface.BOLD
                        )
                        // The baseline is 52.51% of the height, just below the icon's bottom at
                        // 48.94%, so the percent sits under the icon.
                        canvas.drawText(
                            "$battery%",
                            batteryX,
                            (height * 0.5251).toFloat(),
                            textBatPaint
                        )

                        // The hands go last and cover the text.
                        canvas.save()
                        canvas.rotate(mHour / 12 * 360, halfWidth.toFloat(), halfHeight.toFloat())
                        canvas.drawBitmap(
                            hour,
                            null,
                            RectF(0f, 0f, width.toFloat(), height.toFloat()),
                            mainPaint
                        )
                        canvas.restore()

                        canvas.save()
                        canvas.rotate(mMinutes / 60 * 360, halfWidth.toFloat(), halfHeight.toFloat())
                        canvas.drawBitmap(
                            minute,
                            null,
                            RectF(0f, 0f, width.toFloat(), height.toFloat()),
                            mainPaint
                        )
                        canvas.restore()

                        canvas.save()
                        canvas.rotate(mSecond, halfWidth.toFloat(), halfHeight.toFloat())
                        canvas.drawBitmap(
                            second,
                            null,
                            RectF(0f, 0f, width.toFloat(), height.toFloat()),
                            mainPaint
                        )
                        canvas.restore()
                    }

                    return
                }

                // Rectangular shape for styles 5 to 8: the same elements, with the vertical
                // positions changed.
                val rectF = RectF(0f, 0f, width.toFloat(), height.toFloat())
                val cornerRadius = width / 4f
                val rectCover = Path()
                rectCover.addRoundRect(rectF, cornerRadius, cornerRadius, Path.Direction.CW)

                val calendar = Calendar.getInstance()
                val currentHour = calendar.get(Calendar.HOUR)
                val currentMinute = calendar.get(Calendar.MINUTE)
                val currentSecond = calendar.get(Calendar.SECOND).toFloat()
                mMinutes = currentMinute + currentSecond / 60
                mHour = currentHour + mMinutes / 60
                mSecond = currentSecond * 6f

                if (hour != null && second != null && minute != null) {
                    val halfWidth = width / 2
                    val halfHeight = height / 2

                    val percentTextPaint = Paint()
                    val scale = width / 368f
                    percentTextPaint.textSize = 24 * scale
                    percentTextPaint.isAntiAlias = true
                    percentTextPaint.color = fontColor
                    percentTextPaint.textAlign = Paint.Align.CENTER
                    percentTextPaint.typeface = Typeface.create(
                        ResourcesCompat.getFont(
                            context,
                            R.font.montserrat_400
                        ), Typeface.BOLD
                    )
                    percentTextPaint.letterSpacing = 0.1f

                    // The time baseline is 35.91% of the height, 160.9 on a 448-high face.
                    val hourDD = DateFormat.format("HH:mm", Date()).toString()
                    canvas.drawText(
                        hourDD,
                        centerX,
                        (height * 0.3591).toFloat(),
                        percentTextPaint
                    )
                    val currentDateAndTime = SimpleDateFormat("MMM dd", Locale.US)
                        .format(Date()).toString().uppercase()
                    canvas.drawText(
                        currentDateAndTime,
                        (width * 0.6886141).toFloat(),
                        (0.518928 * height).toFloat(),
                        percentTextPaint
                    )
                    val dayOfWeek = SimpleDateFormat("EEE", Locale.US)
                        .format(Date()).toString().uppercase()
                    canvas.drawText(
                        dayOfWeek,
                        centerX,
                        (0.727946 * height).toFloat(),
                        percentTextPaint
                    )

                    val batteryX = (0.233 * width).toFloat()
                    // The icon keeps the same horizontal span from batteryX to 0.306 of the width,
                    // with y from 45.4% to 49.1% of the height.
                    val mailRect = RectF(
                        batteryX,
                        (0.45419 * height).toFloat(),
                        (width * 0.306).toFloat(),
                        (0.49129 * height).toFloat()
                    )
                    val paintBg = Paint()
                    paintBg.color = fontColor
                    val colorFilter: ColorFilter = PorterDuffColorFilter(
                        fontColor,
                        PorterDuff.Mode.SRC_IN
                    )
                    paintBg.setColorFilter(colorFilter)
                    if (percentBitmap != null) {
                        canvas.drawBitmap(percentBitmap, null, mailRect, paintBg)
                    }

                    val batteryManager =
                        context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
                    val battery =
                        batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)

                    val textBatPaint = Paint()
                    textBatPaint.textSize = 12 * scale
                    textBatPaint.isAntiAlias = true
                    textBatPaint.color = fontColor
                    textBatPaint.typeface = Typeface.create(
                        ResourcesCompat.getFont(
                            context,
                            R.font.montserrat_700
                        ), Typeface.BOLD
                    )
                    // The percent text starts at batteryX, with its baseline at 52.06% of the
                    // height, just under the icon.
                    canvas.drawText(
                        "$battery%",
                        batteryX,
                        (height * 0.520625).toFloat(),
                        textBatPaint
                    )

                    // The same vertically centered square hand target as the other rectangular
                    // layouts.
                    canvas.save()
                    canvas.rotate(mHour / 12 * 360, halfWidth.toFloat(), halfHeight.toFloat())
                    canvas.drawBitmap(
                        hour,
                        null,
                        RectF(
                            0f, centerY - width / 2f,
                            width.toFloat(), centerY + width / 2f
                        ),
                        mainPaint
                    )
                    canvas.restore()

                    canvas.save()
                    canvas.rotate(mMinutes / 60 * 360, halfWidth.toFloat(), halfHeight.toFloat())
                    canvas.drawBitmap(
                        minute,
                        null,
                        RectF(0f, centerY - width / 2f, width.toFloat(), centerY + width / 2f),
                        mainPaint
                    )
                    canvas.restore()

                    canvas.save()
                    canvas.rotate(mSecond, halfWidth.toFloat(), halfHeight.toFloat())
                    canvas.drawBitmap(
                        second,
                        null,
                        RectF(0f, centerY - width / 2f, width.toFloat(), centerY + width / 2f),
                        mainPaint
                    )
                    canvas.restore()
                }

                return
            }
        } catch (e: Exception) {
            // This only prints the stack trace. The method then returns normally, so the caller
            // cannot tell the frame was cut short.
            e.printStackTrace()
        }
    }

    // Battery arc starting at the top, sweeping counter-clockwise
    private fun drawProgressCirclePerCent(
        canvas: Canvas,
        percent: Int,
        paint: Paint
    ) {
        // Android angles run clockwise from 3 o'clock, so 270 is 12 o'clock. The sweep is percent
        // × 3.6 taken as negative: 25 percent gives -90 and ends at 9 o'clock, and 100 closes the
        // ring. With useCenter false the arc is open, with no lines to the center.
        canvas.drawArc(ovalSpace, 270f, -(percent * 3.6).toFloat(), false, paint)
    }

    /**
     * Renders a drawable at its intrinsic size into a new ARGB_8888 bitmap. A fresh bitmap is
     * created on each call.
     */
    private fun drawableToBitmap(drawable: Drawable): Bitmap {
        // A drawable without an intrinsic size reports -1, and createBitmap throws
        // IllegalArgumentException for sizes that aren't positive. That exception reaches the
        // catch in drawWithTypeAndStyle.
        val bitmap = Bitmap.createBitmap(
            drawable.intrinsicWidth,
            drawable.intrinsicHeight, Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        // The bounds must be set before draw. They match the bitmap exactly, so the drawable fills
        // it without scaling.
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)

        // The result is returned as non-null Bitmap, though the callers store it in nullable
        // variables and check it for null.
        return bitmap
    }
}
