package app.watchface.ui

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.L_2
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.a0

class ItemSpacingDecoration : L_2() {
    val dividerSpacing = 30
    val dividerPaint = Paint().apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        isAntiAlias = true
        strokeWidth = 4f
    }

    /**
     * Only the first two adapter positions get offsets: 30 px right of item 0 and 15 px left of
     * item 1, leaving a 45 px gap. Views without a position get none.
     */
    override fun a(outRect: Rect, view: View, parent: RecyclerView, state: a0) {
        val holder = RecyclerView.J(view)
        val position = holder?.absoluteAdapterPosition ?: RecyclerView.NO_POSITION
        if (position == RecyclerView.NO_POSITION) return

        val spacing = dividerSpacing

        when (position) {
            0 -> { outRect.right = spacing }
            1 -> { outRect.left = spacing / 2 }
        }
    }

    override fun b(canvas: Canvas, parent: RecyclerView, state: a0) {
        val childCount = parent.childCount
        (0 until childCount).forEach { i ->
            val holder = RecyclerView.J(parent.getChildAt(i))
            val position = holder?.absoluteAdapterPosition ?: RecyclerView.NO_POSITION

            when (position) {
                0 -> {
                    val child = parent.getChildAt(i)

                    // The line sits 30 px past item 0, at the edge of its own offset. It follows
                    // the child's vertical translation so it moves with item animations.
                    val x = child.right + dividerSpacing

                    val startY = child.top + child.translationY

                    val endY = child.bottom + child.translationY

                    canvas.drawLine(x.toFloat(), startY, x.toFloat(), endY, dividerPaint)
                }
            }
        }
    }
}
