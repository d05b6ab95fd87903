package com.calteren.watchface.customview.sticker

import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.view.MotionEvent

/**
 * What a tap or drag on a sticker icon does.
 */
interface StickerIconEvent {
    fun onActionDown(view: StickerView, event: MotionEvent)
    fun onActionMove(view: StickerView, event: MotionEvent)
    fun onActionUp(view: StickerView, event: MotionEvent)
}

/**
 * An icon at one corner of the selected sticker (gravity 0 top left, 1 top right, 2 bottom left,
 * 3 bottom right).
 */
class StickerIcon(val drawable: Drawable?, val gravity: Int) {
    var iconEvent: StickerIconEvent? = null
    var x = 0f
    var y = 0f
    val radius = 30f

    fun draw(canvas: Canvas) {
        val icon = drawable ?: return
        icon.setBounds((x - radius).toInt(), (y - radius).toInt(), (x + radius).toInt(), (y + radius).toInt())
        icon.draw(canvas)
    }

    fun contains(px: Float, py: Float): Boolean =
        (px - x) * (px - x) + (py - y) * (py - y) <= radius * radius
}

/** Deletes the sticker. */
class DeleteIconEvent : StickerIconEvent {
    override fun onActionDown(view: StickerView, event: MotionEvent) {}
    override fun onActionMove(view: StickerView, event: MotionEvent) {}
    override fun onActionUp(view: StickerView, event: MotionEvent) {
        view.removeSticker(view.currentSticker)
    }
}

/**
 * Drag on the icon: kind 1 rotates, kind 2 scales (and turns) the sticker about its centre.
 */
class TransformIconEvent(private val kind: Int) : StickerIconEvent {
    override fun onActionDown(view: StickerView, event: MotionEvent) {}

    override fun onActionMove(view: StickerView, event: MotionEvent) {
        val sticker = view.handlingSticker ?: return
        val mid = view.midPoint
        view.moveMatrix.set(view.downMatrix)
        if (kind == 2) {
            val scale = StickerView.calculateDistance(mid.x, mid.y, event.x, event.y) / view.oldDistance
            view.moveMatrix.postScale(scale, scale, mid.x, mid.y)
        }
        val rotation = StickerView.calculateRotation(mid.x, mid.y, event.x, event.y)
        view.moveMatrix.postRotate(rotation - view.oldRotation, mid.x, mid.y)
        sticker.setMatrix(view.moveMatrix)
        view.invalidate()
    }

    override fun onActionUp(view: StickerView, event: MotionEvent) {}
}

/**
 * Adds a sticker once the view is laid out, then places it with matrix when one is given.
 */
class StickerAddRunnable(private val view: StickerView, private val sticker: Sticker, private val matrix: android.graphics.Matrix? = null) : Runnable {
    override fun run() {
        view.addSticker(sticker)
        matrix?.let { sticker.setMatrix(it) }
        view.invalidate()
    }
}
