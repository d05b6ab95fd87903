/*
 * Draws a live digital clock (hour and minute plus a short weekday-and-day date) on top of an
 * image view, in one of five layouts chosen by a time position. The view keeps three pieces of
 * state: shapeMode, read once from XML attributes; timeColor and timePosition, set through two
 * setters that each call invalidate. onMeasure forces a square size and derives cornerRadius and
 * innerBottom from the width. onDraw then picks an outline from shapeMode and places every text
 * line at fixed fractions of width and height, so the layout scales with the measured size.
 */
package com.calteren.watchface.customview.viewClock

import app.di.ResourceStyleables
import app.dispatch.WatchFaceHelpers.drawTextPaint
import app.dispatch.WatchFaceHelpers.formatNow as formatCurrentDate
import app.dispatch.WatchFaceHelpers.formatDateWithTypeface
import app.dispatch.WatchFaceHelpers.setScaledTextSize
import app.watchface.CircleOutlineProvider
import app.watchface.ClockOutlineProvider
import androidx.core.content.res.ResourcesCompat
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.text.format.DateFormat
import android.util.AttributeSet
import android.util.Log
import androidx.appcompat.widget.AppCompatImageView
import com.dalnerel.shareddata.model.SizeMode
import com.dalnerel.shareddata.model.TimePosition
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * An image view whose drawing adds clock text over the normal image content. The attrs argument is
 * optional, so the view can also be built in code with default state.
 */
class CustomLiveClock(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs, 0) {

    /**
     * The three percent fields are read only by onMeasure, where they turn the measured width into
     * the corner radius and the flat top strip.
     */
    private val widthPercent = 50
    private val rectHeightPercent = 8
    /**
     * Public and recomputed on every measure pass as 8 percent of the width; it stays 0 until the
     * view has been measured once.
     */
    var cornerRadius = 0f
    private val borderWidthPercent = 8
    /**
     * Set by onMeasure to the strip height plus the corner radius, giving the top edge of the
     * inner area.
     */
    var innerBottom = 0f
    /**
     * Compared only against SizeMode.CIRCLE.value in onDraw; any other value, whatever it is,
     * takes the clock-outline layouts.
     */
    private var shapeMode: Int = SizeMode.CIRCLE.value

    /**
     * Kept at its initial value until setColorTime runs; every text paint in onDraw copies it.
     */
    private var timeColor: Int = -1
    /**
     * Selects the layout branch in onDraw; TOP_RIGHT is both the initial value and the fallback
     * used by setTimePosition.
     */
    private var timePosition: TimePosition = TimePosition.TOP_RIGHT


    /**
     * Attributes are read only when the view is inflated with an attribute set; a view made in
     * code keeps the default shape and position.
     */
    init {
        if (attrs != null) {
            setupAttrs(attrs)
        }

    }

    /**
     * Reads the shape mode from the styled attributes. Any exception while reading is logged and
     * the defaults are kept, and the finally block recycles the typed array on both paths.
     */
    private fun setupAttrs(attrs: AttributeSet) {
        val typedArray =
            context!!.theme.obtainStyledAttributes(attrs, ResourceStyleables.fontStyleable, 0, 0)
        try {
            typedArray.getInteger(3, 1)
            typedArray.getInteger(2, 1)
            // Index 1 of the styleable array holds the shape; CIRCLE is used when the attribute is
            // absent.
            shapeMode =
                typedArray.getInt(1, SizeMode.CIRCLE.value)
        } catch (e: java.lang.Exception) {
            Log.e("AutoScrollContainer", e.toString())
        } finally {
            // TypedArray objects are pooled, so recycle must run once after the last read and the
            // array must not be touched afterwards.
            typedArray.recycle()
        }
    }

    /**
     * Each frame builds new Paint and Typeface objects, so the allocation lint warning for onDraw
     * is silenced here.
     */
    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Horizontal center, used by the CENTER, TOP and BOTTOM layouts, which set
        // Paint.Align.CENTER so the text is centered on this x.
        val centerX = width / 2f
        // Radius handed to the non-circle outline provider; for a 368-pixel width it comes to
        // about 106.3.
        val outlineRadius = (width / 3.46153846).toFloat()

        // The outline is replaced on every draw and clipping is enabled in both cases, so the
        // image and text are clipped to the chosen shape.
        if (shapeMode == SizeMode.CIRCLE.value) {
            outlineProvider = CircleOutlineProvider(0)
            clipToOutline = true
        } else {
            outlineProvider = ClockOutlineProvider(this, outlineRadius)
            clipToOutline = true
        }

        // Each branch below places text baselines at fractions of width and height. onMeasure
        // makes the view square, so for a 368-pixel view both multiply 368.
        if (shapeMode == SizeMode.CIRCLE.value) {
            when (timePosition) {
                // Time at x 147.2, y 137.0, with the date above it at x 176.6, y 78.0 (368-pixel
                // view).
                TimePosition.TOP_RIGHT -> {
                    // set time
                    val timePaint = Paint().apply {
                        // Every text size in this method is set by passing the view width, the
                        // same 368 reference and a size for that line to setScaledTextSize.
                        setScaledTextSize(this, width.toFloat(), 368f, 56f)
                        color = timeColor
                        letterSpacing = .1f
                        isAntiAlias = true
                        // ResourcesCompat.getFont returns null when the font can't be loaded, and
                        // Typeface.create accepts a null family. These corner layouts therefore
                        // keep drawing with a default family instead of failing.
                        typeface = Typeface.create(
                            ResourcesCompat.getFont(
                                context!!, 2131296268
                            ), Typeface.BOLD
                        )

                    }
                    // drawTextPaint draws the HH:mm string with timePaint and returns a paint.
                    // That paint is stored under the name datePaint and reconfigured below for the
                    // date line, so every property the date needs is set again.
                    val datePaint: Paint = drawTextPaint(
                        canvas, DateFormat.format("HH:mm", Date()).toString(), (width * .4).toFloat(),(height * .3722826).toFloat(),timePaint
                    )
                    // set Date
                    datePaint.apply {
                        setScaledTextSize(this, width.toFloat(), 368f, 32f)
                        color = timeColor
                        isAntiAlias = true
                        typeface = Typeface.create(
                            ResourcesCompat.getFont(
                                context!!, 2131296266
                            ), Typeface.BOLD
                        )
                    }
                    // The date pattern is built with Locale.US, so its weekday abbreviation does
                    // not follow the device language.
                    canvas.drawText(
                        formatCurrentDate(SimpleDateFormat("EEE dd", Locale.US)),
                        (width * .48).toFloat(),
                        (height * 0.211956521739).toFloat(),
                        datePaint
                    )
                }
                // Mirror of the right-corner layout: time at x 72.0, y 137.0, and date at x 74.0,
                // y 78.0 (368-pixel view).
                TimePosition.TOP_LEFT -> {
                    // set time
                    val timePaint = Paint().apply {
                        setScaledTextSize(this, width.toFloat(), 368f, 56f)
                        color = timeColor
                        letterSpacing = .1f
                        isAntiAlias = true
                        typeface = Typeface.create(
                            ResourcesCompat.getFont(
                                context!!, 2131296268
                            ), Typeface.BOLD
                        )

                    }
                    val datePaint: Paint = drawTextPaint(
                        canvas, DateFormat.format("HH:mm", Date()).toString(), (width * .1956521739).toFloat(),(height * 0.3722826).toFloat(),timePaint
                    )
                    // set Date
                    datePaint.apply {
                        setScaledTextSize(this, width.toFloat(), 368f, 32f)
                        color = timeColor
                        isAntiAlias = true
                        typeface = Typeface.create(
                            ResourcesCompat.getFont(
                                context!!, 2131296266
                            ), Typeface.BOLD
                        )
                    }
                    canvas.drawText(formatCurrentDate(SimpleDateFormat("EEE dd", Locale.US)), (width * .201).toFloat(), (height * 0.211956521739).toFloat(), datePaint)
                }
                // Stacks three centered lines: the date at y 139.0, the hour at y 190.0 and the
                // minutes at y 245.0 (368-pixel view). The hour and minutes share one size.
                TimePosition.CENTER -> {
                    // set time hour
                    val datePaint: Paint = Paint().apply {
                        setScaledTextSize(this, width.toFloat(), 368f, 55f)
                        color = timeColor
                        textAlign = Paint.Align.CENTER
                        letterSpacing = .1f
                        isAntiAlias = true
                        typeface = Typeface.create(
                            ResourcesCompat.getFont(
                                context!!, 2131296268
                            ), Typeface.BOLD
                        )
                    }

                    // The paint named datePaint draws the hour; the same paint is then passed to
                    // drawTextPaint for the minutes.
                    canvas.drawText(
                        DateFormat.format("HH", Date()).toString(),centerX,
                        (height * 0.5163).toFloat(),
                        datePaint
                    )
                    // set Date min
                    val timePaint = drawTextPaint(
                        canvas,
                        DateFormat.format("mm", Date()).toString(),centerX, (height * 0.66576).toFloat() ,datePaint
                    )

                    // The paint returned after the minutes is shrunk to size 24 and switched to
                    // the second font for the date line.
                    timePaint.apply {
                        setScaledTextSize(this, width.toFloat(), 368f, 24f)
                        color = timeColor
                        isAntiAlias = true
                        textAlign = Paint.Align.CENTER
                        typeface = Typeface.create(
                            ResourcesCompat.getFont(
                                context!!, 2131296266
                            ), Typeface.BOLD
                        )
                    }
                    // Only this layout upper-cases the formatted date.
                    canvas.drawText(
                        formatCurrentDate(SimpleDateFormat("EEE dd", Locale.US)).uppercase(),centerX,
                        (height * 0.377717).toFloat(),
                        timePaint
                    )
                }

                // Large centered time at y 155.0 with the date above at y 84.0 (368-pixel view).
                // No typeface is set on the paint first; the font goes to formatDateWithTypeface
                // instead. Because of the !! there, a font that fails to load throws here instead
                // of falling back.
                TimePosition.TOP -> {
                    // set time hour
                    val datePaint: Paint = Paint().apply {
                        setScaledTextSize(this, width.toFloat(), 368f, 80f)
                        color = timeColor
                        letterSpacing = .1f
                        textAlign = Paint.Align.CENTER
                        isAntiAlias = true
                    }
                    val timePaint = drawTextPaint(canvas,formatDateWithTypeface(ResourcesCompat.getFont(context!!,2131296268)!!,Typeface.BOLD, datePaint,"HH:mm"),centerX,(height *0.421195652).toFloat(),datePaint)

                    // set Date
                    setScaledTextSize(timePaint, width.toFloat(), 368f, 40f)
                    timePaint.color = timeColor
                    timePaint.textAlign = Paint.Align.CENTER
                    timePaint.isAntiAlias = true
                    timePaint.typeface = Typeface.create(
                        ResourcesCompat.getFont(context!!, 2131296266), Typeface.BOLD
                    )
                    canvas.drawText(
                        formatCurrentDate(SimpleDateFormat("EEE dd", Locale.US)),centerX, (height * 0.22826).toFloat() ,timePaint
                    )
                }
                // Same as the TOP layout moved down: time baseline at y 314.0 and date at y 242.9
                // for a 368-pixel view. The date stays above the time.
                TimePosition.BOTTOM -> {
                    // set time hour
                    val datePaint: Paint = Paint().apply {
                        setScaledTextSize(this, width.toFloat(), 368f, 80f)
                        color = timeColor
                        letterSpacing = .1f
                        textAlign = Paint.Align.CENTER
                        isAntiAlias = true
                    }
                    val timePaint = drawTextPaint(canvas,formatDateWithTypeface(ResourcesCompat.getFont(context!!,2131296268)!!,Typeface.BOLD, datePaint,"HH:mm"),centerX,(height *0.85326).toFloat(),datePaint)

                    // set Date
                    setScaledTextSize(timePaint, width.toFloat(), 368f, 40f)
                    timePaint.color = timeColor
                    timePaint.textAlign = Paint.Align.CENTER
                    timePaint.isAntiAlias = true
                    timePaint.typeface = Typeface.create(
                        ResourcesCompat.getFont(context!!, 2131296266), Typeface.BOLD
                    )
                    canvas.drawText(
                        formatCurrentDate(SimpleDateFormat("EEE dd", Locale.US)),centerX, (height * 0.660000000).toFloat() ,timePaint
                    )
                }
                // The live clock has no layout for the bottom corners and draws no time there.
                else -> {}
            }

        } else {
            // Same five layouts for the clock outline, with fractions adjusted to that shape. Each
            // branch builds its paints in the same order as its circle counterpart.
            when (timePosition) {
                // Time at x 184.0, y 112.4, and date at x 202.4, y 64.0 (368-pixel view).
                TimePosition.TOP_RIGHT -> {
                    // set time
                    val timePaint = Paint().apply {
                        setScaledTextSize(this, width.toFloat(), 368f, 56f)
                        color = timeColor
                        letterSpacing = .1f
                        isAntiAlias = true
                        typeface = Typeface.create(
                            ResourcesCompat.getFont(
                                context!!, 2131296268
                            ), Typeface.BOLD
                        )

                    }
                    val datePaint: Paint = drawTextPaint(
                        canvas, DateFormat.format("HH:mm", Date()).toString(), (width * .5).toFloat(),(height * 0.30551339).toFloat(),timePaint
                    )

                    // set Date
                    datePaint.apply {
                        setScaledTextSize(this, width.toFloat(), 368f, 32f)
                        color = timeColor
                        isAntiAlias = true
                        typeface = Typeface.create(
                            ResourcesCompat.getFont(
                                context!!, 2131296266
                            ), Typeface.BOLD
                        )
                    }
                    canvas.drawText(
                        formatCurrentDate(SimpleDateFormat("EEE dd", Locale.US)),
                        (width * .55).toFloat(),
                        (height * 0.17381).toFloat(),
                        datePaint
                    )
                }
                // Time and date share x 34.0; time at y 112.2 and date at y 63.7 (368-pixel view).
                TimePosition.TOP_LEFT -> {
                    // set time
                    val timePaint = Paint().apply {
                        setScaledTextSize(this, width.toFloat(), 368f, 56f)
                        color = timeColor
                        letterSpacing = .1f
                        isAntiAlias = true
                        typeface = Typeface.create(
                            ResourcesCompat.getFont(
                                context!!, 2131296268
                            ), Typeface.BOLD
                        )

                    }
                    val datePaint: Paint = drawTextPaint(
                        canvas, DateFormat.format("HH:mm", Date()).toString(), (width * .092391).toFloat(),(height * 0.304799).toFloat(),timePaint
                    )

                    // set Date
                    datePaint.apply {
                        setScaledTextSize(this, width.toFloat(), 368f, 32f)
                        color = timeColor
                        isAntiAlias = true
                        typeface = Typeface.create(
                            ResourcesCompat.getFont(
                                context!!, 2131296266
                            ), Typeface.BOLD
                        )
                    }

                    canvas.drawText(
                        formatCurrentDate(SimpleDateFormat("EEE dd", Locale.US)),
                        (width * .092391).toFloat(),
                        (height * 0.1731).toFloat(),
                        datePaint
                    )
                }

                // Date at y 147.0, hour at y 188.9 and minutes at y 234.1 (368-pixel view). The
                // hour-to-minute gap is smaller than in the circle layout.
                TimePosition.CENTER -> {
                    // set time hour
                    val datePaint: Paint = Paint().apply {
                        setScaledTextSize(this, width.toFloat(), 368f, 55f)
                        color = timeColor
                        textAlign = Paint.Align.CENTER
                        letterSpacing = .1f
                        isAntiAlias = true
                        typeface = Typeface.create(
                            ResourcesCompat.getFont(
                                context!!, 2131296268
                            ), Typeface.BOLD
                        )
                    }

                    canvas.drawText(
                        DateFormat.format("HH", Date()).toString(),centerX,
                        (height * 0.51339).toFloat(),
                        datePaint
                    )
                    // set Date min
                    val timePaint = drawTextPaint(
                        canvas,
                        DateFormat.format("mm", Date()).toString(),centerX, (height * 0.63616).toFloat() ,datePaint
                    )

                    timePaint.apply {
                        setScaledTextSize(this, width.toFloat(), 368f, 24f)
                        color = timeColor
                        isAntiAlias = true
                        textAlign = Paint.Align.CENTER
                        typeface = Typeface.create(
                            ResourcesCompat.getFont(
                                context!!, 2131296266
                            ), Typeface.BOLD
                        )
                    }
                    canvas.drawText(
                        formatCurrentDate(SimpleDateFormat("EEE dd", Locale.US)).uppercase(),centerX,
                        (height * 0.39955).toFloat(),
                        timePaint
                    )
                }

                    // Time at y 141.8 and date at y 83.5 (368-pixel view); the font load uses !!
                    // here as well.
                    TimePosition.TOP -> {
                        // set time hour
                        val datePaint: Paint = Paint().apply {
                            setScaledTextSize(this, width.toFloat(), 368f, 80f)
                            color = timeColor
                            letterSpacing = .1f
                            textAlign = Paint.Align.CENTER
                            isAntiAlias = true
                        }

                        val timePaint = drawTextPaint(canvas,formatDateWithTypeface(ResourcesCompat.getFont(context!!,2131296268)!!,Typeface.BOLD, datePaint,"HH:mm"),centerX,(height *0.3854464).toFloat(),datePaint)

                        // set Date
                        setScaledTextSize(timePaint, width.toFloat(), 368f, 40f)
                        timePaint.color = timeColor
                        timePaint.textAlign = Paint.Align.CENTER
                        timePaint.isAntiAlias = true
                        timePaint.typeface = Typeface.create(
                            ResourcesCompat.getFont(context!!, 2131296266), Typeface.BOLD
                        )
                        canvas.drawText(
                            formatCurrentDate(SimpleDateFormat("EEE dd", Locale.US)),centerX, (height * 0.2269642857).toFloat() ,timePaint
                        )
                    }

                // Time at y 314.3 and date at y 256.0 (368-pixel view).
                TimePosition.BOTTOM -> {
                    // set time hour
                    val datePaint: Paint = Paint().apply {
                        setScaledTextSize(this, width.toFloat(), 368f, 80f)
                        color = timeColor
                        letterSpacing = .1f
                        textAlign = Paint.Align.CENTER
                        isAntiAlias = true
                    }

                    val timePaint = drawTextPaint(canvas,formatDateWithTypeface(ResourcesCompat.getFont(context!!,2131296268)!!,Typeface.BOLD, datePaint,"HH:mm"),centerX,(height *0.85419642857).toFloat(),datePaint)
                    // set Date
                    setScaledTextSize(timePaint, width.toFloat(), 368f, 40f)
                    timePaint.color = timeColor
                    timePaint.textAlign = Paint.Align.CENTER
                    timePaint.isAntiAlias = true
                    timePaint.typeface = Typeface.create(
                        ResourcesCompat.getFont(context!!, 2131296266), Typeface.BOLD
                    )
                    canvas.drawText(
                        formatCurrentDate(SimpleDateFormat("EEE dd", Locale.US)),centerX, (height * 0.69571).toFloat() ,timePaint
                    )
                }
                // The live clock has no layout for the bottom corners and draws no time there.
                else -> {}
            }
        }
    }

    /**
     * Width follows the parent's measure spec through getDefaultSize. Height is then forced equal
     * to it, which keeps the height fractions in onDraw on the same scale as the width.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = getDefaultSize(suggestedMinimumWidth, widthMeasureSpec)
        val height = (width * 1.0f).toInt()
        setMeasuredDimension(width, height)

        // calculate design reference radius
        cornerRadius = (borderWidthPercent * width).toFloat() / 100
        // Integer arithmetic: (100 - 50) / 2 = 25, so a 368-pixel width gives 25 * 368 / 100 = 92
        // pixels on each side of the top strip.
        val rectWidth = (100 - widthPercent) / 2 * width / 100
        // Integer division truncates: 8 * 368 / 100 gives 29, not 29.44.
        val rectHeight = rectHeightPercent * height / 100

// Add flat top 50%
        val flatRect = Rect(
            rectWidth,
            0,
            width - rectWidth,
            rectHeight
        )

// Add Circle
        val outerRect = RectF(
            cornerRadius / 2,
            rectHeight.toFloat() + cornerRadius / 2,
            width.toFloat() - cornerRadius / 2,
            height.toFloat() - cornerRadius / 2
        )
        // For 368 pixels this is 29 + 29.44 = 58.44, combining the truncated strip height with the
        // unrounded corner radius.
        innerBottom = rectHeight.toFloat() + cornerRadius
        val innerRect = RectF(
            cornerRadius,
            rectHeight.toFloat() + cornerRadius,
            width.toFloat() - cornerRadius,
            height.toFloat() - cornerRadius
        )
        // vertical inset that centers a square of the inner width inside the inner area
        val flatOffset = (height.toFloat() - cornerRadius - (rectHeight.toFloat() + cornerRadius) -
                (width.toFloat() - cornerRadius - cornerRadius)) / 2
        val rectFlat = RectF(
            cornerRadius,
            rectHeight.toFloat() + cornerRadius + flatOffset,
            width.toFloat() - cornerRadius,
            height.toFloat() - cornerRadius - flatOffset
        )
    }

    /**
     * A null color falls back to Color.WHITE; invalidate schedules onDraw so the new color shows
     * on the next frame.
     */
    fun setColorTime(color: Int?) {
        timeColor = color ?: Color.WHITE
        invalidate()
    }

    /**
     * A null position falls back to TOP_RIGHT. A position with no branch in onDraw is stored, but
     * no time text is drawn for it.
     */
    fun setTimePosition(position: TimePosition?) {
        timePosition = position ?: TimePosition.TOP_RIGHT
        invalidate()
    }



}
