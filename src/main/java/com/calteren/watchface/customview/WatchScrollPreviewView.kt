/*
 * Drives a watch-face preview widget that lays a wallpaper, the clock text, a complication chip, a
 * to-do card, a QR code or a sticker layer over a watch-frame image. Construction looks up the
 * required child views and stores them in a shared bindings holder that every other method reads
 * back with casts. Callers feed content through setModel and move the clock with
 * applyTimePosition, and both only change state, set the needsUpdate flag and invalidate. The
 * geometry work happens later in onDraw, once view sizes are known. The first pass fits the
 * preview area to the frame for the stored shape, and each flagged pass re-places and refills the
 * complication.
 */
package com.calteren.watchface.customview

import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.signature.ObjectKey
import app.util.AppHelper
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import binding.ModeAdapterInitializer
import binding.TodoItemBinding
import com.bumptech.glide.Glide
import com.calteren.watchface.R
import com.calteren.watchface.customview.sticker.StickerView
import com.calteren.watchface.data.model.ChecklistModel
import com.calteren.watchface.data.model.CreateQrCodeModel
import com.calteren.watchface.data.model.CreateWallpaperModel
import com.calteren.watchface.data.model.CustomWallpaperEntity
import com.calteren.watchface.data.model.DrawWallpaperModel
import com.calteren.watchface.data.model.ImagePreviewModel
import com.calteren.watchface.data.model.LivePreviewModel
import com.calteren.watchface.data.model.NoteModel
import com.calteren.watchface.data.model.PreviewModel
import com.calteren.watchface.data.model.TodoPreviewModel
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.dalnerel.shareddata.model.TimePosition
import com.dalnerel.shareddata.utils.ComplicationPosition
import app.wallpaper.WallpaperStickerHandler
import images.loadOriginalBitmap
import app.watchface.ui.ScrollPreviewImageTarget
import app.watchface.ui.WallpaperListAdapter
import preview.WatchPreviewListener
import com.calteren.watchface.customview.sticker.DrawableStickerItem
import com.calteren.watchface.customview.sticker.Sticker
import com.calteren.watchface.customview.sticker.StickerIcon
import app.storage.PreferenceStore
import app.storage.ShapeType
import util.AppUtils

/**
 * A ConstraintLayout whose onDraw does layout work, so code that changes content must set
 * needsUpdate and call invalidate for that work to run. The previewShape, margins and timePosition
 * fields are the state that both onDraw and applyTimePosition read.
 */
class WatchScrollPreviewView(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs, 0) {

    /**
     * Holds every looked-up child view; its fields are read back with casts, so each must keep the
     * exact view type assigned in init or the casts throw.
     */
    val bindings: ModeAdapterInitializer
    private val videoPlayerView: StyledPlayerView
    private val progressBar: ProgressBar
    private val watchPreviewLayout: ConstraintLayout
    /**
     * Changes only through applyTimePosition; onDraw reads it to choose the complication corner,
     * and the first draw pass re-applies it.
     */
    var timePosition = TimePosition.TOP_RIGHT
        private set
    /**
     * Supplies the watch shape once, at construction, and the complication that each update pass
     * reads again.
     */
    private val complicationProvider: PreferenceStore
    /**
     * Fixed when the view is built, so a later change of the stored shape reaches only newly
     * created views.
     */
    private val previewShape: ShapeType
    /**
     * Margin for the date and time views; it starts at 20 dp and the first draw pass replaces it
     * with the circle inset for a CIRCLE shape.
     */
    private var marginLarge: Int
    private var marginSmall: Int
    /**
     * When true, the next onDraw fits the preview area to the frame; it is set only in init, so
     * this happens once.
     */
    private var needsLayout: Boolean
    /**
     * When true, the next onDraw re-places the complication and sets its visibility; setModel and
     * applyTimePosition set it again.
     */
    private var needsUpdate: Boolean
    val rvAdapter: WallpaperListAdapter by lazy {
        WallpaperListAdapter()
    }
    private var isLive = false
    private var todoVisible = false
    var previewModel: PreviewModel? = null
        private set
    /**
     * Falls back to a fresh capture of the preview layout when nothing was stored, so each read
     * with a null field renders the view again.
     */
    var originBitmap: Bitmap? = null
        get() = field ?: bitmapPreview
    var previewBitmap: Bitmap? = null


    init {
        // Inflated without attaching and then added by hand, so the layout's root becomes this
        // view's only direct child.
        val rootView = LayoutInflater.from(context).inflate(R.layout.layout_watch_preview_view, this, false)
        addView(rootView)

        // Fails the same way a generated view binding does when a required child is absent
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))

        // Each lookup ends in missingView, so a layout without one of these ids makes construction
        // throw rather than leave a field unset.
        val complicationView = ViewBindings.findChildViewById<View>(rootView, 2131427602) as LinearLayout?
            ?: missingView(2131427602)
        val todoView = ViewBindings.findChildViewById<View>(rootView, 2131427615) ?: missingView(2131427615)
        val todoBinding = TodoItemBinding.bind(todoView)
        val complicationIconView = ViewBindings.findChildViewById<View>(rootView, 2131427854) as ImageView?
            ?: missingView(2131427854)
        val watchImageView = ViewBindings.findChildViewById<View>(rootView, 2131427870) as ImageView?
            ?: missingView(2131427870)
        val progressView = ViewBindings.findChildViewById<View>(rootView, 2131428247) as ProgressBar?
            ?: missingView(2131428247)
        val qrView = ViewBindings.findChildViewById<View>(rootView, 2131428252) as QRCodeView?
            ?: missingView(2131428252)
        val stickerView = ViewBindings.findChildViewById<View>(rootView, 2131428378) as StickerView?
            ?: missingView(2131428378)
        val dateView = ViewBindings.findChildViewById<View>(rootView, 2131428466) as TextView?
            ?: missingView(2131428466)
        val timeView = ViewBindings.findChildViewById<View>(rootView, 2131428527) as TextView?
            ?: missingView(2131428527)
        val complicationValueView = ViewBindings.findChildViewById<View>(rootView, 2131428532) as TextView?
            ?: missingView(2131428532)
        val videoView = ViewBindings.findChildViewById<View>(rootView, 2131428550) as StyledPlayerView?
            ?: missingView(2131428550)
        val previewLayoutView = ViewBindings.findChildViewById<View>(rootView, 2131428574) as ConstraintLayout?
            ?: missingView(2131428574)

        // The inflated root must be a ConstraintLayout, or this cast throws.
        val layoutRoot = rootView as ConstraintLayout
        bindings = ModeAdapterInitializer(0).apply {
            root = layoutRoot
            complicationLayout = complicationView
            todoLayout = todoBinding
            complicationIcon = complicationIconView
            watchImage = watchImageView
            progress = progressView
            qrPreview = qrView
            this.stickerView = stickerView
            tvDate = dateView
            tvTime = timeView
            complicationValue = complicationValueView
            watchPreviewLayout = previewLayoutView
        }

        videoPlayerView = videoView
        progressBar = progressView
        watchPreviewLayout = previewLayoutView
        timePosition = TimePosition.TOP_RIGHT
        complicationProvider = PreferenceStore(context)
        previewShape = complicationProvider.watchShape ?: ShapeType.RECTANGLE
        marginLarge = AppUtils.dpToPx(20)
        marginSmall = AppUtils.dpToPx(16)
        // Both flags start true, so the first onDraw runs the fitting pass and the complication
        // pass together.
        needsLayout = true
        needsUpdate = true
        // A ViewGroup skips onDraw by default; without this call none of the layout logic in
        // onDraw would run.
        setWillNotDraw(false)
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.WatchPreviewView)
        // The current field values, both false, serve as defaults when the XML attributes are
        // absent.
        isLive = typedArray.getBoolean(R.styleable.WatchPreviewView_isLive, isLive)
        todoVisible = typedArray.getBoolean(R.styleable.WatchPreviewView_isTodoVisible, todoVisible)
        typedArray.recycle()
        AppUtils.applyRoundedOutline(context.resources.getDimensionPixelSize(R.dimen.radius), todoBinding.bgLayout)
        // The spinner stays visible from construction until the first setModel call hides it.
        AppUtils.setVisible(progressBar)
        setType(isLive)
        setTodoVisible(todoVisible)
        AppUtils.setSampleHtmlText(dateView)
        stickerView.invalidate()
        stickerView.constrained = true
        stickerView.postInvalidate()
        // Each sticker selection rebuilds the sticker's action icons through setStickerIcons.
        stickerView.onStickerSelected = { sticker ->
            setStickerIcons(this, sticker)
        }
    }

    fun setListener(listener: WatchPreviewListener) {
    }

    /**
     * A live model shows the video player and hides the sticker layer; any other model clears the
     * player and shows the sticker layer.
     */
    private fun setType(isLive: Boolean) {
        this.isLive = isLive
        bindings.apply {
            if (isLive) {
                AppUtils.setVisible(videoPlayerView)
                AppUtils.setGone(stickerView as StickerView)
            } else {
                AppUtils.setGone(videoPlayerView)
                videoPlayerView.setPlayer(null)
                AppUtils.setVisible(stickerView as StickerView)
            }
        }
    }

    /**
     * Renders the preview layout to a bitmap and sets back the layout params it read before the
     * capture; a failed capture returns null and leaves the params alone.
     */
    val bitmapPreview: Bitmap?
        get() {
            val layoutParams = watchPreviewLayout.layoutParams
            val bitmap = AppUtils.viewToBitmap(watchPreviewLayout)
            return if (bitmap != null) {
                watchPreviewLayout.layoutParams = layoutParams
                bitmap
            } else null
        }

    /**
     * Same capture as bitmapPreview, applied to the to-do card's root view.
     */
    val bitmapTodo: Bitmap?
        get() {
            val layoutParams = (bindings.todoLayout as TodoItemBinding).root.layoutParams
            val bitmap = AppUtils.viewToBitmap((bindings.todoLayout as TodoItemBinding).root)
            return if (bitmap != null) {
                (bindings.todoLayout as TodoItemBinding).root.layoutParams = layoutParams
                bitmap
            } else null
        }

    /**
     * Does layout in two one-shot passes, each gated by a flag and cleared before it runs, so
     * later draws cost nothing until a flag is set again.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        bindings.apply {
            val previewLayout = watchPreviewLayout as ConstraintLayout
            // Fits the preview area into the watch frame once the frame has been measured
            if (needsLayout) {
                needsLayout = false
                val phone = watchImage as ImageView
                val phoneW = phone.measuredWidth
                val phoneH = phone.measuredHeight
                val watchPreviewW = previewLayout.measuredWidth
                // Zero width and height mean match-constraint on both axes, and pinning all four
                // sides to the frame image centers the preview over it; the ratio and margins
                // below then size and shift it.
                val baseLayoutParams = LayoutParams(0, 0).apply {
                    topToTop = phone.id
                    bottomToBottom = phone.id
                    startToStart = phone.id
                    endToEnd = phone.id
                }

                val previewTopPadding: Int
                val previewBottomPadding: Int
                val previewLeftPadding: Int
                val previewRightPadding: Int

                // The corner radius scales with the measured preview width: RECTANGLE at width 370
                // gives 370 / 185 * 28 = 56 px, and SQUARE at width 382 gives 382 / 191 * 33 = 66
                // px.
                val cornerRadius = when (previewShape) {
                    ShapeType.RECTANGLE -> {
                        previewTopPadding = 0
                        previewBottomPadding = 0
                        previewLeftPadding = 0
                        // With a frame height of 1000 px this gives a right margin of (1000 *
                        // 0.0253).toInt() = 25 px, and the other three sides stay 0.
                        previewRightPadding = (phoneH * 0.0253).toInt()
                        baseLayoutParams.dimensionRatio = "0.828767:1"
                        baseLayoutParams.matchConstraintPercentHeight = 0.6243f
                        (watchPreviewW / 185f * 28).toInt()
                    }
                    ShapeType.SQUARE -> {
                        // Paddings scale with frame width: at 382 px, scale is 2.0, so the bottom
                        // and left margins are 32 px and the right margin is 24 px.
                        val scale = phoneW / 191f
                        val drawablePadding = (16 * scale).toInt()
                        previewTopPadding = 0
                        previewBottomPadding = drawablePadding
                        previewLeftPadding = drawablePadding
                        previewRightPadding = (scale * 12).toInt()
                        baseLayoutParams.dimensionRatio = "1:1"
                        baseLayoutParams.matchConstraintPercentHeight = 0.56753f
                        marginLarge = AppUtils.dpToPx(20)
                        (watchPreviewW / 191f * 33).toInt()
                    }
                    else -> {
                        previewTopPadding = 0
                        previewBottomPadding = 0
                        previewLeftPadding = 0
                        previewRightPadding = 0
                        baseLayoutParams.dimensionRatio = "1:1"
                        baseLayoutParams.matchConstraintPercentHeight = 0.56753f
                        (watchPreviewW / 2f).toInt()
                    }
                }

                when (previewShape) {
                    ShapeType.RECTANGLE -> {
                        R.drawable.img_watch_rectangle
                    }
                    ShapeType.SQUARE -> {
                        R.drawable.img_watch_square
                    }
                    else -> R.drawable.img_watch_round
                }.let {
                    // The frame drawable is also chosen inside this one-time pass, so it matches
                    // previewShape for the whole life of the view.
                    phone.setImageResource(it)
                }

                val verticalMargin: Int

                baseLayoutParams.setMargins(
                    previewLeftPadding,
                    previewTopPadding,
                    previewRightPadding,
                    previewBottomPadding
                )

                AppUtils.applyRoundedOutline(cornerRadius, previewLayout)
                previewLayout.layoutParams = baseLayoutParams

                when (previewShape) {
                    // Only CIRCLE uses the inset. With a preview width of 400 px, half is 200 px
                    // and sqrt(200² / 2) ≈ 141.42, so every margin becomes (200 - 141.42).toInt()
                    // = 58 px.
                    ShapeType.CIRCLE -> {
                        // Inset of a square inscribed in the round preview
                        val halfWidth = watchPreviewW / 2f
                        val watchPreviewOffset = Math.abs(
                            (halfWidth - Math.sqrt(
                                (Math.pow(halfWidth.toDouble(), 2.0).toFloat() / 2).toDouble()
                            ).toFloat()).toInt()
                        )
                        marginLarge = watchPreviewOffset
                        marginSmall = watchPreviewOffset
                        verticalMargin = watchPreviewOffset
                    }
                    else -> {
                        // Every shape except CIRCLE goes back to 20 dp and 16 dp, with the QR side
                        // margins at half of 20 dp.
                        marginLarge = AppUtils.dpToPx(20)
                        marginSmall = AppUtils.dpToPx(16)
                        verticalMargin = marginLarge / 2
                    }
                }

                // Left and right take verticalMargin and top and bottom take half of marginLarge.
                // For a circle with a 58 px inset that is 58 px at the sides and 29 px at top and
                // bottom.
                val qrLayoutParams = (qrPreview as QRCodeView).layoutParams as LayoutParams
                qrLayoutParams.setMargins(
                    verticalMargin,
                    marginLarge / 2,
                    verticalMargin,
                    marginLarge / 2,
                )

                // Runs after the margins above are set, so the date and time pick up the shape's
                // margin. It also sets needsUpdate again, so the pass below runs in this same
                // draw.
                applyTimePosition(timePosition)
            }

            if (needsUpdate) {
                needsUpdate = false
                // The complication is hidden for to-do models and for custom wallpapers that hold
                // a QR model, and it is requested for every other model, including null.
                when (previewModel) {
                    is CustomWallpaperEntity -> {
                        val entity = previewModel as CustomWallpaperEntity
                        setComplicationVisible(this@WatchScrollPreviewView, entity.model !is CreateQrCodeModel)
                    }
                    is TodoPreviewModel -> {
                        setComplicationVisible(this@WatchScrollPreviewView, false)
                    }
                    else -> {
                        setComplicationVisible(this@WatchScrollPreviewView, true)
                    }
                }

                // The complication goes to the half of the preview that the time does not use
                val corner = when (timePosition) {
                    TimePosition.TOP_LEFT, TimePosition.TOP_RIGHT -> {
                        ComplicationPosition.BOTTOM_LEFT
                    }
                    else -> {
                        ComplicationPosition.TOP_LEFT
                    }
                }

                // The chip is sized from the preview width: at 400 px it is 240 by 120 px, with 48
                // px margins and a 60 px corner radius, which makes its ends fully round.
                val totalWidth = previewLayout.measuredWidth.toFloat()
                val complicationWidth = totalWidth * 0.6f
                val complicationHeight = totalWidth * 0.3f

                val layoutParams = LayoutParams(
                    complicationWidth.toInt(), complicationHeight.toInt()
                ).apply {
                    startToStart = previewLayout.id
                    endToEnd = previewLayout.id
                    // Both vertical anchors start unset and exactly one is set below, so the chip
                    // never carries constraints from both the top and the bottom.
                    topToTop = ConstraintLayout.LayoutParams.UNSET
                    bottomToBottom = ConstraintLayout.LayoutParams.UNSET
                    val padding = (complicationWidth * 0.20f).toInt()
                    setMargins(padding, padding, padding, padding)

                }
                if (corner == ComplicationPosition.BOTTOM_LEFT)
                    layoutParams.bottomToBottom = previewLayout.id
                else layoutParams.topToTop = previewLayout.id

                (complicationLayout as LinearLayout).apply {
                    this.layoutParams = layoutParams
                    this.gravity = Gravity.CENTER
                    AppUtils.applyRoundedOutline((complicationHeight / 2f).toInt(), this)
                }

                // With no stored complication, the icon and value keep whatever they showed
                // before; the visibility check above hides the chip in that case.
                complicationProvider.complication?.let { model ->
                    (complicationIcon as ImageView).setImageResource(model.icon)
                    (complicationValue as TextView).text = model.previewValue
                }
            }
        }
    }

    /**
     * Stacks the date and time at the chosen corner of the preview and moves the to-do card to the
     * opposite vertical edge. Date and time placement use the current marginLarge, so calls before
     * the first draw use 20 dp even for round faces.
     */
    fun applyTimePosition(timePosition: TimePosition) {
        // Set before the new position is stored; the flag only takes effect at the next draw,
        // which reads the updated field.
        needsUpdate = true
        invalidate()
        this.timePosition = timePosition
        val margin = marginLarge
        val paramsLeftTop = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        )
        val paramsRightBottom = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        )
        // Zero width with start and end pinned to the parent stretches the card across, inset by
        // marginSmall on each side.
        val paramsTodo = LayoutParams(0, LayoutParams.WRAP_CONTENT)
        paramsTodo.startToStart = LayoutParams.PARENT_ID
        paramsTodo.endToEnd = LayoutParams.PARENT_ID
        paramsTodo.setMargins(marginSmall, marginSmall, marginSmall, marginSmall)

        bindings.apply {
            val previewLayout = watchPreviewLayout as ConstraintLayout
            val dateView = tvDate as TextView
            val timeView = tvTime as TextView
            when (timePosition) {
                // Top positions anchor the date to the preview corner and hang the time below it.
                // Bottom positions anchor the time to the preview's bottom corner and stack the
                // date above it.
                TimePosition.TOP_LEFT -> {
                    paramsLeftTop.startToStart = previewLayout.id
                    paramsLeftTop.topToTop = previewLayout.id
                    paramsLeftTop.setMargins(margin, margin, margin, margin)
                    paramsRightBottom.startToStart = dateView.id
                    paramsRightBottom.topToBottom = dateView.id
                    paramsTodo.bottomToBottom = LayoutParams.PARENT_ID
                }
                TimePosition.TOP_RIGHT -> {
                    paramsLeftTop.endToEnd = previewLayout.id
                    paramsLeftTop.topToTop = previewLayout.id
                    paramsLeftTop.setMargins(margin, margin, margin, margin)
                    paramsRightBottom.endToEnd = dateView.id
                    paramsRightBottom.topToBottom = dateView.id
                    paramsTodo.bottomToBottom = LayoutParams.PARENT_ID
                }
                TimePosition.BOTTOM_LEFT -> {
                    paramsLeftTop.startToStart = timeView.id
                    paramsLeftTop.bottomToTop = timeView.id
                    paramsRightBottom.startToStart = previewLayout.id
                    paramsRightBottom.bottomToBottom = previewLayout.id
                    paramsRightBottom.setMargins(margin, margin, margin, margin)
                    paramsTodo.topToTop = LayoutParams.PARENT_ID
                }
                TimePosition.BOTTOM_RIGHT -> {
                    paramsLeftTop.endToEnd = timeView.id
                    paramsLeftTop.bottomToTop = timeView.id
                    paramsRightBottom.endToEnd = previewLayout.id
                    paramsRightBottom.bottomToBottom = previewLayout.id
                    paramsRightBottom.setMargins(margin, margin, margin, margin)
                    paramsTodo.topToTop = LayoutParams.PARENT_ID
                }
                else -> {}
            }
            dateView.layoutParams = paramsLeftTop
            timeView.layoutParams = paramsRightBottom
            (todoLayout as TodoItemBinding).root.layoutParams = paramsTodo
        }
    }

    var onClick: WatchPreviewListener?
        get() = null
        set(listener) {}

    fun setModel(model: PreviewModel?) {
        // Whatever the model type, it is stored first, so the next draw sets the complication's
        // visibility from this model.
        previewModel = model
        // The next draw shows or hides the complication for this model; only a QR model shows the
        // QR view.
        needsUpdate = true
        invalidate()
        // The QR view is hidden up front; only the CreateQrCodeModel branch shows it again.
        AppUtils.setGone(bindings.qrPreview as QRCodeView)
        when (model) {
            is LivePreviewModel -> {
                setType(model.wallpaperModel.isLive)
                // The player comes from the model, so this view only attaches it and clears it
                // when another model type arrives.
                videoPlayerView.player = model.exoPlayer
                setTodoVisible(false)
            }

            is ImagePreviewModel -> {
                videoPlayerView.player = null
                setType(model.wallpaperModel.isLive)
                (bindings.stickerView as StickerView).srcImageView.setImageBitmap(model.bitmap)
                // Both bitmap fields point at the model's bitmap, so originBitmap stops falling
                // back to a capture of the view.
                originBitmap = model.bitmap
                previewBitmap = model.bitmap
                setTodoVisible(false)
            }

            is TodoPreviewModel -> {
                videoPlayerView.player = null
                // The spinner shown here is hidden again by the last statement of this same call.
                AppUtils.setVisible(progressBar)
                setType(false)
                setTodoVisible(true)
                context?.let {
                    // The background bitmap is delivered through a callback that puts it into the
                    // sticker layer's image view.
                    loadOriginalBitmap(
                        it,
                        model.todoModel.getPathImageBg()
                    ) { _, bitmap, _ ->
                        (bindings.stickerView as StickerView).srcImageView.setImageBitmap(bitmap)
                    }
                }
                val binding = bindings.todoLayout as TodoItemBinding
                when (val todoModel = model.todoModel) {
                    is NoteModel -> {
                        AppUtils.setGone(binding.checklistLayout)
                        AppUtils.setVisible(binding.noteLayout)
                        val titleView = binding.noteTitle
                        titleView.setText(todoModel.title)
                        titleView.setStartIcons(mutableListOf(todoModel.getUrLeftIconTitle()))
                        titleView.setEndIcons(mutableListOf(todoModel.getUriRightIconTitle()))
                        binding.noteContent.setText(todoModel.content)
                    }
                    is ChecklistModel -> {
                        AppUtils.setVisible(binding.checklistLayout)
                        AppUtils.setGone(binding.noteLayout)
                        // Only three rows exist: they show the first three items, and rows no
                        // item reaches are hidden
                        listOf(binding.checklistItem1, binding.checklistItem2, binding.checklistItem3).forEach { AppUtils.setGone(it) }
                        todoModel.items.take(3).forEachIndexed { index, item ->
                            val itemView = when (index) {
                                0 -> binding.checklistItem1
                                1 -> binding.checklistItem2
                                else -> binding.checklistItem3
                            }
                            AppUtils.setVisible(itemView)
                            itemView.setText(item.content)
                            itemView.setStartIcons(item.getPathStartIcon(todoModel.category))
                            itemView.setEndIcons(item.getPathEndIcon(todoModel.category))
                        }
                    }
                }
            }

            is CustomWallpaperEntity -> {
                videoPlayerView.player = null
                setType(false)
                when (val customModel = model.model) {
                    is CreateWallpaperModel -> {
                        // Re-anchors the clock to the saved position before the background image
                        // arrives.
                        applyTimePosition(customModel.timePos)

                        // A timestamp signature gives each load a new cache key, so Glide never
                        // reuses an earlier decode of the same path, even if the file behind it
                        // has changed.
                        Glide.with(this).asBitmap().load(customModel.pathBg)
                            .signature(
                                ObjectKey(System.currentTimeMillis())
                            ).into(ScrollPreviewImageTarget(this, 0))

                    }
                    is CreateQrCodeModel -> {
                        val qrCodeView = bindings.qrPreview as QRCodeView
                        AppUtils.setVisible(qrCodeView)
                        val bgColor = customModel.bgrColor
                        // The QR face has a flat color and no image, and both bitmap fields are
                        // cleared, so originBitmap falls back to capturing the view.
                        val stickerView = bindings.stickerView as StickerView
                        stickerView.srcImageView.setBackgroundColor(bgColor)
                        stickerView.srcImageView.setImageBitmap(null)
                        originBitmap = null
                        previewBitmap = null
                        qrCodeView.setPosition(customModel.pos)
                        if (previewModel is CustomWallpaperEntity)
                            (previewModel as CustomWallpaperEntity).model = customModel
                        val borderColor = customModel.borderColor
                        (qrCodeView.binding.qrFrame as ImageView).setColorFilter(borderColor)
                        qrCodeView.invalidate()
                        if (previewModel is CustomWallpaperEntity)
                            (previewModel as CustomWallpaperEntity).model = customModel
                    }
                    is DrawWallpaperModel -> {
                        applyTimePosition(customModel.timePos)

                        Glide.with(this).asBitmap().load(customModel.pathBg)
                            .signature(
                                ObjectKey(System.currentTimeMillis())
                            ).into(ScrollPreviewImageTarget(this, 1))

                    }
                }
                setTodoVisible(false)
            }
        }
        // Runs after every branch, including a null model or an unmatched type, so the spinner
        // always ends up hidden.
        AppUtils.setGone(progressBar)
    }

    /**
     * The live-face editors show their clock over this view's watch frame, as the preview pager
     * does, so the view's own preview, time, date and spinner are hidden.
     */
    fun startScroll() = hideViews()

    /**
     * Hides the preview area, complication, spinner, date and time, but not the frame image or the
     * to-do card.
     */
    fun hideViews() {
        bindings.apply {
            AppUtils.setGone(watchPreviewLayout as ConstraintLayout)
            AppUtils.setGone(complicationLayout as LinearLayout)
            AppUtils.setGone(progress as ProgressBar)
            AppUtils.setGone(tvDate as TextView)
            AppUtils.setGone(tvTime as TextView)
        }
    }

    fun setTodoVisible(visible: Boolean) {
        bindings.apply {
            todoVisible = visible
            val todoRoot = (todoLayout as TodoItemBinding).root
            if (visible) AppUtils.setVisible(todoRoot) else AppUtils.setGone(todoRoot)
        }
    }

    companion object {
        @JvmStatic
        fun setComplicationVisible(view: WatchScrollPreviewView, visible: Boolean) {
            if (visible) {
                val com = view.complicationProvider.complication
                val b = view.bindings.complicationLayout as LinearLayout
                if (com == null) AppUtils.setGone(b) else AppUtils.setVisible(b)
            } else {
                AppUtils.setGone(view.bindings.complicationLayout as LinearLayout)
            }
        }

        @JvmStatic
        fun setStickerIcons(view: WatchScrollPreviewView, sticker: Sticker?) {
            if (sticker is DrawableStickerItem) {
                val shareIcon =
                    StickerIcon(ContextCompat.getDrawable(view.context, R.drawable.ic_share), 0).apply {
                        iconEvent = AppHelper()
                    }
                val resetIcon = StickerIcon(
                    ContextCompat.getDrawable(view.context, R.drawable.ic_reset),
                    3
                ).apply {
                    iconEvent = WallpaperStickerHandler(2)
                }
                val saveIcon = StickerIcon(
                    ContextCompat.getDrawable(view.context, R.drawable.ic_save_sticker),
                    1
                ).apply {
                    iconEvent = WallpaperStickerHandler(1)
                }
                (view.bindings.stickerView as StickerView).setIcons(listOf(shareIcon, resetIcon, saveIcon))
            } else {
                (view.bindings.stickerView as StickerView).clearIcons()
            }
        }
    }

}
