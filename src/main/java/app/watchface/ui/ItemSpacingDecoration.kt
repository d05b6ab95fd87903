/*
 * Adds a gap after the first adapter item and draws a white vertical divider at the far edge of
 * that gap. Position 0 gets a 30-pixel right offset, position 1 a 15-pixel left offset, and onDraw
 * draws a 4-pixel line beside the child at position 0.
 */
package app.watchface.ui

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ItemSpacingDecoration : RecyclerView.ItemDecoration() {
    val dividerSpacing = 30
    val dividerPaint = Paint().apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        isAntiAlias = true
        strokeWidth = 4f
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val holder = parent.getChildViewHolder(view)
        val position = holder?.absoluteAdapterPosition ?: RecyclerView.NO_POSITION
        // Views without a holder or an adapter position get no extra offsets.
        if (position == RecyclerView.NO_POSITION) return

        val spacing = dividerSpacing

        when (position) {
            0 -> { outRect.right = spacing }
            1 -> { outRect.left = spacing / 2 }
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val childCount = parent.childCount
        (0 until childCount).forEach { i ->
            val holder = parent.getChildViewHolder(parent.getChildAt(i))
            val position = holder?.absoluteAdapterPosition ?: RecyclerView.NO_POSITION

            when (position) {
                0 -> {
                    val child = parent.getChildAt(i)

                    // The line sits 30 pixels right of the first child's right edge, and its ends
                    // add translationY so it follows the child while it is translated vertically.
                    val x = child.right + dividerSpacing

                    val startY = child.top + child.translationY

                    val endY = child.bottom + child.translationY

                    canvas.drawLine(x.toFloat(), startY, x.toFloat(), endY, dividerPaint)
                }
            }
        }
    }
}
