/*
 * Records finger strokes as paths and draws them over a background colour or image. A touch-down
 * starts a stroke whose paint takes the current colour and eraser setting, moves extend its path,
 * and the lift pushes it onto undoStack, empties redoStack and tells the listener both sizes.
 * onDraw paints the background first, then replays every finished stroke and the one in progress
 * on a separate layer.
 */
package com.calteren.watchface.customview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageView
import callback.WallpaperCallback

/**
 * The draw screen's canvas: finger strokes in the chosen colour, or erasing, over a background
 * colour or image. Finished strokes sit on undoStack; undone ones on redoStack.
 */
class CustomImageView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {
    /**
     * Each stroke keeps its own Paint, so a later change of colour or eraser mode leaves strokes
     * already drawn as they were.
     */
    class Stroke(val path: Path, val paint: Paint)

    val undoStack = ArrayList<Stroke>()
    val redoStack = ArrayList<Stroke>()
    var listener: WallpaperCallback? = null
    private var strokeColor = Color.WHITE
    private var erasing = false
    private var backColor = Color.TRANSPARENT
    private var image: Bitmap? = null
    private var current: Stroke? = null

    fun setOnClick(listener: WallpaperCallback) {
        this.listener = listener
    }

    fun setErasing(erasing: Boolean) {
        this.erasing = erasing
    }

    fun setStrokeColor(color: Int) {
        strokeColor = color
    }

    /** A background colour replaces the background image. */
    fun setBackColor(color: Int) {
        backColor = color
        image = null
        invalidate()
    }

    fun setImage(bitmap: Bitmap) {
        image = bitmap
        invalidate()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                    style = Paint.Style.STROKE
                    strokeCap = Paint.Cap.ROUND
                    strokeJoin = Paint.Join.ROUND
                    // This is 8 dp in pixels, for example 24 px at density 3.
                    strokeWidth = 8 * resources.displayMetrics.density
                    color = strokeColor
                    // CLEAR makes the pixels under the stroke transparent within the strokes'
                    // layer, so the background shows through where the user erased.
                    if (erasing) xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
                }
                current = Stroke(Path().apply { moveTo(event.x, event.y) }, paint)
            }
            // A move with no stroke in progress adds nothing, though the view still redraws.
            MotionEvent.ACTION_MOVE -> current?.path?.lineTo(event.x, event.y)
            MotionEvent.ACTION_UP -> current?.let {
                it.path.lineTo(event.x, event.y)
                undoStack.add(it)
                // A new stroke drops every undone stroke, so they cannot be redone after fresh
                // drawing.
                redoStack.clear()
                current = null
                // The redo count comes first and the undo count second: after the first stroke on
                // an empty canvas the listener gets (0, 1).
                listener?.onRedoUndoChanged(redoStack.size, undoStack.size)
            }
            else -> return false
        }
        invalidate()
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawColor(backColor)
        image?.let { canvas.drawBitmap(it, null, Rect(0, 0, width, height), null) }
        // The strokes get a layer of their own, so the eraser clears strokes and not the background.
        val layer = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null)
        for (stroke in undoStack) canvas.drawPath(stroke.path, stroke.paint)
        current?.let { canvas.drawPath(it.path, it.paint) }
        canvas.restoreToCount(layer)
    }
}
