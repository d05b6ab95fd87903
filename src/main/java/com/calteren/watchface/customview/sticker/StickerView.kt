/*
 * Shows a background image view with a list of stickers drawn over it, and frames the selected
 * sticker with a border and corner icons. A touch-down checks the selected sticker's icons first,
 * otherwise selects the topmost sticker under the finger, then records that sticker's centre,
 * matrix, and the finger's distance and angle from the centre. Moves go to the touched icon's
 * event or drag the sticker. The lift finishes the icon's action and hands the sticker to
 * adjustTransformedMatrix.
 */
package com.calteren.watchface.customview.sticker

import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import android.widget.ImageView
import kotlin.math.atan2
import kotlin.math.min
import kotlin.math.sqrt

/**
 * A picture (srcImageView) with stickers on top: touch a sticker to select it and drag it; the
 * selected sticker shows its icons, whose events delete, scale, rotate or flip it.
 */
class StickerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    interface OnStickerOperationListener {
        fun onStickerIconTapped(sticker: Sticker?)
        fun onStickerZoomFinished(sticker: Sticker?)
    }

    interface StickerListener {
        fun onStickerFlipped(sticker: Sticker)
    }

    companion object {
        @JvmStatic
        fun calculateDistance(x1: Float, y1: Float, x2: Float, y2: Float): Float {
            val dx = x1 - x2
            val dy = y1 - y2
            return sqrt(dx * dx + dy * dy)
        }

        /**
         * Gives the angle in degrees of the line from the first point to the second, from -180 to
         * 180; y grows downward, so (0,0) to (0,10) gives 90.
         */
        @JvmStatic
        fun calculateRotation(x1: Float, y1: Float, x2: Float, y2: Float): Float =
            Math.toDegrees(atan2((y2 - y1).toDouble(), (x2 - x1).toDouble())).toFloat()
    }

    val srcImageView = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
    /**
     * List order is drawing order: later stickers draw on top, and a touch selects the last one
     * that contains it.
     */
    private val stickerList = ArrayList<Sticker>()
    val stickers: List<Sticker>? get() = stickerList
    private val icons = ArrayList<StickerIcon>()

    /** The selected sticker; handlingSticker, currentSticker and activeSticker name the same one. */
    var handlingSticker: Sticker? = null
    val currentSticker: Sticker? get() = handlingSticker
    val activeSticker: Sticker? get() = handlingSticker

    var lockInteraction = false
    var constrained = false
    var adjustTransformedMatrix: ((Sticker) -> Unit)? = null
    var onStickerSelected: ((Sticker?) -> Unit)? = null
    var onStickerOperationListener: OnStickerOperationListener? = null
    var stickerListener: StickerListener? = null
    var mBorderDrawable: Drawable? = null

    val midPoint = PointF()
    val moveMatrix = Matrix()
    val downMatrix = Matrix()
    var oldDistance = 1f
    var oldRotation = 0f
    private var needTransform = true
    private var currentIcon: StickerIcon? = null
    private var downX = 0f
    private var downY = 0f

    init {
        addView(srcImageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        setWillNotDraw(false)
    }

    fun setIcons(list: List<StickerIcon>) {
        icons.clear()
        icons.addAll(list)
        invalidate()
    }

    fun clearIcons() {
        icons.clear()
        invalidate()
    }

    /** When set, a new sticker is fitted into the middle of the view as it is added. */
    fun setNeedTransform(need: Boolean) {
        needTransform = need
    }

    fun addSticker(sticker: Sticker): StickerView {
        // The sticker is scaled to fill half the view on its tighter side and centred; a 100×50
        // sticker in a 400×400 view gets scale 2 and sits at (100, 150). Before layout the width
        // is 0 and the sticker keeps its matrix.
        if (needTransform && width > 0 && height > 0) {
            val scale = min(width / 2f / sticker.getWidth(), height / 2f / sticker.getHeight())
            sticker.matrix.setScale(scale, scale)
            sticker.matrix.postTranslate((width - sticker.getWidth() * scale) / 2, (height - sticker.getHeight() * scale) / 2)
        }
        stickerList.add(sticker)
        select(sticker)
        return this
    }

    fun removeSticker(sticker: Sticker?): Boolean {
        // A null sticker, or one not in the list, changes nothing and gives false.
        if (sticker == null || !stickerList.remove(sticker)) return false
        if (handlingSticker == sticker) select(null)
        invalidate()
        return true
    }

    fun refreshSticker(sticker: Sticker?) {
        if (sticker is DrawableStickerItem) sticker.refresh()
        invalidate()
    }

    private fun select(sticker: Sticker?) {
        handlingSticker = sticker
        onStickerSelected?.invoke(sticker)
        // adjustTransformedMatrix runs whenever a sticker gets selected and again when a touch
        // ends, so it sees a sticker both before and after it moves.
        sticker?.let { adjustTransformedMatrix?.invoke(it) }
        invalidate()
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        stickerList.forEach { it.draw(canvas) }
        val selected = handlingSticker ?: return
        val bounds = selected.mappedBounds()
        mBorderDrawable?.let {
            // Left is the smaller x of the two left corners, top the smaller y of the two top
            // corners, and so on, so the frame stays upright when the sticker turns.
            it.setBounds(minOf(bounds[0], bounds[4]).toInt(), minOf(bounds[1], bounds[3]).toInt(),
                maxOf(bounds[2], bounds[6]).toInt(), maxOf(bounds[5], bounds[7]).toInt())
            it.draw(canvas)
        }
        icons.forEach { icon ->
            icon.x = bounds[icon.gravity.coerceIn(0, 3) * 2]
            icon.y = bounds[icon.gravity.coerceIn(0, 3) * 2 + 1]
            icon.draw(canvas)
        }
    }

    /**
     * Every touch goes to this view instead of the child image view, so sticker handling gets each
     * gesture.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = true

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
                // Icons count only while a sticker is selected, and a touch on an icon keeps that
                // selection instead of picking another sticker.
                currentIcon = if (handlingSticker != null) icons.firstOrNull { it.contains(event.x, event.y) } else null
                if (currentIcon == null) {
                    select(stickerList.lastOrNull { it.contains(event.x, event.y) })
                }
                val sticker = handlingSticker ?: return true
                val center = sticker.mappedCenter()
                midPoint.set(center.x, center.y)
                downMatrix.set(sticker.matrix)
                // TransformIconEvent divides by oldDistance, so the floor of 1 keeps a touch at
                // the exact centre from dividing by zero.
                oldDistance = calculateDistance(midPoint.x, midPoint.y, event.x, event.y).coerceAtLeast(1f)
                oldRotation = calculateRotation(midPoint.x, midPoint.y, event.x, event.y)
                currentIcon?.iconEvent?.onActionDown(this, event)
            }
            MotionEvent.ACTION_MOVE -> {
                val icon = currentIcon
                if (icon != null) {
                    icon.iconEvent?.onActionMove(this, event)
                } else {
                    val sticker = handlingSticker ?: return true
                    // Each move starts again from the matrix saved at touch-down, so the offset is
                    // the total since the touch began, not the step since the last move.
                    moveMatrix.set(downMatrix)
                    moveMatrix.postTranslate(event.x - downX, event.y - downY)
                    sticker.setMatrix(moveMatrix)
                    invalidate()
                }
            }
            MotionEvent.ACTION_UP -> {
                currentIcon?.iconEvent?.onActionUp(this, event)
                currentIcon = null
                handlingSticker?.let { adjustTransformedMatrix?.invoke(it) }
                invalidate()
            }
        }
        return true
    }
}
