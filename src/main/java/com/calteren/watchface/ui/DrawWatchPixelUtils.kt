/*
 * Draws a pixel-styled watch face onto a Canvas: a battery bar, a battery artwork bitmap, the
 * current time, the date and, in most layouts, the battery percentage as text.
 * drawWithTypeAndStyle is the entry point. It turns the chosen drawable into a bitmap through
 * drawableToBitmap, picks a layout from type, styleItem and size, paints the empty bar and then
 * its filled part through drawProgressBattery and drawProgressPerCent, lays the bitmap over them
 * and ends with outlined text. Positions are fractions of the bounds' width and height, while text
 * sizes and stroke widths scale by width over 368. Every call reuses the object's palette fields
 * and two Paint instances.
 */
package com.calteren.watchface.ui

import android.content.Context
import android.graphics.Bitmap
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
import java.util.Date
import java.util.Locale

/**
 * A singleton, so the palette and the two Paint fields below are one shared set for every caller.
 * Nothing here is reset between calls, and each drawing helper sets the paint color it needs
 * before it draws.
 */
object DrawWatchPixelUtils {
    /**
     * Palette read by name inside drawWithTypeAndStyle. The digit in a name counts from 0 while
     * styleItem counts from 1: styleItem 1 uses the Style0 bar colors, 2 the Style1 ones, 3 the
     * Style2 ones and 4 the Style3 ones. Changing one of these values recolors only the branch
     * that reads it.
     */
    private var colorBGPinStyle1 = Color.WHITE
    private var colorPercentPinStyle1 = Color.parseColor("#E1905D")
    private var colorBGPinStyle0 = Color.parseColor("#4D508A")
    private var colorPercentPinStyle0 = Color.parseColor("#5AB04A")
    /**
     * Fill color for time, date and battery text in styleItem 1, 2 and 3. The outline under that
     * text is always Color.BLACK, set in each stroke paint.
     */
    private var colorTimeTextStyle0 = Color.parseColor("#F7DA48")
    private var colorBGPinStyle2 = Color.parseColor("#E6762E")
    /**
     * Text fill color read only by the styleItem 4 branches, for time, date and battery number
     * alike.
     */
    private var colorTimeTextStyle3 = Color.parseColor("#66D65A")
    private var colorPercentPinStyle2 = Color.parseColor("#FDE700")
    private var colorBGPinStyle3 = Color.parseColor("#265022")
    private var colorPercentPinStyle3 = Color.parseColor("#66D65A")
    /**
     * Shadow color for all text in styleItem 4. The styleItem 3 text uses colorShadowStyle3,
     * styleItem 2 uses colorShadow2 and styleItem 1 passes Color.RED directly.
     */
    private var colorShadowStyle4 = Color.parseColor("#265022")
    private var colorShadowStyle3 = Color.parseColor("#490400")
    private var colorShadow2 = Color.parseColor("#F7DA48")
    /**
     * One Paint shared by both bar helpers. Each helper overwrites its color right before
     * drawRect, so the order of calls decides what ends up on screen, not any color left on the
     * paint from an earlier call. Its style is never changed, so rectangles are filled.
     */
    private var percentPaint = Paint()
    /**
     * Default Paint used only for canvas.drawBitmap. Its color and style are never changed, so the
     * bitmap's own pixels and alpha are drawn as they are.
     */
    private var paint = Paint()
    /**
     * Paints one frame for the given layout. Only type 3 draws anything beyond loading the bitmap.
     * Within it, styleItem 1 to 4 picks colors and positions and size picks the circle or the
     * other shape. Only the width and height of bounds are read, so every coordinate starts at the
     * canvas origin. The time, the date and the battery reading are fetched at call time, so each
     * call shows the current values.
     */
    fun drawWithTypeAndStyle(
        type: Int,
        styleItem: Int,
        size: Int,
        bounds: Rect,
        canvas: Canvas,
        batLevel: Int,
        context: Context
    ) {
        // Wraps the whole frame. Any exception, such as a missing drawable, a bad intrinsic size
        // or a battery service cast failure, is printed and stops drawing at that point. Whatever
        // was already drawn stays on the canvas, so a failure can leave a partial frame instead of
        // crashing the caller.
        try {
            // Declared without a value; each branch of the when below assigns it exactly once,
            // which lets it stay a val.
            val drawable : Drawable?
            val bmp = when (styleItem) {
                // styleItem 1 to 4 each map to their own battery artwork. The drawable is only
                // rasterised here and drawn later, after the bars, inside the layout branches.
                1 ->{
                    drawable = context.resources.getDrawable(
                        R.drawable.ic_pixel_percent_battery_style_1,
                        null
                    )
                    // The !! turns a null drawable into a NullPointerException, which the catch
                    // above absorbs. The bitmap is rebuilt on every call at the drawable's
                    // intrinsic size, and is later scaled into the layout's battery rectangle.
                    drawableToBitmap(drawable!!)
                }
                2 -> {
                    drawable = context.resources.getDrawable(
                        R.drawable.ic_pixel_percent_battery_style_2,
                        null
                    )
                    drawableToBitmap(drawable!!)
                }
                3 -> {
                    drawable = context.resources.getDrawable(
                        R.drawable.ic_pixel_percent_battery_style_3,
                        null
                    )
                    drawableToBitmap(drawable!!)
                }
                4 -> {
                    drawable = context.resources.getDrawable(
                        R.drawable.ic_pixel_percent_battery_style_4,
                        null
                    )
                    drawableToBitmap(drawable!!)
                }
                else -> {
                    // Any styleItem outside 1..4 still loads the style 1 artwork here. The layout
                    // when further down has no branch for such values, so for them the bitmap is
                    // built and nothing is drawn.
                    drawable = context.resources.getDrawable(
                        R.drawable.ic_pixel_percent_battery_style_1,
                        null
                    )
                    drawableToBitmap(drawable!!)
                }
            }
            // Every position below is width or height times a fraction, so the layout stretches
            // with the bounds. On a non-square area, x and y scale independently.
            val width = bounds.width()
            val height = bounds.height()
            // Centre of the drawing area. cx is the x of every centred text line, since each text
            // paint uses Paint.Align.CENTER.
            val cx = width / 2f
            val cy = height / 2f
            // Only type 3 has a layout; every other type returns after building the bitmap,
            // leaving the canvas untouched.
            when (type) {
                3 -> {
                    // One branch per styleItem 1 to 4. Each branch draws in the same order: bar
                    // background, bar fill, artwork bitmap, time, date and, except in styleItem 3,
                    // the battery number. Later items paint over earlier ones where they overlap.
                    when (styleItem) {
                        1 -> {
                            // Circle layout for styleItem 1. The other shape reuses the same
                            // colors and text positions but moves the battery bar up.
                            if (size == SizeMode.CIRCLE.value) {
                                /*center background*/
                                val x = width * 0.28
                                // Battery artwork rectangle, traced at 368 by 368: left 0.28·368 =
                                // 103.04, top 0.68·368 = 250.24, width 0.44·368 = 161.92, height
                                // 0.11·368 = 40.48. That gives 103.04, 250.24 to 264.96, 290.72.
                                val y = height * 0.68
                                val w = width * 0.44
                                val h = height * 0.11
                                // Destination for the artwork bitmap. The progress rectangle below
                                // lies fully inside it, so the bitmap can frame the bar.
                                val rectBattery = RectF(x.toFloat(), y.toFloat(), (x + w).toFloat(), (y + h).toFloat())

                                /*center*/
                                val positionRect = RectF(0f, 0f, cx * 2, cy * 2)
                                val pathBezier = Path()
                                pathBezier.addRoundRect(positionRect, cx, cx, Path.Direction.CW)
                                /*progress*/
                                val xProgress = width * 0.345
                                // Progress bar, traced at 368 by 368: left 126.96, top 259.81,
                                // width 132.48, height 18.03, so it ends at 259.44, 277.84. That
                                // is inside the artwork rectangle on all four sides.
                                val yProgress = height * 0.706
                                val wProgress = width * 0.36
                                val hProgress = height * 0.049
                                val rectProgress =
                                    RectF(
                                        xProgress.toFloat(),
                                        yProgress.toFloat(),
                                        (xProgress + wProgress).toFloat(),
                                        (yProgress + hProgress).toFloat()
                                    )
                                // The empty bar is painted first across the full progress width,
                                // so the filled part drawn next covers only its left share.
                                drawProgressBattery(canvas, rectProgress, colorBGPinStyle0)
                                val bm =
                                    context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
                                // The bar width and the printed number both come from this reading
                                // of the BATTERY_PROPERTY_CAPACITY property, a percentage, taken
                                // fresh on each call.
                                val batLevel = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
                                // Same left, top and bottom as the bar, with a right edge at left
                                // plus width times level over 100. At 368 wide and 75%, the right
                                // edge is 126.96 + 132.48·0.75 = 226.32. At 0% the rectangle has
                                // zero width, and the value is not clamped to 0..100.
                                val percentRect = RectF(
                                    rectProgress.left,
                                    rectProgress.top,
                                    wProgress.toFloat() * (batLevel.toFloat() / 100) + rectProgress.left,
                                    rectProgress.bottom
                                )
                                // Drawn after the background with the same shared paint. If these
                                // two calls are swapped, the background hides the fill.
                                drawProgressPerCent(canvas, batLevel, percentRect, colorPercentPinStyle0)
                                // Passing null as the source stretches the whole bitmap into
                                // rectBattery without keeping its aspect ratio. It is drawn after
                                // both bars, so it lies on top of them.
                                canvas.drawBitmap(
                                    bmp,
                                    null, rectBattery, paint
                                )
                                /*timeText*/
                                val rate = width / 368f
                                // rate is width over 368, so sizes are given in pixels at a 368 px
                                // wide face. At 368 the time is 68 px; at 454 px wide it becomes
                                // 68·454/368 ≈ 83.9 px.
                                val textPaintTime = Paint().apply {
                                    textSize = 68 * rate
                                    color = colorTimeTextStyle0
                                    textAlign = Paint.Align.CENTER
                                    typeface =
                                        Typeface.create(
                                            ResourcesCompat.getFont(context, R.font.minecraft),
                                            Typeface.BOLD
                                        )
                                    letterSpacing = 0.2f
                                    // The blur radius is tiny but not zero, because a zero radius
                                    // removes the shadow layer. That keeps an almost hard-edged
                                    // shadow 2 px below the glyphs. The 2 px offset is not
                                    // multiplied by rate, so it stays the same on every size.
                                    setShadowLayer(0.02f, 0f, 2f, Color.RED)
                                }
                                // Black outline twin of the fill paint. Its size, typeface,
                                // alignment and letter spacing must match the fill paint, or the
                                // outline and the glyphs drift apart along the line.
                                val textPaintTime2 = Paint().apply {
                                    textSize = 68 * rate
                                    color = Color.BLACK
                                    textAlign = Paint.Align.CENTER
                                    typeface =
                                        Typeface.create(
                                            ResourcesCompat.getFont(context, R.font.minecraft),
                                            Typeface.BOLD
                                        )
                                    letterSpacing = 0.2f
                                    style = Paint.Style.STROKE
                                    // A stroke is centred on the glyph edge, so 10·rate extends
                                    // about 5·rate beyond each glyph. The fill drawn next covers
                                    // the inner half.
                                    strokeWidth = 10f * rate
                                }

                                // android.text.format.DateFormat with HH gives a 24-hour clock
                                // with leading zeros, whatever the device's 12/24-hour setting.
                                val currentTime = DateFormat.format("HH:mm", Date())
                                // The outline must be drawn before the fill so the fill sits on
                                // top. At 368 tall, the outline baseline is 167.44 and the fill
                                // baseline is 165.01, so the black edge shows about 2.4 px lower
                                // and gives a raised look.
                                canvas.drawText(currentTime.toString(), cx, (0.455 * height).toFloat(), textPaintTime2)
                                canvas.drawText(currentTime.toString(), cx, (0.4484 * height).toFloat(), textPaintTime)
                                /*currentDate*/
                                val textPaintDate = Paint().apply {
                                    // The date is smaller, at 31 px for the 368 reference, and has
                                    // no letter spacing. Its outline paint below likewise sets
                                    // none, so the two still line up.
                                    textSize = 31 * rate
                                    color = colorTimeTextStyle0
                                    textAlign = Paint.Align.CENTER
                                    typeface =
                                        Typeface.create(
                                            ResourcesCompat.getFont(context, R.font.minecraft),
                                            Typeface.BOLD
                                        )
                                    setShadowLayer(0.02f, 0f, 2f, Color.RED)
                                }
                                val textPaintDate2 = Paint().apply {
                                    textSize = 31 * rate
                                    color = Color.BLACK
                                    textAlign = Paint.Align.CENTER
                                    typeface =
                                        Typeface.create(
                                            ResourcesCompat.getFont(context, R.font.minecraft),
                                            Typeface.BOLD
                                        )
                                    style = Paint.Style.STROKE
                                    strokeWidth = 5f * rate
                                }
                                // Locale.US fixes English month names whatever the device
                                // language: a two-digit day, the full month name and a four-digit
                                // year. The default time zone applies, as it does for the time
                                // above.
                                val currentDate = SimpleDateFormat("dd MMMM yyyy", Locale.US).format(Date())
                                // Outline and fill baselines nearly coincide here: 220.80 and
                                // 220.98 at 368 tall. So the 5·rate stroke shows as an even border
                                // rather than an offset.
                                canvas.drawText(currentDate.toString(), cx, (0.6 * height).toFloat(), textPaintDate2)
                                canvas.drawText(currentDate.toString(), cx, (0.6005 * height).toFloat(), textPaintDate)
                                /*battery*/
                                val textPaintBattery = Paint().apply {
                                    // The battery number is 52 px at the reference width. It is
                                    // printed as the bare integer with no percent sign, centred
                                    // under the bar.
                                    textSize = 52 * rate
                                    color = colorTimeTextStyle0
                                    textAlign = Paint.Align.CENTER
                                    typeface =
                                        Typeface.create(
                                            ResourcesCompat.getFont(context, R.font.minecraft),
                                            Typeface.BOLD
                                        )
                                    setShadowLayer(0.02f, 0f, 2f, Color.RED)
                                }
                                val textPaintBattery2 = Paint().apply {
                                    textSize = 52 * rate
                                    color = Color.BLACK
                                    textAlign = Paint.Align.CENTER
                                    typeface =
                                        Typeface.create(
                                            ResourcesCompat.getFont(context, R.font.minecraft),
                                            Typeface.BOLD
                                        )
                                    style = Paint.Style.STROKE
                                    strokeWidth = 5f * rate
                                }
                                // At 368 tall the outline baseline is 342.24 and the fill baseline
                                // is 345.00. In this layout the fill sits about 2.8 px below its
                                // outline, the opposite direction from the time.
                                canvas.drawText(batLevel.toString(), cx, (0.93 * height).toFloat(), textPaintBattery2)
                                canvas.drawText(batLevel.toString(), cx, (0.9375 * height).toFloat(), textPaintBattery)
                            } else {
                                /*background*/
                                val rect = RectF(0f, 0f, cx * 2, cy * 2)
                                // Non-circle layout for styleItem 1. The text positions match the
                                // circle branch, but the battery group is higher and a little
                                // shorter.
                                val x = width * 0.28
                                val y = height * 0.6382
                                val right = width * 0.722826
                                val bottom = height * 0.732
                                // Traced at 368 by 368: 103.04, 234.86 to 266.00, 269.38. The
                                // right edge is an absolute fraction rather than left plus width,
                                // so changing x alone does not move it.
                                val rectBattery = RectF(x.toFloat(), y.toFloat(), right.toFloat(), bottom.toFloat())

                                /*progress*/
                                val xProgress = width * 0.345
                                // The progress bar keeps the circle layout's x range, 126.96 to
                                // 259.44 at 368 wide. Its top and bottom are absolute fractions,
                                // 245.29 to 258.25 at 368 tall, which keeps it inside the artwork
                                // rectangle above.
                                val yProgress = height * 0.66654
                                val wProgress = width * 0.36
                                val bottomProgress = height * 0.701763392857
                                val rectProgress =
                                    RectF(
                                        xProgress.toFloat(),
                                        yProgress.toFloat(),
                                        (xProgress + wProgress).toFloat(),
                                        bottomProgress.toFloat()
                                    )
                                drawProgressBattery(canvas, rectProgress, colorBGPinStyle0)
                                val bm =
                                    context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
                                val batLevel = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
                                // The same fill rule as the circle layout. At 40% and 368 wide,
                                // the right edge is 126.96 + 132.48·0.4 = 179.95.
                                val percentRect = RectF(
                                    rectProgress.left,
                                    rectProgress.top,
                                    wProgress.toFloat() * (batLevel.toFloat() / 100) + rectProgress.left,
                                    rectProgress.bottom
                                )
                                drawProgressPerCent(canvas, batLevel, percentRect, colorPercentPinStyle0)
                                if (bmp != null) {
                                    canvas.drawBitmap(
                                        bmp,
                                        null, rectBattery, paint
                                    )
                                }
                                /*timeText*/
                                val rate = width / 368f
                                // This block and the time, date and battery text that follow
                                // repeat the circle branch exactly. A change to one layout's text
                                // has to be copied here to keep the two shapes consistent.
                                val textPaintTime = Paint().apply {
                                    textSize = 68 * rate
                                    color = colorTimeTextStyle0
                                    textAlign = Paint.Align.CENTER
                                    typeface =
                                        Typeface.create(
                                            ResourcesCompat.getFont(context, R.font.minecraft),
                                            Typeface.BOLD
                                        )
                                    letterSpacing = 0.2f
                                    setShadowLayer(0.02f, 0f, 2f, Color.RED)
                                }
                                val textPaintTime2 = Paint().apply {
                                    textSize = 68 * rate
                                    color = Color.BLACK
                                    textAlign = Paint.Align.CENTER
                                    typeface =
                                        Typeface.create(
                                            ResourcesCompat.getFont(context, R.font.minecraft),
                                            Typeface.BOLD
                                        )
                                    letterSpacing = 0.2f
                                    style = Paint.Style.STROKE
                                    strokeWidth = 10f * rate
                                }

                                val currentTime = DateFormat.format("HH:mm", Date())
                                // Baselines at 368 tall are 167.44 for the outline and 165.01 for
                                // the fill, the same 2.4 px drop as the circle layout.
                                canvas.drawText(currentTime.toString(), cx, (0.455 * height).toFloat(), textPaintTime2)
                                canvas.drawText(currentTime.toString(), cx, (0.4484 * height).toFloat(), textPaintTime)
                                /*currentDate*/
                                val textPaintDate = Paint().apply {
                                    textSize = 31 * rate
                                    color = colorTimeTextStyle0
                                    textAlign = Paint.Align.CENTER
                                    typeface =
                                        Typeface.create(
                                            ResourcesCompat.getFont(context, R.font.minecraft),
                                            Typeface.BOLD
                                        )
                                    setShadowLayer(0.02f, 0f, 2f, Color.RED)
                                }
                                val textPaintDate2 = Paint().apply {
                                    textSize = 31 * rate
                                    color = Color.BLACK
                                    textAlign = Paint.Align.CENTER
                                    typeface =
                                        Typeface.create(
                                            ResourcesCompat.getFont(context, R.font.minecraft),
                                            Typeface.BOLD
                                        )
                                    style = Paint.Style.STROKE
                                    strokeWidth = 5f * rate
                                }
                                val currentDate = SimpleDateFormat("dd MMMM yyyy", Locale.US).format(Date())
                                canvas.drawText(currentDate.toString(), cx, (0.6 * height).toFloat(), textPaintDate2)
                                canvas.drawText(currentDate.toString(), cx, (0.6005 * height).toFloat(), textPaintDate)
                                /*battery*/
                                val textPaintBattery = Paint().apply {
                                    textSize = 52 * rate
                                    color = colorTimeTextStyle0
                                    textAlign = Paint.Align.CENTER
                                    typeface =
                                        Typeface.create(
                                            ResourcesCompat.getFont(context, R.font.minecraft),
                                            Typeface.BOLD
                                        )
                                    setShadowLayer(0.02f, 0f, 2f, Color.RED)
                                }
                                val textPaintBattery2 = Paint().apply {
                                    textSize = 52 * rate
                                    color = Color.BLACK
                                    textAlign = Paint.Align.CENTER
                                    typeface =
                                        Typeface.create(
                                            ResourcesCompat.getFont(context, R.font.minecraft),
                                            Typeface.BOLD
                                        )
                                    style = Paint.Style.STROKE
                                    strokeWidth = 5f * rate
                                }
                                // Battery number baselines 342.24 and 345.00 at 368 tall, the same
                                // as the circle layout.
                                canvas.drawText(batLevel.toString(), cx, (0.93 * height).toFloat(), textPaintBattery2)
                                canvas.drawText(batLevel.toString(), cx, (0.9375 * height).toFloat(), textPaintBattery)
                            }
                        }
                        2 -> {
                            // Circle layout for styleItem 2. Geometry and text sizes match
                            // styleItem 1. The differences are the bar colors, the text shadows in
                            // colorShadow2 instead of red, a blurred date shadow and a smaller
                            // time outline offset.
                            if (size == SizeMode.CIRCLE.value) {
                                /*center background*/
                                val x = width * 0.28
                                val y = height * 0.68
                                val w = width * 0.44
                                val h = height * 0.11
                                val rectBattery = RectF(x.toFloat(), y.toFloat(), (x + w).toFloat(), (y + h).toFloat())

                                /*center*/
                                val positionRect = RectF(0f, 0f, cx * 2, cy * 2)
                                val pathBezier = Path()
                                pathBezier.addRoundRect(positionRect, cx, cx, Path.Direction.CW)
                                /*progress*/
                                val xProgress = width * 0.345
                                val yProgress = height * 0.706
                                val wProgress = width * 0.36
                                val hProgress = height * 0.049
                                val rectProgress =
                                    RectF(
                                        xProgress.toFloat(),
                                        yProgress.toFloat(),
                                        (xProgress + wProgress).toFloat(),
                                        (yProgress + hProgress).toFloat()
                                    )
                                // The background and fill use the Style1 colors. Otherwise the bar
                                // traces as in styleItem 1: 126.96, 259.81 to 259.44, 277.84 at
                                // 368 by 368.
                                drawProgressBattery(canvas, rectProgress, colorBGPinStyle1)
                                val bm =
                                    context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
                                val batLevel = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
                                val percentRect = RectF(
                                    rectProgress.left,
                                    rectProgress.top,
                                    wProgress.toFloat() * (batLevel.toFloat() / 100) + rectProgress.left,
                                    rectProgress.bottom
                                )
                                drawProgressPerCent(canvas, batLevel, percentRect, colorPercentPinStyle1)
                                if (bmp != null) {
                                    canvas.drawBitmap(
                                        bmp,
                                        null, rectBattery, paint
                                    )
                                }
                                /*timeText*/
                                val rate = width / 368f
                                val textPaintTime = Paint().apply {
                                    textSize = 68 * rate
                                    color = colorTimeTextStyle0
                                    textAlign = Paint.Align.CENTER
                                    typeface =
                                        Typeface.create(
                                            ResourcesCompat.getFont(context, R.font.minecraft),
                                            Typeface.BOLD
                                        )
                                    letterSpacing = 0.2f
                                    // The time fill has the same near-zero blur and 2 px drop as
                                    // styleItem 1, only in colorShadow2.
                                    setShadowLayer(0.02f, 0f, 2f, colorShadow2)
                                }
                                val textPaintTime2 = Paint().apply {
                                    textSize = 68 * rate
                                    color = Color.BLACK
                                    textAlign = Paint.Align.CENTER
                                    typeface =
                                        Typeface.create(
                                            ResourcesCompat.getFont(context, R.font.minecraft),
                                            Typeface.BOLD
                                        )
                                    style = Paint.Style.STROKE
                                    letterSpacing = 0.2f
                                    strokeWidth = 10f * rate
                                }

                                val currentTime = DateFormat.format("HH:mm", Date())
                                // The outline baseline is 0.45·368 = 165.60 against a fill
                                // baseline of 165.01. That is only about 0.6 px lower, a much
                                // flatter edge than styleItem 1's 2.4 px.
                                canvas.drawText(currentTime.toString(), cx, (0.45 * height).toFloat(), textPaintTime2)
                                canvas.drawText(currentTime.toString(), cx, (0.4484 * height).toFloat(), textPaintTime)
                                /*currentDate*/
                                val textPaintDate = Paint().apply {
                                    textSize = 31 * rate
                                    color = colorTimeTextStyle0
                                    textAlign = Paint.Align.CENTER
                                    typeface =
                                        Typeface.create(
                                            ResourcesCompat.getFont(context, R.font.minecraft),
                                            Typeface.BOLD
                                        )
                                    // Unlike the other text, the date gets a soft shadow: blur
                                    // radius 5 offset by 1 px right and 1 px down. None of these
                                    // are scaled by rate.
                                    setShadowLayer(5f, 1f, 1f, colorShadow2)
                                }
                                val textPaintDate2 = Paint().apply {
                                    textSize = 31 * rate
                                    color = Color.BLACK
                                    textAlign = Paint.Align.CENTER
                                    typeface =
                                        Typeface.create(
                                            ResourcesCompat.getFont(context, R.font.minecraft),
                                            Typeface.BOLD
                                        )
                                    style = Paint.Style.STROKE
                                    strokeWidth = 5f * rate
                                }
                                val currentDate = SimpleDateFormat("dd MMMM yyyy", Locale.US).format(Date())
                                canvas.drawText(currentDate.toString(), cx, (0.6 * height).toFloat(), textPaintDate2)
                                canvas.drawText(currentDate.toString(), cx, (0.6005 * height).toFloat(), textPaintDate)
                                /*battery*/
                                val textPaintBattery = Paint().apply {
                                    textSize = 52 * rate
                                    color = colorTimeTextStyle0
                                    textAlign = Paint.Align.CENTER
                                    typeface =
                                        Typeface.create(
                                            ResourcesCompat.getFont(context, R.font.minecraft),
                                            Typeface.BOLD
                                        )
                                    setShadowLayer(0.02f, 0f, 2f, colorShadow2)
                                }
                                val textPaintBattery2 = Paint().apply {
                                    textSize = 52 * rate
                                    color = Color.BLACK
                                    textAlign = Paint.Align.CENTER
                                    typeface =
                                        Typeface.create(
                                            ResourcesCompat.getFont(context, R.font.minecraft),
                                            Typeface.BOLD
                                        )
                                    style = Paint.Style.STROKE
                                    strokeWidth = 5f * rate
                                }
                                // Battery number baselines 342.24 and 345.00 at 368 tall, as in
                                // styleItem 1.
                                canvas.drawText(batLevel.toString(), cx, (0.93 * height).toFloat(), textPaintBattery2)
                                canvas.drawText(batLevel.toString(), cx, (0.9375 * height).toFloat(), textPaintBattery)
                            } else {
                                /*background*/
                                val rect = RectF(0f, 0f, cx * 2, cy * 2)
                                // Non-circle styleItem 2. The artwork rectangle is built from x
                                // plus width here: 103.04 to 264.96 wide and 234.86 to 269.38 tall
                                // at 368 by 368.
                                val x = width * 0.28
                                val y = height * 0.6382
                                val w = width * 0.44
                                val bottom = height * 0.732
                                val rectBattery = RectF(x.toFloat(), y.toFloat(), (x + w).toFloat(), bottom.toFloat())
                                /*progress*/
                                val xProgress = width * 0.345
                                // The same progress geometry as the non-circle styleItem 1 bar:
                                // 126.96, 245.29 to 259.44, 258.25 at 368 by 368.
                                val yProgress = height * 0.66654
                                val wProgress = width * 0.36
                                val bottomProgress = height * 0.701763392857
                                val rectProgress =
                                    RectF(
                                        xProgress.toFloat(),
                                        yProgress.toFloat(),
                                        (xProgress + wProgress).toFloat(),
                                        bottomProgress.toFloat()
                                    )
                                drawProgressBattery(canvas, rectProgress, colorBGPinStyle1)
                                val bm =
                                    context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
                                val batLevel = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
                                val percentRect = RectF(
                                    rectProgress.left,
                                    rectProgress.top,
                                    wProgress.toFloat() * (batLevel.toFloat() / 100) + rectProgress.left,
                                    rectProgress.bottom
                                )
                                // The fill uses colorPercentPinStyle1 over the colorBGPinStyle1
                                // background drawn just before it.
                                drawProgressPerCent(canvas, batLevel, percentRect, colorPercentPinStyle1)
                                if (bmp != null) {
                                    canvas.drawBitmap(
                                        bmp,
                                        null, rectBattery, paint
                                    )
                                }
                                /*timeText*/
                                val rate = width / 368f
                                val textPaintTime = Paint().apply {
                                    textSize = 68 * rate
                                    color = colorTimeTextStyle0
                                    textAlign = Paint.Align.CENTER
                                    typeface =
                                        Typeface.create(
                                            ResourcesCompat.getFont(context, R.font.minecraft),
                                            Typeface.BOLD
                                        )
                                    letterSpacing = 0.2f
                                    setShadowLayer(0.02f, 0f, 2f, colorShadow2)
                                }
                                val textPaintTime2 = Paint().apply {
                                    textSize = 68 * rate
                                    color = Color.BLACK
                                    textAlign = Paint.Align.CENTER
                                    typeface =
                                        Typeface.create(
                                            ResourcesCompat.getFont(context, R.font.minecraft),
                                            Typeface.BOLD
                                        )
                                    style = Paint.Style.STROKE
                                    letterSpacing = 0.2f
                                    strokeWidth = 10f * rate
                                }

                                val currentTime = DateFormat.format("HH:mm", Date())
                                // The time outline sits about 0.6 px below the fill, as in the
                                // circle styleItem 2 layout.
                                canvas.drawText(currentTime.toString(), cx, (0.45 * height).toFloat(), textPaintTime2)
                                canvas.drawText(currentTime.toString(), cx, (0.4484 * height).toFloat(), textPaintTime)
                                /*currentDate*/
                                val textPaintDate = Paint().apply {
                                    textSize = 31 * rate
                                    color = colorTimeTextStyle0
                                    textAlign = Paint.Align.CENTER
                                    typeface =
                                        Typeface.create(
                                            ResourcesCompat.getFont(context, R.font.minecraft),
                                            Typeface.BOLD
                                        )
                                    // The same soft blurred date shadow as the circle styleItem 2
                                    // layout.
                                    setShadowLayer(5f, 1f, 1f, colorShadow2)
                                }
                                val textPaintDate2 = Paint().apply {
                                    textSize = 31 * rate
                                    color = Color.BLACK
                                    textAlign = Paint.Align.CENTER
                                    typeface =
                                        Typeface.create(
                                            ResourcesCompat.getFont(context, R.font.minecraft),
                                            Typeface.BOLD
                                        )
                                    style = Paint.Style.STROKE
                                    strokeWidth = 5f * rate
                                }
                                val currentDate = SimpleDateFormat("dd MMMM yyyy", Locale.US).format(Date())
                                canvas.drawText(currentDate.toString(), cx, (0.6 * height).toFloat(), textPaintDate2)
                                canvas.drawText(currentDate.toString(), cx, (0.6005 * height).toFloat(), textPaintDate)
                                /*battery*/
                                val textPaintBattery = Paint().apply {
                                    textSize = 52 * rate
                                    color = colorTimeTextStyle0
                                    textAlign = Paint.Align.CENTER
                                    typeface =
                                        Typeface.create(
                                            ResourcesCompat.getFont(context, R.font.minecraft),
                                            Typeface.BOLD
                                        )
                                    setShadowLayer(0.02f, 0f, 2f, colorShadow2)
                                }
                                val textPaintBattery2 = Paint().apply {
                                    textSize = 52 * rate
                                    color = Color.BLACK
                                    textAlign = Paint.Align.CENTER
                                    typeface =
                                        Typeface.create(
                                            ResourcesCompat.getFont(context, R.font.minecraft),
                                            Typeface.BOLD
                                        )
                                    style = Paint.Style.STROKE
                                    strokeWidth = 5f * rate
                                }
                                canvas.drawText(batLevel.toString(), cx, (0.93 * height).toFloat(), textPaintBattery2)
                                // Here the fill baseline is 0.931·368 = 342.61, only 0.37 px below
                                // the outline at 342.24. So this number renders almost without the
                                // offset the circle layout gives it.
                                canvas.drawText(batLevel.toString(), cx, (0.931 * height).toFloat(), textPaintBattery)
                            }
                        }
                        3 -> {
                            // styleItem 3 circle layout. The battery group sits mid-face and the
                            // time and date move near the top at smaller sizes. No battery number
                            // is printed in this style.
                            if (size == SizeMode.CIRCLE.value) {
                                val diameter = 2 * cx
                                val radius = diameter / 2f
                                val left = cx - radius
                                val top = cy - radius
                                val circleRect = RectF(left, top, left + diameter, diameter + top)
                                /*center*/
                                val positionRect = RectF(0f, 0f, cx * 2, cy * 2)
                                /*center background*/
                                val x = width * 0.2989
                                // Traced at 368 by 368, this gives exactly 110, 204, 258, 227: a
                                // 148 by 23 px artwork rectangle.
                                val y = height * 0.554347826
                                val w = width * 0.4021739
                                val h = height * 0.0625
                                val rectBattery = RectF(x.toFloat(), y.toFloat(), (x + w).toFloat(), (y + h).toFloat())
                                val pathBezier = Path()
                                pathBezier.addRoundRect(positionRect, cx, cx, Path.Direction.CW)
                                /*progress*/
                                val xProgress = width * 0.312038
                                // Progress at 368 by 368 runs from 114.83, 207.83 to 252.83,
                                // 222.83: 138 by 15 px, inset about 4 px from the artwork on each
                                // side.
                                val yProgress = height * 0.5647554
                                val wProgress = width * 0.375
                                val hProgress = height * 0.04076
                                val rectProgress =
                                    RectF(
                                        xProgress.toFloat(),
                                        yProgress.toFloat(),
                                        (xProgress + wProgress).toFloat(),
                                        (yProgress + hProgress).toFloat()
                                    )
                                // The Style2 bar colors are read here. The fill below uses the
                                // same rule, so at 60% its right edge is 114.83 + 138·0.6 =
                                // 197.63.
                                drawProgressBattery(canvas, rectProgress, colorBGPinStyle2)
                                val bm =
                                    context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
                                val batLevel = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
                                val percentRect = RectF(
                                    rectProgress.left,
                                    rectProgress.top,
                                    wProgress.toFloat() * (batLevel.toFloat() / 100) + rectProgress.left,
                                    rectProgress.bottom
                                )
                                drawProgressPerCent(canvas, batLevel, percentRect, colorPercentPinStyle2)
                                if (bmp != null) {
                                    canvas.drawBitmap(
                                        bmp,
                                        null, rectBattery, paint
                                    )
                                }
                                /*timeText*/
                                val rate = width / 368f
                                val textPaintTime = Paint().apply {
                                    // The time is 36 px at the reference width, about half the
                                    // other styles' 68. The outline paint below must use the same
                                    // size.
                                    textSize = 36 * rate
                                    color = colorTimeTextStyle0
                                    textAlign = Paint.Align.CENTER
                                    typeface =
                                        Typeface.create(
                                            ResourcesCompat.getFont(context, R.font.minecraft),
                                            Typeface.BOLD
                                        )
                                    letterSpacing = 0.2f
                                    // The shadow in colorShadowStyle3 has the same near-sharp 2 px
                                    // drop as styleItem 1.
                                    setShadowLayer(0.02f, 0f, 2f, colorShadowStyle3)
                                }
                                val textPaintTime2 = Paint().apply {
                                    textSize = 36 * rate
                                    color = Color.BLACK
                                    textAlign = Paint.Align.CENTER
                                    typeface =
                                        Typeface.create(
                                            ResourcesCompat.getFont(context, R.font.minecraft),
                                            Typeface.BOLD
                                        )
                                    letterSpacing = 0.2f
                                    style = Paint.Style.STROKE
                                    // A thinner outline, 6·rate, to suit the smaller text. It
                                    // reaches about 3·rate past each glyph edge.
                                    strokeWidth = 6f * rate
                                }

                                val currentTime = DateFormat.format("HH:mm", Date())
                                // Near the top of the face: outline baseline 72.86 and fill
                                // baseline 71.00 at 368 tall, so the black edge shows about 1.9 px
                                // lower.
                                canvas.drawText(currentTime.toString(), cx, (0.198 * height).toFloat(), textPaintTime2)
                                canvas.drawText(currentTime.toString(), cx, (0.192935 * height).toFloat(), textPaintTime)
                                /*currentDate*/
                                val textPaintDate = Paint().apply {
                                    textSize = 28 * rate
                                    color = colorTimeTextStyle0
                                    textAlign = Paint.Align.CENTER
                                    typeface =
                                        Typeface.create(
                                            ResourcesCompat.getFont(context, R.font.minecraft),
                                            Typeface.BOLD
                                        )
                                    setShadowLayer(0.02f, 0f, 2f, colorShadowStyle3)
                                }
                                val textPaintDate2 = Paint().apply {
                                    textSize = 28 * rate
                                    color = Color.BLACK
                                    textAlign = Paint.Align.CENTER
                                    typeface =
                                        Typeface.create(
                                            ResourcesCompat.getFont(context, R.font.minecraft),
                                            Typeface.BOLD
                                        )
                                    style = Paint.Style.STROKE
                                    strokeWidth = 5f * rate
                                }
                                val currentDate = SimpleDateFormat("dd MMMM yyyy", Locale.US).format(Date())
                                // Date baselines 107.30 for the outline and 106.72 for the fill at
                                // 368 tall. The date is the last item drawn in styleItem 3, so the
                                // bar is this style's only battery readout.
                                canvas.drawText(currentDate.toString(), cx, (0.291576 * height).toFloat(), textPaintDate2)
                                canvas.drawText(currentDate.toString(), cx, (0.29 * height).toFloat(), textPaintDate)
                            } else {
                                /*background*/
                                val rect = RectF(0f, 0f, cx * 2, cy * 2)
                                val x = width * 0.29619565
                                // Non-circle styleItem 3, traced at 368 by 368: the artwork spans
                                // 109.00, 188.93 to 258.00, 208.41, higher than the circle layout.
                                val y = height * 0.5134
                                val right = width * 0.70108695652
                                val bottom = height * 0.5663392857
                                val rectBattery = RectF(x.toFloat(), y.toFloat(), right.toFloat(), bottom.toFloat())
                                /*progress*/
                                val xProgress = width * 0.312038
                                // Progress spans 114.83, 192.60 to 252.83, 205.25 at 368 by 368,
                                // inside the artwork rectangle above.
                                val yProgress = height * 0.5233705357
                                val wProgress = width * 0.375
                                val bottomProgress = height * 0.55774553571
                                val rectProgress =
                                    RectF(
                                        xProgress.toFloat(),
                                        yProgress.toFloat(),
                                        (xProgress + wProgress).toFloat(),
                                        bottomProgress.toFloat()
                                    )
                                drawProgressBattery(canvas, rectProgress, colorBGPinStyle2)
                                val bm =
                                    context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
                                val batLevel = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
                                val percentRect = RectF(
                                    rectProgress.left,
                                    rectProgress.top,
                                    wProgress.toFloat() * (batLevel.toFloat() / 100) + rectProgress.left,
                                    rectProgress.bottom
                                )
                                // The fill rule is the same as in every layout. At 100% and 368
                                // wide it ends at 252.83, the bar's right edge.
                                drawProgressPerCent(canvas, batLevel, percentRect, colorPercentPinStyle2)
                                if (bmp != null) {
                                    canvas.drawBitmap(
                                        bmp,
                                        null, rectBattery, paint
                                    )
                                }
                                /*timeText*/
                                val rate = width / 368f
                                val textPaintTime = Paint().apply {
                                    textSize = 36 * rate
                                    color = colorTimeTextStyle0
                                    textAlign = Paint.Align.CENTER
                                    typeface =
                                        Typeface.create(
                                            ResourcesCompat.getFont(context, R.font.minecraft),
                                            Typeface.BOLD
                                        )
                                    letterSpacing = 0.2f
                                    setShadowLayer(0.02f, 0f, 2f, colorShadowStyle3)
                                }
                                val textPaintTime2 = Paint().apply {
                                    textSize = 36 * rate
                                    color = Color.BLACK
                                    textAlign = Paint.Align.CENTER
                                    typeface =
                                        Typeface.create(
                                            ResourcesCompat.getFont(context, R.font.minecraft),
                                            Typeface.BOLD
                                        )
                                    letterSpacing = 0.2f
                                    style = Paint.Style.STROKE
                                    strokeWidth = 6f * rate
                                }

                                val currentTime = DateFormat.format("HH:mm", Date())
                                // The time and date positions below match the circle styleItem 3
                                // layout exactly; only the battery group moved.
                                canvas.drawText(currentTime.toString(), cx, (0.198 * height).toFloat(), textPaintTime2)
                                canvas.drawText(currentTime.toString(), cx, (0.192935 * height).toFloat(), textPaintTime)
                                /*currentDate*/
                                val textPaintDate = Paint().apply {
                                    textSize = 28 * rate
                                    color = colorTimeTextStyle0
                                    textAlign = Paint.Align.CENTER
                                    typeface =
                                        Typeface.create(
                                            ResourcesCompat.getFont(context, R.font.minecraft),
                                            Typeface.BOLD
                                        )
                                    setShadowLayer(0.02f, 0f, 2f, colorShadowStyle3)
                                }
                                val textPaintDate2 = Paint().apply {
                                    textSize = 28 * rate
                                    color = Color.BLACK
                                    textAlign = Paint.Align.CENTER
                                    typeface =
                                        Typeface.create(
                                            ResourcesCompat.getFont(context, R.font.minecraft),
                                            Typeface.BOLD
                                        )
                                    style = Paint.Style.STROKE
                                    strokeWidth = 5f * rate
                                }
                                val currentDate = SimpleDateFormat("dd MMMM yyyy", Locale.US).format(Date())
                                canvas.drawText(currentDate.toString(), cx, (0.291576 * height).toFloat(), textPaintDate2)
                                canvas.drawText(currentDate.toString(), cx, (0.29 * height).toFloat(), textPaintDate)
                            }
                        }
                        4 -> {
                            // styleItem 4 circle layout. Its text uses colorTimeTextStyle3 with
                            // colorShadowStyle4 shadows, the time sits just above the centre and
                            // the battery number returns at the bottom.
                            if (size == SizeMode.CIRCLE.value) {
                                /*center background*/
                                val x = width * 0.2989
                                // Same 148 by 23 px artwork size as styleItem 3 at 368 wide, but
                                // lower: top 257.97, bottom 280.97 at 368 tall.
                                val y = height * 0.701
                                val w = width * 0.4021739
                                val h = height * 0.0625
                                val rectBattery = RectF(x.toFloat(), y.toFloat(), (x + w).toFloat(), (y + h).toFloat())

                                /*center*/
                                val positionRect = RectF(0f, 0f, cx * 2, cy * 2)
                                val pathBezier = Path()
                                pathBezier.addRoundRect(positionRect, cx, cx, Path.Direction.CW)
                                /*progress*/
                                val xProgress = width * 0.312038
                                // Progress spans 114.83, 261.83 to 252.83, 276.83 at 368 by 368,
                                // 138 by 15 px.
                                val yProgress = height * 0.71149
                                val wProgress = width * 0.375
                                val hProgress = height * 0.04076
                                val rectProgress =
                                    RectF(
                                        xProgress.toFloat(),
                                        yProgress.toFloat(),
                                        (xProgress + wProgress).toFloat(),
                                        (yProgress + hProgress).toFloat()
                                    )
                                // The Style3 bar colors are read here. At 25% the fill ends at
                                // 114.83 + 138·0.25 = 149.33.
                                drawProgressBattery(canvas, rectProgress, colorBGPinStyle3)
                                val bm =
                                    context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
                                val batLevel = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
                                val percentRect = RectF(
                                    rectProgress.left,
                                    rectProgress.top,
                                    wProgress.toFloat() * (batLevel.toFloat() / 100) + rectProgress.left,
                                    rectProgress.bottom
                                )
                                drawProgressPerCent(canvas, batLevel, percentRect, colorPercentPinStyle3)
                                if (bmp != null) {
                                    canvas.drawBitmap(
                                        bmp,
                                        null, rectBattery, paint
                                    )
                                }
                                /*timeText*/
                                val rate = width / 368f
                                val textPaintTime = Paint().apply {
                                    textSize = 36 * rate
                                    // This is the only branch family that changes the text fill
                                    // color: colorTimeTextStyle3 instead of colorTimeTextStyle0.
                                    color = colorTimeTextStyle3
                                    textAlign = Paint.Align.CENTER
                                    typeface =
                                        Typeface.create(
                                            ResourcesCompat.getFont(context, R.font.minecraft),
                                            Typeface.BOLD
                                        )
                                    letterSpacing = 0.2f
                                    setShadowLayer(0.02f, 0f, 2f, colorShadowStyle4)
                                }
                                val textPaintTime2 = Paint().apply {
                                    textSize = 36 * rate
                                    color = Color.BLACK
                                    textAlign = Paint.Align.CENTER
                                    typeface =
                                        Typeface.create(
                                            ResourcesCompat.getFont(context, R.font.minecraft),
                                            Typeface.BOLD
                                        )
                                    letterSpacing = 0.2f
                                    style = Paint.Style.STROKE
                                    // The time outline here is 5·rate, thinner than the 6·rate of
                                    // styleItem 3 at the same 36 px size.
                                    strokeWidth = 5f * rate
                                }

                                val currentTime = DateFormat.format("HH:mm", Date())
                                // Outline baseline 191.36 and fill baseline 193.00 at 368 tall.
                                // Here the fill sits about 1.6 px below its outline, so the black
                                // edge shows above the glyphs.
                                canvas.drawText(currentTime.toString(), cx, (0.52 * height).toFloat(), textPaintTime2)
                                canvas.drawText(currentTime.toString(), cx, (0.52446 * height).toFloat(), textPaintTime)
                                /*currentDate*/
                                val textPaintDate = Paint().apply {
                                    textSize = 28 * rate
                                    color = colorTimeTextStyle3
                                    textAlign = Paint.Align.CENTER
                                    typeface =
                                        Typeface.create(
                                            ResourcesCompat.getFont(context, R.font.minecraft),
                                            Typeface.BOLD
                                        )
                                    setShadowLayer(0.02f, 0f, 2f, colorShadowStyle4)
                                }
                                val textPaintDate2 = Paint().apply {
                                    textSize = 28 * rate
                                    color = Color.BLACK
                                    textAlign = Paint.Align.CENTER
                                    typeface =
                                        Typeface.create(
                                            ResourcesCompat.getFont(context, R.font.minecraft),
                                            Typeface.BOLD
                                        )
                                    style = Paint.Style.STROKE
                                    strokeWidth = 5f * rate
                                }
                                val currentDate = SimpleDateFormat("dd MMMM yyyy", Locale.US).format(Date())
                                canvas.drawText(currentDate.toString(), cx, (0.62 * height).toFloat(), textPaintDate2)
                                // Date baselines 228.16 for the outline and 229.00 for the fill at
                                // 368 tall; the fill again sits slightly lower.
                                canvas.drawText(currentDate.toString(), cx, (0.62228 * height).toFloat(), textPaintDate)
                                /*battery*/
                                val textPaintBattery = Paint().apply {
                                    textSize = 52 * rate
                                    color = colorTimeTextStyle3
                                    textAlign = Paint.Align.CENTER
                                    typeface =
                                        Typeface.create(
                                            ResourcesCompat.getFont(context, R.font.minecraft),
                                            Typeface.BOLD
                                        )
                                    setShadowLayer(0.02f, 0f, 2f, colorShadowStyle4)
                                }
                                val textPaintBattery2 = Paint().apply {
                                    textSize = 52 * rate
                                    color = Color.BLACK
                                    textAlign = Paint.Align.CENTER
                                    typeface =
                                        Typeface.create(
                                            ResourcesCompat.getFont(context, R.font.minecraft),
                                            Typeface.BOLD
                                        )
                                    style = Paint.Style.STROKE
                                    // The thinnest outline in the file, 4·rate, around the 52 px
                                    // battery number.
                                    strokeWidth = 4f * rate
                                }
                                // The outline baseline is 334.88 and the fill baseline 331.20 at
                                // 368 tall. The fill is 3.7 px higher, so the black edge shows
                                // under the digits.
                                canvas.drawText(batLevel.toString(), cx, (0.91 * height).toFloat(), textPaintBattery2)
                                canvas.drawText(batLevel.toString(), cx, (0.9 * height).toFloat(), textPaintBattery)
                            } else {
                                /*background*/
                                val rect = RectF(0f, 0f, cx * 2, cy * 2)
                                // Non-circle styleItem 4: the artwork spans 101.00, 246.56 to
                                // 265.00, 267.79 at 368 by 368, wider than the circle layout's 148
                                // px.
                                val x = width * 0.274456
                                val y = height * 0.67
                                val w = width * 0.445652
                                val bottom = height * 0.72768
                                val rectBattery = RectF(x.toFloat(), y.toFloat(), (x + w).toFloat(), bottom.toFloat())
                                /*progress*/
                                val xProgress = width * 0.2898641
                                // Unlike the other layouts, this bar is given by an absolute right
                                // edge instead of a width. The fill width therefore has to be
                                // derived from it further down.
                                val yProgress = height * 0.6807366071
                                val rightProgress = width * 0.70570652
                                val bottomProgress = height * 0.71859375
                                val rectProgress =
                                    RectF(
                                        xProgress.toFloat(),
                                        yProgress.toFloat(),
                                        rightProgress.toFloat(),
                                        bottomProgress.toFloat()
                                    )
                                // The background covers 106.67, 250.51 to 259.70, 264.44 at 368 by
                                // 368, inside the artwork rectangle.
                                drawProgressBattery(canvas, rectProgress, colorBGPinStyle3)
                                val bm =
                                    context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
                                val batLevel = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
                                // the filled part spans the whole background bar
                                val wProgress = rightProgress - xProgress
                                // At 368 wide a full 100% fill is about 153 px wide, so it ends at
                                // the bar's right edge near 259.70 px. At 50% it ends near 183.19 px.
                                val percentRect = RectF(
                                    rectProgress.left,
                                    rectProgress.top,
                                    wProgress.toFloat() * (batLevel.toFloat() / 100) + rectProgress.left,
                                    rectProgress.bottom
                                )
                                // The fill is drawn with the Style3 fill color over the background
                                // just painted.
                                drawProgressPerCent(canvas, batLevel, percentRect, colorPercentPinStyle3)
                                if (bmp != null) {
                                    canvas.drawBitmap(
                                        bmp,
                                        null, rectBattery, paint
                                    )
                                }
                                /*timeText*/
                                val rate = width / 368f
                                val textPaintTime = Paint().apply {
                                    textSize = 36 * rate
                                    color = colorTimeTextStyle3
                                    textAlign = Paint.Align.CENTER
                                    typeface =
                                        Typeface.create(
                                            ResourcesCompat.getFont(context, R.font.minecraft),
                                            Typeface.BOLD
                                        )
                                    letterSpacing = 0.2f
                                    setShadowLayer(0.02f, 0f, 2f, colorShadowStyle4)
                                }
                                val textPaintTime2 = Paint().apply {
                                    textSize = 36 * rate
                                    color = Color.BLACK
                                    textAlign = Paint.Align.CENTER
                                    typeface =
                                        Typeface.create(
                                            ResourcesCompat.getFont(context, R.font.minecraft),
                                            Typeface.BOLD
                                        )
                                    letterSpacing = 0.2f
                                    style = Paint.Style.STROKE
                                    strokeWidth = 5f * rate
                                }

                                val currentTime = DateFormat.format("HH:mm", Date())
                                // The time and date baselines below repeat the circle styleItem 4
                                // layout: 191.36 and 193.00 for the time, 228.16 and 229.00 for
                                // the date at 368 tall.
                                canvas.drawText(currentTime.toString(), cx, (0.52 * height).toFloat(), textPaintTime2)
                                canvas.drawText(currentTime.toString(), cx, (0.52446 * height).toFloat(), textPaintTime)
                                /*currentDate*/
                                val textPaintDate = Paint().apply {
                                    textSize = 28 * rate
                                    color = colorTimeTextStyle3
                                    textAlign = Paint.Align.CENTER
                                    typeface =
                                        Typeface.create(
                                            ResourcesCompat.getFont(context, R.font.minecraft),
                                            Typeface.BOLD
                                        )
                                    setShadowLayer(0.02f, 0f, 2f, colorShadowStyle4)
                                }
                                val textPaintDate2 = Paint().apply {
                                    textSize = 28 * rate
                                    color = Color.BLACK
                                    textAlign = Paint.Align.CENTER
                                    typeface =
                                        Typeface.create(
                                            ResourcesCompat.getFont(context, R.font.minecraft),
                                            Typeface.BOLD
                                        )
                                    style = Paint.Style.STROKE
                                    strokeWidth = 5f * rate
                                }
                                val currentDate = SimpleDateFormat("dd MMMM yyyy", Locale.US).format(Date())
                                canvas.drawText(currentDate.toString(), cx, (0.62 * height).toFloat(), textPaintDate2)
                                canvas.drawText(currentDate.toString(), cx, (0.62228 * height).toFloat(), textPaintDate)
                                /*battery*/
                                val textPaintBattery = Paint().apply {
                                    textSize = 52 * rate
                                    color = colorTimeTextStyle3
                                    textAlign = Paint.Align.CENTER
                                    typeface =
                                        Typeface.create(
                                            ResourcesCompat.getFont(context, R.font.minecraft),
                                            Typeface.BOLD
                                        )
                                    setShadowLayer(0.02f, 0f, 2f, colorShadowStyle4)
                                }
                                val textPaintBattery2 = Paint().apply {
                                    textSize = 52 * rate
                                    color = Color.BLACK
                                    textAlign = Paint.Align.CENTER
                                    typeface =
                                        Typeface.create(
                                            ResourcesCompat.getFont(context, R.font.minecraft),
                                            Typeface.BOLD
                                        )
                                    style = Paint.Style.STROKE
                                    strokeWidth = 4f * rate
                                }
                                // Battery number baselines 334.88 and 331.20 at 368 tall, the same
                                // upward offset as the circle styleItem 4 layout.
                                canvas.drawText(batLevel.toString(), cx, (0.91 * height).toFloat(), textPaintBattery2)
                                canvas.drawText(batLevel.toString(), cx, (0.9 * height).toFloat(), textPaintBattery)
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // The only handling for any failure in the frame: the trace is printed and the method
            // returns normally, with nothing returned to the caller.
            e.printStackTrace()
        }
    }

    /**
     * Rasterises a drawable at its intrinsic pixel size into a new ARGB_8888 bitmap, which keeps
     * transparency for the later overlay. A drawable that reports a zero or negative intrinsic
     * size makes createBitmap throw. Inside drawWithTypeAndStyle, that lands in its catch and the
     * frame draws nothing.
     */
    fun drawableToBitmap(drawable: Drawable): Bitmap {
        val bitmap = Bitmap.createBitmap(
            drawable.intrinsicWidth,
            drawable.intrinsicHeight, Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        // The bounds must be set before draw, or the drawable renders into whatever bounds it
        // already had. Filling the whole bitmap makes the output match the created size.
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        // The drawable paints into the bitmap through this temporary canvas. The returned bitmap
        // is the only result, and the canvas is not kept.
        drawable.draw(canvas)
        return bitmap
    }


    /**
     * Fills the whole of rectF with colorPaint. In drawWithTypeAndStyle it is called first, for
     * the empty bar, and its color stays on the shared percentPaint until the next helper call.
     */
    fun drawProgressBattery(canvas: Canvas, rectF: RectF, colorPaint: Int) {
        percentPaint.color = colorPaint
        canvas.drawRect(rectF, percentPaint)
    }

    /**
     * Fills rectF with colorPaint using the same shared paint as drawProgressBattery. The filled
     * length comes entirely from rectF, which callers size from the battery percentage. It must
     * run after drawProgressBattery so the fill lies on top.
     */
    fun drawProgressPerCent(canvas: Canvas, percent: Int, rectF: RectF, colorPaint: Int) {
        percentPaint.color = colorPaint
        canvas.drawRect(rectF, percentPaint)
    }
}
