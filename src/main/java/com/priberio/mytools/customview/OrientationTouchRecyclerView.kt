/*
 * A RecyclerView that does not intercept a drag along an axis its layout manager cannot scroll, so
 * a child that scrolls along that axis keeps the gesture. The down event records where the touch
 * started, and each move event compares that point with the current one to pick the larger axis.
 */
package com.priberio.mytools.customview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.recyclerview.widget.RecyclerView

import kotlin.math.abs

class OrientationTouchRecyclerView(context: Context, attrs: AttributeSet?) :
    RecyclerView(context, attrs, 0) {
    /**
     * Set only on ACTION_DOWN and never on moves, so dx and dy always measure from where the
     * gesture started.
     */
    var lastTouchX: Float = 0f
    var lastTouchY: Float = 0f

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        val layoutManager = layoutManager ?: return super.onInterceptTouchEvent(ev)
        var canScroll: Boolean = true

        // Intercept only when the layout manager can scroll along the dominant drag direction
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastTouchX = ev.x
                lastTouchY = ev.y
            }

            MotionEvent.ACTION_MOVE -> {
                val currentX: Float = ev.x
                val currentY: Float = ev.y

                val dx: Float = abs(currentX - this.lastTouchX)
                val dy: Float = abs(currentY - this.lastTouchY)

                // A tie, such as dx = dy = 5, counts as horizontal.
                val isVerticalSwipe: Boolean =
                    dy > dx

                canScroll = if (isVerticalSwipe) {
                    layoutManager.canScrollVertically()
                } else {
                    layoutManager.canScrollHorizontally()
                }
            }
        }

        if (!canScroll) {
            return false
        }
        return super.onInterceptTouchEvent(ev)
    }
}
