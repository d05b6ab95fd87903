/*
 * Draws a square watch-face preview whose look is chosen by a style number and an image variant
 * number, both read from XML attributes when the view is built. The constructor loads the dial and
 * two icon bitmaps. setupAttrs then reads the attributes and calls applyStyle, which fills in the
 * stroke or text colour and the three hand bitmaps for the chosen pair. onMeasure forces the view
 * to be square and derives border and margin rectangles from its width. onDraw clips the canvas to
 * a circle or a rounded square according to sizeMode, then draws digital text, a battery reading
 * or rotated hand bitmaps for the current time; setBackground and setDialBitmap swap bitmaps later
 * and request a redraw.
 */
package com.calteren.watchface.customview.viewClock

import androidx.core.content.res.ResourcesCompat
import app.dispatch.WatchFaceHelpers
import app.di.ResourceStyleables
import com.dalnerel.shareddata.model.SizeMode
import com.calteren.watchface.R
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
import android.graphics.drawable.PaintDrawable
import android.os.BatteryManager
import android.text.format.DateFormat
import android.util.AttributeSet
import android.util.Log
import android.view.View
import androidx.core.graphics.toColorInt
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * The attribute set may be null. In that case no XML values are read, so style stays 0, which no
 * branch of onDraw handles, and the view draws nothing of its own beyond View's default drawing.
 */
class CustomNeonClock(
    context: Context,
    attrs: AttributeSet?
) : View(context, attrs, 0) {
    /**
     * Paint for the large hour digits in the style 1 circle layout; it strokes glyph outlines
     * instead of filling them. The init block sets its colour from the green default before the
     * attributes are read, which is why onDraw reassigns the colour from colorStyleStroke on every
     * pass.
     */
    private val textPaint: Paint

    /**
     * Drawn only by styles 1 and 2, stretched over the full square, with the clip cutting its
     * corners. Only setBackground assigns it, and both branches skip the draw while it is null.
     */
    private var backgroundBitmap: Bitmap? = null // Nền của đồng hồ

    // Thuộc tính cho kim giờ, kim phút, kim giây và mặt đồng hồ
    private var hourHand: Bitmap? = null // Bitmap cho kim giờ
    /**
     * The three hand bitmaps, hourHand included, are set only in applyStyle: by style 3 or 4 with
     * image 1 to 5, or by any of styles 5 to 8. If any of them is null, the analogue branches of
     * onDraw return right after clipping and computing angles, so neither the dial nor the hands
     * appear.
     */
    private var minuteHand: Bitmap? = null // Bitmap cho kim phút
    private var secondHand: Bitmap? = null // Bitmap cho kim giây
    /**
     * Loaded from R.drawable.dial in the constructor and replaceable through setDialBitmap; styles
     * 3 to 8 draw it under the hands, scaled to the whole view.
     */
    private var dial: Bitmap? = null // Bitmap cho mặt đồng hồ

    /**
     * Every style branch of onDraw compares this with SizeMode.CIRCLE.value, and any other value
     * takes the rounded-square path. Attribute index 1 sets it.
     */
    private var sizeMode: Int = SizeMode.CIRCLE.value // Mặc định là hình tròn
    /**
     * Second-hand rotation in degrees, rewritten on each analogue draw as whole seconds times 6,
     * so the hand jumps once per second. Values written from outside are replaced before use on
     * the next analogue draw.
     */
    var mSecond = 0f

    /**
     * Minutes including the fraction from seconds: 30 minutes and 15 seconds give 30.25. This
     * value feeds both the minute angle and mHourExact.
     */
    private var mMinuteExact = 0f
    /**
     * Hour on a 12-hour dial (0 to 11 from Calendar.HOUR) plus mMinuteExact / 60; for example, 3
     * plus 30.25 / 60 is about 3.504.
     */
    private var mHourExact = 0f
    /**
     * Image variant used as the key in applyStyle's tables. applyStyle reads it at call time, so
     * after changing it a caller must call applyStyle again to load new colours or hands.
     * setupAttrs reads it before calling applyStyle, with the current value 1 as the default.
     */
    var image = 1

    /**
     * Selects the onDraw branch. Only setupAttrs writes it. The public applyStyle takes its own
     * styleId and leaves this field alone, so applying another style at run time changes colours
     * and hands but not the layout that is drawn.
     */
    private var style = 0
    /**
     * Fill colour for text and tinted icons in styles 4 to 8. applyStyle sets it from the image
     * variant; styles 1 to 3 never read it.
     */
    var colorText = Color.WHITE
    /**
     * Colour of the stroked digits, date text and battery arc in styles 1 and 2. applyStyle
     * replaces the green default for those styles when image is 1 to 5.
     */
    var colorStyleStroke = Color.GREEN
    private var fontsStyle = 0
    /**
     * Percent of the width given to clockBound's horizontal span. onMeasure splits the rest
     * equally between both sides using integer division.
     */
    private var sideMarginPercent = 0

    /**
     * Percent of the height reserved as a top strip by onMeasure. It forms clockBound's bottom
     * edge and also pushes outerRect and imageRect down.
     */
    private var topMarginPercent = 0
    /**
     * Border thickness in pixels, equal to borderPercent of the measured width and recomputed on
     * each measure.
     */
    private var borderWidth = 0f
    private var borderPercent = 0
    /**
     * Inset by half the border, so a stroke of borderWidth centred on its edge stays inside the
     * view, below the top strip.
     */
    private var outerRect: RectF? = null
    /**
     * Top of imageRect: the top strip plus one full border width.
     */
    private var imageOuterTop = 0f
    /**
     * Area inside the border. Because of the top strip, it is wider than it is tall.
     */
    private var imageRect: RectF? = null
    /**
     * Declared lateinit but assigned in the init block, so it can be read once the constructor
     * finishes. onMeasure replaces it with a square as wide as imageRect, centred on imageRect
     * vertically.
     */
    private lateinit var contentRect: RectF
    /**
     * Style 2 reuses this across draws for the battery arc, resetting it with set before each
     * drawArc instead of allocating a new one.
     */
    private val arcRect = RectF()  // Khai báo hình chữ nhật cho hình cung
    /**
     * Horizontal band from sideMargin to width minus sideMargin, running from y 0 down to the
     * height of the top strip.
     */
    private var clockBound: Rect? = null
    private var clockBackground: Drawable? = null
    /**
     * Tinted with colorText and drawn beside the battery percentage in styles 5 to 8.
     */
    private var sideIcon: Bitmap? = null
    /**
     * Tinted with colorText and drawn above the centred battery number in style 4.
     */
    private var centerIcon: Bitmap? = null
    /**
     * Anti-aliased paint used for every scaled bitmap draw. It is created at the end of init,
     * after setupAttrs, which does not use it.
     */
    private var bitmapPaint: Paint? = null

    /**
     * Runs once per instance, before any measure or draw. It builds paints and layout rectangles,
     * loads the dial and icon bitmaps through toBitmap, and reads the XML attributes, whose
     * applyStyle call sets colours and hands.
     */
    init {
        textPaint = Paint().apply {
            style = Paint.Style.STROKE
            color = colorStyleStroke
            isAntiAlias = true
            strokeWidth = 2f
            strokeCap = Paint.Cap.ROUND
            textSize = 115f
            textAlign = Paint.Align.CENTER
            // Resolves the times font resource synchronously and derives a bold variant from it.
            // If getFont yields null, Typeface.create falls back to the default family in bold.
            typeface = Typeface.create(ResourcesCompat.getFont(context, R.font.times), Typeface.BOLD)
        }
        clockBackground = PaintDrawable(Color.WHITE)
        clockBound = Rect()
        // Defaults that setupAttrs does not override: the clock band spans the middle 50 percent
        // of the width, and the top strip is 8 percent of the height.
        sideMarginPercent = 50
        topMarginPercent = 8
        val borderPaint = Paint().apply {
            color = Color.BLUE
            style = Paint.Style.STROKE
        }
        outerRect = RectF()
        // The border is 8 percent of the width, for example 29.44 px on a 368 px view.
        borderPercent = 8
        val middlePaint = Paint()
        imageRect = RectF()
        contentRect = RectF()

        // Tải và gán Bitmap cho mặt đồng hồ
        dial = toBitmap(context.resources.getDrawable(R.drawable.dial, null)) // Tải mặt đồng hồ từ drawable
        // Without XML attributes, style stays 0 and no colours or hands are loaded.
        if (attrs != null) {
            setupAttrs(attrs)
        }
        // Thiết lập icon bên hông
        sideIcon = toBitmap(
            context.resources.getDrawable(R.drawable.folk, null)
        )
        // Icon bitmaps keep their intrinsic pixel size here. onDraw scales them into small
        // rectangles, so their drawn aspect ratio follows those rectangles, not the source.
        centerIcon = toBitmap(
            context.resources.getDrawable(R.drawable.battery, null)
        )
        bitmapPaint = Paint().apply { isAntiAlias = true }
    }

    // Đọc thuộc tính từ XML
    private fun setupAttrs(attrs: AttributeSet) {
        // Uses the custom styleable array with no default style attribute or resource. Entries are
        // read below by position, so each index must match the array's order.
        val a = context.theme.obtainStyledAttributes(
            attrs,
            ResourceStyleables.fontStyleable, 0, 0
        )
        try {
            // Indices 3, 2, 1 and 0 map to fontsStyle, style, sizeMode and image. Each call
            // returns its second argument when the attribute is absent. image is read before
            // applyStyle because applyStyle picks its table entry from that field.
            fontsStyle = a.getInteger(3, 1)
            style = a.getInteger(2, 0)
            sizeMode = a.getInt(1, SizeMode.CIRCLE.value)
            image = a.getInt(0, image)
            // Applying the style here makes the loaded colours and hands match the attribute
            // values. This is the only call where the style field and the styleId passed are
            // guaranteed to be the same.
            applyStyle(style)
        } catch (e: Exception) {
            // If a read throws, the error is logged and the remaining reads and applyStyle are
            // skipped. Fields read earlier keep their new values; later ones keep their defaults.
            Log.e("AutoScrollContainer", e.toString())
        } finally {
            // Returns the TypedArray for reuse whether the reads succeeded or failed; it must not
            // be used after this.
            a.recycle()
        }
    }

    // Thiết lập style
    fun applyStyle(styleId: Int) {
        // Sets colours and hand bitmaps for styleId using the current image value. For styles 1 to
        // 4, image values outside 1 to 5 change nothing, and style ids without a branch change
        // nothing at all. It neither updates the style field nor calls invalidate, so callers
        // changing appearance at run time must request a redraw themselves.
        when (styleId) {
            // Styles 1 and 2 draw digits only, so they set just the stroke colour and leave the
            // hands as they were.
            1, 2 -> when (image) {
                1 -> {
                    colorStyleStroke = "#07FF02".toColorInt()
                }

                2 -> {
                    colorStyleStroke = "#E0FF02".toColorInt()
                }

                3 -> {
                    colorStyleStroke = "#FF7B02".toColorInt()
                }

                4 -> {
                    colorStyleStroke = "#02FFF0".toColorInt()
                }

                5 -> {
                    colorStyleStroke = "#FFA8C7".toColorInt()
                }
            }

            // Style 3 loads a matching set of three hand bitmaps for each image and keeps the
            // colours, since it draws no text.
            3 -> when (image) {
                1 -> {
                    hourHand = WatchFaceHelpers.loadBitmap(this, R.drawable.hour_price_1, null, "getDrawable(...)")
                    minuteHand =
                        WatchFaceHelpers.loadBitmap(this, R.drawable.min_price_1, null, "getDrawable(...)")
                    secondHand =
                        WatchFaceHelpers.loadBitmap(this, R.drawable.second_price_1, null, "getDrawable(...)")
                }

                2 -> {
                    hourHand = WatchFaceHelpers.loadBitmap(this, R.drawable.hour_price_2, null, "getDrawable(...)")
                    minuteHand =
                        WatchFaceHelpers.loadBitmap(this, R.drawable.min_price_2, null, "getDrawable(...)")
                    secondHand =
                        WatchFaceHelpers.loadBitmap(this, R.drawable.second_price_2, null, "getDrawable(...)")
                }

                3 -> {
                    hourHand = WatchFaceHelpers.loadBitmap(this, R.drawable.hour_price_3, null, "getDrawable(...)")
                    minuteHand =
                        WatchFaceHelpers.loadBitmap(this, R.drawable.min_price_3, null, "getDrawable(...)")
                    secondHand =
                        WatchFaceHelpers.loadBitmap(this, R.drawable.second_price_3, null, "getDrawable(...)")
                }

                4 -> {
                    hourHand = WatchFaceHelpers.loadBitmap(this, R.drawable.hour_price_4, null, "getDrawable(...)")
                    minuteHand =
                        WatchFaceHelpers.loadBitmap(this, R.drawable.min_price_4, null, "getDrawable(...)")
                    secondHand =
                        WatchFaceHelpers.loadBitmap(this, R.drawable.second_price_4, null, "getDrawable(...)")
                }

                5 -> {
                    hourHand = WatchFaceHelpers.loadBitmap(this, R.drawable.hour_price_5, null, "getDrawable(...)")
                    minuteHand =
                        WatchFaceHelpers.loadBitmap(this, R.drawable.min_price_5, null, "getDrawable(...)")
                    secondHand =
                        WatchFaceHelpers.loadBitmap(this, R.drawable.second_price_5, null, "getDrawable(...)")
                }
            }

            // Style 4 sets both the text colour and a big hand set, each chosen from the same
            // image value in two separate when blocks.
            4 -> {
                when (image) {
                    1 -> {
                        colorText = "#FD8383".toColorInt()
                    }

                    2 -> {
                        colorText = "#A3E3FF".toColorInt()
                    }

                    3 -> {
                        colorText = "#7EF1F1".toColorInt()
                    }

                    4 -> {
                        colorText = "#D299FF".toColorInt()
                    }

                    5 -> {
                        colorText = "#FFD56A".toColorInt()
                    }
                }
                when (image) {
                    1 -> {
                        hourHand = WatchFaceHelpers.loadBitmap(this, R.drawable.hour_big_1, null, "getDrawable(...)")
                        minuteHand =
                            WatchFaceHelpers.loadBitmap(this, R.drawable.minute_big_1, null, "getDrawable(...)")
                        secondHand =
                            WatchFaceHelpers.loadBitmap(this, R.drawable.second_big_1, null, "getDrawable(...)")
                    }

                    2 -> {
                        hourHand = WatchFaceHelpers.loadBitmap(this, R.drawable.hour_big_2, null, "getDrawable(...)")
                        minuteHand =
                            WatchFaceHelpers.loadBitmap(this, R.drawable.minute_big_2, null, "getDrawable(...)")
                        secondHand =
                            WatchFaceHelpers.loadBitmap(this, R.drawable.second_big_2, null, "getDrawable(...)")
                    }

                    3 -> {
                        hourHand = WatchFaceHelpers.loadBitmap(this, R.drawable.hour_big_3, null, "getDrawable(...)")
                        minuteHand =
                            WatchFaceHelpers.loadBitmap(this, R.drawable.minute_big_3, null, "getDrawable(...)")
                        secondHand =
                            WatchFaceHelpers.loadBitmap(this, R.drawable.second_big_3, null, "getDrawable(...)")
                    }

                    4 -> {
                        hourHand = WatchFaceHelpers.loadBitmap(this, R.drawable.hour_big_4, null, "getDrawable(...)")
                        minuteHand =
                            WatchFaceHelpers.loadBitmap(this, R.drawable.minute_big_4, null, "getDrawable(...)")
                        secondHand =
                            WatchFaceHelpers.loadBitmap(this, R.drawable.second_big_4, null, "getDrawable(...)")
                    }

                    5 -> {
                        hourHand = WatchFaceHelpers.loadBitmap(this, R.drawable.hour_big_5, null, "getDrawable(...)")
                        minuteHand =
                            WatchFaceHelpers.loadBitmap(this, R.drawable.minute_big_5, null, "getDrawable(...)")
                        secondHand =
                            WatchFaceHelpers.loadBitmap(this, R.drawable.second_big_5, null, "getDrawable(...)")
                    }
                }
            }

            // Styles 5 to 8 share one branch. The text colour varies with image, but small hand
            // set 1 is loaded for every image value, including values outside 1 to 5.
            5, 6, 7, 8 -> {
                when (image) {
                    1 -> {
                        colorText = "#FB6200".toColorInt()
                    }

                    2 -> {
                        colorText = "#D8FB00".toColorInt()
                    }

                    3 -> {
                        colorText = "#00FBEC".toColorInt()
                    }

                    4 -> {
                        colorText = "#FB0000".toColorInt()
                    }

                    5 -> {
                        colorText = "#7B98FF".toColorInt()
                    }
                }
                // The results go into nullable fields, which onDraw checks before drawing any
                // hand.
                hourHand = WatchFaceHelpers.loadBitmap(this, R.drawable.hour_small_1, null, "getDrawable(...)")
                minuteHand =
                    WatchFaceHelpers.loadBitmap(this, R.drawable.minute_small_1, null, "getDrawable(...)")
                secondHand =
                    WatchFaceHelpers.loadBitmap(this, R.drawable.second_small_1, null, "getDrawable(...)")
            }

            else -> {}
        }
    }

    /**
     * Ignores the height spec and makes the view a square whose side is the width chosen by
     * getDefaultSize, then derives the layout rectangles from that side. With a width of 368:
     * borderWidth is 29.44, sideMargin 92 and topMargin 29, so clockBound is (92, 0, 276, 29).
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = getDefaultSize(suggestedMinimumWidth, widthMeasureSpec)
        // Height equals width, so in onDraw cX equals cY and radius is half of either side. The
        // circle clips and the width-based hand rectangles depend on this.
        val height = (1f * width).toInt()
        setMeasuredDimension(width, height)

        // Float division, so 8 percent of 368 keeps its fraction as 29.44.
        borderWidth = borderPercent * width / 100f
        // Integer arithmetic: (100 - 50) / 2 is 25, and 25 * 368 / 100 is 92. An odd remainder
        // such as 45 percent truncates 55 / 2 to 27 before scaling.
        val sideMargin = (100 - sideMarginPercent) / 2 * width / 100
        // Integer division truncates: 8 * 368 / 100 is 2944 / 100, which gives 29, not 29.44.
        val topMargin = topMarginPercent * height / 100
        clockBound!!.set(sideMargin, 0, width - sideMargin, topMargin)
        // Inset by half a border on the left, right and bottom, and by the top strip plus half a
        // border at the top. At 368 px this is (14.72, 43.72, 353.28, 353.28).
        outerRect!!.set(
            borderWidth / 2,
            topMargin + borderWidth / 2,
            width - borderWidth / 2,
            height - borderWidth / 2
        )
        imageOuterTop = topMargin + borderWidth
        // Inset by a full border on three sides, starting at imageOuterTop. At 368 px it is
        // (29.44, 58.44, 338.56, 338.56), which is 309.12 wide and 280.12 tall.
        imageRect!!.set(
            borderWidth, imageOuterTop, width - borderWidth,
            height - borderWidth
        )
        val imgW = imageRect!!.width()
        val imgH = imageRect!!.height()
        // Tính toán offset để căn giữa
        val dx = (imgW - imgW) / 2f
        // Negative when the area is wider than tall. At 368 px, dy is (280.12 - 309.12) / 2 =
        // -14.5, so subtracting it enlarges the rectangle vertically.
        val dy = (imgH - imgW) / 2f
        // With dy of -14.5, the result is (29.44, 43.94, 338.56, 353.06), a 309.12 px square
        // centred on imageRect's vertical middle.
        contentRect = RectF(
            imageRect!!.left + dx, imageRect!!.top + dy,
            imageRect!!.right - dx, imageRect!!.bottom - dy
        )
    }

    /**
     * Reads the clock, battery level and date afresh on every call, so the picture advances only
     * when the view is redrawn. It first clips the canvas to a circle or rounded square, then
     * places most elements at fractions of the width and height, so positions worked out below for
     * a 368 px square scale with other sizes.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val cX = width / 2f // Tọa độ X của tâm đồng hồ
        val cY = height / 2f // Tọa độ Y của tâm đồng hồ
        // Half the width, and also half the height because the view is square; clipping a rounded
        // rectangle with this corner radius yields a circle.
        val radius = width / 2f // Bán kính của đồng hồ
        // Corner radius proportional to the width, used by the rounded-square layouts of styles 1
        // to 3; it is about 106.3 px on a 368 px view. Styles 4 to 8 use width / 4 instead.
        val cornerRadius = (width / 3.46153846).toFloat() // Bán kính bo tròn cho kiểu

        // There is no else branch, so style 0 (the default when no attribute is read) and any
        // value above 8 leave the canvas untouched.
        when (style) {
            // Style 1 is a digital face: a stroked two-digit hour, the minutes below it and the
            // day of the month to the left, all in colorStyleStroke.
            1 ->{ if (sizeMode == SizeMode.CIRCLE.value) {
                // Làm cho hình dạng của hình tròn
                val diameter = 2 * radius // Đường kính của hình tròn
                // This equals the full view square (0, 0, width, height), because cX and cY both
                // equal radius.
                val rectToDraw = RectF(
                    cX - diameter / 2, cY - diameter / 2,
                    cX - diameter / 2 + diameter, cY - diameter / 2 + diameter
                )
                val rectClip = RectF(
                    cX - diameter / 2, cY - diameter / 2,
                    cX - diameter / 2 + diameter, cY - diameter / 2 + diameter
                )
                // Clip viewport choa canvas hình dạng (rectClip) này.
                // Nó sẽ ảnh hưởng đến các vẽ sau này, tất cả sẽ nằm trong phạm vi hình dạng
                // rectClip.
                val path = Path()
                // A rounded rectangle whose corner radius is half its side is a circle, so
                // everything drawn after this is cut to the inscribed circle.
                path.addRoundRect(rectClip, radius, radius, Path.Direction.CW)
                // The clip is not wrapped in save and restore, so it stays in force for the rest
                // of this onDraw call.
                canvas.clipPath(path)
                if (backgroundBitmap != null) {
                    canvas.drawBitmap(backgroundBitmap!!, null, rectToDraw, bitmapPaint)
                }
                // android.text.format.DateFormat with HH gives the two-digit 24-hour hour, 00 to
                // 23, in the device's default time zone.
                val simpleDateFormat = DateFormat.format("HH", Date())
                textPaint.color = colorStyleStroke
                val text = simpleDateFormat.toString()
                // Centre-aligned at x = 0.619 of the width, with its baseline at 0.96 of cY; at
                // 368 px that is (227.8, 176.6).
                canvas.drawText(
                    text, (0.619 * width).toFloat(),
                    (0.96 * cY).toFloat(), textPaint
                )
                // The mm pattern yields the two-digit minute, 00 to 59.
                val simpleMonthFormat = DateFormat.format("mm", Date())

                // The 115 px offset is added after scaling and matches textPaint's fixed 115 px
                // size; neither one scales with the width. On a 368 px view the minutes baseline
                // lands at 291.6.
                val dayPaint = WatchFaceHelpers.drawTextPaint(
                    canvas,
                    simpleMonthFormat.toString(),
                    (0.619 * width).toFloat(),
                    (cY * 0.96).toFloat() + 115,
                textPaint)
                // The Paint returned by drawTextPaint is set to 31 px, centred alignment and bold
                // inter before the day of the month is drawn with it.
                dayPaint.textSize = 31f
                dayPaint.color = colorStyleStroke
                dayPaint.textAlign = Paint.Align.CENTER
                dayPaint.typeface =
                    Typeface.create(ResourcesCompat.getFont(context, R.font.inter), Typeface.BOLD)
                val simpleDayFormat = SimpleDateFormat("dd", Locale.US)
                // The dd pattern with Locale.US gives the two-digit day of the month, drawn at
                // (100.0, 195.0) on a 368 px view.
                val currentDay = WatchFaceHelpers.formatNow(simpleDayFormat)
                canvas.drawText(
                    currentDay, (0.2717 * width).toFloat(),
                    (0.53 * height).toFloat(), dayPaint
                )
            } else {
                // Làm cho hình dạng hình chữ nhật với các góc bo tròn
                val rectClip = RectF(
                    cX - 2 * radius / 2,
                    0f, width.toFloat(), height.toFloat()
                )
                // Clip viewport choa canvas hình dạng (rectClip) này.
                // Nó sẽ ảnh hưởng đến các vẽ sau này, tất cả sẽ nằm trong phạm vi hình dạng
                // rectClip.
                val path = Path()
                // The rectClip above starts at cX minus radius, which is 0 on a square view, so it
                // covers the whole view. Rounding it with cornerRadius (about 106.3 px at 368)
                // gives a rounded square.
                path.addRoundRect(
                    rectClip, cornerRadius, cornerRadius,
                    Path.Direction.CW
                )
                canvas.clipPath(path)
                // Here the background is stretched into rectClip, which is the full view.
                if (backgroundBitmap != null) {
                    canvas.drawBitmap(backgroundBitmap!!, null, rectClip, bitmapPaint)
                }
                // A new Paint is built on each draw instead of reusing textPaint: a 4 px stroke,
                // with 127.1 and the 368 reference width passed to setScaledTextSize for the text
                // size.
                val hourPaint = Paint().apply {
                    style = Paint.Style.STROKE
                    color = colorStyleStroke
                    isAntiAlias = true
                    strokeWidth = 4f
                    strokeCap = Paint.Cap.ROUND
                    WatchFaceHelpers.setScaledTextSize(this, width.toFloat(), 368f, 127.1f)
                    textAlign = Paint.Align.CENTER
                    typeface =
                        Typeface.create(ResourcesCompat.getFont(context, R.font.times), Typeface.BOLD)
                }
                // The hour is at 0.6329 of the width and 0.504464 of the height, about (232.9,
                // 185.6) at 368 px. The minutes share the same x at 0.78125 of the height, 287.5
                // px.
                val simpleDateFormat = DateFormat.format("HH", Date())
                canvas
                    .drawText(
                        simpleDateFormat.toString(),
                        (width * 0.6329).toFloat(),
                        (height * 0.504464).toFloat(),
                        hourPaint
                    )
                val minutePaint = WatchFaceHelpers.drawTextPaint(
                    canvas,
                    DateFormat.format("mm", Date()).toString(),
                    (width * 0.6329).toFloat(),
                    (height * 0.78125).toFloat(),
                    hourPaint
                )
                // The returned paint is reused for the day of the month after setting a size of 38
                // against the 368 reference, the stroke colour and bold inter. Its text alignment
                // is not set here.
                WatchFaceHelpers.setScaledTextSize(minutePaint, width.toFloat(), 368f, 38f)
                minutePaint.color = colorStyleStroke
                minutePaint.typeface =
                    Typeface.create(ResourcesCompat.getFont(context, R.font.inter), Typeface.BOLD)
                // The day of the month is drawn at about (68.1, 195.9) on a 368 px view.
                val simpleDayFormat = SimpleDateFormat("dd", Locale.US)
                val currentDay = WatchFaceHelpers.formatNow(simpleDayFormat)
                canvas.drawText(
                    currentDay,
                    (width * 0.1851).toFloat(), (height * 0.532232).toFloat(),
                    minutePaint
                )
            }}
            // Style 2 adds a battery ring, an arc whose sweep follows the charge percentage and
            // surrounds the percentage text, plus the digital hour, minutes and a full date line.
            2 -> {if (sizeMode == SizeMode.CIRCLE.value) {
                // At 368 px these give (73.5, 141.5, 124.5, 192.5), a 51 px square centred near
                // (99, 167). The percentage text below uses x = 0.269 of the width, also 99 px.
                val arcRectLeft = (width * 0.199728)
                val arcRectTop = (height * 0.38451)
                val arcRectRight = (width * 0.3383152)
                val arcRectBottom = (height * 0.5231)

                // Cập nhật giá trị hình chữ nhật cho hình cung
                arcRect.set(
                    arcRectLeft.toFloat(),
                    arcRectTop.toFloat(),
                    arcRectRight.toFloat(),
                    arcRectBottom.toFloat()
                )

                // Làm cho hình dạng của hình tròn
                val diameter = 2 * radius // Đường kính của hình tròn
                // Unlike style 1, the clip rectangle is written directly as the full view; the
                // result is the same circle.
                val rectClip = RectF(0f, 0f, width.toFloat(), height.toFloat())
                val path = Path()
                path.addRoundRect(rectClip, radius, radius, Path.Direction.CW)
                canvas.clipPath(path)

                val rectToDraw = RectF(
                    cX - diameter / 2,
                    cY - diameter / 2,
                    cX - diameter / 2 + diameter,
                    cY - diameter / 2 + diameter
                )
                if (backgroundBitmap != null) {
                    canvas.drawBitmap(backgroundBitmap!!, null, rectToDraw, bitmapPaint)
                }
                // Reads the charge percentage synchronously from the system BatteryManager on
                // every draw.
                val batteryManager =
                    context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
                val batLevel =
                    batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
                val arcPaint = Paint().apply {
                    style = Paint.Style.STROKE // Đặt kiểu vẽ thành nét vẽ
                    isDither = true // Cho phép kết hợp màu sắc
                    this.isAntiAlias = true // Cho phép vẽ mềm mại hơn
                    color = colorStyleStroke // Đặt màu vẽ
                    strokeJoin = Paint.Join.ROUND // Đặt kiểu nối nét vẽ
                    strokeCap = Paint.Cap.ROUND // Đặt kiểu kết thúc nét vẽ
                    pathEffect = CornerPathEffect(10f) // Đặt hiệu ứng đường cong cho nét vẽ
                    // A stroke width of 7 px at the 368 px reference; for example, 3.5 px on a 184
                    // px view.
                    strokeWidth = width / 368f * 7f // Đặt độ dày của nét vẽ
                }

                // One percent equals 3.6 degrees, so 75 percent sweeps 270 degrees and 100 percent
                // closes the ring.
                val sweepAngle =
                    (batLevel * 3.6).toFloat() // Góc quét của hình cung

                // The arc starts at 270 degrees, which is the top in Android's angle system
                // (measured clockwise from 3 o'clock). The negative sweep runs counter-clockwise,
                // so at 25 percent the arc covers the top-left quarter and ends at 9 o'clock.
                canvas.drawArc(
                    arcRect,
                    270f,
                    -sweepAngle,
                    false,
                    arcPaint
                ) // Vẽ hình cung

                // A 3 px stroke at the 368 px reference, and 116 passed to setScaledTextSize for
                // the size, both relative to the 368 px design width.
                val hourPaint = Paint().apply {
                    this.style = Paint.Style.STROKE
                    color = colorStyleStroke
                    isAntiAlias = true
                    strokeWidth = 3f * (width / 368f)
                    strokeCap = Paint.Cap.ROUND
                    WatchFaceHelpers.setScaledTextSize(this, width.toFloat(), 368f, 116f)
                    textAlign = Paint.Align.CENTER
                    typeface =
                        Typeface.create(ResourcesCompat.getFont(context, R.font.times), Typeface.BOLD)
                }
                // The hour is centred at (227.8, 168.0) on a 368 px view; the minutes below use
                // 0.73 of the height, 268.6 px.
                val simpleDateFormat = DateFormat.format("HH", Date())
                canvas
                    .drawText(
                        simpleDateFormat.toString(), (width * 0.619).toFloat(),
                        (height * 0.45652).toFloat(), hourPaint
                    )
                val minutePaint = WatchFaceHelpers.drawTextPaint(
                    canvas,
                    DateFormat.format("mm", Date()).toString(),
                    (width * 0.619).toFloat(),
                    (height * 0.73).toFloat(),
                    hourPaint
                )
                // The Paint returned for the minutes is reconfigured to the small date size,
                // semibold inter and centred alignment, then passed to the next drawTextPaint call
                // for the date line.
                WatchFaceHelpers.setScaledTextSize(minutePaint, width.toFloat(), 368f, 16f)
                minutePaint.color = colorStyleStroke
                minutePaint.isAntiAlias = true
                minutePaint.textAlign = Paint.Align.CENTER
                minutePaint.typeface =
                    Typeface.create(ResourcesCompat.getFont(context, R.font.inter_semibold), Typeface.BOLD)
                // The pattern EEE, MMMM dd with Locale.US gives an English weekday abbreviation,
                // the full month name and a two-digit day. Uppercasing with Locale.ROOT keeps the
                // result independent of the device language.
                val simpleDayFormat = SimpleDateFormat("EEE, MMMM dd", Locale.US)
                val currentDate = simpleDayFormat.format(Date())
                // Chuyển đổi ngày sang chữ in hoa
                val currentDateInCaps = currentDate.uppercase(Locale.ROOT)
                // The date line is centred on cX at 0.84 of the height, 309.1 px on a 368 px view.
                val dayTextPaint = WatchFaceHelpers.drawTextPaint(
                    canvas,
                    currentDateInCaps, cX, (height * 0.84).toFloat(), minutePaint
                )
                // That returned Paint is set to bold inter and used for the percentage text inside
                // the ring.
                WatchFaceHelpers.setScaledTextSize(dayTextPaint, width.toFloat(), 368f, 16f)
                dayTextPaint.color = colorStyleStroke
                dayTextPaint.isAntiAlias = true
                dayTextPaint.textAlign = Paint.Align.CENTER
                dayTextPaint.typeface =
                    Typeface.create(ResourcesCompat.getFont(context, R.font.inter), Typeface.BOLD)
                // The percentage is the raw getIntProperty value followed by a percent sign,
                // centred at (99.0, 176.6) on a 368 px view.
                canvas.drawText(
                    batLevel.toString() + "%", (width * 0.269).toFloat(),
                    (height * 0.48).toFloat(), dayTextPaint
                )
            } else {
                // In the rounded-square layout of style 2 the ring rectangle is (68.5, 154.0,
                // 119.5, 195.9) on a 368 px view. It is 51 px wide but about 42 px tall, so the
                // arc is drawn as an oval.
                arcRect.set(
                    (width * 0.1861413).toFloat(),
                    (height * 0.4185268).toFloat(),
                    (width * 0.324728).toFloat(),
                    (height * 0.532366).toFloat()
                )

                // cX minus radius is 0 on a square view, so this rectangle is the whole view.
                val rectClip = RectF(cX - 2 * radius / 2, 0f, width.toFloat(), height.toFloat())

                val path = Path().apply {
                    addRoundRect(rectClip, cornerRadius, cornerRadius, Path.Direction.CW)
                }
                canvas.clipPath(path)

                backgroundBitmap?.let {
                    canvas.drawBitmap(it, null, rectClip, bitmapPaint)
                }

                val batteryManager =
                    context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
                val batLevel =
                    batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)

                val arcPaint = Paint().apply {
                    this.style = Paint.Style.STROKE
                    isDither = true
                    isAntiAlias = true
                    color = colorStyleStroke
                    strokeJoin = Paint.Join.ROUND
                    strokeCap = Paint.Cap.ROUND
                    pathEffect = CornerPathEffect(10f)
                    strokeWidth = width / 368f * 7f
                }

                val sweepAngle = (batLevel * 3.6).toFloat()
                // Same sweep as the circle layout: the percentage times 3.6 degrees,
                // counter-clockwise from the top.
                canvas.drawArc(arcRect, 270f, -sweepAngle, false, arcPaint)

                // No textAlign is set, so Paint's default left alignment applies and the x passed
                // below is the left edge of the hour digits, not their centre. The size is 116 at
                // 368 px, computed inline; for example, 58 on a 184 px view.
                val hourPaint = Paint().apply {
                    this.style = Paint.Style.STROKE
                    color = colorStyleStroke
                    isAntiAlias = true
                    strokeWidth = 3f * (width / 368f)
                    strokeCap = Paint.Cap.ROUND
                    textSize = width / 368f * 116
                    typeface =
                        Typeface.create(ResourcesCompat.getFont(context, R.font.times), Typeface.BOLD)
                }
                // The hour starts at x 153.0 with its baseline at 162.0 on a 368 px view; the
                // minutes use the same x at 0.7 of the height, 257.6 px.
                canvas.drawText(
                    DateFormat.format("HH", Date()).toString(),
                    (width * 0.41576).toFloat(),
                    (height * 0.45).toFloat(),
                    hourPaint
                )

                val minutePaint = WatchFaceHelpers.drawTextPaint(
                    canvas,
                    DateFormat.format("mm", Date()).toString(),
                    (width * 0.41576).toFloat(),
                    (height * 0.7).toFloat(),
                    hourPaint
                )
                WatchFaceHelpers.setScaledTextSize(minutePaint, width.toFloat(), 368f, 16f)
                minutePaint.color = colorStyleStroke
                minutePaint.isAntiAlias = true
                minutePaint.textAlign = Paint.Align.CENTER
                minutePaint.typeface =
                    Typeface.create(ResourcesCompat.getFont(context, R.font.inter_semibold), Typeface.BOLD)

                val simpleDayFormat = SimpleDateFormat("EEE, MMMM dd", Locale.US)
                // The same uppercased date line as the circle layout, centred at 0.8 of the
                // height, 294.4 px at 368.
                val currentDate = simpleDayFormat.format(Date()).uppercase(Locale.ROOT)

                val dayTextPaint = WatchFaceHelpers.drawTextPaint(
                    canvas,
                    currentDate,
                    cX,
                    (height * 0.8).toFloat(),
                    minutePaint
                )
                WatchFaceHelpers.setScaledTextSize(dayTextPaint, width.toFloat(), 368f, 16f)
                dayTextPaint.color = colorStyleStroke
                dayTextPaint.isAntiAlias = true
                dayTextPaint.textAlign = Paint.Align.CENTER
                dayTextPaint.typeface =
                    Typeface.create(ResourcesCompat.getFont(context, R.font.inter), Typeface.BOLD)

                // The percentage sits at (99.0, 180.3) on a 368 px view, slightly lower than in
                // the circle layout.
                canvas.drawText(
                    batLevel.toString() + "%",
                    (width * 0.269).toFloat(),
                    (height * 0.49).toFloat(),
                    dayTextPaint
                )
            }}
            // Style 3 is analogue: the dial plus three rotated hand bitmaps from applyStyle's
            // style 3 table, with no text.
            3 -> {if (sizeMode == SizeMode.CIRCLE.value) {
                val rectClip = RectF(0f, 0f, width.toFloat(), height.toFloat())
                val path = Path()
                path.addRoundRect(rectClip, radius, radius, Path.Direction.CW)
                canvas.clipPath(path)

                // Calendar.getInstance uses the default time zone. HOUR is the 12-hour field, 0 to
                // 11, so noon and midnight both give 0. For example, at 3:30:15 in the afternoon
                // the minute value is 30.25, the hour value about 3.504 and the second angle 90.
                val calendar = Calendar.getInstance()
                val hour = calendar[Calendar.HOUR]  // Giờ theo định dạng 12 giờ
                val minute = calendar[Calendar.MINUTE]  // Phút
                val second = calendar[Calendar.SECOND]  // Giây

                // Tính góc cho kim phút
                mMinuteExact =
                    minute + second / 60f  // Kim phút di chuyển theo phút cộng với phần thập phân của giây
                // Tính góc cho kim giờ
                mHourExact =
                    hour + mMinuteExact / 60  // Kim giờ di chuyển theo giờ cộng với phần thập phân của phút
                // Tính góc cho kim giây
                mSecond = second * 6f  // Mỗi giây tương ứng với 6 độ
                // The return happens after the clip and the angle update but before the dial is
                // drawn, so a missing hand hides the dial too. Hands exist only after applyStyle
                // with style 3 or 4 and image 1 to 5, or with any of styles 5 to 8.
                if (!(hourHand != null && minuteHand != null && secondHand != null)) return
                // Integer halves serve as the rotation pivot; for an odd width such as 367 the
                // pivot is 183, half a pixel left of cX.
                val halfCx = width / 2
                val halfCy = height / 2

                val dialWidth = dial?.width
                val dialHeight = dial?.height
                val destinationRect = RectF(0f, 0f, width.toFloat(), height.toFloat())
                // The dial is stretched over the whole square. A null dial is skipped without
                // stopping the hands.
                dial?.let { canvas.drawBitmap(it, null, destinationRect, bitmapPaint) }
                // Each hand is drawn between save and restore, so its rotation does not carry over
                // to the next hand.
                canvas.save()
                // Twelve hours map to 360 degrees, so 3.504 hours gives about 105.1 degrees.
                // Positive angles turn clockwise on Android's y-down canvas, and at angle 0 the
                // bitmap appears exactly as stored.
                val hourAngle = mHourExact / 12.0f * 360.0f
                canvas.rotate(hourAngle, halfCx.toFloat(), halfCy.toFloat())
                // Kotlin index assignment on a RectF calls set(0, 0, width, height), which resets
                // destinationRect to the full view before the hand is drawn into it.
                destinationRect[0f, 0f, width.toFloat()] = height.toFloat()
                canvas.drawBitmap(hourHand!!, null, destinationRect, bitmapPaint)
                canvas.restore()

                canvas.save()
                // Sixty minutes map to 360 degrees, so 30.25 minutes gives 181.5 degrees.
                val minuteAngle = mMinuteExact / 60.0f * 360.0f
                canvas.rotate(minuteAngle, halfCx.toFloat(), halfCy.toFloat())
                destinationRect[0f, 0f, width.toFloat()] = height.toFloat()
                canvas.drawBitmap(minuteHand!!, null, destinationRect, bitmapPaint)
                canvas.restore()

                canvas.save()
                // mSecond is already in degrees, 6 per second.
                canvas.rotate(mSecond, halfCx.toFloat(), halfCy.toFloat())
                destinationRect[0f, 0f, width.toFloat()] = height.toFloat()
                canvas.drawBitmap(secondHand!!, null, destinationRect, bitmapPaint)
                canvas.restore()
            } else {
                // Làm cho hình dạng hình chữ nhật với các góc bo tròn
                var rectToDraw = RectF(
                    0f, 0f,
                    width.toFloat(), height.toFloat()
                )
                // Rounded-square clip using cornerRadius, about 106.3 px at 368.
                val path = Path()
                path.addRoundRect(
                    rectToDraw, cornerRadius, cornerRadius,
                    Path.Direction.CW
                )
                canvas.clipPath(path)
                val calendar = Calendar.getInstance()
                val hour = calendar[Calendar.HOUR]  // Giờ theo định dạng 12 giờ
                val minute = calendar[Calendar.MINUTE]  // Phút
                val second = calendar[Calendar.SECOND]  // Giây

                // Tính góc cho kim phút
                mMinuteExact =
                    minute + second / 60f  // Kim phút di chuyển theo phút cộng với phần thập phân của giây
                // Tính góc cho kim giờ
                mHourExact =
                    hour + mMinuteExact / 60  // Kim giờ di chuyển theo giờ cộng với phần thập phân của phút
                // Tính góc cho kim giây
                mSecond = second * 6f  // Mỗi giây tương ứng với 6 độ
                // Same early return as the circle layout: all three hands must be loaded.
                if (!(hourHand != null && minuteHand != null && secondHand != null)) return
                val halfCx = width / 2
                val halfCy = height / 2


                val dialWidth = dial?.width
                val dialHeight = dial?.height
                // A new full-view rectangle for the dial. The hands below use a separate square
                // sized by the width and centred on cY.
                rectToDraw = RectF(0f, 0f, width.toFloat(), height.toFloat())
                dial?.let { canvas.drawBitmap(it, null, rectToDraw, bitmapPaint) }
                canvas.save()
                val hourAngle = mHourExact / 12.0f * 360.0f
                canvas.rotate(hourAngle, halfCx.toFloat(), halfCy.toFloat())
                // The rectangle spans cY plus or minus half the width; on this square view that is
                // again (0, 0, width, height).
                canvas.drawBitmap(
                    hourHand!!,
                    null,
                    RectF(0f, cY - width / 2f, width.toFloat(), cY + width / 2f),
                    bitmapPaint
                )
                canvas.restore()

                canvas.save()
                val minuteAngle = mMinuteExact / 60.0f * 360.0f
                canvas.rotate(minuteAngle, halfCx.toFloat(), halfCy.toFloat())
                canvas.drawBitmap(
                    minuteHand!!,
                    null,
                    RectF(0f, cY - width / 2f, width.toFloat(), cY + width / 2f),
                    bitmapPaint
                )
                canvas.restore()

                canvas.save()
                canvas.rotate(mSecond, halfCx.toFloat(), halfCy.toFloat())
                canvas.drawBitmap(
                    secondHand!!,
                    null,
                    RectF(0f, cY - width / 2f, width.toFloat(), cY + width / 2f),
                    bitmapPaint
                )
                canvas.restore()
            }}
            // Style 4 adds a date line, a tinted centre icon and the battery number to the
            // analogue hands, all in colorText.
            4 -> {
                if (sizeMode == SizeMode.CIRCLE.value) {
                    // Làm cho hình dạng của hình tròn
                    val rectClip =
                        RectF(0f, 0f, width.toFloat(), height.toFloat()) // Viewport của canvas
                    val path = Path()
                    path.addRoundRect(rectClip, radius, radius, Path.Direction.CW)
                    canvas.clipPath(path)

                    // Same angle computation as style 3.
                    val calendar = Calendar.getInstance()
                    val hour = calendar[Calendar.HOUR]  // Giờ theo định dạng 12 giờ
                    val minute = calendar[Calendar.MINUTE]  // Phút
                    val second = calendar[Calendar.SECOND]  // Giây

                    // Tính góc cho kim phút
                    mMinuteExact =
                        minute + second / 60f  // Kim phút di chuyển theo phút cộng với phần thập phân của giây
                    // Tính góc cho kim giờ
                    mHourExact =
                        hour + mMinuteExact / 60  // Kim giờ di chuyển theo giờ cộng với phần thập phân của phút
                    // Tính góc cho kim giây
                    mSecond = second * 6f  // Mỗi giây tương ứng với 6 độ
                    // The hour and minute hands below are drawn through safe calls, but this check
                    // already guarantees they are present.
                    if (!(hourHand != null && minuteHand != null && secondHand != null)) return
                    val half_cx = width / 2
                    val half_cy = height / 2

                    val dialWidth = dial?.width
                    val dialHeight = dial?.height
                    val destinationRect = RectF(0f, 0f, width.toFloat(), height.toFloat())
                    dial?.let { canvas.drawBitmap(it, null, destinationRect, bitmapPaint) }
                    // 16 px at the 368 px reference, with 0.1 em letter spacing.
                    val dayPaint = Paint().apply {
                        textSize = width / 368f * 16
                        isAntiAlias = true
                        color = colorText
                        textAlign = Paint.Align.CENTER
                        typeface =
                            Typeface.create(ResourcesCompat.getFont(context, R.font.inter), Typeface.BOLD)
                        letterSpacing = 0.1f
                    }

                    // The pattern dd EEE MMM in Locale.US gives the day number, weekday
                    // abbreviation and month abbreviation. It is uppercased with Locale.ROOT and
                    // centred at 0.2989 of the height, 110.0 px at 368.
                    val simpleDayFormat = SimpleDateFormat("dd EEE MMM", Locale.US)
                    val currentDay = WatchFaceHelpers.formatNow(simpleDayFormat)
                    val currentDayInCaps = currentDay.uppercase(Locale.ROOT)
                    canvas.drawText(
                        currentDayInCaps,
                        cX,
                        (0.2989 * height).toFloat(),
                        dayPaint
                    )

                    // Battery percentage
                    val batteryRect = RectF(
                        (width * 0.47554).toFloat(),
                        (height * 0.66576).toFloat(),
                        (width * 0.52446).toFloat(),
                        (height * 0.731).toFloat()
                    )

                    // SRC_IN keeps the icon's alpha but replaces its colours with colorText, so
                    // the icon's shape shows in the text colour. The rectangle above is 18 px
                    // wide, centred on x 184 and spanning 245.0 to 269.0 in y on a 368 px view.
                    val paint = Paint().apply {
                        color = colorText
                        colorFilter =
                            PorterDuffColorFilter(colorText, PorterDuff.Mode.SRC_IN)
                    }
                    // Vẽ icon vào canvas
                    centerIcon?.let { canvas.drawBitmap(it, null, batteryRect, paint) }

                    // The charge level is read on every draw, as in style 2.
                    val batteryManager =
                        context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
                    val batLevel =
                        batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)

                    val batteryTextPaint = Paint().apply {
                        textSize = width / 368f * 20
                        isAntiAlias = true
                        color = colorText
                        textAlign = Paint.Align.CENTER
                        typeface =
                            Typeface.create(
                                ResourcesCompat.getFont(
                                    context,
                                    R.font.inter_semibold
                                ), Typeface.BOLD
                            )
                    }
                    // Only the number is drawn here, without a percent sign, centred at 0.788 of
                    // the height, 290.0 px at 368.
                    canvas.drawText(
                        batLevel.toString(),
                        cX,
                        (0.788 * height).toFloat(),
                        batteryTextPaint
                    )
                    // The hands are drawn last, so they lie over the date, icon and number.
                    canvas.save()
                    val hourAngle = mHourExact / 12.0f * 360.0f
                    canvas.rotate(hourAngle, half_cx.toFloat(), half_cy.toFloat())
                    destinationRect[0f, 0f, width.toFloat()] = height.toFloat()
                    hourHand?.let { canvas.drawBitmap(it, null, destinationRect, bitmapPaint) }
                    canvas.restore()

                    canvas.save()
                    val minuteAngle = mMinuteExact / 60.0f * 360.0f
                    canvas.rotate(minuteAngle, half_cx.toFloat(), half_cy.toFloat())
                    destinationRect[0f, 0f, width.toFloat()] = height.toFloat()
                    minuteHand?.let { canvas.drawBitmap(it, null, destinationRect, bitmapPaint) }
                    canvas.restore()

                    canvas.save()
                    canvas.rotate(mSecond, half_cx.toFloat(), half_cy.toFloat())
                    destinationRect[0f, 0f, width.toFloat()] = height.toFloat()
                    canvas.drawBitmap(secondHand!!, null, destinationRect, bitmapPaint)
                    canvas.restore()
                } else {
                    // The rounded-square variant of style 4 uses a corner radius of width / 4, 92
                    // px at 368, instead of cornerRadius.
                    val rectClip = RectF(0f, 0f, width.toFloat(), height.toFloat())
                    val path = Path()
                    path.addRoundRect(
                        rectClip, width / 4.0f, width / 4.0f,
                        Path.Direction.CW
                    )
                    canvas.clipPath(path)

                    val cal = Calendar.getInstance()
                    val hour = cal[Calendar.HOUR]  // Giờ theo định dạng 12 giờ
                    val minute = cal[Calendar.MINUTE]  // Phút
                    val second = cal[Calendar.SECOND]  // Giây

                    // Tính góc cho kim phút
                    mMinuteExact =
                        minute + second / 60f  // Kim phút di chuyển theo phút cộng với phần thập phân của giây
                    // Tính góc cho kim giờ
                    mHourExact =
                        hour + mMinuteExact / 60  // Kim giờ di chuyển theo giờ cộng với phần thập phân của phút
                    // Tính góc cho kim giây
                    mSecond = second * 6f  // Mỗi giây tương ứng với 6 độ
                    if (!(hourHand != null && minuteHand != null && secondHand != null)) return
                    val half_cx = width / 2
                    val half_cy = height / 2

                    val dialWidth = dial?.width
                    val dialHeight = dial?.height
                    val destinationRect = RectF(0f, 0f, width.toFloat(), height.toFloat())
                    dial?.let { canvas.drawBitmap(it, null, destinationRect, bitmapPaint) }
                    val dayPaint = Paint().apply {
                        textSize = width / 368f * 16
                        isAntiAlias = true
                        color = colorText
                        textAlign = Paint.Align.CENTER
                        typeface =
                            Typeface.create(ResourcesCompat.getFont(context, R.font.inter), Typeface.BOLD)
                        letterSpacing = 0.1f
                    }
                    // Same date text as the circle layout, placed at 0.3348 of the height, 123.2
                    // px at 368.
                    val simpleDayFormat = SimpleDateFormat("dd EEE MMM", Locale.US)
                    val currentDay = WatchFaceHelpers.formatNow(simpleDayFormat)
                    val currentDayInCaps = currentDay.uppercase(Locale.ROOT)
                    canvas.drawText(
                        currentDayInCaps,
                        cX,
                        (0.3348 * height).toFloat(),
                        dayPaint
                    )

                    // Battery percentage
                    val batteryRect = RectF(
                        (width * 0.47554).toFloat(),
                        (height * 0.63616).toFloat(),
                        (width * 0.52446).toFloat(),
                        (height * 0.69).toFloat()
                    )

                    // The icon rectangle above is the same 18 px column as in the circle layout,
                    // moved up to 234.1 to 253.9 px in y at 368.
                    val paint = Paint().apply {
                        color = colorText
                        colorFilter = PorterDuffColorFilter(colorText, PorterDuff.Mode.SRC_IN)
                    }
                    // Vẽ icon vào canvas
                    centerIcon?.let { canvas.drawBitmap(it, null, batteryRect, paint) }

                    val batteryManager =
                        context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
                    val batLevel =
                        batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)

                    val batteryTextPaint = Paint().apply {
                        textSize = width / 368f * 20
                        isAntiAlias = true
                        color = colorText
                        textAlign = Paint.Align.CENTER
                        typeface =
                            Typeface.create(ResourcesCompat.getFont(context, R.font.inter_semibold), Typeface.BOLD)
                    }
                    // The battery number sits at 0.7366 of the height, 271.1 px at 368.
                    canvas.drawText(
                        batLevel.toString(),
                        cX,
                        (0.7366 * height).toFloat(),
                        batteryTextPaint
                    )
                    // The save for the hour hand opens here; its restore sits inside the hourHand
                    // block below.
                    canvas.save()
                    val hourAngle = mHourExact / 12.0f * 360.0f
                    canvas.rotate(hourAngle, half_cx.toFloat(), half_cy.toFloat())
                    // The early return leaves hourHand non-null, so this block always runs. It
                    // draws the hour hand, restores, then saves and rotates for the minute hand,
                    // whose draw and restore follow after the block.
                    hourHand?.let {
                        canvas.drawBitmap(
                            it,
                            null,
                            RectF(0f, cY - width / 2f, width.toFloat(), cY + width / 2f),
                            bitmapPaint
                        )
                        canvas.restore()
                        canvas.save()
                        val minuteAngle = mMinuteExact / 60.0f * 360.0f
                        canvas.rotate(minuteAngle, half_cx.toFloat(), half_cy.toFloat())

                    }
                    minuteHand?.let {
                        canvas.drawBitmap(
                            it,
                            null,
                            RectF(0f, cY - width / 2f, width.toFloat(), cY + width / 2f),
                            bitmapPaint
                        )
                    }
                    // Closes the save for the minute hand that was opened inside the hourHand
                    // block.
                    canvas.restore()

                    // The second hand gets its own save and rotation.
                    canvas.save()
                    canvas.rotate(mSecond, half_cx.toFloat(), half_cy.toFloat())
                    canvas.drawBitmap(
                        secondHand!!,
                        null,
                        RectF(0f, cY - width / 2f, width.toFloat(), cY + width / 2f),
                        bitmapPaint
                    )
                    canvas.restore()
                }
            }
            // Styles 5 to 8 share one layout: digital HH:mm at the top, month and day on the
            // right, the weekday below, a side icon with the battery percentage on the left, and
            // the small hand set over all of them.
            5, 6, 7, 8 -> {
                if (sizeMode == SizeMode.CIRCLE.value) {
                    // Khi kích thước là hình tròn (CIRCLE)
                    val rectClip =
                        RectF(0f, 0f, width.toFloat(), height.toFloat()) // Viewport của canvas
                    val path = Path()
                    path.addRoundRect(rectClip, radius, radius, Path.Direction.CW)
                    canvas.clipPath(path)

                    val calendar = Calendar.getInstance()
                    val hour = calendar[Calendar.HOUR]  // Giờ theo định dạng 12 giờ
                    val minute = calendar[Calendar.MINUTE]  // Phút
                    val second = calendar[Calendar.SECOND]  // Giây

                    // Tính góc cho kim phút
                    mMinuteExact =
                        minute + second / 60f  // Kim phút di chuyển theo phút cộng với phần thập phân của giây
                    // Tính góc cho kim giờ
                    mHourExact =
                        hour + mMinuteExact / 60  // Kim giờ di chuyển theo giờ cộng với phần thập phân của phút
                    // Tính góc cho kim giây
                    mSecond = second * 6f  // Mỗi giây tương ứng với 6 độ
                    if (!(hourHand != null && minuteHand != null && secondHand != null)) return
                    val half_cx = width / 2
                    val half_cy = height / 2

                    val dialWidth = dial?.width
                    val dialHeight = dial?.height
                    val destinationRect = RectF(0f, 0f, width.toFloat(), height.toFloat())
                    dial?.let { canvas.drawBitmap(it, null, destinationRect, bitmapPaint) }
                    // 24 px at the 368 reference, shared by all three text lines below.
                    val dayPaint = Paint().apply {
                        textSize = width / 368f * 24
                        isAntiAlias = true
                        color = colorText
                        textAlign = Paint.Align.CENTER
                        typeface =
                            Typeface.create(ResourcesCompat.getFont(context, R.font.inter), Typeface.BOLD)
                        letterSpacing = 0.1f
                    }

                    // 24-hour HH:mm, centred at 0.32847826 of the height, about 120.9 px at 368.
                    val simpleDateFormat = DateFormat.format("HH:mm", Date())
                    canvas.drawText(
                        simpleDateFormat.toString(), cX,
                        (0.32847826 * height).toFloat(), dayPaint
                    )

                    // MMM dd in Locale.US, uppercased and centred at (253.4, 196.2) on a 368 px
                    // view.
                    val simpleMonthFormat = SimpleDateFormat("MMM dd", Locale.US)
                    val currentMonth = WatchFaceHelpers.formatNow(simpleMonthFormat)
                    val currentMonthInCaps = currentMonth.uppercase(Locale.ROOT)
                    canvas.drawText(
                        currentMonthInCaps,
                        (0.6886141 * width).toFloat(),
                        (0.533043 * height).toFloat(), dayPaint
                    )
                    // The EEE weekday abbreviation, uppercased and centred at 0.7775 of the
                    // height, 286.1 px at 368.
                    val simpleDayFormat = SimpleDateFormat("EEE", Locale.US)
                    val currentDay = simpleDayFormat.format(Date()).toString()
                    val currentDayInCaps = currentDay.uppercase(Locale.ROOT)
                    canvas.drawText(currentDayInCaps, cX, (0.7775 * height).toFloat(), dayPaint)
                    // Battery percentage
                    val batteryRect = RectF(
                        (width * 0.233).toFloat(),
                        (height * 0.447337).toFloat(),
                        (width * 0.306).toFloat(),
                        (height * 0.4894).toFloat()
                    )

                    // Tints sideIcon into the rectangle above, which is (85.7, 164.6, 112.6,
                    // 180.1) on a 368 px view.
                    val paint = Paint().apply {
                        color = colorText
                        colorFilter = PorterDuffColorFilter(colorText, PorterDuff.Mode.SRC_IN)
                    }
                    // Vẽ icon vào canvas
                    sideIcon?.let { canvas.drawBitmap(it, null, batteryRect, paint) }

                    val batteryManager =
                        context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
                    val batLevel =
                        batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)

                    // 12 px at 368 with no textAlign, so the left edge of the percentage is at x =
                    // 0.233 of the width, lined up with the icon's left edge.
                    val batteryTextPaint = Paint().apply {
                        textSize = width / 368f * 12
                        isAntiAlias = true
                        color = colorText
                        typeface =
                            Typeface.create(
                                ResourcesCompat.getFont(
                                    context,
                                    R.font.jetbrains
                                ), Typeface.BOLD
                            )
                    }
                    val textToDraw = "$batLevel%"
                    // The baseline is at 0.5251 of the height, 193.2 px at 368, just below the
                    // icon's bottom at 180.1.
                    canvas.drawText(
                        textToDraw,
                        (0.233 * width).toFloat(),
                        (0.5251 * height).toFloat(),
                        batteryTextPaint
                    )
                    // The hands are drawn last, each over the full view rectangle and rotated
                    // about the integer centre.
                    canvas.save()
                    val hourAngle = mHourExact / 12.0f * 360.0f
                    canvas.rotate(hourAngle, half_cx.toFloat(), half_cy.toFloat())
                    canvas.drawBitmap(
                        hourHand!!,
                        null,
                        RectF(0f, 0f, width.toFloat(), height.toFloat()),
                        bitmapPaint
                    )
                    canvas.restore()

                    canvas.save()
                    val minuteAngle = mMinuteExact / 60.0f * 360.0f
                    canvas.rotate(minuteAngle, half_cx.toFloat(), half_cy.toFloat())
                    canvas.drawBitmap(
                        minuteHand!!,
                        null,
                        RectF(0f, 0f, width.toFloat(), height.toFloat()),
                        bitmapPaint
                    )
                    canvas.restore()

                    canvas.save()
                    canvas.rotate(mSecond, half_cx.toFloat(), half_cy.toFloat())
                    canvas.drawBitmap(
                        secondHand!!,
                        null,
                        RectF(0f, 0f, width.toFloat(), height.toFloat()),
                        bitmapPaint
                    )
                    canvas.restore()
                } else {
                    // Khi kích thước là hình chữ nhật (RECTANGLE)
                    val rectClip = RectF(0f, 0f, width.toFloat(), height.toFloat())
                    val path = Path()
                    // Corner radius of width / 4, 92 px at 368.
                    path.addRoundRect(
                        rectClip, width / 4.0f, width / 4.0f,
                        Path.Direction.CW
                    )
                    canvas.clipPath(path)

                    val calendar = Calendar.getInstance()
                    val hour = calendar[Calendar.HOUR]  // Giờ theo định dạng 12 giờ
                    val minute = calendar[Calendar.MINUTE]  // Phút
                    val second = calendar[Calendar.SECOND]  // Giây

                    // Tính góc cho kim phút
                    mMinuteExact =
                        minute + second / 60f  // Kim phút di chuyển theo phút cộng với phần thập phân của giây
                    // Tính góc cho kim giờ
                    mHourExact =
                        hour + mMinuteExact / 60  // Kim giờ di chuyển theo giờ cộng với phần thập phân của phút
                    // Tính góc cho kim giây
                    mSecond = second * 6f  // Mỗi giây tương ứng với 6 độ
                    if (!(hourHand != null && minuteHand != null && secondHand != null)) return
                    val half_cx = width / 2
                    val half_cy = height / 2

                    val dialWidth = dial?.width
                    val dialHeight = dial?.height
                    val destinationRect = RectF(0f, 0f, width.toFloat(), height.toFloat())
                    dial?.let { canvas.drawBitmap(it, null, destinationRect, bitmapPaint) }
                    val dayPaint = Paint().apply {
                        textSize = width / 368f * 24
                        isAntiAlias = true
                        color = colorText
                        textAlign = Paint.Align.CENTER
                        typeface =
                            Typeface.create(ResourcesCompat.getFont(context, R.font.inter), Typeface.BOLD)
                        letterSpacing = 0.1f
                    }

                    // HH:mm at 0.3591 of the height, 132.1 px at 368.
                    val simpleDateFormat = DateFormat.format("HH:mm", Date())
                    canvas.drawText(
                        simpleDateFormat.toString(), cX,
                        (0.3591 * height).toFloat(), dayPaint
                    )

                    // The month and day are drawn at (253.4, 191.0) on a 368 px view.
                    val simpleMonthFormat = SimpleDateFormat("MMM dd", Locale.US)
                    val currentMonth = WatchFaceHelpers.formatNow(simpleMonthFormat)
                    val currentMonthInCaps = currentMonth.uppercase(Locale.ROOT)
                    canvas.drawText(
                        currentMonthInCaps,
                        (0.6886141 * width).toFloat(),
                        (0.518928 * height).toFloat(), dayPaint
                    )
                    // The weekday is centred at 0.727946 of the height, 267.9 px at 368.
                    val simpleDayFormat = SimpleDateFormat("EEE", Locale.US)
                    val currentDay = simpleDayFormat.format(Date()).toString()
                    val currentDayInCaps = currentDay.uppercase(Locale.ROOT)
                    canvas.drawText(
                        currentDayInCaps,
                        cX,
                        (0.727946 * height).toFloat(),
                        dayPaint
                    )

                    // Battery percentage
                    val batteryRect = RectF(
                        (width * 0.233).toFloat(),
                        (height * 0.45419).toFloat(),
                        (width * 0.306).toFloat(),
                        (height * 0.49129).toFloat()
                    )

                    // Icon rectangle above: (85.7, 167.1, 112.6, 180.8) on a 368 px view.
                    val paint = Paint().apply {
                        color = colorText
                        colorFilter = PorterDuffColorFilter(colorText, PorterDuff.Mode.SRC_IN)
                    }
                    // Vẽ icon vào canvas
                    sideIcon?.let { canvas.drawBitmap(it, null, batteryRect, paint) }

                    val batteryManager =
                        context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
                    val batLevel =
                        batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)

                    val batteryTextPaint = Paint().apply {
                        textSize = width / 368f * 12
                        isAntiAlias = true
                        color = colorText
                        typeface =
                            Typeface.create(
                                ResourcesCompat.getFont(
                                    context,
                                    R.font.jetbrains
                                ), Typeface.BOLD
                            )
                    }
                    // The left edge of the percentage is at x 85.7, with its baseline at 191.6 px,
                    // on a 368 px view.
                    val textToDraw = "$batLevel%"
                    canvas.drawText(
                        textToDraw,
                        (0.233 * width).toFloat(),
                        (0.520625 * height).toFloat(),
                        batteryTextPaint
                    )
                    canvas.save()
                    val hourAngle = mHourExact / 12.0f * 360.0f
                    canvas.rotate(hourAngle, half_cx.toFloat(), half_cy.toFloat())
                    // Hands are drawn into a width-sized square centred on cY, which on a square
                    // view is the full view.
                    canvas.drawBitmap(
                        hourHand!!,
                        null,
                        RectF(0f, cY - width / 2f, width.toFloat(), cY + width / 2f),
                        bitmapPaint
                    )
                    canvas.restore()

                    canvas.save()
                    val minuteAngle = mMinuteExact / 60.0f * 360.0f
                    canvas.rotate(minuteAngle, half_cx.toFloat(), half_cy.toFloat())
                    canvas.drawBitmap(
                        minuteHand!!,
                        null,
                        RectF(0f, cY - width / 2f, width.toFloat(), cY + width / 2f),
                        bitmapPaint
                    )
                    canvas.restore()

                    canvas.save()
                    canvas.rotate(mSecond, half_cx.toFloat(), half_cy.toFloat())
                    canvas.drawBitmap(
                        secondHand!!,
                        null,
                        RectF(0f, cY - width / 2f, width.toFloat(), cY + width / 2f),
                        bitmapPaint
                    )
                    canvas.restore()
                }
            }
        }
    }

    /**
     * An overload taking a Bitmap, separate from View's Drawable setter. It keeps the given
     * reference, and only styles 1 and 2 draw it.
     */
    fun setBackground(bitmap: Bitmap) {
        backgroundBitmap = bitmap
        // invalidate must be called on the UI thread; it schedules a new onDraw pass that picks up
        // the new bitmap.
        invalidate() // Vẽ lại khi có thay đổi
    }

    /**
     * Replaces the dial used by styles 3 to 8; styles 1 and 2 ignore it.
     */
    fun setDialBitmap(newDial: Bitmap) {
        dial = newDial
        invalidate() // Vẽ lại khi mặt đồng hồ thay đổi
    }

    fun setName(nameImage: String) {

    }

    companion object {
        /**
         * Rasterises a drawable at its intrinsic pixel size into a new ARGB_8888 bitmap and
         * changes the drawable's bounds as a side effect. createBitmap throws for a width or
         * height of zero or less, so a drawable without an intrinsic size, which reports -1,
         * cannot be converted here.
         */
        fun toBitmap(drawable: Drawable): Bitmap {
            val image = Bitmap.createBitmap(
                drawable.intrinsicWidth, drawable.intrinsicHeight,
                Bitmap.Config.ARGB_8888
            )
            val drawCanvas = Canvas(image)
            // Bounds decide where draw paints, so they are set to cover the whole new bitmap
            // before drawing.
            drawable.setBounds(
                0,
                0,
                drawCanvas.width,
                drawCanvas.height
            )
            // The drawable is drawn once into the bitmap, so later changes to the drawable do not
            // affect the returned image.
            drawable.draw(drawCanvas)
            return image
        }
    }
}
