/*
 * Draws a square clock face in one of three layouts: it clips to a circle or a rounded square,
 * then paints an optional background image, a small decoration bitmap, and white bold text for the
 * current time, date, battery level and AM/PM marker. The constructor reads `variant` and
 * `sizeMode` from XML attributes and uses `variant` to choose which drawable becomes
 * `defaultBitmap`. In onDraw, `variant` picks the layout and `sizeMode` picks the clip shape.
 * setBackground swaps the background and triggers a redraw. Each draw reads the system clock,
 * calendar and battery service again, and places every element at fixed fractions of the view's
 * width and height.
 */
package com.calteren.watchface.customview.viewClock

import com.calteren.watchface.R
import app.di.ResourceStyleables
import app.dispatch.WatchFaceHelpers
import androidx.core.content.res.ResourcesCompat
import com.dalnerel.shareddata.model.SizeMode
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
import android.graphics.drawable.PaintDrawable
import android.os.BatteryManager
import android.text.format.DateFormat
import android.util.AttributeSet
import android.util.Log
import android.view.View
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class CustomHaloweenClock(context: Context, attributeSet: AttributeSet?) :
    View(context, attributeSet, 0) {

    /**
     * Every text element in onDraw uses this colour, passed through
     * WatchFaceHelpers.setScaledTextSizeAndColor.
     */
    private val textColor: Int = Color.WHITE
    /**
     * Set in onMeasure to borderPercent percent of the measured width. For a 368-pixel width: 368
     * * 8 / 100 = 29.44.
     */
    private var borderWidth = 0.0f
    /**
     * onMeasure turns this into a per-side horizontal padding of (100 - 50) / 2 = 25 percent,
     * using integer arithmetic.
     */
    private val paddingPercent = 50

    /**
     * Height of the top strip in onMeasure, as a percent of the height. At 368 pixels the integer
     * maths gives 368 * 8 / 100 = 29.
     */
    private val topPercent = 8
    /**
     * Set in onMeasure to the top strip's bottom plus borderWidth. At 368 pixels: 29 + 29.44 =
     * 58.44.
     */
    private var contentBottom = 0.0f
    /**
     * Percent of the measured width used for borderWidth in onMeasure.
     */
    private val borderPercent = 8
    /**
     * Stays null until setBackground is called. onDraw only draws the background when this is
     * non-null, so with no image set, only the decoration and the text appear.
     */
    private var backgroundImage: Bitmap? = null
    /**
     * Assigned exactly once in init. Its drawable depends on the variant read from attributes, so
     * changing variant later does not change this bitmap.
     */
    private val defaultBitmap: Bitmap
    /**
     * Defaults to 0 and is overwritten from attribute index 2. onDraw has branches only for 1, 2
     * and 3, so any other value draws nothing of its own. init maps any other value to the same
     * drawable as 1.
     */
    private var variant = 0
    /**
     * Compared against SizeMode.CIRCLE.value in every onDraw branch. Any other value selects the
     * rounded-square clip with cornerRadius.
     */
    private var sizeMode = SizeMode.CIRCLE.value

    /**
     * Shared Paint used only for drawBitmap calls. Text uses separate Paint objects created or
     * returned inside onDraw.
     */
    private val paint = Paint()
    /**
     * Stores the bitmap and calls invalidate, so the next onDraw stretches it over the whole view
     * through a null source rect. The bitmap is kept by reference and replaced on each call.
     */
    fun setBackground(bitmap: Bitmap) {
        backgroundImage = bitmap
        this.invalidate()
    }

    companion object {
        /**
         * Rasterizes a drawable at its intrinsic size into an ARGB_8888 bitmap.
         * Bitmap.createBitmap rejects zero or negative sizes, so the drawable needs a positive
         * intrinsic width and height.
         */
        fun drawableToBitmap(drawable: Drawable): Bitmap {
            val bitmap = Bitmap.createBitmap(
                drawable.intrinsicWidth,
                drawable.intrinsicHeight,
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bitmap)
            // Bounds must be set before draw, otherwise the drawable paints into its current
            // bounds rather than filling the new bitmap.
            drawable.setBounds(0, 0, canvas.width, canvas.height)
            drawable.draw(canvas)
            return bitmap
        }
    }


    /**
     * setupAttrs has to run before the `when` below. Until then variant is still 0, and values 2
     * and 3 would never reach their drawables.
     */
    init {
        defaultBitmap = run {
            PaintDrawable(Color.WHITE)
            Rect()
            RectF()
            Paint()
            RectF()
            RectF()
            // With no attribute set, the fields keep their defaults (variant 0, sizeMode CIRCLE),
            // and the else arm supplies the bitmap.
            if (attributeSet != null) {
                setupAttrs(attributeSet)
            }
            // Maps 1 to bg_02, 2 to bg_03 and 3 to bg_04; any other value falls back to bg_02. The
            // `!!` throws if getDrawable returns null, which would abort construction.
            when (variant) {
                1 -> drawableToBitmap(
                    context.resources.getDrawable(
                        R.drawable.ic_creepy_clock_bg_02,
                        null
                    )!!
                )

                2 -> drawableToBitmap(
                    context.resources.getDrawable(
                        R.drawable.ic_creepy_clock_bg_03,
                        null
                    )!!
                )

                3 -> drawableToBitmap(
                    context.resources.getDrawable(
                        R.drawable.ic_creepy_clock_bg_04,
                        null
                    )!!
                )

                else -> drawableToBitmap(
                    context.resources.getDrawable(
                        R.drawable.ic_creepy_clock_bg_02,
                        null
                    )!!
                )
            }
        }


    }

    /**
     * Reads the view's settings from the attribute set by index within
     * ResourceStyleables.fontStyleable: index 2 is the variant (default 0) and index 1 is the size
     * mode (default SizeMode.CIRCLE.value).
     */
    private fun setupAttrs(attributeSet: AttributeSet) {

        val obtainStyledAttributes =
            context.theme.obtainStyledAttributes(
                attributeSet,
                ResourceStyleables.fontStyleable,
                0,
                0
            )
        // Any exception while reading is logged and swallowed. Fields already assigned keep their
        // new values, and the rest keep their defaults.
        try {
            obtainStyledAttributes.getInteger(3, 1)
            variant = obtainStyledAttributes.getInteger(2, 0)
            sizeMode = obtainStyledAttributes.getInt(1, SizeMode.CIRCLE.value)
        } catch (e: Exception) {
            Log.e("AutoScrollContainer", e.toString())
        } finally {
            // TypedArray objects are pooled, so recycle must run on every path; the finally block
            // guarantees that. The array must not be read after this call.
            obtainStyledAttributes.recycle()
        }
    }

    /**
     * Draws in a fixed order: clip, background, decoration bitmap, time, date, battery, then
     * AM/PM. Later draws land on top of earlier ones. Nothing is cached between frames: fonts,
     * formats, paints and the battery level are fetched again on every call. The clip is applied
     * without save/restore, so it stays in force for the rest of the call.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Corner radius used only by the rounded-square clip. For a 368-pixel width: 368 /
        // 3.46153846 ≈ 106.3 pixels.
        val cornerRadius = (width / 3.46153846).toFloat()
        val variant = variant
        val defaultBitmap = defaultBitmap
        val paint = paint
        // Full view bounds. The circle mode clips to this rect and stretches the background into
        // it.
        val contentRect = RectF(0f, 0f, width.toFloat(), height.toFloat())


        // There is no else arm, so variants other than 1, 2 and 3 leave the canvas as super.onDraw
        // left it.
        when (variant) {
            1 -> {
                // Horizontal centre of the view, which also serves as the corner radius. Because
                // onMeasure makes the view square, a radius of half the width turns the rounded
                // rect into a circle: 184 pixels at 368.
                val widthHint = width / 2.0f

                // Destination box for the decoration bitmap in circle mode. At 368 pixels it spans
                // x 57 to 76 and y 229 to 248, and the bitmap is scaled to fit it.
                val hatRect1 = RectF(
                    (width * 0.15489).toFloat(),
                    (height * 0.6222826).toFloat(),
                    (width * 0.20652).toFloat(),
                    (height * 0.6739).toFloat(),
                )

                if (sizeMode == SizeMode.CIRCLE.value) {
                    val path = Path()
                    path.addRoundRect(contentRect, widthHint, widthHint, Path.Direction.CW)
                    // The clip must come before any drawing; the background and text drawn after
                    // it are cut to the circle.
                    canvas.clipPath(path)
                    val background = backgroundImage
                    if (background != null) {
                        // A null source rect scales the whole background into contentRect,
                        // ignoring its aspect ratio.
                        canvas.drawBitmap(background, null, contentRect, paint)
                    }
                    if (defaultBitmap != null) {
                        // The decoration is drawn after the background so it sits on top of it.
                        canvas.drawBitmap(defaultBitmap, null, hatRect1, paint)
                    }

                    // Vẽ chữ "HH:mm câu 1" ở mặt đồng hồ
                    val textPaint1 = Paint()
                    // Time text is set up with size argument 50 against the 368 value passed to
                    // the helper, together with textColor.
                    WatchFaceHelpers.setScaledTextSizeAndColor(width.toFloat(), 368.0f, 50.0f, textColor, textPaint1)
                    textPaint1.textAlign = Paint.Align.CENTER
                    // The font is loaded by resource id and given BOLD style. The same id is used
                    // for every text element in this variant.
                    textPaint1.typeface =
                        Typeface.create(
                            ResourcesCompat.getFont(
                                context,
                                2131296260
                            ), Typeface.BOLD
                        )
                    // "HH:mm" always gives a 24-hour time, such as "14:05", even though an AM/PM
                    // marker is drawn as well. The time is centred horizontally at y = 0.822 *
                    // height (302.5 at 368). The Paint returned here is then reconfigured for the
                    // date.
                    val textPaint2 = WatchFaceHelpers.drawTextPaint(
                        canvas,
                        DateFormat.format("HH:mm", Date()).toString(),
                        widthHint,
                        (height * 0.822).toFloat(),
                        textPaint1
                    )

                    // Vẽ ngày tháng
                    WatchFaceHelpers.setScaledTextSizeAndColor(
                        width.toFloat(),
                        368.0f,
                        19f,
                        textColor,
                        textPaint2
                    )
                    // Centring has to be set again on the returned Paint before the date is drawn
                    // at widthHint.
                    textPaint2.textAlign = Paint.Align.CENTER
                    textPaint2.typeface = Typeface.create(
                        ResourcesCompat.getFont(
                            context,
                            2131296260
                        ), Typeface.BOLD
                    )

                    // Locale.US keeps month names in English whatever the device locale, for
                    // example "31 October".
                    val dateFormat = SimpleDateFormat("dd MMMM", Locale.US)
                    val formatted = WatchFaceHelpers.formatNow(dateFormat)
                    // The date is drawn above the time, at y = 0.6712 * height (247 at 368).
                    canvas.drawText(formatted, widthHint, (height * 0.6712).toFloat(), textPaint2)

                    val systemService =
                        context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
                    // Fetched on every draw: the current charge capacity as a whole number, later
                    // shown with a percent sign, such as "87%".
                    val intProperty = systemService.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
                    // A fresh Paint defaults to left alignment, so the battery and AM/PM x
                    // positions below are left edges, not centres.
                    val textPaint3 = Paint()

                    WatchFaceHelpers.setScaledTextSizeAndColor(
                        width.toFloat(),
                        368.0f,
                        15f,
                        textColor,
                        textPaint3
                    )
                    textPaint3.typeface = Typeface.create(
                        ResourcesCompat.getFont(
                            context,
                            2131296260
                        ), Typeface.BOLD
                    )

                    val batteryPercentage = "$intProperty%"
                    val calendar = Calendar.getInstance()
                    // Calendar.AM_PM is read from the current time: AM before noon, PM from noon
                    // onward.
                    val amPm = calendar.get(Calendar.AM_PM)

                    //Vẽ chứ pin
                    canvas.drawText(
                        batteryPercentage,
                        (width * 0.13).toFloat(),
                        (height * 0.744565).toFloat(),
                        textPaint3
                    )
                    if (amPm == Calendar.AM) {
                        // The marker starts at x = 0.7445652 * width (274 at 368), slightly above
                        // the battery baseline.
                        canvas.drawText("AM", width * 0.7445652f, (height * 0.73641).toFloat(), textPaint3)
                    } else {
                        canvas.drawText("PM", width * 0.7445652f, (height * 0.73641).toFloat(), textPaint3)
                    }

                } else {
                    // In rounded-square mode the rect covers the same full bounds as contentRect;
                    // only the corner radius differs.
                    val originalRect = RectF(
                        0f,
                        0f,
                        width.toFloat(),
                        height.toFloat(),
                    )
                    // The decoration sits lower than in circle mode: y from 252.2 to 267.8 at 368
                    // pixels, against 229 to 248.
                    val hatRect2 = RectF(
                        (width * 0.15489).toFloat(),
                        (height * 0.685267857).toFloat(),
                        (width * 0.20652).toFloat(),
                        (height * 0.72767857).toFloat(),
                    )
                    val path = Path()
                    // The clip uses cornerRadius (about 106.3 at 368), so the corners are rounded
                    // but the shape is not a circle.
                    path.addRoundRect(originalRect, cornerRadius, cornerRadius, Path.Direction.CW)
                    canvas.clipPath(path)
                    val background = backgroundImage
                    if (background != null) {
                        canvas.drawBitmap(background, null, originalRect, paint)
                    }
                    if (defaultBitmap != null) {
                        canvas.drawBitmap(defaultBitmap, null, hatRect2, paint)
                    }

                    // Vẽ chữ "HH:mm câu 1" ở mặt đồng hồ
                    val textPaint1 = Paint()
                    WatchFaceHelpers.setScaledTextSizeAndColor(width.toFloat(), 368.0f, 50.0f, textColor, textPaint1)
                    textPaint1.textAlign = Paint.Align.CENTER
                    textPaint1.typeface = Typeface.create(
                        ResourcesCompat.getFont(
                            context,
                            2131296260
                        ), Typeface.BOLD
                    )
                    // The time baseline moves to 0.849 * height (312.4 at 368), below the
                    // circle-mode position.
                    val textPaint2 = WatchFaceHelpers.drawTextPaint(
                        canvas,
                        DateFormat.format("HH:mm", Date()).toString(),
                        widthHint,
                        (height * 0.849).toFloat(),
                        textPaint1
                    )

                    // Vẽ ngày tháng
                    WatchFaceHelpers.setScaledTextSizeAndColor(
                        width.toFloat(),
                        368.0f,
                        19f,
                        textColor,
                        textPaint2
                    )

                    textPaint2.textAlign = Paint.Align.CENTER
                    textPaint2.typeface = Typeface.create(
                        ResourcesCompat.getFont(
                            context,
                            2131296260
                        ), Typeface.BOLD
                    )
                    val dateFormat = SimpleDateFormat("dd MMMM", Locale.US)
                    val formatted = WatchFaceHelpers.formatNow(dateFormat)
                    // The date baseline is 0.727677 * height (267.8 at 368).
                    canvas.drawText(formatted, widthHint, (height * 0.727677).toFloat(), textPaint2)

                    val systemService =
                        context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
                    val intProperty = systemService.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
                    val textPaint3 = Paint()
                    WatchFaceHelpers.setScaledTextSizeAndColor(
                        width.toFloat(),
                        368.0f,
                        15f,
                        textColor,
                        textPaint3
                    )
                    textPaint3.typeface = Typeface.create(
                        ResourcesCompat.getFont(
                            context,
                            2131296260
                        ), Typeface.BOLD
                    )

                    val batteryPercentage = "$intProperty%"

                    val calendar = Calendar.getInstance()
                    val amPm = calendar.get(Calendar.AM_PM)

                    //Vẽ chứ pin
                    canvas.drawText(
                        batteryPercentage,
                        (width * 0.13).toFloat(),
                        (height * 0.7767857).toFloat(),
                        textPaint3
                    )
                    if (amPm == Calendar.AM) {
                        canvas.drawText(
                            "AM",
                            width * 0.7445652f,
                            (height * 0.7767857).toFloat(),
                            textPaint3
                        )
                    } else {
                        canvas.drawText(
                            "PM",
                            width * 0.7445652f,
                            (height * 0.7767857).toFloat(),
                            textPaint3
                        )
                    }
                }
            }

            2 -> {
                // Half the width, used both as the centre x for text and as the circle's corner
                // radius.
                val wid = width / 2.0f
                // Decoration box for variant 2 in circle mode: x 158 to 178 and y 117.8 to 138 at
                // 368 pixels, near the top of the face.
                val hatRect1 = RectF(
                    (width * 0.4293478).toFloat(),
                    (height * 0.32).toFloat(),
                    (width * 0.48369565).toFloat(),
                    (height * 0.375).toFloat(),
                )

                if (sizeMode == SizeMode.CIRCLE.value) {
                    val path = Path()
                    path.addRoundRect(contentRect, wid, wid, Path.Direction.CW)
                    canvas.clipPath(path)
                    val background = backgroundImage
                    if (background != null) {
                        canvas.drawBitmap(background, null, contentRect, paint)
                    }
                    if (defaultBitmap != null) {
                        canvas.drawBitmap(defaultBitmap, null, hatRect1, paint)
                    }

                    // Vẽ chữ "HH:mm câu 1" ở mặt đồng hồ
                    val textPaint1 = Paint()
                    // Variant 2 draws a larger time (size argument 70) in archivo_semibold.
                    WatchFaceHelpers.setScaledTextSizeAndColor(width.toFloat(), 368.0f, 70f, textColor, textPaint1)
                    textPaint1.textAlign = Paint.Align.CENTER
                    textPaint1.typeface = Typeface.create(
                        ResourcesCompat.getFont(
                            context,
                            R.font.archivo_semibold
                        ), Typeface.BOLD
                    )
                    // The time is centred at y = 0.663 * height (244 at 368). The returned Paint
                    // is reused for the date.
                    val textPaint2 = WatchFaceHelpers.drawTextPaint(
                        canvas,
                        DateFormat.format("HH:mm", Date()).toString(),
                        wid,
                        (height * 0.663).toFloat(),
                        textPaint1
                    )

                    // Vẽ ngày tháng
                    WatchFaceHelpers.setScaledTextSizeAndColor(
                        width.toFloat(),
                        368.0f,
                        36f,
                        textColor,
                        textPaint2
                    )
                    textPaint2.textAlign = Paint.Align.CENTER
                    textPaint2.typeface = Typeface.create(
                        ResourcesCompat.getFont(
                            context,
                            R.font.archivo_semibold
                        ), Typeface.BOLD
                    )

                    val dateFormat = SimpleDateFormat("dd MMMM", Locale.US)
                    // "EEE" with Locale.US gives the short English weekday, for example "Tue". It
                    // is drawn separately from the date.
                    val dayFormat = SimpleDateFormat("EEE", Locale.US)
                    val dateAndMonth = dateFormat.format(Date())
                    val day = dayFormat.format(Date())

                    // The date is centred at y = 0.4918478 * height (181 at 368). The returned
                    // Paint is set up for the battery text.
                    val textPaint3 = WatchFaceHelpers.drawTextPaint(
                        canvas,
                        dateAndMonth.toString(),
                        wid,
                        (height * 0.4918478).toFloat(),
                        textPaint2
                    )

                    WatchFaceHelpers.setScaledTextSizeAndColor(
                        width.toFloat(),
                        368.0f,
                        19f,
                        textColor,
                        textPaint3
                    )
                    // The battery text is centred on x = 0.54 * width (198.7 at 368) because this
                    // Paint carries center alignment.
                    textPaint3.textAlign = Paint.Align.CENTER
                    textPaint3.typeface = Typeface.create(
                        ResourcesCompat.getFont(
                            context,
                            R.font.archivo_semibold
                        ), Typeface.BOLD
                    )

                    val systemService =
                        context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager

                    val intProperty = systemService.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
                    val batteryPercentage = "$intProperty%"

                    //Vẽ chứ pin
                    val textPaint4 = WatchFaceHelpers.drawTextPaint(
                        canvas,
                        batteryPercentage,
                        (width * 0.54).toFloat(),
                        (height * 0.3668478).toFloat(),
                        textPaint3
                    )

                    // The weekday and AM/PM markers share size argument 16. This block does not
                    // set their alignment, so they use whatever alignment the returned Paint has.
                    WatchFaceHelpers.setScaledTextSizeAndColor(
                        width.toFloat(),
                        368.0f,
                        16f,
                        textColor,
                        textPaint4
                    )
                    textPaint4.typeface = Typeface.create(
                        ResourcesCompat.getFont(
                            context,
                            R.font.archivo_semibold
                        ), Typeface.BOLD
                    )
                    // Weekday at x = 0.25271739 * width (93 at 368) and AM/PM at x = 0.69293 *
                    // width (255), both on baseline 0.682 * height (251).
                    canvas.drawText(
                        day,
                        (width * 0.25271739).toFloat(),
                        (height * 0.682).toFloat(),
                        textPaint4
                    )

                    //Check AM/PM
                    val calendar = Calendar.getInstance()
                    val amPm = calendar.get(Calendar.AM_PM)
                    if (amPm == Calendar.AM) {
                        canvas.drawText(
                            "AM",
                            width * 0.69293f,
                            (height * 0.682).toFloat(),
                            textPaint4
                        )
                    } else {
                        canvas.drawText(
                            "PM",
                            width * 0.69293f,
                            (height * 0.682).toFloat(),
                            textPaint4
                        )
                    }



                } else {
                    val originalRect = RectF(
                        0f,
                        0f,
                        width.toFloat(),
                        height.toFloat(),
                    )
                    // The rounded-square decoration sits slightly lower: y from 128.8 to 145.4 at
                    // 368 pixels.
                    val hatRect2 = RectF(
                        (width * 0.4293478).toFloat(),
                        (height * 0.35).toFloat(),
                        (width * 0.48369565).toFloat(),
                        (height * 0.395).toFloat(),
                    )
                    val path = Path()
                    path.addRoundRect(
                        originalRect,
                        cornerRadius,
                        cornerRadius,
                        Path.Direction.CW
                    )
                    canvas.clipPath(path)
                    val background = backgroundImage
                    if (background != null) {
                        canvas.drawBitmap(background, null, originalRect, paint)

                    }
                    if (defaultBitmap != null) {
                        canvas.drawBitmap(defaultBitmap, null, hatRect2, paint)
                    }

                    // Vẽ chữ "HH:mm câu 1" ở mặt đồng hồ
                    val textPaint1 = Paint()
                    WatchFaceHelpers.setScaledTextSizeAndColor(width.toFloat(), 368.0f, 70f, textColor, textPaint1)
                    textPaint1.textAlign = Paint.Align.CENTER
                    textPaint1.typeface = Typeface.create(
                        ResourcesCompat.getFont(
                            context,
                            R.font.archivo_semibold
                        ), Typeface.BOLD
                    )
                    // The time baseline is 0.64955 * height (239 at 368). The weekday and AM/PM
                    // later reuse this same baseline.
                    val textPaint2 = WatchFaceHelpers.drawTextPaint(
                        canvas,
                        DateFormat.format("HH:mm", Date()).toString(),
                        wid,
                        (height * 0.64955).toFloat(),
                        textPaint1
                    )

                    // Vẽ ngày tháng
                    WatchFaceHelpers.setScaledTextSizeAndColor(
                        width.toFloat(),
                        368.0f,
                        36f,
                        textColor,
                        textPaint2
                    )
                    textPaint2.textAlign = Paint.Align.CENTER
                    textPaint2.typeface = Typeface.create(
                        ResourcesCompat.getFont(
                            context,
                            R.font.archivo_semibold
                        ), Typeface.BOLD
                    )
                    val dateFormat = SimpleDateFormat("dd MMMM", Locale.US)
                    val dayFormat = SimpleDateFormat("EEE", Locale.US)
                    val dateAndMonth = dateFormat.format(Date())
                    val day = dayFormat.format(Date())

                    // Date at y = 0.4933 * height (181.5 at 368), almost the same as in circle
                    // mode.
                    val textPaint3 = WatchFaceHelpers.drawTextPaint(
                        canvas,
                        dateAndMonth.toString(),
                        wid,
                        (height * 0.4933).toFloat(),
                        textPaint2
                    )

                    WatchFaceHelpers.setScaledTextSizeAndColor(
                        width.toFloat(),
                        368.0f,
                        19f,
                        textColor,
                        textPaint3
                    )
                    textPaint3.textAlign = Paint.Align.CENTER
                    textPaint3.typeface = Typeface.create(
                        ResourcesCompat.getFont(
                            context,
                            R.font.archivo_semibold
                        ), Typeface.BOLD
                    )

                    val systemService =
                        context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
                    val intProperty = systemService.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
                    val batteryPercentage = "$intProperty%"

                    //Vẽ chứ pin
                    val textPaint4 = WatchFaceHelpers.drawTextPaint(
                        canvas,
                        batteryPercentage,
                        (width * 0.54).toFloat(),
                        (height * 0.390625).toFloat(),
                        textPaint3
                    )

                    WatchFaceHelpers.setScaledTextSizeAndColor(
                        width.toFloat(),
                        368.0f,
                        16f,
                        textColor,
                        textPaint4
                    )
                    textPaint4.typeface = Typeface.create(
                        ResourcesCompat.getFont(
                            context,
                            R.font.archivo_semibold
                        ), Typeface.BOLD
                    )
                    // Unlike circle mode, the weekday shares the time's baseline of 0.64955 *
                    // height, flanking the time on the left while AM/PM sits on the right.
                    canvas.drawText(
                        day,
                        (width * 0.25271739).toFloat(),
                        (height * 0.64955).toFloat(),
                        textPaint4
                    )

                    //Check AM/PM
                    val calendar = Calendar.getInstance()
                    val amPm = calendar.get(Calendar.AM_PM)
                    if (amPm == Calendar.AM) {
                        canvas.drawText(
                            "AM",
                            width * 0.69293f,
                            (height * 0.64955).toFloat(),
                            textPaint4
                        )
                    } else {
                        canvas.drawText(
                            "PM",
                            width * 0.69293f,
                            (height * 0.64955).toFloat(),
                            textPaint4
                        )
                    }
                }
            }

            3 -> {
                // Half the width again serves as both text centre and circle radius.
                val wid = width / 2.0f

                // Decoration box for variant 3 in circle mode: x 163 to 184 and y 211 to 235 at
                // 368 pixels, just left of centre.
                val hatRect1 = RectF(
                    (width * 0.44293).toFloat(),
                    (height * 0.5734).toFloat(),
                    (width * 0.5).toFloat(),
                    (height * 0.63859).toFloat(),
                )
                if (sizeMode == SizeMode.CIRCLE.value) {

                    val path = Path()
                    path.addRoundRect(contentRect, wid, wid, Path.Direction.CW)
                    canvas.clipPath(path)
                    val background = backgroundImage
                    if (background != null) {
                        canvas.drawBitmap(background, null, contentRect, paint)
                    }
                    if (defaultBitmap != null) {
                        canvas.drawBitmap(defaultBitmap, null, hatRect1, paint)
                    }

                    // Vẽ chữ "HH:mm câu 1" ở mặt đồng hồ
                    val textPaint1 = Paint()
                    // Variant 3 uses bungee_outline_regular for the time (size argument 68) and
                    // the date. Battery, weekday and AM/PM switch to archivo_semibold.
                    WatchFaceHelpers.setScaledTextSizeAndColor(width.toFloat(), 368.0f, 68f, textColor, textPaint1)
                    textPaint1.textAlign = Paint.Align.CENTER
                    textPaint1.typeface = Typeface.create(
                        ResourcesCompat.getFont(
                            context,
                            R.font.bungee_outline_regular
                        ), Typeface.BOLD
                    )

                    // The time is drawn near the bottom, at y = 0.932 * height (343 at 368), with
                    // the date above it.
                    val textPaint2 = WatchFaceHelpers.drawTextPaint(
                        canvas,
                        DateFormat.format("HH:mm", Date()).toString(),
                        wid,
                        (height * 0.932).toFloat(),
                        textPaint1
                    )

                    // Vẽ ngày tháng
                    WatchFaceHelpers.setScaledTextSizeAndColor(
                        width.toFloat(),
                        368.0f,
                        28f,
                        textColor,
                        textPaint2
                    )
                    textPaint2.textAlign = Paint.Align.CENTER
                    textPaint2.typeface = Typeface.create(
                        ResourcesCompat.getFont(
                            context,
                            R.font.bungee_outline_regular
                        ), Typeface.BOLD
                    )

                    val dateFormat = SimpleDateFormat("dd MMMM", Locale.US)
                    val dayFormat = SimpleDateFormat("EEE", Locale.US)
                    val dateAndMonth = dateFormat.format(Date())
                    val day = dayFormat.format(Date())

                    // The date is centred at y = 0.7364 * height (271 at 368). The returned Paint
                    // is set up for the battery.
                    val textPaint3 = WatchFaceHelpers.drawTextPaint(
                        canvas,
                        dateAndMonth.toString(),
                        wid,
                        (height * 0.7364).toFloat(),
                        textPaint2
                    )

                    // Battery, weekday and AM/PM all use size argument 16 in this variant.
                    WatchFaceHelpers.setScaledTextSizeAndColor(
                        width.toFloat(),
                        368.0f,
                        16f,
                        textColor,
                        textPaint3
                    )
                    textPaint3.textAlign = Paint.Align.CENTER
                    textPaint3.typeface = Typeface.create(
                        ResourcesCompat.getFont(
                            context,
                            R.font.archivo_semibold
                        ), Typeface.BOLD
                    )

                    val systemService =
                        context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
                    val intProperty = systemService.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
                    val batteryPercentage = "$intProperty%"

                    //Vẽ chứ pin
                    val textPaint4 = WatchFaceHelpers.drawTextPaint(
                        canvas,
                        batteryPercentage,
                        (width * 0.55).toFloat(),
                        (height * 0.622282).toFloat(),
                        textPaint3
                    )

                    WatchFaceHelpers.setScaledTextSizeAndColor(
                        width.toFloat(),
                        368.0f,
                        16f,
                        textColor,
                        textPaint4
                    )
                    textPaint4.typeface = Typeface.create(
                        ResourcesCompat.getFont(
                            context,
                            R.font.archivo_semibold
                        ), Typeface.BOLD
                    )
                    // Weekday at x = 0.21739 * width (80 at 368) and AM/PM at 0.71739 * width
                    // (264), sharing baseline 0.769 * height (283).
                    canvas.drawText(
                        day,
                        (width * 0.21739).toFloat(),
                        (height * 0.769).toFloat(),
                        textPaint4
                    )
                    //Check AM/PM
                    val calendar = Calendar.getInstance()
                    val amPm = calendar.get(Calendar.AM_PM)
                    if (amPm == Calendar.AM) {
                        canvas.drawText(
                            "AM",
                            width * 0.71739f,
                            (height * 0.769).toFloat(),
                            textPaint4
                        )
                    } else {
                        canvas.drawText(
                            "PM",
                            width * 0.71739f,
                            (height * 0.769).toFloat(),
                            textPaint4
                        )
                    }
                } else {
                    val originalRect = RectF(
                        0f,
                        0f,
                        width.toFloat(),
                        height.toFloat(),
                    )

                    // The rounded-square decoration spans y from 225.1 to 244.8 at 368 pixels,
                    // slightly lower than in circle mode.
                    val hatRect2 = RectF(
                        (width * 0.44293).toFloat(),
                        (height * 0.6116).toFloat(),
                        (width * 0.5).toFloat(),
                        (height * 0.6652).toFloat(),
                    )

                    val path = Path()
                    path.addRoundRect(originalRect, cornerRadius, cornerRadius, Path.Direction.CW)
                    canvas.clipPath(path)
                    val background = backgroundImage
                    if (background != null) {
                        canvas.drawBitmap(background, null, originalRect, paint)
                    }
                    if (defaultBitmap != null) {
                        canvas.drawBitmap(defaultBitmap, null, hatRect2, paint)
                    }
                    // Vẽ chữ "HH:mm câu 1" ở mặt đồng hồ
                    val textPaint1 = Paint()
                    WatchFaceHelpers.setScaledTextSizeAndColor(width.toFloat(), 368.0f, 68f, textColor, textPaint1)
                    textPaint1.textAlign = Paint.Align.CENTER
                    textPaint1.typeface = Typeface.create(
                        ResourcesCompat.getFont(
                            context,
                            R.font.bungee_outline_regular
                        ), Typeface.BOLD
                    )

                    // The time baseline is 0.90625 * height (333.5 at 368), a little higher than
                    // the 0.932 used in circle mode.
                    val textPaint2 = WatchFaceHelpers.drawTextPaint(
                        canvas,
                        DateFormat.format("HH:mm", Date()).toString(),
                        wid,
                        (height * 0.90625).toFloat(),
                        textPaint1
                    )

                    // Vẽ ngày tháng
                    WatchFaceHelpers.setScaledTextSizeAndColor(
                        width.toFloat(),
                        368.0f,
                        28f,
                        textColor,
                        textPaint2
                    )
                    textPaint2.textAlign = Paint.Align.CENTER
                    textPaint2.typeface = Typeface.create(
                        ResourcesCompat.getFont(
                            context,
                            R.font.bungee_outline_regular
                        ), Typeface.BOLD
                    )

                    val dateFormat = SimpleDateFormat("dd MMMM", Locale.US)
                    val dayFormat = SimpleDateFormat("EEE", Locale.US)
                    val dateAndMonth = dateFormat.format(Date())
                    val day = dayFormat.format(Date())


                    // Date at y = 0.7455357 * height (274.4 at 368).
                    val textPaint3 = WatchFaceHelpers.drawTextPaint(
                        canvas,
                        dateAndMonth.toString(),
                        wid,
                        (height * 0.7455357).toFloat(),
                        textPaint2
                    )

                    WatchFaceHelpers.setScaledTextSizeAndColor(
                        width.toFloat(),
                        368.0f,
                        16f,
                        textColor,
                        textPaint3
                    )
                    textPaint3.textAlign = Paint.Align.CENTER
                    textPaint3.typeface = Typeface.create(
                        ResourcesCompat.getFont(
                            context,
                            R.font.archivo_semibold
                        ), Typeface.BOLD
                    )

                    val systemService =
                        context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
                    val intProperty = systemService.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
                    val batteryPercentage = "$intProperty%"

                    //Vẽ chứ pin
                    val textPaint4 = WatchFaceHelpers.drawTextPaint(
                        canvas,
                        batteryPercentage,
                        (width * 0.55).toFloat(),
                        (height * 0.65178).toFloat(),
                        textPaint3
                    )

                    WatchFaceHelpers.setScaledTextSizeAndColor(
                        width.toFloat(),
                        368.0f,
                        16f,
                        textColor,
                        textPaint4
                    )
                    textPaint4.typeface = Typeface.create(
                        ResourcesCompat.getFont(
                            context,
                            R.font.archivo_semibold
                        ), Typeface.BOLD
                    )
                    canvas.drawText(
                        day,
                        (width * 0.21739).toFloat(),
                        (height * 0.769).toFloat(),
                        textPaint4
                    )
                    //Check AM/PM
                    val calendar = Calendar.getInstance()
                    val amPm = calendar.get(Calendar.AM_PM)
                    if (amPm == Calendar.AM) {
                        canvas.drawText(
                            "AM",
                            width * 0.71739f,
                            (height * 0.769).toFloat(),
                            textPaint4
                        )
                    } else {
                        canvas.drawText(
                            "PM",
                            width * 0.71739f,
                            (height * 0.769).toFloat(),
                            textPaint4
                        )
                    }
                }

            }
        }
    }

    /**
     * Forces a square size: the width comes from the width spec, and the height copies it. The
     * square shape is what makes onDraw's half-width corner radius produce a true circle. It also
     * derives borderWidth and contentBottom from the width.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // getDefaultSize returns the spec size for EXACTLY and AT_MOST, and suggestedMinimumWidth
        // for UNSPECIFIED. The height spec is not consulted.
        val layoutWidth = getDefaultSize(this.suggestedMinimumWidth, widthMeasureSpec)
        val layoutHeight = (layoutWidth * 1.0f).toInt()
        // onMeasure must call setMeasuredDimension, or View throws an IllegalStateException after
        // measuring.
        setMeasuredDimension(layoutWidth, layoutHeight)
        this.borderWidth = layoutWidth * this.borderPercent / 100.0f
        // Integer maths: (100 - 50) / 2 = 25 percent on each side.
        val horizontalPadding = (100 - this.paddingPercent) / 2
        // At 368 pixels the top strip spans x 92 to 276 and y 0 to 29, again using integer
        // division.
        val topRect = Rect(
            horizontalPadding * layoutWidth / 100,
            0,
            layoutWidth - horizontalPadding * layoutWidth / 100,
            layoutHeight * this.topPercent / 100
        )
        // The outer ring rect is inset by half the border so a stroke of borderWidth centred on it
        // would stay inside the view. At 368 its top is 14.72 + 29 = 43.72.
        val clockRect = RectF(
            this.borderWidth / 2.0f,
            this.borderWidth / 2.0f + topRect.bottom.toFloat(),
            (layoutWidth.toFloat() - this.borderWidth / 2.0f),
            (layoutHeight.toFloat() - this.borderWidth / 2.0f)
        )
        this.contentBottom = topRect.bottom.toFloat() + this.borderWidth
        val contentRect = RectF(
            this.borderWidth,
            this.contentBottom,
            layoutWidth.toFloat() - this.borderWidth,
            layoutHeight.toFloat() - this.borderWidth
        )
        // Inner width after both borders: 368 - 2 * 29.44 = 309.12. The space below contentBottom
        // is 338.56 - 58.44 = 280.12.
        val clockSize = (layoutWidth.toFloat() - this.borderWidth) - this.borderWidth
        val availableHeight = (layoutHeight.toFloat() - this.borderWidth) - this.contentBottom
        // Centres a clockSize-tall box vertically in the available height. At 368 the offset
        // (280.12 - 309.12) / 2 = -14.5 is negative because the top strip and borders take more
        // height than width.
        val clockRect2 = RectF(
            this.borderWidth,
            this.contentBottom + (availableHeight - clockSize) / 2.0f,
            layoutWidth.toFloat() - this.borderWidth,
            (layoutHeight.toFloat() - this.borderWidth) - (availableHeight - clockSize) / 2.0f
        )
    }

}
