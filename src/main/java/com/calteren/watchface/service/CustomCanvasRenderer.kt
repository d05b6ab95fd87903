/*
 * Draws the watch face on a Canvas on each frame. It fills a background colour from the user-style
 * palette, then draws either a default image or a GIF or bitmap background picked from the saved
 * watch face model, then an overlay chosen by the model's type. User style changes arrive through
 * a coroutine that collects currentUserStyleRepository.userStyle and replaces watchFaceData and
 * watchFaceColors; onDestroy cancels that scope. The model comes from PreferenceHelper and is read
 * on every frame, and its isChangeWatchFace flag tells the GIF and bitmap paths to drop their
 * cached image. Images load asynchronously (through Glide or an IO coroutine), or on the GIF path
 * are decoded during one frame, so frames drawn before a load finishes show no background image.
 */
package com.calteren.watchface.service

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Movie
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.os.BatteryManager
import android.os.SystemClock
import android.text.TextPaint
import android.util.Log
import android.view.SurfaceHolder
import androidx.wear.watchface.ComplicationSlotsManager
import androidx.wear.watchface.DrawMode
import androidx.wear.watchface.Renderer
import androidx.wear.watchface.WatchState
import androidx.wear.watchface.style.CurrentUserStyleRepository
import androidx.wear.watchface.style.UserStyle
import androidx.wear.watchface.style.UserStyleSetting
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.bumptech.glide.signature.ObjectKey
import com.calteren.watchface.R
import com.calteren.watchface.ui.DrawWatchEmotionUtils
import com.calteren.watchface.ui.DrawWatchHalloweenUtils
import com.calteren.watchface.ui.DrawWatchLiveUtils
import com.calteren.watchface.ui.DrawWatchNeon
import com.calteren.watchface.ui.DrawWatchNeonDefault
import com.calteren.watchface.ui.DrawWatchPixelUtils
import com.calteren.watchface.utils.PreferenceHelper
import com.calteren.watchface.watchface.ColorStyleIdAndResourceIds
import com.calteren.watchface.watchface.WatchFaceColorPalette.Companion.convertToWatchFaceColorPalette
import com.calteren.watchface.watchface.WatchFaceData
import com.dalnerel.shareddata.model.SizeMode
import com.dalnerel.shareddata.model.TimePosition
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.time.ZonedDateTime
import java.time.format.TextStyle
import java.util.Locale
import kotlin.math.pow
import kotlin.math.sqrt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

// Default for how long each frame is displayed at expected frame rate.
private const val FRAME_PERIOD_MS_DEFAULT: Long = 16L

/**
 * The final false argument turns off clearing with the background tint before the highlight layer
 * is rendered; renderHighlightLayer fills the layer itself.
 */
class CustomCanvasRenderer(
    private val context: Context,
    surfaceHolder: SurfaceHolder,
    watchState: WatchState,
    private val complicationSlotsManager: ComplicationSlotsManager,
    private val currentUserStyleRepository: CurrentUserStyleRepository,
    canvasType: Int
) : Renderer.CanvasRenderer2<CustomCanvasRenderer.AnalogSharedAssets>(
    surfaceHolder,
    currentUserStyleRepository,
    watchState,
    canvasType,
    16L, // Interactive frame delay in milliseconds.
    false
) {
    companion object {
        private const val TAG = "AnalogWatchCanvasRenderer"

        private const val WATCH_HAND_SCALE = 1.0f
        private val HOUR_MARKS = arrayOf("3", "6", "9", "12")
    }

    /**
     * Holds no assets, so there is nothing to release in onDestroy.
     */
    class AnalogSharedAssets : Renderer.SharedAssets {
        override fun onDestroy() {
        }
    }

    /**
     * SupervisorJob keeps one failing child from cancelling the others, so a failed IO load does
     * not stop the style collector. Main.immediate runs the style updates and the bitmap callbacks
     * on the main thread.
     */
    private val scope: CoroutineScope =
        CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    /**
     * Starts from the defaults of WatchFaceData until the first user style arrives.
     */
    private var watchFaceData: WatchFaceData = WatchFaceData()

    /**
     * Derived from watchFaceData's colour styles, so it must be rebuilt whenever those styles
     * change, as updateWatchFaceData does.
     */
    private var watchFaceColors = convertToWatchFaceColorPalette(
            context,
            /* activeColorStyle = */ watchFaceData.activeColorStyle,
            /* ambientColorStyle = */ watchFaceData.ambientColorStyle
        )

    private val clockHandPaint: Paint = Paint().apply {
        isAntiAlias = true
        strokeWidth =
            context.resources.getDimensionPixelSize(R.dimen.clock_hand_stroke_width).toFloat()
    }

    private val outerElementPaint: Paint = Paint().apply {
        isAntiAlias = true
    }

    private val textPaint: Paint = Paint().apply {
        isAntiAlias = true
        textSize = context.resources.getDimensionPixelSize(R.dimen.hour_mark_size).toFloat()
    }

    private var armLengthChangedRecalculateClockHands: Boolean = false

    init {
        // With Dispatchers.Main.immediate, the first collection can run inside the constructor
        // when it is called on the main thread. That happens before the properties declared below
        // this block are initialized, so updateWatchFaceData must only use members declared above
        // it.
        scope.launch {
            currentUserStyleRepository.userStyle.collect { styleSetting ->
                updateWatchFaceData(styleSetting)
            }
        }
    }

    override suspend fun createSharedAssets(): AnalogSharedAssets {
        return AnalogSharedAssets()
    }

    /*
     * Applies user style changes to the watch face. The function is called by a flow.
     */
    private fun updateWatchFaceData(userStyle: UserStyle) {
        Timber.e("updateWatchFace(): $userStyle")

        // Starts from the current data, so any setting missing from userStyle keeps its previous
        // value.
        var newWatchFaceData: WatchFaceData = watchFaceData
        // Loops through user style and applies new values to watchFaceData.
        for (options in userStyle) {
            // Settings are matched by their id string, and unknown ids are ignored. Each cast
            // assumes the setting has the matching type and throws ClassCastException otherwise.
            when (options.key.id.toString()) {
                "draw_hour_pips_style_setting" -> {
                    val booleanValue = options.value as
                            UserStyleSetting.BooleanUserStyleSetting.BooleanOption

                    newWatchFaceData = newWatchFaceData.copy(drawHourPips = booleanValue.value)
                }
                "color_style_setting" -> {
                    val listOption = options.value as
                            UserStyleSetting.ListUserStyleSetting.ListOption

                    // The list option's id chooses the colour config. Only the active style is
                    // replaced, and the ambient style keeps its current value.
                    newWatchFaceData = newWatchFaceData.copy(
                        activeColorStyle = ColorStyleIdAndResourceIds
                            .getColorStyleConfig(listOption.id.toString())
                    )
                }
                "watch_hand_length_style_setting" -> {
                    val doubleValue = options.value as
                            UserStyleSetting.DoubleRangeUserStyleSetting.DoubleRangeOption

                    armLengthChangedRecalculateClockHands = true
                    // The range value is narrowed to Float and becomes the minute hand length, for
                    // example 0.5 becomes 0.5f; the other hand dimensions are copied unchanged.
                    newWatchFaceData = newWatchFaceData.copy(
                        minuteHandDimensions = newWatchFaceData.minuteHandDimensions.copy(
                            length = doubleValue.value.toFloat()

                        )
                    )
                }
            }
        }

        // Only updates if something changed.
        if (watchFaceData != newWatchFaceData) {
            watchFaceData = newWatchFaceData

            // Recreates Color Palette object with updated data.
            watchFaceColors = convertToWatchFaceColorPalette(
                context,
                activeColorStyle = watchFaceData.activeColorStyle,
                ambientColorStyle = watchFaceData.ambientColorStyle
            )
        }
    }

    override fun onDestroy() {
        Timber.e("onDestroy()")
        // Cancelling stops the style collector and any pending default-bitmap loads, so their
        // results are never stored after destruction.
        scope.cancel("AnalogWatchCanvasRenderer scope clear() request")
        super.onDestroy()
    }

    override fun renderHighlightLayer(
        canvas: Canvas,
        bounds: Rect,
        zonedDateTime: ZonedDateTime,
        sharedAssets: AnalogSharedAssets
    ) {
        // The !! assumes a highlight layer is set whenever this is called; without one it throws.
        // The whole canvas is filled with the layer's tint.
        canvas.drawColor(renderParameters.highlightLayer!!.backgroundTint)
    }

    override fun render(
        canvas: Canvas,
        bounds: Rect,
        zonedDateTime: ZonedDateTime,
        sharedAssets: AnalogSharedAssets
    ) {
        // Ambient mode uses the palette's ambient background, and every other draw mode uses the
        // active background.
        val backgroundColor = if (renderParameters.drawMode == DrawMode.AMBIENT) {
            watchFaceColors.ambientBackgroundColor
        } else {
            watchFaceColors.activeBackgroundColor
        }

        // The battery capacity percentage is read on every frame and passed to the overlays that
        // take a battery level.
        val bm = context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
        val batLevel = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)

        canvas.drawColor(backgroundColor)
        // With no saved model, a default background and the default overlay are drawn.
        if (preferenceHelper.watchFaceModel == null) {
            try {
                // The drawable is converted to a bitmap and stretched to the full bounds, so its
                // aspect ratio follows the screen's.
                val ic =context.resources.getDrawable(R.drawable.ic_digital_app, null)
                canvas.drawBitmap(DrawWatchPixelUtils.drawableToBitmap(ic!!), null,RectF(0F, 0F, bounds.width()
                    .toFloat(), bounds.height().toFloat()), Paint())
            } catch (e: Exception) {
               // If loading or converting the drawable throws, the cached bitmap from
               // drawBitmapDef is drawn instead, and nothing is drawn until its asynchronous load
               // completes.
               drawBitmapDef(canvas, bounds)
            }
            // The default overlay is drawn with fixed arguments and the current battery level.
            DrawWatchNeonDefault.drawWithTypeAndStyle(5, 5, SizeMode.CIRCLE.value, bounds, canvas, batLevel, context ,"03")
        } else {
           val watchFaceModel = preferenceHelper.watchFaceModel
            watchFaceModel?.let {
                // The model's type selects the overlay helper: 0 uses the live helper, 1
                // Halloween, 2 neon, 3 pixel, 4 to 18 emotion, and any other value plain time
                // text.
                when (it.type) {
                    0 -> {
                        Log.d("TAG111", "render: ")
                        // A GIF is drawn only when gifPath is set and bitmapPath is null, and a
                        // bitmap only in the reverse case. When both are set or both are null, no
                        // background image is drawn and only the overlay appears over the colour.
                        if (it.gifPath != null && it.bitmapPath == null) {
                            Log.d("TAG111", "render: 1")
                            drawMyGif(canvas, zonedDateTime)
                        } else if (it.gifPath == null && it.bitmapPath != null) {
                            drawMyBitmapGlide(canvas, bounds, zonedDateTime)
                        }
                        // Missing values fall back to SizeMode.CIRCLE, TimePosition.TOP_RIGHT and
                        // white text.
                        DrawWatchLiveUtils.drawWithTypeAndStyle(it.sizeMode?.value?:SizeMode.CIRCLE.value, bounds, canvas, context, preferenceHelper.watchFaceModel?.timePosition?:TimePosition.TOP_RIGHT, preferenceHelper.watchFaceModel?.colorText?: Color.WHITE)
                    }
                    1 -> {
                        if (it.gifPath != null && it.bitmapPath == null) {
                            drawMyGif(canvas, zonedDateTime)
                        } else if (it.gifPath == null && it.bitmapPath != null) {
                            drawMyBitmapGlide(canvas, bounds, zonedDateTime)
                        }
                        DrawWatchHalloweenUtils.drawWithTypeAndStyle(
                            it.type,
                            it.style,
                            it.sizeMode?.value ?: SizeMode.CIRCLE.value,
                            bounds,
                            canvas,
                            batLevel,
                            context
                        )
                    }
                    2 -> {
                        if (it.gifPath != null && it.bitmapPath == null) {
                            drawMyGif(canvas, zonedDateTime)
                        } else if (it.gifPath == null && it.bitmapPath != null) {
                            drawMyBitmapGlide(canvas, bounds, zonedDateTime)
                        }
                        DrawWatchNeon.drawWithTypeAndStyle(
                            it.type,
                            it.style,
                            it.sizeMode?.value ?: SizeMode.CIRCLE.value,
                            bounds,
                            canvas,
                            batLevel,
                            context,
                            it.image
                        )
                    }
                    3 -> {
                        if (it.gifPath != null && it.bitmapPath == null) {
                            drawMyGif(canvas, zonedDateTime)
                        } else if (it.gifPath == null && it.bitmapPath != null) {
                            drawMyBitmapGlide(canvas, bounds, zonedDateTime)
                        }
                        DrawWatchPixelUtils.drawWithTypeAndStyle(
                            it.type,
                            it.style,
                            it.sizeMode?.value ?: SizeMode.CIRCLE.value,
                            bounds,
                            canvas,
                            batLevel,
                            context
                        )
                    }
                    in 4..18 -> {
                        if (it.gifPath != null && it.bitmapPath == null) {
                            drawMyGif(canvas, zonedDateTime)
                        } else if (it.gifPath == null && it.bitmapPath != null) {
                            drawMyBitmapGlide(canvas, bounds, zonedDateTime)
                        }
                        // The type is passed both as type and as style. A missing bitmapOverPath
                        // is sent as an empty string.
                        DrawWatchEmotionUtils.drawWithTypeAndStyle(
                            it.type,
                            it.type,
                            it.sizeMode?.value ?: SizeMode.CIRCLE.value,
                            bounds,
                            canvas,
                            batLevel,
                            context,
                            preferenceHelper.watchFaceModel?.bitmapOverPath ?: ""
                        )
                    }
                    else -> {
                        if (it.gifPath != null && it.bitmapPath == null) {
                            drawMyGif(canvas, zonedDateTime)
                        } else if (it.gifPath == null && it.bitmapPath != null) {
                            drawMyBitmapGlide(canvas, bounds, zonedDateTime)
                        }
                        // Types outside 0 to 18 get only the time and date text from drawTimeText.
                        drawTimeText(canvas, bounds, zonedDateTime)
                    }
                }
            }
        }
    }

    /**
     * Although it is declared after render, this initializes during construction, before any frame
     * is drawn.
     */
    private val preferenceHelper: PreferenceHelper = PreferenceHelper.getInstance(context)
    /**
     * Sizes the bitmap to the drawable's intrinsic size, so the drawable needs a positive
     * intrinsic width and height for createBitmap to succeed.
     */
    private fun drawableToBitmap(drawable: Drawable): Bitmap {
        val bitmap = Bitmap
            .createBitmap(
                drawable.intrinsicWidth,
                drawable.intrinsicHeight,
                Bitmap.Config.ARGB_8888
            )
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }
    /**
     * Caches the default background once it has loaded; drawBitmapDef fills it.
     */
    private var bitmapDef: Bitmap? = null

    /**
     * Loads the default image on an IO thread, scaled to the canvas width and cropped to the
     * canvas height around its vertical centre. The result is delivered to result on the main
     * thread.
     */
    private fun createBitmapDef(canvas: Canvas, result: (Bitmap) -> Unit) {
        val canvasWidth = canvas.width
        val canvasHeight = canvas.height
        // The canvas size is read before switching threads, so the background work never touches
        // the canvas.
        scope.launch(Dispatchers.IO) {
            try {
                val customBitmap = BitmapFactory.decodeResource(context.resources, R.drawable.ic_digital_app)
                // For a 450x450 canvas and a 300x400 image, scale is 1.5 and the scaled size is
                // 450x600.
                val scale = canvasWidth.toFloat() / customBitmap.width.toFloat()
                val targetWidth = canvasWidth
                val targetHeight = (customBitmap.height * scale).toInt()

                val scaledBitmap = Bitmap.createScaledBitmap(customBitmap, targetWidth, targetHeight, false)

                // Continuing the example, yPosition = (600 - 450) / 2 = 75, so equal strips are
                // cut from the top and the bottom. An image wider than it is tall gives a negative
                // offset, and createBitmap then throws into the catch below.
                val yPosition = (targetHeight - canvasHeight) / 2

                // The crop is at most the canvas size in each dimension; in the example it is
                // 450x450, starting at row 75.
                val croppedBitmap = Bitmap.createBitmap(scaledBitmap, 0, yPosition, canvasWidth.coerceAtMost(targetWidth), targetHeight.coerceAtMost(canvasHeight))
               // The callback runs on the main thread.
               withContext(Dispatchers.Main) { result(croppedBitmap) }
            } catch (e: Exception) {
                // Any failure in decoding, scaling or cropping delivers the unscaled watch_preview
                // image instead.
                val customBitmap = BitmapFactory.decodeResource(context.resources, R.drawable.watch_preview)
                withContext(Dispatchers.Main) { result(customBitmap) }
            }
        }
    }

    private fun drawBitmapDef(canvas: Canvas, bounds: Rect) {
        // The load starts only while no cached bitmap exists. Once the callback stores it, later
        // frames draw it straight away, stretched to bounds.
        if (bitmapDef == null) {
            createBitmapDef(canvas) { bitmapDef = it }
        }
        bitmapDef?.let {
            canvas.drawBitmap(
                it,
                null, bounds,
                null
            )
        }
    }
    private fun drawTimeText(canvas: Canvas, bounds: Rect, time: ZonedDateTime) {
        // Sizes scale with the screen: a bounds height of 450 gives 36 px date text and 72 px time
        // text.
        paintTextDate.textSize = bounds.height() * 0.08f
        paintTextDate.color = Color.WHITE

        paintTextTime.textSize = bounds.height() * 0.16f
        paintTextTime.color = Color.WHITE

        // Pads to two digits, so 7:05 becomes "07:05". The hour comes straight from the
        // ZonedDateTime, so it is always on a 24-hour clock.
        val h = if (time.hour < 10) "0${time.hour}" else "${time.hour}"
        val m = if (time.minute < 10) "0${time.minute}" else "${time.minute}"
        val date = "${time.dayOfMonth}"

        // The day name is always a short English name such as "Mon", whatever the device locale.
        val day = time.dayOfWeek.getDisplayName(TextStyle.SHORT, Locale.ENGLISH)
        val hm = "$h:$m"

        // Saved so the translate below is undone by restore at the end.
        canvas.save()
        // Day of month and day name share one baseline; xHour is the day name's x.
        val xDate: Float
        val yDate: Float
        val xHour: Float
        val xMinute: Float
        val yMinute: Float
        // The spacing is a fixed 16 px and does not scale with the screen.
        val spacing = 16f
        // Heights are measured from the text's actual glyph bounds, so they follow the specific
        // characters drawn.
        val heightDay  = measureItemHeight(day , paintTextDate)

        val heightHM = measureItemHeight(hm, paintTextTime)
        val widthDate = paintTextDate.measureText(date)
        val widthDay = paintTextDate.measureText(day)
        val widthHM = paintTextTime.measureText(hm)
        // On round screens the origin moves to the centre and the text is anchored at points on
        // the 45 degree diagonals, which keeps it inside the circle.
        if (context.resources.configuration.isScreenRound) {
            val cX = canvas.width / 2f
            val cY = canvas.height / 2f
            canvas.translate(cX, cY)
            // Offset of a point on the 45 degree diagonal of the round screen.
            val root = sqrt(cX.toDouble().pow(2.0) / 2).toFloat()
            when (preferenceHelper.watchFaceModel?.timePosition) {
                // The day name starts at the left diagonal point, the date follows it after
                // spacing, and the minute line sits one time-text height plus spacing below.
                TimePosition.TOP_LEFT -> {
                    yDate = heightDay - root
                    xHour = -root
                    xDate = widthDay - root + spacing
                    xMinute = -root
                    yMinute = heightHM + yDate + spacing
                }
                // Places the date line above the time line, with the time baseline at +root. That
                // puts the block at the lower left.
                TimePosition.CENTER -> {
                    yDate = root - heightHM - spacing
                    xHour = -root
                    xDate = spacing + (widthDay - root)
                    xMinute = -root
                    yMinute = root
                }
                // A null position is treated as TOP_RIGHT. The text is right-aligned so the date
                // ends at +root, and the day name sits to its left.
                null, TimePosition.TOP_RIGHT -> {
                    xDate = root - widthDate
                    yDate = heightDay - root
                    xHour = xDate - widthDay - spacing
                    xMinute = root - widthHM
                    yMinute = heightHM + yDate + spacing
                }
                else -> {
                    xMinute = root - widthHM
                    xDate = root - widthDate
                    yDate = root - heightHM - spacing
                    xHour = xDate - widthDay - spacing
                    yMinute = root
                }
            }
        }
        else {
            // The inset is proportional to the width: a 312 px canvas gives off1 = 26 and off2 =
            // 46.
            val off1 = canvas.width / 156f * 13
            val off2 = canvas.width / 156f * 23
            when (preferenceHelper.watchFaceModel?.timePosition) {
                TimePosition.TOP_LEFT -> {
                    // The origin moves to the inset top-left corner, and the baselines are
                    // measured down from it.
                    canvas.translate(off1, off2)
                    xDate = widthDay + spacing
                    yDate = heightDay
                    xHour = 0f
                    xMinute = 0f
                    yMinute = heightHM + heightDay + spacing
                }
                TimePosition.CENTER -> {
                    // The origin moves to the inset bottom-left, so the time baseline sits at 0
                    // and the date line above it.
                    canvas.translate(off1, canvas.height - off2)
                    yDate = -heightHM - spacing
                    xDate = widthDay + 0f + spacing
                    xHour = 0f
                    xMinute = 0f
                    yMinute = 0f
                }
                null, TimePosition.TOP_RIGHT -> {
                    // The origin moves to the inset top-right, and negative x values right-align
                    // each line to that edge.
                    canvas.translate(canvas.width - off1, off2)
                    xDate = -widthDate
                    yDate = heightDay
                    xHour = xDate - widthDay - spacing
                    xMinute = -widthHM
                    yMinute = heightHM + heightDay + spacing
                }
                else -> {
                    // The origin moves to the inset bottom-right, combining the right alignment
                    // with baselines above the origin.
                    canvas.translate(canvas.width - off1, canvas.height - off2)
                    xMinute = -widthHM
                    xDate = -widthDate
                    yDate = -heightHM - spacing
                    xHour = xDate - widthDay - spacing
                    yMinute = 0f
                }
            }
        }

        // The date is drawn in white, and the paint then turns red for the day name. The red stays
        // on paintTextDate until the next call resets it to white.
        canvas.drawText(date, xDate, yDate, paintTextDate)
        paintTextDate.color = Color.RED
        canvas.drawText(day, xHour, yDate, paintTextDate)
        // The time uses its own paint, so it stays white.
        canvas.drawText(hm, xMinute, yMinute, paintTextTime)
        // Undoes the translate so later drawing on this canvas uses the original origin.
        canvas.restore()
    }

    /**
     * Both paints are reused on every frame, and drawTimeText resets their size and colour on each
     * call.
     */
    private val paintTextDate = TextPaint(Paint.ANTI_ALIAS_FLAG)
    private val paintTextTime = TextPaint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Writes into the shared textBounds, so results are only valid until the next call.
     */
    private fun measureItemHeight(day: String, paint: TextPaint) : Float {
        paint.getTextBounds(day, 0, day.length, textBounds)
        return textBounds.height().toFloat()
    }

    /**
     * A single Rect reused by measureItemHeight to avoid allocating on every frame.
     */
    var textBounds = Rect()

    /**
     * Reads the stream in 1024-byte chunks until read returns -1. Any IOException returns null,
     * dropping the partial data.
     */
    private fun streamToBytes(ins: InputStream): ByteArray? {
        val os = ByteArrayOutputStream(1024)
        val b = ByteArray(1024)
        var readBytes: Int
        try {
            while (ins.read(b).also { readBytes = it } >= 0) {
                os.write(b, 0, readBytes)
            }
        } catch (e: IOException) {
            return null
        } finally {
            // Closing a ByteArrayOutputStream does not discard its buffer, so toByteArray still
            // returns the data after finally.
            os.close()
        }
        return os.toByteArray()
    }

    /**
     * movie caches the decoded GIF. mStart is the uptime of the first drawn frame and sets the
     * animation phase.
     */
    private var movie: Movie? = null
    private var mStart: Long = 0
    private var currentWatchFaceSize = Rect(0, 0, 0, 0)
    /**
     * Decodes the GIF file on the first call after a reset and draws nothing on that frame; later
     * frames draw the frame that matches the elapsed time. A missing file or a failed decode
     * leaves movie null, so the load is tried again on the next frame.
     */
    private fun drawMyGif(canvas: Canvas, zonedDateTime: ZonedDateTime) {
            preferenceHelper.watchFaceModel?.gifPath?.let { gifUrl ->
                if (preferenceHelper.isChangeWatchFace){
                    Log.d("TAG112", "render: 2" )
                    movie = null
                    preferenceHelper.isChangeWatchFace = false
                }
                if (movie == null) {
                    Log.d("TAG113", "render: 3" )
                    val file = File(gifUrl)
                    if (file.exists()) {
                        Timber.e("$gifUrl, ${file.exists()}")
                        try {
                            FileInputStream(file).use { ins ->
                                val bs = streamToBytes(ins)!!
                                movie = Movie.decodeByteArray(bs, 0, bs.size)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                } else {
                    // Uses uptime rather than zonedDateTime, so the animation advances with real
                    // elapsed time and not with the watch face clock.
                    val now = SystemClock.uptimeMillis()
                    if (mStart == 0L) {
                        // first time
                        mStart = now
                    }
                    // A zero duration, for example from a single-frame GIF, is replaced by 1000 ms
                    // so the modulo below never divides by zero.
                    var duration: Int = movie?.duration() ?: 0
                    if (duration == 0) {
                        duration = 1000
                    }
                    // With a duration of 1200 ms and 2500 ms elapsed, relTime = 2500 % 1200 = 100,
                    // so the GIF loops.
                    val relTime = ((now - mStart) % duration).toInt()
                    movie?.setTime(relTime)
                    movie?.let {
                        // Scales uniformly by the width ratio, so a 300 px wide GIF on a 450 px
                        // canvas is drawn at 1.5x on both axes. Its height follows the same factor
                        // and may fall short of, or pass, the canvas height.
                        val scaleX = canvas.width.toFloat() / it.width()
                        if (canvas.width != it.width()){
                            canvas.save()
                            canvas.scale(scaleX, scaleX)
                            it.draw(canvas,  0f, 0f)
                            canvas.restore()
                        }
                        else{
                            it.draw(canvas,  0f, 0f)

                        }

                    }
                }
            }
    }
    /**
     * myBitmapGlide is the loaded background bitmap. urlBitmap and isLoading track which path is
     * loaded and whether a Glide request is pending.
     */
    private var myBitmapGlide: Bitmap? = null
    private var myBitmapOverGlide: Bitmap? = null

    private var urlBitmap:String? = null
    private var urlBitmapOver:String? = null
    private var isLoading = false
    private var isLoadingOver = false
    /**
     * Starts at most one Glide load at a time and draws the bitmap once it has arrived. While the
     * request is pending, nothing is drawn.
     */
    private fun drawMyBitmapGlide(canvas: Canvas, bounds: Rect, zonedDateTime: ZonedDateTime) {
        // A change resets both cached bitmaps and re-reads both paths, so the next check starts a
        // new load.
        if (preferenceHelper.isChangeWatchFace){
            myBitmapGlide = null
            myBitmapOverGlide = null
            preferenceHelper.isChangeWatchFace = false
            urlBitmap = preferenceHelper.watchFaceModel?.bitmapPath
            urlBitmapOver = preferenceHelper.watchFaceModel?.bitmapOverPath
        }
        if (myBitmapGlide == null && !isLoading) {
            // The path is only read from preferences when none is stored, so a path changed
            // without the flag keeps the old image.
            if (urlBitmap == null){
                urlBitmap = preferenceHelper.watchFaceModel?.bitmapPath
            }
                isLoading = true
                // override plus centerCrop makes the result exactly the bounds size, which is why
                // it is drawn at 0,0 without scaling.
                Glide.with(context).asBitmap().load(urlBitmap)
                    .override(bounds.width(), bounds.height())
                    .centerCrop()
                    .signature(ObjectKey(System.currentTimeMillis()))
                    .into(object : CustomTarget<Bitmap>() {
                        override fun onResourceReady(
                            resource: Bitmap, transition: Transition<in Bitmap>?
                        ) {
                            // Clearing isLoading before storing the bitmap means a later reset can
                            // start a new request.
                            isLoading = false
                            myBitmapGlide = resource
                        }

                        override fun onLoadCleared(placeholder: Drawable?) {}

                        // On failure, the default image from createBitmapDef is loaded and stored
                        // as the background, so the failing path is not retried.
                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            super.onLoadFailed(errorDrawable)
                            isLoading = false
                            // Falls back to the default bitmap.
                            createBitmapDef(canvas) {
                                myBitmapGlide = it
                            }
                        }
                    })

        }
        // Draws from the top-left corner at the bitmap's own size, which matches bounds after the
        // Glide transform.
        myBitmapGlide?.let {
                canvas.drawBitmap(
                    it,
                    0f,
                    0f,
                    null
                )
            }

    }

    private var hourHandFill: Path? = null
    private var hourHandBorder: Path? = null
    private var minuteHandFill: Path? = null
    private var minuteHandBorder: Path? = null
    private var secondHand: Path? = null
}
