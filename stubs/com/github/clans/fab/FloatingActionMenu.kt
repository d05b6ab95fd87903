// Stand-in for com.github.clans:fab's FloatingActionMenu (not served by any registry here): a
// FrameLayout whose tap opens or closes the menu, shows or hides its children and tells the toggle
// listener; a tap outside closes it when setClosedOnTouchOutside(true) was set.
package com.github.clans.fab

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout

class FloatingActionMenu(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    fun interface OnMenuToggleListener {
        fun onMenuToggle(opened: Boolean)
    }

    var isOpened = false
        private set
    private var closedOnTouchOutside = false
    private var toggleListener: OnMenuToggleListener? = null

    init {
        setOnClickListener { if (isOpened) close(true) else open(true) }
    }

    fun setClosedOnTouchOutside(close: Boolean) {
        closedOnTouchOutside = close
    }

    fun setOnMenuToggleListener(listener: OnMenuToggleListener?) {
        toggleListener = listener
    }

    fun open(animate: Boolean) {
        if (isOpened) return
        isOpened = true
        for (i in 0 until childCount) getChildAt(i).visibility = View.VISIBLE
        toggleListener?.onMenuToggle(true)
    }

    fun close(animate: Boolean) {
        if (!isOpened) return
        isOpened = false
        for (i in 0 until childCount) getChildAt(i).visibility = View.GONE
        toggleListener?.onMenuToggle(false)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (closedOnTouchOutside && isOpened && event.action == MotionEvent.ACTION_DOWN &&
            (event.x < 0 || event.y < 0 || event.x > width || event.y > height)) {
            close(true)
            return true
        }
        return super.onTouchEvent(event)
    }
}
