package com.calteren.watchface.customview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.graphics.ColorUtils

/**
 * A bar showing a gradient between its colours; a touch picks the colour at that point (progress
 * 0 at the start, 1 at the end) and tells the change listener.
 */
class GradientColorPickerBar(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    fun interface OnChangeListener {
        fun onColorChanged(color: Int)
    }

    companion object {
        /** Moves the selection to position (x, or y when vertical) and reports its colour. */
        @JvmStatic
        fun updateSelection(bar: GradientColorPickerBar, position: Float) {
            val length = (if (bar.orientation == 0) bar.width else bar.height).coerceAtLeast(1)
            bar.setProgress(position / length)
            bar.listener?.onColorChanged(bar.selectedColor())
        }
    }

    /** 0 horizontal, 1 vertical. */
    var orientation = 0
    private var colors = intArrayOf(Color.BLACK, Color.WHITE)
    private var progress = 0f
    private var listener: OnChangeListener? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val thumbPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 4f
        color = Color.WHITE
    }

    fun setColors(newColors: IntArray) {
        colors = newColors
        invalidate()
    }

    fun setProgress(value: Float) {
        progress = value.coerceIn(0f, 1f)
        invalidate()
    }

    fun setOnChangeListener(changeListener: OnChangeListener?) {
        listener = changeListener
    }

    /** The colour under the selection, blended between the two nearest colours. */
    fun selectedColor(): Int {
        if (colors.size == 1) return colors[0]
        val scaled = progress * (colors.size - 1)
        val index = scaled.toInt().coerceAtMost(colors.size - 2)
        return ColorUtils.blendARGB(colors[index], colors[index + 1], scaled - index)
    }

    override fun onDraw(canvas: Canvas) {
        val horizontal = orientation == 0
        paint.shader = LinearGradient(0f, 0f, if (horizontal) width.toFloat() else 0f,
            if (horizontal) 0f else height.toFloat(),
            if (colors.size == 1) intArrayOf(colors[0], colors[0]) else colors, null, Shader.TileMode.CLAMP)
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)
        val at = progress * (if (horizontal) width else height)
        if (horizontal) canvas.drawLine(at, 0f, at, height.toFloat(), thumbPaint)
        else canvas.drawLine(0f, at, width.toFloat(), at, thumbPaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        updateSelection(this, if (orientation == 0) event.x else event.y)
        return true
    }
}
