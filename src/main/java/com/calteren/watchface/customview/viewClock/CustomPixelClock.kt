/*
 * Draws a square watch face as a custom View: a background bitmap clipped to a circle or a rounded
 * square, a battery bar with an icon, the time, the date and, in three of the four layouts, the
 * battery percentage as text. faceStyle (1 to 4) and sizeMode choose the layout, and both are read
 * only once, from XML attributes during construction. faceStyle also picks the battery icon
 * drawable, which init turns into a bitmap once. onMeasure forces the height to equal the width
 * and fills several geometry fields, while onDraw places everything as fractions of width and
 * height and reads the battery and the clock on every pass. setBackground is the only setter and
 * schedules a redraw.
 */
package com.calteren.watchface.customview.viewClock

import app.dispatch.WatchFaceHelpers
import app.di.ResourceStyleables
import androidx.core.content.res.ResourcesCompat
import com.calteren.watchface.R
import com.dalnerel.shareddata.model.SizeMode
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.PaintDrawable
import android.os.BatteryManager
import android.text.format.DateFormat
import android.util.AttributeSet
import android.util.Log
import android.view.View
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * This is the two-argument constructor used when the view is inflated from XML, with defStyleAttr
 * fixed at 0. attrs may be null. In that case setupAttrs is skipped and faceStyle stays 0 and
 * sizeMode stays SizeMode.CIRCLE.value, so init picks the default icon and onDraw later matches no
 * style branch and draws nothing.
 */
class CustomPixelClock(context: Context, attrs: AttributeSet?) : View(context, attrs, 0) {

    /**
     * Color.parseColor runs once per instance and throws IllegalArgumentException on a malformed
     * string, so a bad literal here fails construction. greenColor fills the battery bar in style
     * 1.
     */
    private val greenColor = android.graphics.Color.parseColor("#5AB04A")
    /**
     * yellowColor becomes mainColor in onDraw, the fill colour of all text in styles 1 to 3.
     */
    private val yellowColor = android.graphics.Color.parseColor("#F7DA48")
    /**
     * textColor is the fill colour of all style 4 text, set directly on each paint instead of
     * through setScaledTextSizeAndColor.
     */
    private val textColor = android.graphics.Color.parseColor("#66D65A")
    /**
     * slateBlueColor is the empty battery track colour in style 1 in both size modes.
     */
    private val slateBlueColor = android.graphics.Color.parseColor("#4D508A")
    /**
     * whiteColor is the empty battery track colour in style 2.
     */
    private val whiteColor = android.graphics.Color.WHITE
    /**
     * goldColor is passed to withShadowLayer for every outline paint in style 2.
     */
    private val goldColor = android.graphics.Color.parseColor("#F7DA48")
    /**
     * orangeColor is the empty battery track colour in style 3.
     */
    private val orangeColor = android.graphics.Color.parseColor("#E6762E")
    /**
     * darkGreenColor is the empty battery track colour in style 4.
     */
    private val darkGreenColor = android.graphics.Color.parseColor("#265022")
    /**
     * peachColor fills the charged part of the battery bar in style 2.
     */
    private val peachColor = android.graphics.Color.parseColor("#E1905D")
    /**
     * brightYellowColor fills the charged part of the battery bar in style 3.
     */
    private val brightYellowColor = android.graphics.Color.parseColor("#FDE700")
    /**
     * batteryFillColor fills the charged part of the battery bar in style 4.
     */
    private val batteryFillColor = android.graphics.Color.parseColor("#66D65A")
    /**
     * shadowColor is passed to withShadowLayer for every outline paint in style 4.
     */
    private val shadowColor = android.graphics.Color.parseColor("#265022")
    /**
     * darkShadowColor is passed to withShadowLayer for every outline paint in style 3.
     */
    private val darkShadowColor = android.graphics.Color.parseColor("#490400")

    /**
     * Stays null until setBackground is called. While it is null, every branch of onDraw skips the
     * background draw but still applies the clip and draws the bar, icon and text over whatever
     * lies beneath the view.
     */
    private var backgroundBitmap: Bitmap? = null
    /**
     * Assigned only in setupAttrs, from attribute index 2, with 0 as the default. It is read
     * twice: init uses it to choose the icon drawable and onDraw uses it to choose the layout.
     * Values outside 1 to 4 get the default icon and an empty onDraw.
     */
    private var faceStyle = 0
    /**
     * onDraw compares this only against SizeMode.CIRCLE.value. Any other value, whatever it is,
     * takes the rounded-rectangle branch of the active style.
     */
    private var sizeMode = SizeMode.CIRCLE.value

    private val backgroundDrawable = PaintDrawable(android.graphics.Color.WHITE)
    /**
     * Set in onMeasure to the top strip between the side insets. With w = 368 it becomes left 92,
     * top 0, right 276, bottom 29, all in integer pixels.
     */
    private val contentRect = Rect()

    // Ratios — sizes as a percent of the view size
    private val insetPercent = 50     // 25% on each side → leaves the middle 50% for the top bar
    /**
     * This is used in integer arithmetic in onMeasure, so the bar height is truncated. For
     * example, 8 * 368 / 100 gives 29, not 29.44.
     */
    private val topPercent = 8   // thickness of the top bar
    private val borderPaint = Paint().apply {
        color = android.graphics.Color.BLUE
        style = Paint.Style.STROKE
    }
    /**
     * Set in onMeasure with every edge moved in by half the stroke width, so a stroke of
     * strokeWidth centred on this rect would stay inside the view and below the top bar.
     */
    private val borderRect = RectF()
    /**
     * This is divided by 100f, so the stroke width keeps its fraction. For example, 8 * 368 / 100f
     * = 29.44.
     */
    private val strokePercent = 8    // border stroke width
    /**
     * Recomputed on every onMeasure and 0 before the first measure. Inside the Paint.apply blocks
     * in onDraw, the name strokeWidth resolves to the Paint's own property, because the apply
     * receiver is the closest implicit receiver, so those assignments never change this field.
     */
    private var strokeWidth = 0f

    /**
     * Shared by drawFilledRect and drawBatteryLevel. Each call sets its colour just before
     * drawing, so callers must not rely on the colour left from an earlier call. It keeps the
     * default fill style.
     */
    private val fillPaint = Paint()
    /**
     * The area inside the stroke and below the top bar, set in onMeasure. With w = 368 it spans
     * 29.44 to 338.56 horizontally and 58.44 to 338.56 vertically.
     */
    private val innerRect = RectF()
    /**
     * A rect as wide as innerRect and vertically centred on it, set in onMeasure. Its height
     * equals its width, so it can reach beyond innerRect when innerRect is shorter than it is
     * wide.
     */
    private val squareRect = RectF()
    /**
     * A non-null bitmap assigned exactly once in init, at the drawable's intrinsic size. onDraw
     * stretches it into each branch's imageTargetRect, so its pixel size affects only how sharp
     * the icon looks, not where it goes.
     */
    private val batteryIcon: Bitmap

    /**
     * Set in onMeasure to the top bar height plus one stroke width: the y where the inner area
     * starts.
     */
    private var contentTop = 0f



    /**
     * The companion holds a helper that needs no view state, so init can call it before the
     * instance is fully set up.
     */
    companion object {
        /**
         * Rasterises a drawable at its intrinsic size into a new ARGB_8888 bitmap. The caller owns
         * the result, and the drawable's bounds are left changed to the bitmap's size.
         */
        fun drawableToBitmap(drawable: Drawable): Bitmap {
            // Bitmap.createBitmap throws IllegalArgumentException when either dimension is zero or
            // negative. A drawable with no intrinsic size, which reports -1, therefore cannot pass
            // through this helper.
            val bitmap = Bitmap.createBitmap(
                drawable.intrinsicWidth,
                drawable.intrinsicHeight,
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bitmap)
            // The bounds must be set before draw(), or the drawable renders into its old bounds,
            // possibly empty, and the bitmap stays transparent.
            drawable.setBounds(0, 0, canvas.width, canvas.height)
            drawable.draw(canvas)
            return bitmap
        }
    }

    /**
     * Property initialisers declared above this block have already run, but bitmapPaint, declared
     * below, is initialised only after this block. The batteryIcon val must be assigned here,
     * because it has no initialiser.
     */
    init {
        // This must run before the when below, because faceStyle still holds its default 0 until
        // setupAttrs has read the attribute.
        if (attrs != null) setupAttrs(attrs)
        // Styles 1 to 4 map to batery2 through batery5, and every other value, including 0, falls
        // back to batery2, the same icon as style 1.
        val drawable = when (faceStyle) {
            1 -> context.resources.getDrawable(R.drawable.batery2, null)
            2 -> context.resources.getDrawable(R.drawable.batery3, null)
            3 -> context.resources.getDrawable(R.drawable.batery4, null)
            4 -> context.resources.getDrawable(R.drawable.batery5, null)
            else -> context.resources.getDrawable(R.drawable.batery2, null)
        }
        // The !! throws NullPointerException if getDrawable returned null. The conversion happens
        // once per view, not on every draw.
        batteryIcon = drawableToBitmap(drawable!!)
    }

    /**
     * The default Paint used for the background and icon drawBitmap calls. In each onDraw branch,
     * a local named paint later shadows the outer alias of this object, so only the bitmap draws
     * above that declaration use it.
     */
    private val bitmapPaint = Paint()

    /**
     * Reads the face style and size mode from the XML attributes into the fields, always releasing
     * the TypedArray afterwards.
     */
    private fun setupAttrs(attrs: AttributeSet) {
        // With defStyleAttr and defStyleRes both 0, only values from the XML attributes and the
        // theme apply. The integer arguments to the getters below are positions in
        // ResourceStyleables.fontStyleable, not attribute ids.
        val typedArray = context.theme.obtainStyledAttributes(
            attrs,
            ResourceStyleables.fontStyleable,
            0,
            0
        )
        try {
            typedArray.getInteger(3, 1)
            // Position 2 of the styleable supplies faceStyle, with 0 when the attribute is absent.
            faceStyle = typedArray.getInteger(2, 0)
            // Position 1 supplies sizeMode, with the circle value when the attribute is absent. If
            // the faceStyle read above throws, this line is skipped and sizeMode keeps its field
            // default.
            sizeMode =
                typedArray.getInt(1, SizeMode.CIRCLE.value)
        } catch (e: Exception) {
            // A failed read is only logged, so construction continues with whatever the fields
            // held when the exception occurred.
            Log.e("AutoScrollContainer", e.toString())
        } finally {
            // The TypedArray must be recycled exactly once after the last read. Doing it in
            // finally covers both the normal path and the caught exception.
            typedArray.recycle()
        }
    }

    /**
     * Forces a square view and precomputes the top bar, border, inner and square rects from the
     * chosen width. Every rect is rebuilt on each measure pass, so they always match the latest
     * size.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // getDefaultSize returns the spec size for EXACTLY and AT_MOST, and suggestedMinimumWidth
        // for UNSPECIFIED, so an unconstrained parent can give a width of 0 here.
        val w = getDefaultSize(suggestedMinimumWidth, widthMeasureSpec)
        // Height is copied from width no matter what the height spec asks for, which is why onDraw
        // can treat radius = width / 2 as a full circle.
        val h = (w * 1f).toInt()
        // setMeasuredDimension must be called before onMeasure returns, or the View framework
        // throws IllegalStateException. The geometry below does not depend on it, because it uses
        // w and h directly.
        setMeasuredDimension(w, h)

        strokeWidth = strokePercent * w / 100f
        // All integer math. (100 - 50) / 2 = 25, then 25 * 368 / 100 = 92. An odd insetPercent
        // would lose half a percent to the first division.
        val contentWidth = (100 - insetPercent) / 2 * w / 100
        // Integer math, so 8 * 368 / 100 = 29 and the fraction is dropped.
        val topH = topPercent * h / 100

        // Top bar — centered strip between the insets, thin strip on the top
        contentRect.set(contentWidth, 0, w - contentWidth, topH)

        // Border drawn on the stroke center, below the top bar
        val halfStroke = strokeWidth / 2
        // With w = h = 368, topH = 29 and half stroke 14.72, this is left 14.72, top 43.72, right
        // 353.28, bottom 353.28.
        borderRect.set(halfStroke, halfStroke + topH, w - halfStroke, h - halfStroke)

        // 29 + 29.44 = 58.44 when w = 368.
        contentTop = topH + strokeWidth
        innerRect.set(strokeWidth, contentTop, w - strokeWidth, h - strokeWidth)

        // Square area vertically centered inside the inner rect
        val innerRight = w - strokeWidth
        // innerRight and innerBottom repeat innerRect's right and bottom edges so the centring
        // formula below can be read on its own.
        val innerBottom = h - strokeWidth
        // Half of (inner height minus inner width). With w = 368 this is (280.12 - 309.12) / 2 =
        // -14.5, a negative inset, so the square reaches 14.5 px above and below innerRect.
        val verticalInset = (innerBottom - contentTop - (innerRight - strokeWidth)) / 2
        // With w = 368 the result is left 29.44, top 43.94, right 338.56, bottom 353.06, which is
        // 309.12 on each side.
        squareRect.set(strokeWidth, contentTop + verticalInset, innerRight, innerBottom - verticalInset)
    }

    /**
     * An overload of View.setBackground that takes a Bitmap instead of a Drawable. It does not
     * touch the View's own background drawable.
     */
    fun setBackground(bitmap: Bitmap) {
        // Only the reference is stored. onDraw later scales the whole bitmap to the view's bounds,
        // so any aspect ratio is stretched to a square.
        backgroundBitmap = bitmap
        // invalidate schedules a later onDraw on the UI thread. Within this class it is the only
        // call that triggers a redraw, so the time and battery text reflect the moment of the last
        // draw.
        invalidate()
    }

    /**
     * Fills rect with color through the shared fillPaint. In onDraw it paints the empty battery
     * track before the charged part goes on top.
     */
    fun drawFilledRect(canvas: Canvas, rect: RectF, color: Int) {
        fillPaint.color = color
        canvas.drawRect(rect, fillPaint)
    }

    /**
     * The body is the same as drawFilledRect. The battery level reaches the screen only through
     * the right edge of the rect that the caller computes.
     */
    fun drawBatteryLevel(canvas: android.graphics.Canvas, rect: android.graphics.RectF, color: Int) {
        fillPaint.color = color
        canvas.drawRect(rect, fillPaint)
    }

    /**
     * Draws the face for the current faceStyle and sizeMode in a fixed order: clip, background,
     * battery track, battery fill, icon, then each text element. Every coordinate is a fraction of
     * width or height, so the layout scales with the view. Paints, paths and rects are built fresh
     * on each pass. With a faceStyle outside 1 to 4, only super.onDraw runs.
     */
    override fun onDraw(canvas: android.graphics.Canvas) {
        super.onDraw(canvas)

        // 1. Chuẩn bị thông số
        val centerX = width / 2f
        val centerY = height / 2f
        // Half the width. Used as the corner radius of a square rect, it turns the clip into a
        // full circle.
        val radius = width / 2f
        // For w = 368 this is about 106.3 px, the corner radius of the rounded-square clip used
        // whenever sizeMode is not the circle value.
        val cornerRadius = (width / 3.46153846).toFloat()
        // faceStyle and batteryIcon are copied into locals once per draw. batteryIcon is non-null,
        // so the ?.let blocks below always draw the icon.
        val faceStyle = faceStyle
        val batteryIcon = batteryIcon
        // The single fill colour for all text in styles 1 to 3. Style 4 uses textColor instead.
        val mainColor = yellowColor
        // The outer name paint refers to bitmapPaint. Each branch later declares its own paint, so
        // draws above that declaration use bitmapPaint and text paints below use the new object.
        val paint = bitmapPaint



        // 2. Vẽ Background và Clipping
        when (faceStyle) {
            // Style 1 layout: a large time string near the middle, the date below it, a battery
            // bar with the icon at about 70 percent of the height, and the battery percentage at
            // the bottom.
            1 -> {
                // The circle variant clips with radius, and the else variant clips with
                // cornerRadius and moves the bar and icon slightly up.
                if (sizeMode == SizeMode.CIRCLE.value) {
                    // Left 0.28w with width 0.44w, and top 0.68h with height 0.11h. At 368 px this
                    // is left 103.04, top 250.24, right 264.96, bottom 290.72.
                    val imageTargetRect = RectF(
                        (width * 0.28).toFloat(),
                        (height * 0.68).toFloat(),
                        (width * 0.28).toFloat() + (width * 0.44).toFloat(),
                        (height * 0.68).toFloat() + (height * 0.11).toFloat()
                    )
                    // The full view bounds, used both as the clip shape and as the background
                    // destination.
                    val targetRect = RectF(
                        0f, 0f, width.toFloat(), height.toFloat()
                    )
                    val clipPath = Path()
                    // On a square view, a round rect with both radii equal to half the width is a
                    // circle.
                    clipPath.addRoundRect(
                        targetRect,
                        radius,
                        radius,
                        Path.Direction.CW
                    )
                    // The clip is not saved or restored, so it limits every later draw in this
                    // onDraw, including the text and the bar.
                    canvas.clipPath(clipPath)
                    // Passing null as the source rect scales the whole bitmap into targetRect.
                    backgroundBitmap?.let {
                        canvas.drawBitmap(it, null, targetRect, paint)
                    }

                    // The full-width track is drawn first, so the charged part drawn next covers
                    // its left portion. Reversing the order would hide the fill.
                    drawFilledRect(
                        canvas,
                        RectF(
                            (width * 0.345).toFloat(),
                            (height * 0.706).toFloat(),
                            (width * 0.345).toFloat() + (width * 0.36).toFloat(),
                            (height * 0.706).toFloat() + (height * 0.049).toFloat()
                        ),
                        slateBlueColor
                    )
                    // The system service is fetched on every draw, so the bar and the text always
                    // show the current capacity.
                    val bm =
                        context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
                    // BATTERY_PROPERTY_CAPACITY is the remaining charge as an integer percentage.
                    // It is used unclamped in the right-edge formula below.
                    val batteryLevel = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
                    // The right edge is level / 100 of the 0.36w track plus the 0.345w left edge.
                    // At 368 px and 50 percent: 0.5 * 132.48 + 126.96 = 193.2. At 0 percent the
                    // rect has zero width.
                    drawBatteryLevel(
                        canvas,
                        RectF(
                            (width * 0.345).toFloat(),
                            (height * 0.706).toFloat(),
                            batteryLevel.toFloat() / 100 * (width * 0.36).toFloat() + (width * 0.345).toFloat(),
                            (height * 0.706).toFloat() + (height * 0.049).toFloat()
                        ),
                        greenColor
                    )

                    // Draw battery icon if available
                    batteryIcon?.let {
                        // Drawn after the bar so the icon sits over the track and the fill.
                        canvas.drawBitmap(it, null, imageTargetRect, paint)
                    }

                    // Text sizes here are stated against a 368-pixel reference width, which is
                    // passed to the helper together with the live width.
                    val hoursFontSize = 68f
                    // A new local Paint that shadows bitmapPaint for the rest of this branch. It
                    // becomes the fill paint for the time.
                    val paint = Paint().apply {
                        WatchFaceHelpers.setScaledTextSizeAndColor(
                            width.toFloat(),
                            368f,
                            hoursFontSize,
                            mainColor,
                            this
                        )
                        // Centre alignment is needed because every drawText below passes centerX
                        // as x, so x must mark the middle of the string.
                        WatchFaceHelpers.applyPixelTypeface(
                            this,
                            Paint.Align.CENTER,
                            this@CustomPixelClock,
                            R.font.minecraft,
                            Typeface.BOLD
                        )
                        // letterSpacing is in ems: 0.2 adds a fifth of the text size between
                        // glyphs. The outline paint repeats it so the outline lines up with the
                        // fill.
                        letterSpacing = 0.2f
                    }
                    // The outline paint is derived from the fill paint through withShadowLayer and
                    // then fully reconfigured: black colour, the same size and typeface, and
                    // stroke style.
                    val shadowPaint = WatchFaceHelpers.withShadowLayer(
                        0.02f, 0f, 2f, android.graphics.Color.RED, paint
                    ).apply {
                        WatchFaceHelpers.setScaledTextSizeAndColor(
                            width.toFloat(),
                            368f,
                            hoursFontSize,
                            android.graphics.Color.BLACK,
                            this
                        )
                        WatchFaceHelpers.applyPixelTypeface(
                            this,
                            Paint.Align.CENTER,
                            this@CustomPixelClock,
                            R.font.minecraft,
                            Typeface.BOLD
                        )
                        letterSpacing = 0.2f
                        style = Paint.Style.STROKE // QUAN TRỌNG: Phải là STROKE
                        // Scales the outline thickness with the view. It is 10 px at 368 wide and
                        // about 12.3 px at 454 wide.
                        strokeWidth = (width / 368f) * 10f
                    }
                    // android.text.format.DateFormat with HH:mm gives the 24-hour time in the
                    // default time zone, always five characters with leading zeros.
                    val timeString: CharSequence = DateFormat.format("HH:mm", Date())
                    // The outline baseline is 0.455h, which is 167.44 at 368 px.
                    canvas.drawText(timeString.toString(), centerX, (height * 0.455).toFloat(), shadowPaint)

                    val dayFontSize = 31f
                    // The time string, the fill paint and a baseline of 0.4484h (165.01 at 368 px,
                    // about 2.4 px above the outline) go to drawTextPaint. Whatever Paint it
                    // returns is reconfigured as the date fill paint.
                    val dayPaint = WatchFaceHelpers.drawTextPaint(
                        canvas, timeString.toString(), centerX, (height * 0.4484).toFloat(), paint
                    ).apply {
                        WatchFaceHelpers.setScaledTextSizeAndColor(
                            width.toFloat(),
                            368f,
                            dayFontSize,
                            mainColor,
                            this
                        )
                        WatchFaceHelpers.applyPixelTypeface(
                            this,
                            Paint.Align.CENTER,
                            this@CustomPixelClock,
                            R.font.minecraft,
                            Typeface.BOLD
                        )
                    }
                    // The date's outline paint is derived from dayPaint in the same way as the
                    // time's. It has no letterSpacing set here.
                    val dayShadowPaint = WatchFaceHelpers.withShadowLayer(
                        0.02f, 0f, 2f, android.graphics.Color.RED, dayPaint
                    ).apply {
                        WatchFaceHelpers.setScaledTextSizeAndColor(
                            width.toFloat(),
                            368f,
                            dayFontSize,
                            android.graphics.Color.BLACK,
                            this
                        )
                        WatchFaceHelpers.applyPixelTypeface(
                            this,
                            Paint.Align.CENTER,
                            this@CustomPixelClock,
                            R.font.minecraft,
                            Typeface.BOLD
                        )
                        style = Paint.Style.STROKE // QUAN TRỌNG: Phải là STROKE
                        // The date and percentage outlines are half as thick as the time's: 5 px
                        // at 368 wide.
                        strokeWidth = (width / 368f) * 5f
                    }

                    // Locale.US keeps the month name in English whatever the device language is,
                    // while the time zone stays the device default. The format is a two-digit day,
                    // the full month name and a four-digit year.
                    val diFormat = SimpleDateFormat("dd MMMM yyyy", Locale.US).format(Date())
                    // The date outline baseline is 0.6h, which is 220.8 at 368 px.
                    canvas.drawText(diFormat.toString(), centerX, (height * 0.6).toFloat(), dayShadowPaint)

                    val hour12FontSize = 52f
                    // The date string and dayPaint go to drawTextPaint at 0.6005h, a fraction of a
                    // pixel below the outline. Its returned Paint becomes the paint for the
                    // battery number.
                    val hour12Paint = WatchFaceHelpers.drawTextPaint(
                        canvas, diFormat.toString(), centerX, (height * 0.6005).toFloat(), dayPaint
                    ).apply {
                        WatchFaceHelpers.setScaledTextSizeAndColor(
                            width.toFloat(),
                            368f,
                            hour12FontSize,
                            mainColor,
                            this
                        )
                        WatchFaceHelpers.applyPixelTypeface(
                            this,
                            Paint.Align.CENTER,
                            this@CustomPixelClock,
                            R.font.minecraft,
                            Typeface.BOLD
                        )
                    }
                    // The outline paint for the battery number, derived from hour12Paint and
                    // thickened to 5 px at 368 wide.
                    val hour12ShadowPaint = WatchFaceHelpers.withShadowLayer(
                        0.02f, 0f, 2f, android.graphics.Color.RED, hour12Paint
                    ).apply {
                        WatchFaceHelpers.setScaledTextSizeAndColor(
                            width.toFloat(),
                            368f,
                            hour12FontSize,
                            android.graphics.Color.BLACK,
                            this
                        )
                        WatchFaceHelpers.applyPixelTypeface(
                            this,
                            Paint.Align.CENTER,
                            this@CustomPixelClock,
                            R.font.minecraft,
                            Typeface.BOLD
                        )
                        style = Paint.Style.STROKE // QUAN TRỌNG: Phải là STROKE
                        strokeWidth = (width / 368f) * 5f
                    }


                    // The percentage is drawn as a bare integer with no percent sign. The outline
                    // baseline is 0.93h, which is 342.24 at 368 px.
                    canvas.drawText(
                        batteryLevel.toString(),
                        centerX,
                        (height * 0.93).toFloat(),
                        hour12ShadowPaint
                    )
                    // The fill goes on last, at 0.9375h, which is 345.0 at 368 px and 2.76 px
                    // below its outline.
                    canvas.drawText(
                        batteryLevel.toString(),
                        centerX,
                        (height * 0.9375).toFloat(),
                        hour12Paint
                    )
                } else {
                    // The rounded-square variant of style 1. Only the clip radius and the bar and
                    // icon positions differ from the circle variant, and the text code and
                    // positions are the same.
                    val targetRect = RectF(
                        0f, 0f, width.toFloat(), height.toFloat()
                    )
                    // Right and bottom are given as absolute fractions, not as an offset plus a
                    // size. At 368 px this is left 103.04, top 234.86, right 266.0, bottom 269.38.
                    val imageTargetRect = RectF(
                        (width * 0.28).toFloat(),
                        (height * 0.6382).toFloat(),
                        (width * 0.722826).toFloat(),
                        (height * 0.732).toFloat()
                    )
                    val clipPath = Path()
                    // cornerRadius (about 106.3 at 368 px) rounds the corners without reaching a
                    // full circle.
                    clipPath.addRoundRect(
                        targetRect,
                        cornerRadius,
                        cornerRadius,
                        Path.Direction.CW
                    )
                    canvas.clipPath(clipPath)
                    backgroundBitmap?.let {
                        canvas.drawBitmap(it, null, targetRect, paint)
                    }

                    // The track spans 0.66654h to about 0.7018h vertically, which is 245.29 to
                    // 258.25 at 368 px, and keeps the circle variant's horizontal span.
                    drawFilledRect(
                        canvas,
                        RectF(
                            (width * 0.345).toFloat(),
                            (height * 0.66654).toFloat(),
                            (width * 0.345).toFloat() + (width * 0.36).toFloat(),
                            (height * 0.701763392857).toFloat()
                        ),
                        slateBlueColor
                    )
                    val bm =
                        context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
                    val batteryLevel = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
                    // Same right-edge formula as the circle variant, so at a given level the fill
                    // reaches the same x here.
                    drawBatteryLevel(
                        canvas,
                        RectF(
                            (width * 0.345).toFloat(),
                            (height * 0.66654).toFloat(),
                            batteryLevel.toFloat() / 100 * (width * 0.36).toFloat() + (width * 0.345).toFloat(),
                            (height * 0.701763392857).toFloat()
                        ),
                        greenColor
                    )

                    // Draw battery icon if available
                    batteryIcon?.let {
                        // The icon rect here starts higher than in the circle variant, to match
                        // the raised bar.
                        canvas.drawBitmap(it, null, imageTargetRect, paint)
                    }

                    // From here down, the text sizes, colours and baselines repeat those of the
                    // circle variant of style 1.
                    val hoursFontSize = 68f
                    val paint = Paint().apply {
                        WatchFaceHelpers.setScaledTextSizeAndColor(
                            width.toFloat(),
                            368f,
                            hoursFontSize,
                            mainColor,
                            this
                        )
                        WatchFaceHelpers.applyPixelTypeface(
                            this,
                            Paint.Align.CENTER,
                            this@CustomPixelClock,
                            R.font.minecraft,
                            Typeface.BOLD
                        )
                        letterSpacing = 0.2f
                    }
                    val shadowPaint = WatchFaceHelpers.withShadowLayer(
                        0.02f, 0f, 2f, android.graphics.Color.RED, paint
                    ).apply {
                        WatchFaceHelpers.setScaledTextSizeAndColor(
                            width.toFloat(),
                            368f,
                            hoursFontSize,
                            android.graphics.Color.BLACK,
                            this
                        )
                        WatchFaceHelpers.applyPixelTypeface(
                            this,
                            Paint.Align.CENTER,
                            this@CustomPixelClock,
                            R.font.minecraft,
                            Typeface.BOLD
                        )
                        letterSpacing = 0.2f
                        style = Paint.Style.STROKE // QUAN TRỌNG: Phải là STROKE
                        strokeWidth = (width / 368f) * 10f
                    }
                    val timeString: CharSequence = DateFormat.format("HH:mm", Date())
                    canvas.drawText(timeString.toString(), centerX, (height * 0.455).toFloat(), shadowPaint)

                    val dayFontSize = 31f
                    val dayPaint = WatchFaceHelpers.drawTextPaint(
                        canvas, timeString.toString(), centerX, (height * 0.4484).toFloat(), paint
                    ).apply {
                        WatchFaceHelpers.setScaledTextSizeAndColor(
                            width.toFloat(),
                            368f,
                            dayFontSize,
                            mainColor,
                            this
                        )
                        WatchFaceHelpers.applyPixelTypeface(
                            this,
                            Paint.Align.CENTER,
                            this@CustomPixelClock,
                            R.font.minecraft,
                            Typeface.BOLD
                        )
                    }
                    val dayShadowPaint = WatchFaceHelpers.withShadowLayer(
                        0.02f, 0f, 2f, android.graphics.Color.RED, dayPaint
                    ).apply {
                        WatchFaceHelpers.setScaledTextSizeAndColor(
                            width.toFloat(),
                            368f,
                            dayFontSize,
                            android.graphics.Color.BLACK,
                            this
                        )
                        WatchFaceHelpers.applyPixelTypeface(
                            this,
                            Paint.Align.CENTER,
                            this@CustomPixelClock,
                            R.font.minecraft,
                            Typeface.BOLD
                        )
                        style = Paint.Style.STROKE // QUAN TRỌNG: Phải là STROKE
                        strokeWidth = (width / 368f) * 5f
                    }

                    val diFormat = SimpleDateFormat("dd MMMM yyyy", Locale.US).format(Date())
                    canvas.drawText(diFormat.toString(), centerX, (height * 0.6).toFloat(), dayShadowPaint)

                    val hour12FontSize = 52f
                    val hour12Paint = WatchFaceHelpers.drawTextPaint(
                        canvas, diFormat.toString(), centerX, (height * 0.6005).toFloat(), dayPaint
                    ).apply {
                        WatchFaceHelpers.setScaledTextSizeAndColor(
                            width.toFloat(),
                            368f,
                            hour12FontSize,
                            mainColor,
                            this
                        )
                        WatchFaceHelpers.applyPixelTypeface(
                            this,
                            Paint.Align.CENTER,
                            this@CustomPixelClock,
                            R.font.minecraft,
                            Typeface.BOLD
                        )
                    }
                    val hour12ShadowPaint = WatchFaceHelpers.withShadowLayer(
                        0.02f, 0f, 2f, android.graphics.Color.RED, hour12Paint
                    ).apply {
                        WatchFaceHelpers.setScaledTextSizeAndColor(
                            width.toFloat(),
                            368f,
                            hour12FontSize,
                            android.graphics.Color.BLACK,
                            this
                        )
                        WatchFaceHelpers.applyPixelTypeface(
                            this,
                            Paint.Align.CENTER,
                            this@CustomPixelClock,
                            R.font.minecraft,
                            Typeface.BOLD
                        )
                        style = Paint.Style.STROKE // QUAN TRỌNG: Phải là STROKE
                        strokeWidth = (width / 368f) * 5f
                    }


                    canvas.drawText(
                        batteryLevel.toString(),
                        centerX,
                        (height * 0.93).toFloat(),
                        hour12ShadowPaint
                    )
                    canvas.drawText(
                        batteryLevel.toString(),
                        centerX,
                        (height * 0.9375).toFloat(),
                        hour12Paint
                    )
                }
            }

            // Style 2 keeps style 1's geometry and font sizes but changes the track, fill and
            // outline colours. It also places the time outline at 0.45h and uses different
            // withShadowLayer arguments for the date outline.
            2 -> {
                if (sizeMode == SizeMode.CIRCLE.value) {
                    val targetRect = RectF(
                        0f, 0f, width.toFloat(), height.toFloat()
                    )
                    // The same icon rect as the circle variant of style 1: left 103.04, top
                    // 250.24, right 264.96, bottom 290.72 at 368 px.
                    val imageTargetRect = RectF(
                        (width * 0.28).toFloat(),
                        (height * 0.68).toFloat(),
                        (width * 0.28).toFloat() + (width * 0.44).toFloat(),
                        (height * 0.68).toFloat() + (height * 0.11).toFloat()
                    )
                    val clipPath = Path()

                    clipPath.addRoundRect(
                        targetRect,
                        radius,
                        radius,
                        Path.Direction.CW
                    )



                    canvas.clipPath(clipPath)

                    backgroundBitmap?.let {
                        canvas.drawBitmap(it, null, targetRect, paint)
                    }

                    // whiteColor is the empty track here, covered next by peachColor up to the
                    // level.
                    drawFilledRect(
                        canvas,
                        RectF(
                            (width * 0.345).toFloat(),
                            (height * 0.706).toFloat(),
                            (width * 0.345).toFloat() + (width * 0.36).toFloat(),
                            (height * 0.706).toFloat() + (height * 0.049).toFloat()
                        ),
                        whiteColor
                    )
                    val bm =
                        context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
                    val batteryLevel = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
                    // Same right-edge formula as style 1. At 75 percent and 368 px: 0.75 * 132.48
                    // + 126.96 = 226.32.
                    drawBatteryLevel(
                        canvas,
                        RectF(
                            (width * 0.345).toFloat(),
                            (height * 0.706).toFloat(),
                            batteryLevel.toFloat() / 100 * (width * 0.36).toFloat() + (width * 0.345).toFloat(),
                            (height * 0.706).toFloat() + (height * 0.049).toFloat()
                        ),
                        peachColor
                    )

                    // Draw battery icon if available
                    batteryIcon?.let {
                        canvas.drawBitmap(it, null, imageTargetRect, paint)
                    }

                    val hoursFontSize = 68f
                    val paint = Paint().apply {
                        WatchFaceHelpers.setScaledTextSizeAndColor(
                            width.toFloat(),
                            368f,
                            hoursFontSize,
                            mainColor,
                            this
                        )
                        WatchFaceHelpers.applyPixelTypeface(
                            this,
                            Paint.Align.CENTER,
                            this@CustomPixelClock,
                            R.font.minecraft,
                            Typeface.BOLD
                        )
                        letterSpacing = 0.2f
                    }
                    // The time outline paint is built with goldColor as the colour argument, not
                    // the red used in style 1.
                    val shadowPaint = WatchFaceHelpers.withShadowLayer(
                        0.02f, 0f, 2f, goldColor, paint
                    ).apply {
                        WatchFaceHelpers.setScaledTextSizeAndColor(
                            width.toFloat(),
                            368f,
                            hoursFontSize,
                            android.graphics.Color.BLACK,
                            this
                        )
                        WatchFaceHelpers.applyPixelTypeface(
                            this,
                            Paint.Align.CENTER,
                            this@CustomPixelClock,
                            R.font.minecraft,
                            Typeface.BOLD
                        )
                        style = Paint.Style.STROKE // QUAN TRỌNG: Phải là STROKE
                        letterSpacing = 0.2f
                        // 10 px at 368 wide, as in style 1. Here letterSpacing is set before the
                        // stroke width, which makes no difference to the result.
                        strokeWidth = (width / 368f) * 10f
                    }
                    val timeString: CharSequence = DateFormat.format("HH:mm", Date())
                    // The outline baseline is 0.45h (165.6 at 368 px), so the fill at 0.4484h sits
                    // only about 0.6 px above it, closer than in style 1.
                    canvas.drawText(timeString.toString(), centerX, (height * 0.45).toFloat(), shadowPaint)

                    val dayFontSize = 31f
                    val dayPaint = WatchFaceHelpers.drawTextPaint(
                        canvas,
                        timeString.toString(),
                        centerX,
                        (height * 0.4484).toFloat(),
                        paint
                    ).apply {
                        WatchFaceHelpers.setScaledTextSizeAndColor(
                            width.toFloat(),
                            368f,
                            dayFontSize,
                            mainColor,
                            this
                        )
                        WatchFaceHelpers.applyPixelTypeface(
                            this,
                            Paint.Align.CENTER,
                            this@CustomPixelClock,
                            R.font.minecraft,
                            Typeface.BOLD
                        )
                    }
                    // This outline paint passes 5f, 1f, 1f instead of 0.02f, 0f, 2f to
                    // withShadowLayer. The remaining settings are overridden below as for the
                    // other outlines.
                    val dayShadowPaint = WatchFaceHelpers.withShadowLayer(
                        5f, 1f, 1f, goldColor, dayPaint
                    ).apply {
                        WatchFaceHelpers.setScaledTextSizeAndColor(
                            width.toFloat(),
                            368f,
                            dayFontSize,
                            android.graphics.Color.BLACK,
                            this
                        )
                        WatchFaceHelpers.applyPixelTypeface(
                            this,
                            Paint.Align.CENTER,
                            this@CustomPixelClock,
                            R.font.minecraft,
                            Typeface.BOLD
                        )
                        style = Paint.Style.STROKE // QUAN TRỌNG: Phải là STROKE
                        strokeWidth = (width / 368f) * 5f
                    }

                    val diFormat = SimpleDateFormat("dd MMMM yyyy", Locale.US).format(Date())
                    // The date outline baseline stays at 0.6h, as in style 1.
                    canvas.drawText(diFormat.toString(), centerX, (height * 0.6).toFloat(), dayShadowPaint)

                    val hour12FontSize = 52f
                    val hour12Paint = WatchFaceHelpers.drawTextPaint(
                        canvas,
                        diFormat.toString(),
                        centerX,
                        (height * 0.6005).toFloat(),
                        dayPaint
                    ).apply {
                        WatchFaceHelpers.setScaledTextSizeAndColor(
                            width.toFloat(),
                            368f,
                            hour12FontSize,
                            mainColor,
                            this
                        )
                        WatchFaceHelpers.applyPixelTypeface(
                            this,
                            Paint.Align.CENTER,
                            this@CustomPixelClock,
                            R.font.minecraft,
                            Typeface.BOLD
                        )
                    }
                    // The battery number outline goes back to the 0.02f, 0f, 2f arguments, with
                    // goldColor.
                    val hour12ShadowPaint = WatchFaceHelpers.withShadowLayer(
                        0.02f, 0f, 2f, goldColor, hour12Paint
                    ).apply {
                        WatchFaceHelpers.setScaledTextSizeAndColor(
                            width.toFloat(),
                            368f,
                            hour12FontSize,
                            android.graphics.Color.BLACK,
                            this
                        )
                        WatchFaceHelpers.applyPixelTypeface(
                            this,
                            Paint.Align.CENTER,
                            this@CustomPixelClock,
                            R.font.minecraft,
                            Typeface.BOLD
                        )
                        style = Paint.Style.STROKE // QUAN TRỌNG: Phải là STROKE
                        strokeWidth = (width / 368f) * 5f
                    }


                    // The battery outline at 0.93h is followed by the fill at 0.9375h, as in style
                    // 1.
                    canvas.drawText(
                        batteryLevel.toString(),
                        centerX,
                        (height * 0.93).toFloat(),
                        hour12ShadowPaint
                    )
                    canvas.drawText(
                        batteryLevel.toString(),
                        centerX,
                        (height * 0.9375).toFloat(),
                        hour12Paint
                    )
                } else {
                    // The rounded-square variant of style 2. Its bar uses the raised style 1
                    // non-circle positions with style 2 colours.
                    val targetRect = RectF(
                        0f, 0f, width.toFloat(), height.toFloat()
                    )
                    // The left edge and the 0.44w width match the circle icon, while top and
                    // bottom (0.6382h to 0.732h) match the style 1 non-circle icon.
                    val imageTargetRect = RectF(
                        (width * 0.28).toFloat(),
                        (height * 0.6382).toFloat(),
                        (width * 0.28).toFloat() + (width * 0.44).toFloat(),
                        (height * 0.732).toFloat()
                    )
                    val clipPath = Path()

                    clipPath.addRoundRect(
                        targetRect,
                        cornerRadius,
                        cornerRadius,
                        Path.Direction.CW
                    )



                    canvas.clipPath(clipPath)

                    backgroundBitmap?.let {
                        canvas.drawBitmap(it, null, targetRect, paint)
                    }

                    // The track spans 245.29 to 258.25 vertically at 368 px, as in the style 1
                    // non-circle track.
                    drawFilledRect(
                        canvas,
                        RectF(
                            (width * 0.345).toFloat(),
                            (height * 0.66654).toFloat(),
                            (width * 0.345).toFloat() + (width * 0.36).toFloat(),
                            (height * 0.701763392857).toFloat()
                        ),
                        whiteColor
                    )
                    val bm =
                        context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
                    val batteryLevel = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
                    drawBatteryLevel(
                        canvas,
                        RectF(
                            (width * 0.345).toFloat(),
                            (height * 0.66654).toFloat(),
                            batteryLevel.toFloat() / 100 * (width * 0.36).toFloat() + (width * 0.345).toFloat(),
                            (height * 0.701763392857).toFloat()
                        ),
                        peachColor
                    )

                    // Draw battery icon if available
                    batteryIcon?.let {
                        canvas.drawBitmap(it, null, imageTargetRect, paint)
                    }

                    val hoursFontSize = 68f
                    val paint = Paint().apply {
                        WatchFaceHelpers.setScaledTextSizeAndColor(
                            width.toFloat(),
                            368f,
                            hoursFontSize,
                            mainColor,
                            this
                        )
                        WatchFaceHelpers.applyPixelTypeface(
                            this,
                            Paint.Align.CENTER,
                            this@CustomPixelClock,
                            R.font.minecraft,
                            Typeface.BOLD
                        )
                        letterSpacing = 0.2f
                    }
                    val shadowPaint = WatchFaceHelpers.withShadowLayer(
                        0.02f, 0f, 2f, goldColor, paint
                    ).apply {
                        WatchFaceHelpers.setScaledTextSizeAndColor(
                            width.toFloat(),
                            368f,
                            hoursFontSize,
                            android.graphics.Color.BLACK,
                            this
                        )
                        WatchFaceHelpers.applyPixelTypeface(
                            this,
                            Paint.Align.CENTER,
                            this@CustomPixelClock,
                            R.font.minecraft,
                            Typeface.BOLD
                        )
                        style = Paint.Style.STROKE // QUAN TRỌNG: Phải là STROKE
                        letterSpacing = 0.2f
                        strokeWidth = (width / 368f) * 10f
                    }
                    val timeString: CharSequence = DateFormat.format("HH:mm", Date())
                    // As in the style 2 circle variant, the time outline baseline is 0.45h rather
                    // than 0.455h.
                    canvas.drawText(timeString.toString(), centerX, (height * 0.45).toFloat(), shadowPaint)

                    val dayFontSize = 31f
                    val dayPaint = WatchFaceHelpers.drawTextPaint(
                        canvas,
                        timeString.toString(),
                        centerX,
                        (height * 0.4484).toFloat(),
                        paint
                    ).apply {
                        WatchFaceHelpers.setScaledTextSizeAndColor(
                            width.toFloat(),
                            368f,
                            dayFontSize,
                            mainColor,
                            this
                        )
                        WatchFaceHelpers.applyPixelTypeface(
                            this,
                            Paint.Align.CENTER,
                            this@CustomPixelClock,
                            R.font.minecraft,
                            Typeface.BOLD
                        )

                    }
                    // Same 5f, 1f, 1f withShadowLayer arguments as the style 2 circle variant's
                    // date outline.
                    val dayShadowPaint = WatchFaceHelpers.withShadowLayer(
                        5f, 1f, 1f, goldColor, dayPaint
                    ).apply {
                        WatchFaceHelpers.setScaledTextSizeAndColor(
                            width.toFloat(),
                            368f,
                            dayFontSize,
                            android.graphics.Color.BLACK,
                            this
                        )
                        WatchFaceHelpers.applyPixelTypeface(
                            this,
                            Paint.Align.CENTER,
                            this@CustomPixelClock,
                            R.font.minecraft,
                            Typeface.BOLD
                        )
                        style = Paint.Style.STROKE // QUAN TRỌNG: Phải là STROKE
                        strokeWidth = (width / 368f) * 5f
                    }

                    val diFormat = SimpleDateFormat("dd MMMM yyyy", Locale.US).format(Date())
                    canvas.drawText(diFormat.toString(), centerX, (height * 0.6).toFloat(), dayShadowPaint)

                    val hour12FontSize = 52f
                    val hour12Paint = WatchFaceHelpers.drawTextPaint(
                        canvas,
                        diFormat.toString(),
                        centerX,
                        (height * 0.6005).toFloat(),
                        dayPaint
                    ).apply {
                        WatchFaceHelpers.setScaledTextSizeAndColor(
                            width.toFloat(),
                            368f,
                            hour12FontSize,
                            mainColor,
                            this
                        )
                        WatchFaceHelpers.applyPixelTypeface(
                            this,
                            Paint.Align.CENTER,
                            this@CustomPixelClock,
                            R.font.minecraft,
                            Typeface.BOLD
                        )
                    }
                    val hour12ShadowPaint = WatchFaceHelpers.withShadowLayer(
                        0.02f, 0f, 2f, goldColor, hour12Paint
                    ).apply {
                        WatchFaceHelpers.setScaledTextSizeAndColor(
                            width.toFloat(),
                            368f,
                            hour12FontSize,
                            android.graphics.Color.BLACK,
                            this
                        )
                        WatchFaceHelpers.applyPixelTypeface(
                            this,
                            Paint.Align.CENTER,
                            this@CustomPixelClock,
                            R.font.minecraft,
                            Typeface.BOLD
                        )
                        style = Paint.Style.STROKE // QUAN TRỌNG: Phải là STROKE
                        strokeWidth = (width / 368f) * 5f
                    }


                    // The outline baseline is 0.93h, which is 342.24 at 368 px.
                    canvas.drawText(
                        batteryLevel.toString(),
                        centerX,
                        (height * 0.93).toFloat(),
                        hour12ShadowPaint
                    )
                    // The fill baseline here is 0.931h (342.61 at 368 px), only about 0.37 px
                    // below the outline, unlike the 0.9375h used in the other style 1 and 2
                    // variants.
                    canvas.drawText(
                        batteryLevel.toString(),
                        centerX,
                        (height * 0.931).toFloat(),
                        hour12Paint
                    )
                }
            }

            // Style 3 moves the time and date near the top with smaller fonts (36 and 28), puts
            // the bar around mid-height and draws no battery percentage text.
            3 -> {
                if (sizeMode == SizeMode.CIRCLE.value) {
                    val backgroundRect = RectF(
                        (centerX - radius),
                        (centerY - radius),
                        (centerX + radius),
                        (centerY + radius)
                    )
                    // backgroundRect above is built from centre and radius. The clip and the
                    // background use this full-bounds rect.
                    val targetRect = RectF(
                        0f, 0f, width.toFloat(), height.toFloat()
                    )
                    // Left 0.2989w, width about 0.4022w, top about 0.5543h, height 0.0625h. At 368
                    // px this is left 110.0, top 204.0, right 258.0, bottom 227.0.
                    val imageTargetRect = RectF(
                        (width * 0.2989).toFloat(),
                        (height * 0.554347826).toFloat(),
                        (width * 0.2989).toFloat() + (width * 0.4021739).toFloat(),
                        (height * 0.554347826).toFloat() + (height * 0.0625).toFloat()
                    )
                    val clipPath = Path()
                    clipPath.addRoundRect(
                        targetRect,
                        radius,
                        radius,
                        Path.Direction.CW
                    )
                    canvas.clipPath(clipPath)
                    backgroundBitmap?.let {
                        canvas.drawBitmap(it, null, targetRect, paint)
                    }

                    // Left about 0.312w, width 0.375w, top about 0.5648h, height 0.04076h. At 368
                    // px this is 114.83 to 252.83 wide and 207.83 to 222.83 tall.
                    drawFilledRect(
                        canvas,
                        RectF(
                            (width * 0.312038).toFloat(),
                            (height * 0.5647554).toFloat(),
                            (width * 0.312038).toFloat() + (width * 0.375).toFloat(),
                            (height * 0.5647554).toFloat() + (height * 0.04076).toFloat()
                        ),
                        orangeColor
                    )
                    val bm =
                        context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
                    val batteryLevel = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
                    // The track is wider here. At 40 percent and 368 px the right edge is 0.4 *
                    // 138 + 114.83 = 170.03.
                    drawBatteryLevel(
                        canvas,
                        RectF(
                            (width * 0.312038).toFloat(),
                            (height * 0.5647554).toFloat(),
                            batteryLevel.toFloat() / 100 * (width * 0.375).toFloat() + (width * 0.312038).toFloat(),
                            (height * 0.5647554).toFloat() + (height * 0.04076).toFloat()
                        ),
                        brightYellowColor
                    )

                    // Draw battery icon if available
                    batteryIcon?.let {
                        canvas.drawBitmap(it, null, imageTargetRect, paint)
                    }

                    // 36 against the 368 reference, about half the 68 used for the time in styles
                    // 1 and 2.
                    val hoursFontSize = 36f
                    val paint = Paint().apply {
                        WatchFaceHelpers.setScaledTextSizeAndColor(
                            width.toFloat(),
                            368f,
                            hoursFontSize,
                            mainColor,
                            this
                        )
                        WatchFaceHelpers.applyPixelTypeface(
                            this,
                            Paint.Align.CENTER,
                            this@CustomPixelClock,
                            R.font.minecraft,
                            Typeface.BOLD
                        )

                        letterSpacing = 0.2f
                    }
                    // The time outline uses darkShadowColor as the withShadowLayer colour, and
                    // later a 6 px stroke at 368 wide.
                    val shadowPaint = WatchFaceHelpers.withShadowLayer(
                        0.02f, 0f, 2f, darkShadowColor, paint
                    ).apply {
                        WatchFaceHelpers.setScaledTextSizeAndColor(
                            width.toFloat(),
                            368f,
                            hoursFontSize,
                            android.graphics.Color.BLACK,
                            this
                        )

                        WatchFaceHelpers.applyPixelTypeface(
                            this,
                            Paint.Align.CENTER,
                            this@CustomPixelClock,
                            R.font.minecraft,
                            Typeface.BOLD
                        )
                        letterSpacing = 0.2f
                        style = Paint.Style.STROKE // QUAN TRỌNG: Phải là STROKE
                        strokeWidth = (width / 368f) * 6f
                    }
                    val timeString: CharSequence = DateFormat.format("HH:mm", Date())
                    // The time outline baseline is 0.198h, which is 72.86 at 368 px, near the top
                    // of the face.
                    canvas.drawText(timeString.toString(), centerX, (height * 0.198).toFloat(), shadowPaint)

                    val dayFontSize = 28f
                    // The fill goes to drawTextPaint at 0.192935h (71.0 at 368 px), about 1.9 px
                    // above the outline. The returned Paint becomes the date paint.
                    val dayPaint = WatchFaceHelpers.drawTextPaint(
                        canvas, timeString.toString(), centerX, (height * 0.192935).toFloat(), paint
                    ).apply {
                        WatchFaceHelpers.setScaledTextSizeAndColor(
                            width.toFloat(),
                            368f,
                            dayFontSize,
                            mainColor, this
                        )

                        WatchFaceHelpers.applyPixelTypeface(
                            this,
                            Paint.Align.CENTER,
                            this@CustomPixelClock,
                            R.font.minecraft,
                            Typeface.BOLD
                        )
                    }
                    val dayShadowPaint = WatchFaceHelpers.withShadowLayer(
                        0.02f, 0f, 2f, darkShadowColor, dayPaint
                    ).apply {
                        WatchFaceHelpers.setScaledTextSizeAndColor(
                            width.toFloat(),
                            368f,
                            dayFontSize,
                            android.graphics.Color.BLACK,
                            this
                        )

                        WatchFaceHelpers.applyPixelTypeface(
                            this,
                            Paint.Align.CENTER,
                            this@CustomPixelClock,
                            R.font.minecraft,
                            Typeface.BOLD
                        )
                        style = Paint.Style.STROKE // QUAN TRỌNG: Phải là STROKE
                        // 5 px at 368 wide for the date outline.
                        strokeWidth = (width / 368f) * 5f
                    }

                    val diFormat = SimpleDateFormat("dd MMMM yyyy", Locale.US).format(Date())
                    // The date outline baseline is 0.291576h, which is 107.30 at 368 px.
                    canvas.drawText(diFormat.toString(), centerX, (height * 0.291576).toFloat(), dayShadowPaint)
                    // Style 3 has no battery number, so the date fill is drawn directly with
                    // canvas.drawText instead of through drawTextPaint. The baseline is 0.29h,
                    // which is 106.72 at 368 px.
                    canvas.drawText(diFormat.toString(), centerX, (height * 0.29).toFloat(), dayPaint)
                } else {
                    // The rounded-square variant of style 3. Only the clip, icon and bar positions
                    // differ from the circle variant, and the text is placed the same way.
                    val targetRect = RectF(
                        0f, 0f, width.toFloat(), height.toFloat()
                    )
                    // Absolute fractions on all four sides. At 368 px this is left 109.0, top
                    // 188.93, right 258.0, bottom 208.41.
                    val imageTargetRect = RectF(
                        (width * 0.29619565).toFloat(),
                        (height * 0.5134).toFloat(),
                        (width * 0.70108695652).toFloat(),
                        (height * 0.5663392857).toFloat()
                    )
                    val clipPath = Path()
                    clipPath.addRoundRect(
                        targetRect,
                        cornerRadius,
                        cornerRadius,
                        Path.Direction.CW
                    )
                    canvas.clipPath(clipPath)
                    backgroundBitmap?.let {
                        canvas.drawBitmap(it, null, targetRect, paint)
                    }

                    // The track spans about 0.5234h to 0.5577h, which is 192.60 to 205.25 at 368
                    // px, with the circle variant's horizontal span.
                    drawFilledRect(
                        canvas,
                        RectF(
                            (width * 0.312038).toFloat(),
                            (height * 0.5233705357).toFloat(),
                            (width * 0.312038).toFloat() + (width * 0.375).toFloat(),
                            (height * 0.55774553571).toFloat()
                        ),
                        orangeColor
                    )
                    val bm =
                        context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
                    val batteryLevel = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
                    // Same right-edge formula as the style 3 circle variant, so only the vertical
                    // band differs.
                    drawBatteryLevel(
                        canvas,
                        RectF(
                            (width * 0.312038).toFloat(),
                            (height * 0.5233705357).toFloat(),
                            batteryLevel.toFloat() / 100 * (width * 0.375).toFloat() + (width * 0.312038).toFloat(),
                            (height * 0.55774553571).toFloat()
                        ),
                        brightYellowColor
                    )

                    // Draw battery icon if available
                    batteryIcon?.let {
                        canvas.drawBitmap(it, null, imageTargetRect, paint)
                    }

                    val hoursFontSize = 36f
                    val paint = Paint().apply {
                        WatchFaceHelpers.setScaledTextSizeAndColor(
                            width.toFloat(),
                            368f,
                            hoursFontSize,
                            mainColor,
                            this
                        )
                        WatchFaceHelpers.applyPixelTypeface(
                            this,
                            Paint.Align.CENTER,
                            this@CustomPixelClock,
                            R.font.minecraft,
                            Typeface.BOLD
                        )
                        letterSpacing = 0.2f
                    }
                    val shadowPaint = WatchFaceHelpers.withShadowLayer(
                        0.02f, 0f, 2f, darkShadowColor, paint
                    ).apply {
                        WatchFaceHelpers.setScaledTextSizeAndColor(
                            width.toFloat(),
                            368f,
                            hoursFontSize,
                            android.graphics.Color.BLACK,
                            this
                        )
                        WatchFaceHelpers.applyPixelTypeface(
                            this,
                            Paint.Align.CENTER,
                            this@CustomPixelClock,
                            R.font.minecraft,
                            Typeface.BOLD
                        )
                        letterSpacing = 0.2f
                        style = Paint.Style.STROKE // QUAN TRỌNG: Phải là STROKE
                        strokeWidth = (width / 368f) * 6f
                    }
                    val timeString: CharSequence = DateFormat.format("HH:mm", Date())
                    // As in the circle variant, the outline sits at 0.198h and the fill goes to
                    // drawTextPaint at 0.192935h.
                    canvas.drawText(timeString.toString(), centerX, (height * 0.198).toFloat(), shadowPaint)
                    val dayFontSize = 28f
                    val dayPaint = WatchFaceHelpers.drawTextPaint(
                        canvas,
                        timeString.toString(),
                        centerX,
                        (height * 0.192935).toFloat(),
                        paint
                    ).apply {
                        WatchFaceHelpers.setScaledTextSizeAndColor(
                            width.toFloat(),
                            368f,
                            dayFontSize,
                            mainColor,
                            this
                        )

                        WatchFaceHelpers.applyPixelTypeface(
                            this,
                            Paint.Align.CENTER,
                            this@CustomPixelClock,
                            R.font.minecraft,
                            Typeface.BOLD
                        )
                    }
                    val dayShadowPaint = WatchFaceHelpers.withShadowLayer(
                        0.02f, 0f, 2f, darkShadowColor, dayPaint
                    ).apply {
                        WatchFaceHelpers.setScaledTextSizeAndColor(
                            width.toFloat(),
                            368f,
                            dayFontSize,
                            android.graphics.Color.BLACK,
                            this
                        )

                        WatchFaceHelpers.applyPixelTypeface(
                            this,
                            Paint.Align.CENTER,
                            this@CustomPixelClock,
                            R.font.minecraft,
                            Typeface.BOLD
                        )
                        style = Paint.Style.STROKE // QUAN TRỌNG: Phải là STROKE
                        strokeWidth = (width / 368f) * 5f
                    }
                    val diFormat = SimpleDateFormat("dd MMMM yyyy", Locale.US).format(Date())
                    // The date outline at 0.291576h is followed by the direct fill at 0.29h, the
                    // same as the circle variant.
                    canvas.drawText(diFormat.toString(), centerX, (height * 0.291576).toFloat(), dayShadowPaint)
                    canvas.drawText(diFormat.toString(), centerX, (height * 0.29).toFloat(), dayPaint)
                }
            }

            // Style 4 places the time and date around the middle and the bar near the bottom
            // third, and draws the percentage above the others' 0.93h. Fill paints get textColor
            // and their size through setScaledTextSize, and the date and battery paints set their
            // typeface directly instead of through applyPixelTypeface.
            4 -> {
                if (sizeMode == SizeMode.CIRCLE.value) {
                    val targetRect = RectF(
                        0f, 0f, width.toFloat(), height.toFloat()
                    )
                    // Left 110.0 and width 148.0 at 368 px, as in style 3, but the top moves to
                    // 0.701h (257.97), with a height of 0.0625h (23.0).
                    val imageTargetRect = RectF(
                        (width * 0.2989).toFloat(),
                        (height * 0.701).toFloat(),
                        (width * 0.2989).toFloat() + (width * 0.4021739).toFloat(),
                        (height * 0.701).toFloat() + (height * 0.0625).toFloat()
                    )
                    val clipPath = Path()

                    clipPath.addRoundRect(
                        targetRect,
                        radius,
                        radius,
                        Path.Direction.CW
                    )



                    canvas.clipPath(clipPath)

                    backgroundBitmap?.let {
                        canvas.drawBitmap(it, null, targetRect, paint)
                    }

                    // The track spans about 0.7115h to 0.7522h, which is 261.83 to 276.83 at 368
                    // px, with style 3's horizontal span.
                    drawFilledRect(
                        canvas,
                        RectF(
                            (width * 0.312038).toFloat(),
                            (height * 0.71149).toFloat(),
                            (width * 0.312038).toFloat() + (width * 0.375).toFloat(),
                            (height * 0.71149).toFloat() + (height * 0.04076).toFloat()
                        ),
                        darkGreenColor
                    )
                    val bm = context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
                    val batteryLevel = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
                    // At 60 percent and 368 px the fill reaches 0.6 * 138 + 114.83 = 197.63.
                    drawBatteryLevel(
                        canvas,
                        RectF(
                            (width * 0.312038).toFloat(),
                            (height * 0.71149).toFloat(),
                            batteryLevel.toFloat() / 100 * (width * 0.375).toFloat() + (width * 0.312038).toFloat(),
                            (height * 0.71149).toFloat() + (height * 0.04076).toFloat()
                        ),
                        batteryFillColor
                    )

                    // Draw battery icon if available
                    batteryIcon?.let {
                        canvas.drawBitmap(it, null, imageTargetRect, paint)
                    }
                    val hoursFontSize = 36f
                    val paint = Paint().apply {
                        // Size and colour are set in two steps here, so colour is textColor
                        // instead of mainColor.
                        WatchFaceHelpers.setScaledTextSize(this, width.toFloat(), 368f, hoursFontSize)
                        color = textColor
                        WatchFaceHelpers.applyPixelTypeface(
                            this,
                            Paint.Align.CENTER,
                            this@CustomPixelClock,
                            R.font.minecraft,
                            Typeface.BOLD
                        )
                        letterSpacing = 0.2f
                    }
                    // The time outline uses shadowColor as the withShadowLayer colour and a 5 px
                    // stroke at 368 wide.
                    val shadowPaint = WatchFaceHelpers.withShadowLayer(
                        0.02f, 0f, 2f, shadowColor, paint
                    ).apply {
                        WatchFaceHelpers.setScaledTextSizeAndColor(
                            width.toFloat(),
                            368f,
                            hoursFontSize,
                            android.graphics.Color.BLACK,
                            this
                        )
                        WatchFaceHelpers.applyPixelTypeface(
                            this,
                            Paint.Align.CENTER,
                            this@CustomPixelClock,
                            R.font.minecraft,
                            Typeface.BOLD
                        )
                        letterSpacing = 0.2f
                        style = Paint.Style.STROKE // QUAN TRỌNG: Phải là STROKE
                        strokeWidth = (width / 368f) * 5f
                    }
                    val timeString: CharSequence = DateFormat.format("HH:mm", Date())
                    // The outline baseline is 0.52h, which is 191.36 at 368 px.
                    canvas.drawText(timeString.toString(), centerX, (height * 0.52).toFloat(), shadowPaint)

                    val dayFontSize = 28f
                    // The fill goes to drawTextPaint at 0.52446h, which is 193.0 at 368 px. That
                    // puts the fill about 1.6 px below the outline, the opposite direction from
                    // styles 1 to 3.
                    val dayPaint = WatchFaceHelpers.drawTextPaint(
                        canvas, timeString.toString(), centerX, (height * 0.52446).toFloat(), paint
                    ).apply {
                        WatchFaceHelpers.setScaledTextSize(this, width.toFloat(), 368f, dayFontSize)
                        color = textColor
                        textAlign = Paint.Align.CENTER
                        // The typeface is loaded from the font resource on every draw.
                        // ResourcesCompat.getFont throws Resources.NotFoundException if the id
                        // does not resolve.
                        typeface =
                            Typeface.create(
                                ResourcesCompat.getFont(
                                    this@CustomPixelClock.context,
                                    R.font.minecraft
                                ), Typeface.BOLD
                            )
                    }
                    val dayShadowPaint = WatchFaceHelpers.withShadowLayer(
                        0.02f, 0f, 2f, shadowColor, dayPaint
                    ).apply {
                        WatchFaceHelpers.setScaledTextSizeAndColor(
                            width.toFloat(),
                            368f,
                            dayFontSize,
                            android.graphics.Color.BLACK,
                             this
                        )
                        WatchFaceHelpers.applyPixelTypeface(
                            this,
                            Paint.Align.CENTER,
                            this@CustomPixelClock,
                            R.font.minecraft,
                            Typeface.BOLD
                        )
                        style = Paint.Style.STROKE // QUAN TRỌNG: Phải là STROKE
                        strokeWidth = (width / 368f) * 5f
                    }

                    val diFormat = SimpleDateFormat("dd MMMM yyyy", Locale.US).format(Date())
                    // The date outline baseline is 0.62h, which is 228.16 at 368 px, and the fill
                    // passed to drawTextPaint below sits at 0.62228h.
                    canvas.drawText(diFormat.toString(), centerX, (height * 0.62).toFloat(), dayShadowPaint)

                    val hour12FontSize = 52f
                    val hour12Paint = WatchFaceHelpers.drawTextPaint(
                        canvas, diFormat.toString(), centerX, (height * 0.62228).toFloat(), dayPaint
                    ).apply {
                        // The battery number paint is sized to 52 against the 368 reference, the
                        // same as in styles 1 and 2.
                        WatchFaceHelpers.setScaledTextSize(
                            this,
                            width.toFloat(),
                            368f,
                            hour12FontSize
                        )
                        color = textColor
                        textAlign = Paint.Align.CENTER
                        typeface =
                            Typeface.create(
                                ResourcesCompat.getFont(
                                    this@CustomPixelClock.context,
                                    R.font.minecraft
                                ), Typeface.BOLD
                            )
                    }
                    val hour12ShadowPaint = WatchFaceHelpers.withShadowLayer(
                        0.02f, 0f, 2f, shadowColor, hour12Paint
                    ).apply {
                        WatchFaceHelpers.setScaledTextSizeAndColor(
                            width.toFloat(),
                            368f,
                            hour12FontSize,
                            android.graphics.Color.BLACK,
                            this
                        )
                        WatchFaceHelpers.applyPixelTypeface(
                            this,
                            Paint.Align.CENTER,
                            this@CustomPixelClock,
                            R.font.minecraft,
                            Typeface.BOLD
                        )
                        style = Paint.Style.STROKE // QUAN TRỌNG: Phải là STROKE
                        // The battery number outline is thinner here: 4 px at 368 wide, against 5
                        // in styles 1 and 2.
                        strokeWidth = (width / 368f) * 4f
                    }


                    // The outline baseline is 0.91h, which is 334.88 at 368 px.
                    canvas.drawText(
                        batteryLevel.toString(),
                        centerX,
                        (height * 0.91).toFloat(),
                        hour12ShadowPaint
                    )
                    // The fill baseline is 0.9h, which is 331.2 at 368 px, so in this style the
                    // fill sits 3.68 px above its outline.
                    canvas.drawText(
                        batteryLevel.toString(),
                        centerX,
                        (height * 0.9).toFloat(),
                        hour12Paint
                    )
                } else {
                    // The rounded-square variant of style 4. Its bar and icon edges are all
                    // absolute fractions, and its text repeats the circle variant's positions.
                    val targetRect = RectF(
                        0f, 0f, width.toFloat(), height.toFloat()
                    )
                    // At 368 px this is left 101.0, top 246.56, right 265.0, bottom 267.79.
                    val imageTargetRect = RectF(
                        (width * 0.274456).toFloat(),
                        (height * 0.67).toFloat(),
                        (width * 0.274456).toFloat() + (width * 0.445652).toFloat(),
                        (height * 0.72768).toFloat()
                    )
                    val clipPath = Path()

                    clipPath.addRoundRect(
                        targetRect,
                        cornerRadius,
                        cornerRadius,
                        Path.Direction.CW
                    )



                    canvas.clipPath(clipPath)

                    backgroundBitmap?.let {
                        canvas.drawBitmap(it, null, targetRect, paint)
                    }

                    // The track runs from about 0.2899w to 0.7057w and from 0.6807h to 0.7186h. At
                    // 368 px that is 106.67 to 259.70 wide and 250.51 to 264.44 tall.
                    drawFilledRect(
                        canvas,
                        RectF(
                            (width * 0.2898641).toFloat(),
                            (height * 0.6807366071).toFloat(),
                            (width * 0.70570652).toFloat(),
                            (height * 0.71859375).toFloat()
                        ),
                        darkGreenColor
                    )
                    val bm =
                        context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
                    val batteryLevel = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)

                    // The track width is computed as right minus left. At 368 px that is 153.03,
                    // so 50 percent gives a right edge of 0.5 * 153.03 + 106.67 = 183.19.
                    drawBatteryLevel(
                        canvas,
                        RectF(
                            (width * 0.2898641).toFloat(),
                            (height * 0.6807366071).toFloat(),
                            batteryLevel.toFloat() / 100 * ((width * 0.70570652).toFloat() - (width * 0.2898641).toFloat()) + (width * 0.2898641).toFloat(),
                            (height * 0.71859375).toFloat()
                        ),
                        batteryFillColor
                    )

                    // Draw battery icon if available
                    batteryIcon?.let {
                        canvas.drawBitmap(it, null, imageTargetRect, paint)
                    }
                    val hoursFontSize = 36f
                    val paint = Paint().apply {
                        WatchFaceHelpers.setScaledTextSize(
                            this,
                            width.toFloat(),
                            368f,
                            hoursFontSize
                        )
                        color = textColor
                        WatchFaceHelpers.applyPixelTypeface(
                            this,
                            Paint.Align.CENTER,
                            this@CustomPixelClock,
                            R.font.minecraft,
                            Typeface.BOLD
                        )
                        letterSpacing = 0.2f
                    }
                    val shadowPaint = WatchFaceHelpers.withShadowLayer(
                        0.02f, 0f, 2f, shadowColor, paint
                    ).apply {
                        WatchFaceHelpers.setScaledTextSizeAndColor(
                            width.toFloat(),
                            368f,
                            hoursFontSize,
                            android.graphics.Color.BLACK,
                            this
                        )
                        WatchFaceHelpers.applyPixelTypeface(
                            this,
                            Paint.Align.CENTER,
                            this@CustomPixelClock,
                            R.font.minecraft,
                            Typeface.BOLD
                        )
                        letterSpacing = 0.2f
                        style = Paint.Style.STROKE // QUAN TRỌNG: Phải là STROKE
                        strokeWidth = (width / 368f) * 5f
                    }
                    val timeString: CharSequence = DateFormat.format("HH:mm", Date())
                    // The time outline baseline is 0.52h, the same as the circle variant, with the
                    // fill passed to drawTextPaint at 0.52446h below.
                    canvas.drawText(timeString.toString(), centerX, (height * 0.52).toFloat(), shadowPaint)

                    val dayFontSize = 28f
                    val dayPaint = WatchFaceHelpers.drawTextPaint(
                        canvas,
                        timeString.toString(),
                        centerX,
                        (height * 0.52446).toFloat(),
                        paint
                    ).apply {
                        WatchFaceHelpers.setScaledTextSize(
                            this,
                            width.toFloat(),
                            368f,
                            dayFontSize
                        )
                        color = textColor
                        textAlign = Paint.Align.CENTER
                        typeface = Typeface.create(
                            ResourcesCompat.getFont(
                                this@CustomPixelClock.context,
                                R.font.minecraft
                            ),
                            Typeface.BOLD
                        )
                    }
                    val dayShadowPaint = WatchFaceHelpers.withShadowLayer(
                        0.02f, 0f, 2f, shadowColor, dayPaint
                    ).apply {
                        WatchFaceHelpers.setScaledTextSizeAndColor(
                            width.toFloat(),
                            368f,
                            dayFontSize,
                            android.graphics.Color.BLACK,
                            this
                        )
                        WatchFaceHelpers.applyPixelTypeface(
                            this,
                            Paint.Align.CENTER,
                            this@CustomPixelClock,
                            R.font.minecraft,
                            Typeface.BOLD
                        )
                        style = Paint.Style.STROKE // QUAN TRỌNG: Phải là STROKE
                        strokeWidth = (width / 368f) * 5f
                    }


                    val diFormat = SimpleDateFormat("dd MMMM yyyy", Locale.US).format(Date())
                    // The date outline baseline is 0.62h, and the battery number paint comes from
                    // the drawTextPaint call that follows.
                    canvas.drawText(diFormat.toString(), centerX, (height * 0.62).toFloat(), dayShadowPaint)

                    val hour12FontSize = 52f
                    val hour12Paint = WatchFaceHelpers.drawTextPaint(
                        canvas,
                        diFormat.toString(),
                        centerX,
                        (height * 0.62228).toFloat(),
                        dayPaint
                    ).apply {
                        WatchFaceHelpers.setScaledTextSize(
                            this,
                            width.toFloat(),
                            368f,
                            hour12FontSize
                        )
                        color = textColor
                        textAlign = Paint.Align.CENTER
                        typeface = Typeface.create(
                            ResourcesCompat.getFont(
                                this@CustomPixelClock.context,
                                R.font.minecraft
                            ),
                            Typeface.BOLD
                        )
                    }
                    val hour12ShadowPaint = WatchFaceHelpers.withShadowLayer(
                        0.02f, 0f, 2f, shadowColor, hour12Paint
                    ).apply {
                        WatchFaceHelpers.setScaledTextSizeAndColor(
                            width.toFloat(),
                            368f,
                            hour12FontSize,
                            android.graphics.Color.BLACK,
                            this
                        )
                        WatchFaceHelpers.applyPixelTypeface(
                            this,
                            Paint.Align.CENTER,
                            this@CustomPixelClock,
                            R.font.minecraft,
                            Typeface.BOLD
                        )
                        style = Paint.Style.STROKE // QUAN TRỌNG: Phải là STROKE
                        strokeWidth = (width / 368f) * 4f
                    }


                    // The outline baseline is 0.91h, with the fill at 0.9h above it, as in the
                    // circle variant of style 4.
                    canvas.drawText(
                        batteryLevel.toString(),
                        centerX,
                        (height * 0.91).toFloat(),
                        hour12ShadowPaint
                    )
                    canvas.drawText(
                        batteryLevel.toString(),
                        centerX,
                        (height * 0.9).toFloat(),
                        hour12Paint
                    )
                }
            }
        }

    }

}
