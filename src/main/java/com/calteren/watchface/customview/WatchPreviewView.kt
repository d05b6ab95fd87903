package com.calteren.watchface.customview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.bumptech.glide.signature.ObjectKey
import com.calteren.watchface.R
import com.calteren.watchface.data.model.ChecklistModel
import com.calteren.watchface.data.model.CreateQrCodeModel
import com.calteren.watchface.data.model.CreateWallpaperModel
import com.calteren.watchface.data.model.CustomWallpaperEntity
import com.calteren.watchface.data.model.DrawWallpaperModel
import com.calteren.watchface.data.model.ImagePreviewModel
import com.calteren.watchface.data.model.LivePreviewModel
import com.calteren.watchface.data.model.NoteModel
import com.calteren.watchface.data.model.PreviewModel
import com.calteren.watchface.data.model.StickerInfor
import com.calteren.watchface.data.model.TodoPreviewModel
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.gson.Gson
import com.dalnerel.shareddata.model.TimePosition
import com.dalnerel.shareddata.model.WatchFaceModel
import com.dalnerel.shareddata.utils.ComplicationPosition
import app.storage.PreferenceStore
import app.storage.ShapeType
import databinding.ViewWatchPreviewBinding
import util.AppUtils
import extensions.getBitmap
import extensions.gone
import extensions.ltDp
import extensions.setCorner
import extensions.setupDateText
import extensions.visible
import app.watchface.ui.SaveBitmapCoroutine
import com.calteren.watchface.customview.sticker.DeleteIconEvent
import app.wallpaper3.WallpaperHelper
import com.calteren.watchface.customview.sticker.TransformIconEvent
import com.calteren.watchface.customview.sticker.toSticker
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import images.loadBitmap
import images.loadOriginalBitmap
import kotlin.math.abs
import kotlin.math.pow
import kotlin.math.sqrt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.calteren.watchface.customview.sticker.RotatableSticker
import com.calteren.watchface.customview.sticker.Sticker
import com.calteren.watchface.customview.sticker.StickerAddRunnable
import com.calteren.watchface.customview.sticker.StickerIcon

/**
 * XML attributes isLive and isTodoVisible set the starting mode. lifecycleScope must be assigned
 * before updateQrCode can render a QR bitmap.
 */
class WatchPreviewView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs, 0) {
    /**
     * Inflated and attached first, because the property initializers below read views from it in
     * declaration order.
     */
    val binding = ViewWatchPreviewBinding.inflate(LayoutInflater.from(context), this, true)

    private val playerView: StyledPlayerView = binding.videoWatchPreview
    private val progressBar: ProgressBar = binding.progress
    private val previewLayout: ConstraintLayout = binding.watchPreviewLayout
    /**
     * Set by setModel. onDraw and buildWatchFaceModel branch on its subtype, and applyQrColor and
     * updateQrCode write the QR model into it when it is a CustomWallpaperEntity.
     */
    var previewModel: PreviewModel? = null

    /**
     * Changed only by layoutForPosition. onDraw reads it to decide which edge the complication
     * badge goes on.
     */
    var timePosition: TimePosition = TimePosition.TOP_RIGHT
        private set
    private val complicationRepository = PreferenceStore(context)
    /**
     * Read once when the view is built, so a shape saved to PreferenceStore later does not affect
     * this instance. A null stored shape falls back to RECTANGLE.
     */
    private val previewShape: ShapeType = complicationRepository.watchShape ?: ShapeType.RECTANGLE
    private var primaryMargin: Int = 20.ltDp
    private var secondaryMargin: Int = 16.ltDp
    /**
     * One-shot flags that onDraw consumes. needsLayout fires once per instance, while every
     * layoutForPosition call sets needsComplicationLayout again.
     */
    private var needsLayout = true
    private var needsComplicationLayout = true
    /**
     * Holds a FragmentActivity, and updateQrCode launches in that activity's lifecycleScope. While
     * it is null, updateQrCode still stores the model but never renders a QR bitmap.
     */
    var lifecycleScope: FragmentActivity? = null
    private var isLive = false
    private var isTodoVisible = false
    @get:JvmName("getOriginBitmapValue")
    var originBitmap: Bitmap? = null
    /**
     * The background as currently shown, possibly filtered. buildWatchFaceModel sends this one to
     * the watch, not originBitmap.
     */
    var currentBitmap: Bitmap? = null

    companion object {
        const val DEFAULT_MARGIN_SIZE_ZERO = 0

        @JvmStatic
        fun setComplicationVisible(view: WatchPreviewView, isVisible: Boolean) {
            if (isVisible) {
                if (view.complicationRepository.complication == null) {
                    view.binding.complicationLayout.gone()
                } else {
                    view.binding.complicationLayout.visible()
                }
            } else {
                view.binding.complicationLayout.gone()
            }
        }

        @JvmStatic
        fun setupStickerIcons(view: WatchPreviewView, sticker: Sticker) {
            if (sticker is RotatableSticker) {
                Log.d("TAG111", "vao 1: ")
                val stickerIcons = listOf(
                    StickerIcon(
                        ContextCompat.getDrawable(view.context, R.drawable.sticker_ic_close),
                        0
                    ).apply { iconEvent = DeleteIconEvent() },
                    StickerIcon(
                        ContextCompat.getDrawable(view.context, R.drawable.sticker_ic_scale),
                        3
                    ).apply { iconEvent = TransformIconEvent(2) },
                    StickerIcon(
                        ContextCompat.getDrawable(view.context, R.drawable.sticker_ic_rotate),
                        1
                    ).apply { iconEvent = TransformIconEvent(1) }
                )
                view.binding.stickerView.setIcons(stickerIcons)
            } else {
                Log.d("TAG111", "vao 2: ")
                val stickerIcons = listOf(
                    StickerIcon(
                        ContextCompat.getDrawable(view.context, R.drawable.sticker_ic_close),
                        0
                    ).apply { iconEvent = DeleteIconEvent() },
                    StickerIcon(
                        ContextCompat.getDrawable(view.context, R.drawable.sticker_ic_scale),
                        3
                    ).apply { iconEvent = TransformIconEvent(2) },
                    StickerIcon(
                        ContextCompat.getDrawable(view.context, R.drawable.sticker_ic_flip),
                        1
                    ).apply { iconEvent = WallpaperHelper() }
                )
                view.binding.stickerView.setIcons(stickerIcons)
            }
        }
    }

    init {
        // ViewGroups skip onDraw by default. Without this line the sizing and complication work in
        // onDraw would never run.
        setWillNotDraw(false)
        // XML values override the field defaults, and the TypedArray is recycled straight after
        // reading, as Android requires.
        context.obtainStyledAttributes(attrs, R.styleable.WatchPreviewView).apply {
            isLive = getBoolean(R.styleable.WatchPreviewView_isLive, isLive)
            isTodoVisible = getBoolean(R.styleable.WatchPreviewView_isTodoVisible, isTodoVisible)
        }.recycle()

        setCorner(
            context.resources.getDimensionPixelSize(R.dimen.todo_bg_corner_radius),
            binding.todoItem.bgLayout
        )

        // The spinner stays up until setModel runs setLoading(false).
        setLoading(true)
        setType(isLive)
        setTodoVisible(isTodoVisible)

        binding.tvDate.setupDateText()

        // Touch interaction with stickers is locked in the preview, and each transform callback
        // rebuilds the icons and redraws.
        binding.stickerView.run {
            invalidate()
            lockInteraction = true
            postInvalidate()
            adjustTransformedMatrix = { sticker ->
                setupStickerIcons(this@WatchPreviewView, sticker)
                invalidate()
            }
        }
    }

    /**
     * Shows either the video player or the sticker view. Switching to static also detaches the
     * player from playerView.
     */
    private fun setType(isLive: Boolean) {
        this.isLive = isLive
        binding.run {
            if (isLive) {
                playerView.visible()
                stickerView.gone()
            } else {
                playerView.gone()
                playerView.player = null
                stickerView.visible()
            }
        }
    }

    fun getAllSticker(): List<Sticker> {
        // A null sticker list is returned as an empty list, so callers never need a null check.
        return binding.stickerView.stickers ?: emptyList()
    }

    /**
     * Captures previewLayout through getBitmap. On a non-null capture it reassigns the layout
     * params saved beforehand; on a null capture it returns null early and leaves them alone.
     */
    fun getBitmapPreview(): Bitmap? {
        val oldLayoutParams: ViewGroup.LayoutParams? = previewLayout.layoutParams
        return previewLayout.getBitmap().apply<Bitmap?> {
            if (this == null) return null
            previewLayout.layoutParams = oldLayoutParams
        }
    }

    fun getOriginBitmap(): Bitmap? {
        return originBitmap ?: getBitmapPreview()
    }

    /**
     * Captures only the sticker view's background image, but the params it saves and reassigns are
     * previewLayout's.
     */
    fun getBitmapBgPreview(): Bitmap? {
        val oldLayoutParams: ViewGroup.LayoutParams? = previewLayout.layoutParams
        return binding.stickerView.srcImageView.getBitmap().apply<Bitmap?> {
            if (this == null) return null
            previewLayout.layoutParams = oldLayoutParams
        }
    }

    fun getBitmapTodo(): Bitmap? {
        val oldLayoutParams: ViewGroup.LayoutParams? = binding.todoItem.root.layoutParams
        return binding.todoItem.root.getBitmap().apply<Bitmap?> {
            if (this == null) return null
            binding.todoItem.root.layoutParams = oldLayoutParams
        }
    }

    /**
     * Dispatches on the runtime type of src, and any type not listed leaves the current background
     * untouched. Branches that end on a plain color null both bitmap fields, so updateBitmapAsync
     * then falls back to capturing srcImageView.
     */
    fun setBackground(src: Any) {
        when (src) {
            is Int -> {
                binding.stickerView.srcImageView.setBackgroundColor(src)
                binding.stickerView.srcImageView.setImageBitmap(null)
                originBitmap = null
                currentBitmap = null
            }

            is String, is Uri -> {
                // The load completes asynchronously. A failed load clears the image and both
                // bitmap fields instead of keeping the previous background.
                loadBitmap(context ?: return, src, 450) { comp, bitmap, exception ->
                    if (bitmap != null) {
                        binding.stickerView.srcImageView.setBackgroundColor(Color.TRANSPARENT)
                        binding.stickerView.srcImageView.setImageBitmap(bitmap)
                        currentBitmap = bitmap
                        originBitmap = bitmap
                    } else {
                        binding.stickerView.srcImageView.setBackgroundColor(Color.TRANSPARENT)
                        binding.stickerView.srcImageView.setImageBitmap(null)
                        originBitmap = null
                        currentBitmap = null
                    }
                }
            }

            is Bitmap -> {
                binding.stickerView.srcImageView.setBackgroundColor(Color.TRANSPARENT)
                binding.stickerView.srcImageView.setImageBitmap(src)
                originBitmap = src
                currentBitmap = src
            }

            is CreateQrCodeModel -> {
                // A QR background is the flat bgrColor only; qrPreview draws the code itself.
                binding.stickerView.srcImageView.setBackgroundColor(src.bgrColor)
                binding.stickerView.srcImageView.setImageBitmap(null)
                originBitmap = null
                currentBitmap = null
            }
        }
    }

    /**
     * Tints the QR image with borderColor and stores the model on a CustomWallpaperEntity, so
     * later reads see the latest colors. A null model is ignored.
     */
    fun applyQrColor(qrModel: CreateQrCodeModel?) {
        qrModel ?: return
        val qrPreview = binding.qrPreview
        (qrPreview.binding.qrImage as ImageView).setColorFilter(qrModel.borderColor)

        qrPreview.invalidate()

        val entity = previewModel
        if (entity is CustomWallpaperEntity) {
            entity.model = qrModel
        }
    }

    fun setImagePath(path: String, isUriPath: Boolean) {
        if (previewModel is ImagePreviewModel || previewModel is TodoPreviewModel || isUriPath) {
            loadBitmap(context ?: return, path, 450) { comp, bitmap, exception ->
                if (bitmap != null) {
                    binding.stickerView.srcImageView.setBackgroundColor(Color.TRANSPARENT)
                    binding.stickerView.srcImageView.setImageBitmap(bitmap)
                    currentBitmap = bitmap
                    originBitmap = bitmap
                } else {
                    binding.stickerView.srcImageView.setBackgroundColor(Color.TRANSPARENT)
                    binding.stickerView.srcImageView.setImageBitmap(null)
                    originBitmap = null
                    currentBitmap = null
                }
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Frame sizing runs once, on the first draw. The widths it reads come from the measure
        // pass before the new params below take effect.
        if (needsLayout) {
            needsLayout = false
            val contentWidth: Int = binding.backgroundImage.measuredWidth
            val previewWidth: Int = previewLayout.measuredWidth

            // All four sides are constrained to the frame image, which centres the preview area on
            // it. Width comes from matchConstraintPercentWidth and height from dimensionRatio.
            val lp = LayoutParams(0, 0).apply {
                topToTop = binding.backgroundImage.id
                bottomToBottom = binding.backgroundImage.id
                startToStart = binding.backgroundImage.id
                endToEnd = binding.backgroundImage.id
            }

            val corner: Int
            val backgroundImageResId: Int

            when (previewShape) {
                ShapeType.RECTANGLE -> {
                    lp.matchConstraintPercentWidth = 0.6243f
                    lp.dimensionRatio = "0.828767:1"
                    lp.setMargins(0, 0, (height * 0.0253).toInt(), 0)
                    // The corner radius scales with width: previewWidth 370 gives 370 / 185 * 28 =
                    // 56 px.
                    corner = (previewWidth / 185f * 28).toInt()
                    backgroundImageResId = R.drawable.preview_frame_rectangle
                }

                else -> {
                    val startMargin: Int
                    val endMargin: Int
                    val bottomMargin: Int
                    if (previewShape == ShapeType.SQUARE) {
                        // Margins scale with the frame width against 191. A contentWidth of 382
                        // gives scale 2, so start and bottom margins are 32 px and the end margin
                        // is 24 px; a previewWidth of 382 gives a 66 px corner.
                        val scale: Float = contentWidth / 191f
                        startMargin = (16 * scale).toInt()
                        endMargin = (scale * 12).toInt()
                        corner = (previewWidth / 191f * 33).toInt()
                        primaryMargin = 20.ltDp
                        backgroundImageResId = R.drawable.preview_frame_square
                        bottomMargin = startMargin
                    } else {
                        backgroundImageResId = R.drawable.preview_frame_circle
                        startMargin = 0
                        bottomMargin = 0
                        // A radius of half the width makes the clipped preview a circle.
                        corner = (previewWidth / 2f).toInt()
                        endMargin = 0
                    }
                    lp.matchConstraintPercentWidth = 0.56753f
                    lp.dimensionRatio = "1:1"
                    lp.setMargins(startMargin, 0, endMargin, bottomMargin)
                }
            }

            binding.backgroundImage.setImageResource(backgroundImageResId)

            setCorner(corner, previewLayout)
            previewLayout.layoutParams = lp

            val horizontalMargin: Int
            when (previewShape) {
                ShapeType.CIRCLE -> {
                    // inset of the square inscribed in the round preview
                    val halfWidth: Float = previewLayout.measuredWidth / 2f
                    // The inscribed square has a half-side of halfWidth / sqrt 2. For halfWidth
                    // 100 that is 70.71, so the inset is (100 - 70.71).toInt() = 29 px. Both
                    // margins use it so text stays inside the circle.
                    val distanceFromCenter = sqrt(halfWidth.pow(2) / 2)
                    horizontalMargin = abs((halfWidth - distanceFromCenter).toInt())
                    primaryMargin = horizontalMargin
                    secondaryMargin = horizontalMargin
                }

                else -> {
                    // Non-circular shapes return to the fixed dp margins, and the QR side margin
                    // is half of primaryMargin.
                    primaryMargin = 20.ltDp
                    secondaryMargin = 16.ltDp
                    horizontalMargin = primaryMargin / 2
                }
            }

            // The QR view's vertical margin is half of primaryMargin; a circle inset of 29 gives
            // 14 px.
            val margin: Int = primaryMargin / 2

            (binding.qrPreview.layoutParams as LayoutParams).apply {
                setMargins(horizontalMargin, margin, horizontalMargin, margin)
            }

            // layoutForPosition sets needsComplicationLayout, so the complication block below also
            // runs during this same first draw.
            layoutForPosition(timePosition)
        }
        if (needsComplicationLayout) {

            needsComplicationLayout = false
            val model = previewModel
            if (model is CustomWallpaperEntity) {
                setComplicationVisible(this, model.model !is CreateQrCodeModel)
            } else if (model is TodoPreviewModel) {
                setComplicationVisible(this, false)
            } else {
                setComplicationVisible(this, true)
            }
            // The badge sits on the edge away from the time: at the top when the time is at the
            // bottom, and at the bottom otherwise.
            val pos = if (timePosition != TimePosition.TOP_LEFT && timePosition != TimePosition.TOP_RIGHT) {
                ComplicationPosition.TOP_LEFT
            } else {
                ComplicationPosition.BOTTOM_LEFT
            }
            val previewWidth = binding.watchPreviewLayout.measuredWidth.toFloat()
            // Sizes come from the preview width. For 300 px the badge is 180 x 90 with 36 px
            // margins and a 45 px corner, so its ends are fully rounded.
            val complicationWidth = 0.6f * previewWidth
            val complicationHeight = previewWidth * 0.3f

            val lp = LayoutParams(
                complicationWidth.toInt(),
                complicationHeight.toInt()
            ).apply {
                startToStart = binding.watchPreviewLayout.id
                endToEnd = binding.watchPreviewLayout.id
                // -1 clears both vertical constraints before exactly one edge is chosen below.
                topToTop = -1
                bottomToBottom = -1
            }
            val padding: Int = (0.2f * complicationWidth).toInt()

            lp.setMargins(padding, padding, padding, padding)
            if (pos == ComplicationPosition.BOTTOM_LEFT) {
                lp.bottomToBottom = binding.watchPreviewLayout.id
            } else {
                lp.topToTop = binding.watchPreviewLayout.id
            }

            binding.complicationLayout.layoutParams = lp
            binding.complicationLayout.gravity = Gravity.CENTER

            val corner = (complicationHeight / 2f).toInt()
            setCorner(corner, binding.complicationLayout)

            val data = complicationRepository.complication
            // Icon and value are written only when a complication is stored; otherwise the badge
            // keeps its earlier content.
            if (data != null) {
                binding.complicationIcon.setImageResource(data.icon)
                binding.complicationValue.text = data.previewValue
            }
        }
    }

    /**
     * Always filters from originBitmap, capturing the sticker view's image first if none is
     * stored, so a new filter replaces the old one instead of stacking on it. Filtering runs on
     * Dispatchers.Default. The view updates run on the caller's dispatcher, which must be Main. A
     * null result leaves the displayed image as it was.
     */
    suspend fun updateBitmapAsync(filterModel: GPUImageFilter?) {
        if (originBitmap == null) {
            originBitmap = binding.stickerView.srcImageView.getBitmap()
        }
        val bitmap = originBitmap ?: return
        val newBitmap = withContext(Dispatchers.Default) {
            SaveBitmapCoroutine(this@WatchPreviewView, filterModel, bitmap, null).invokeSuspend(Unit) as Bitmap?
        }

        if (newBitmap != null) {
            binding.stickerView.srcImageView.setImageBitmap(newBitmap)
            currentBitmap = newBitmap
        }
    }

    /**
     * The model is stored on a CustomWallpaperEntity even when no activity is set. The QR bitmap
     * is built on Default and set on Main. Each call launches its own job, so whichever job
     * finishes last sets the image.
     */
    fun updateQrCode(model: CreateQrCodeModel?) {
        model ?: return
        if (previewModel is CustomWallpaperEntity) {
            (previewModel as CustomWallpaperEntity).model = model
        }
        val owner = lifecycleScope
        if (owner != null) {
            owner.lifecycleScope.launch(Dispatchers.Default) {
                val qrBitmap = AppUtils.createQrBitmap(model.qrCodeColor, model.value)
                withContext(Dispatchers.Main) {
                    (binding.qrPreview.binding.qrImage as ImageView).setImageBitmap(qrBitmap)
                }
            }
        }
    }

    fun layoutForPosition(timePosition: TimePosition) {
        // Setting the flag and invalidating makes the next onDraw re-place the complication for
        // the new position.
        needsComplicationLayout = true
        invalidate()

        this.timePosition = timePosition
        val dateLayoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        val timeLayoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        val todoLayoutParams = LayoutParams(LayoutParams.MATCH_CONSTRAINT, LayoutParams.WRAP_CONTENT)

        todoLayoutParams.run {
            startToStart = LayoutParams.PARENT_ID; endToEnd = LayoutParams.PARENT_ID
            setMargins(secondaryMargin, secondaryMargin, secondaryMargin, secondaryMargin)
        }
        when (timePosition) {
            TimePosition.TOP_LEFT -> {
                dateLayoutParams.startToStart = binding.watchPreviewLayout.id
                dateLayoutParams.topToTop = binding.watchPreviewLayout.id
                dateLayoutParams.setMargins(primaryMargin, primaryMargin, primaryMargin, primaryMargin)
                timeLayoutParams.startToStart = binding.tvDate.id
                timeLayoutParams.topToBottom = binding.tvDate.id
                todoLayoutParams.bottomToBottom = LayoutParams.PARENT_ID
            }

            TimePosition.TOP_RIGHT -> {
                dateLayoutParams.endToEnd = binding.watchPreviewLayout.id
                dateLayoutParams.topToTop = binding.watchPreviewLayout.id
                dateLayoutParams.setMargins(primaryMargin, primaryMargin, primaryMargin, primaryMargin)
                timeLayoutParams.endToEnd = binding.tvDate.id
                timeLayoutParams.topToBottom = binding.tvDate.id

                todoLayoutParams.bottomToBottom = LayoutParams.PARENT_ID
            }

            TimePosition.BOTTOM_LEFT -> {
                dateLayoutParams.startToStart = binding.timeText.id
                dateLayoutParams.bottomToTop = binding.timeText.id
                timeLayoutParams.startToStart = binding.watchPreviewLayout.id
                timeLayoutParams.bottomToBottom = binding.watchPreviewLayout.id
                timeLayoutParams.setMargins(primaryMargin, primaryMargin, primaryMargin, primaryMargin)
                todoLayoutParams.topToTop = LayoutParams.PARENT_ID
            }

            TimePosition.BOTTOM_RIGHT -> {
                dateLayoutParams.endToEnd = binding.timeText.id
                dateLayoutParams.bottomToTop = binding.timeText.id
                timeLayoutParams.endToEnd = binding.watchPreviewLayout.id
                timeLayoutParams.bottomToBottom = binding.watchPreviewLayout.id
                timeLayoutParams.setMargins(primaryMargin, primaryMargin, primaryMargin, primaryMargin)
                todoLayoutParams.topToTop = LayoutParams.PARENT_ID
            }

            else -> {}
        }
        binding.tvDate.layoutParams = dateLayoutParams
        binding.timeText.layoutParams = timeLayoutParams

        binding.todoItem.root.layoutParams = todoLayoutParams
    }

    fun buildWatchFaceModel(previewModel: PreviewModel?): WatchFaceModel {
        val model = previewModel ?: this.previewModel
        complicationRepository.complication

        val pathImageBg = when (model) {
            is ImagePreviewModel -> model.wallpaperModel.getPathLocalForWatch(context)
            is CustomWallpaperEntity -> {
                currentBitmap = getBitmapPreview()
                (model.model is CreateQrCodeModel).let {
                    "${context.filesDir}/Wallpaper/${"image"}.jpg"
                }
            }

            is TodoPreviewModel -> {
                currentBitmap = getBitmapPreview()
                "${context.filesDir}/Wallpaper/${"image"}.jpg"
            }

            else -> {
                null
            }
        }

        val gifPath = when (model) {
            is LivePreviewModel -> model.wallpaperModel.getFileGifLocal(context)
            else -> null
        }
        val complicationPosition =
            if (timePosition != TimePosition.TOP_LEFT && timePosition != TimePosition.TOP_RIGHT) {
                ComplicationPosition.TOP_LEFT
            } else {
                ComplicationPosition.TOP_LEFT
            }
        val watchFaceModel = WatchFaceModel(
            bitmapPath = pathImageBg,
            bitmap = currentBitmap,
            gifFile = gifPath,
            gifPath = gifPath?.path,
            timePosition = timePosition,
            colorText = -1
        )
        return watchFaceModel
    }

    /**
     * A null model, or a type not listed, only hides the QR view and the spinner.
     * setLoading(false) at the end runs as soon as the branches return, before any asynchronous
     * background or sticker load completes.
     */
    fun setModel(model: PreviewModel?) {
        previewModel = model
        // Only a QR model shows the QR view.
        binding.qrPreview.gone()
        when (model) {
            is LivePreviewModel -> {
                // Visibility follows wallpaperModel.isLive, but the player is attached either way.
                setType(model.wallpaperModel.isLive)
                playerView.player = model.exoPlayer
                setTodoVisible(false)
            }

            is ImagePreviewModel -> {
                playerView.player = null
                setType(model.wallpaperModel.isLive)
                // The model's bitmap is shown directly and also becomes the filter origin.
                binding.stickerView.srcImageView.setImageBitmap(model.bitmap)
                originBitmap = model.bitmap
                currentBitmap = model.bitmap
                setTodoVisible(false)
            }

            is TodoPreviewModel -> {
                playerView.player = null
                // Both bitmap fields stay null because the background loaded below is only
                // displayed, not stored. getOriginBitmap and updateBitmapAsync therefore fall back
                // to view captures.
                originBitmap = null
                currentBitmap = null
                setLoading(true)
                setType(isLive = false)
                setTodoVisible(true)

                // background
                context?.let { ctx ->
                    loadOriginalBitmap(
                        ctx,
                        model.todoModel.getPathImageBg()
                    ) { comp, bitmap, exception ->
                        if (bitmap != null) {
                            binding.stickerView.srcImageView.setImageBitmap(bitmap)
                        } else {
                            binding.stickerView.srcImageView.setImageBitmap(null)
                        }
                    }
                }

                // todo module
                binding.todoItem.run {
                    val todoModel = model.todoModel
                    val isNote = todoModel is NoteModel
                    val noteView = noteLayout
                    val checklistView = checklistLayout
                    if (isNote) {
                        checklistView.gone()
                        noteView.visible()

                        todoModel as NoteModel
                        noteTitle.run {
                            text = todoModel.title

                            setStartIcons(
                                mutableListOf(
                                    todoModel.getUrLeftIconTitle()
                                )
                            )

                            setEndIcons(
                                mutableListOf(
                                    todoModel.getUriRightIconTitle()
                                )
                            )
                        }

                        noteContent.text = todoModel.content
                    } else if (todoModel is ChecklistModel) {
                        checklistView.visible()
                        noteView.gone()

                        // The three rows show the first three items; rows no item reaches are hidden.
                        listOf(checklistItem1, checklistItem2, checklistItem3).forEach { it.gone() }
                        // For example, five items fill all three rows and the remaining two are
                        // dropped. Each row's icons come from the item together with the
                        // checklist's category.
                        todoModel.items.take(3).forEachIndexed { index, itemCheckListModel ->
                            val checkListItem = when (index) {
                                0 -> checklistItem1
                                1 -> checklistItem2
                                else -> checklistItem3
                            }
                            checkListItem.visible()

                            checkListItem.text = itemCheckListModel.content

                            // icons
                            checkListItem.setStartIcons(itemCheckListModel.getPathStartIcon(todoModel.category))
                            checkListItem.setEndIcons(itemCheckListModel.getPathEndIcon(todoModel.category))
                        }
                    }
                }
            }

            is CustomWallpaperEntity -> {
                playerView.player = null
                setType(isLive = false)
                when (val wallpaperModel = model.model) {
                    is CreateWallpaperModel -> wallpaperModel.let { cModel ->
                        layoutForPosition(cModel.timePos)

                        // The signature from the current time gives every load a new cache key, so
                        // an image rewritten at the same path is reloaded. The result goes through
                        // setBackground, which also makes it the filter origin.
                        Glide.with(this@WatchPreviewView)
                            .asBitmap()
                            .load(cModel.pathBgEmpty)
                            .signature(ObjectKey(System.currentTimeMillis()))
                            .into(
                                object : CustomTarget<Bitmap>() {
                                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                                        setBackground(resource)
                                    }

                                    override fun onLoadCleared(placeholder: Drawable?) {
                                    }
                                }
                            )

                        // The sticker JSON is parsed off the main thread, and a null JSON string
                        // yields no stickers. Stickers are added on Main with their saved matrix,
                        // or identity if none was saved. Any sticker toSticker cannot build is
                        // skipped, and stickers already in the view are not removed.
                        CoroutineScope(Dispatchers.Default).launch {
                            val personListType = StickerInfoListType().type
                            val stickerInfos: List<StickerInfor>? = Gson().fromJson(cModel.listSticker, personListType)
                            withContext(Dispatchers.Main) {
                                stickerInfos?.forEach { info ->
                                    info.toSticker(context)?.let { addSticker(it, info.matrix ?: Matrix()) }
                                }
                            }
                        }
                    }

                    is CreateQrCodeModel -> wallpaperModel.let { model1 ->
                        binding.qrPreview.visible()
                        Glide.with(this@WatchPreviewView)
                            .asBitmap()
                            .load(model1.pathBg)
                            .signature(ObjectKey(System.currentTimeMillis()))
                            .into(
                                object : CustomTarget<Bitmap>() {
                                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                                        setBackground(resource)
                                    }

                                    override fun onLoadCleared(placeholder: Drawable?) {
                                    }
                                }
                            )

                        // Position and tint apply immediately, while the QR bitmap from
                        // updateQrCode arrives later.
                        binding.qrPreview.setPosition(model1.pos)
                        updateQrCode(model1)
                        applyQrColor(model1)
                    }

                    is DrawWallpaperModel -> wallpaperModel.let { model1 ->
                        layoutForPosition(model1.timePos)
                        Glide.with(this@WatchPreviewView)
                            .asBitmap()
                            .load(model1.pathBg)
                            .signature(ObjectKey(System.currentTimeMillis()))
                            .into(
                                object : CustomTarget<Bitmap>() {
                                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                                        setBackground(resource)
                                    }

                                    override fun onLoadCleared(placeholder: Drawable?) {
                                    }
                                }
                            )
                    }
                }
                setTodoVisible(false)
            }
        }
        setLoading(false)
    }

    /**
     * If the sticker view is already laid out, the sticker is added and its matrix applied at
     * once. Otherwise both steps go into a StickerAddRunnable posted on the sticker view, which
     * covers stickers restored during setModel before the first layout.
     */
    fun addSticker(sticker: Sticker, matrix: Matrix) {
        binding.stickerView.setNeedTransform(false)
        val stickerView = binding.stickerView
        if (stickerView.isLaidOut) {
            Log.d("TAG666", "VAO 1: s LaidOut ")
            stickerView.addSticker(sticker)
            sticker.setMatrix(matrix)
        } else {
            stickerView.post(StickerAddRunnable(stickerView, sticker, matrix))
        }
    }

    /**
     * Only toggles the progress bar's visibility and has no other state.
     */
    fun setLoading(isLoading: Boolean) {
        if (isLoading) {
            progressBar.visible()
        } else {
            progressBar.gone()
        }
    }

    fun setTodoVisible(isVisible: Boolean) {
        isTodoVisible = isVisible
        if (isVisible) {
            binding.todoItem.root.visible()
        } else {
            binding.todoItem.root.gone()
        }
    }
}
