/*
 * A RecyclerView that intercepts a drag only when its layout manager can scroll along the drag's
 * dominant axis, leaving other drags to its children. ACTION_DOWN records the start point, and
 * each ACTION_MOVE compares the total displacement from it.
 */
package com.calteren.watchface.customview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.recyclerview.widget.RecyclerView

import kotlin.math.abs

class OrientationTouchRecyclerView : RecyclerView {
    /**
     * Start of the current gesture, compared against on every move.
     */
    private var downX = 0f
    private var downY = 0f

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0)

    override fun onInterceptTouchEvent(e: MotionEvent?): Boolean {
        // Without a layout manager, the stock behavior applies unchanged.
        val lm = layoutManager ?: return super.onInterceptTouchEvent(e)
        val action = e!!.actionMasked
        when (action) {
            MotionEvent.ACTION_DOWN -> {
                downX = e.x
                downY = e.y
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = abs(e.x - downX)
                val dy = abs(e.y - downY)
                // Intercept only if the list can scroll along the drag's dominant axis
                return if (if (dy > dx) lm.canScrollVertically() else lm.canScrollHorizontally()) {
                    super.onInterceptTouchEvent(e)
                } else {
                    // Example: dx 30 and dy 10 count as horizontal, so a vertical-only list
                    // declines here.
                    false
                }
            }
        }
        return super.onInterceptTouchEvent(e)
    }
}
