/*
 * An image view that, when its circle flag is on, clips its drawing to the outline from
 * CircleOutlineProvider. setIsCircle stores the flag and invalidates the view, so the next onDraw
 * applies or clears the clipping.
 */
package com.calteren.watchface.customview

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import app.watchface.CircleOutlineProvider

class RoundedImageView(context: Context, attrs: AttributeSet?) : AppCompatImageView(
    context, attrs
) {

    private var isCircle = false

    fun setIsCircle(isCircle: Boolean) {
        this.isCircle = isCircle
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (isCircle) {
            // A new provider is assigned on every draw while the flag stays on; clearing the flag
            // only turns clipping off and leaves the last provider in place.
            outlineProvider = CircleOutlineProvider(1)
            clipToOutline = true
        } else {
            clipToOutline = false
        }
    }

}
