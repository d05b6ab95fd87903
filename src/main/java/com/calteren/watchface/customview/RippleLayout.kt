/*
 * Gives a frame layout the theme's selectable-item ripple as its foreground and makes it
 * clickable, so it takes presses and shows the ripple.
 */
package com.calteren.watchface.customview

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.FrameLayout

/**
 * A FrameLayout that shows the theme's ripple when pressed.
 */
class RippleLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    init {
        val value = TypedValue()
        context.theme.resolveAttribute(android.R.attr.selectableItemBackground, value, true)
        foreground = context.getDrawable(value.resourceId)
        isClickable = true
    }
}
