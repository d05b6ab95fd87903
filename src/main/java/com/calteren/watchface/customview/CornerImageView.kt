/*
 * Image view that clips its drawing to a rectangle with equal rounded corners. The radius is read
 * once from the first RoundedImageView attribute, and its default of 0 gives square corners.
 */
package com.calteren.watchface.customview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

import com.calteren.watchface.R

class CornerImageView(context: Context, attrs: AttributeSet) : AppCompatImageView(context, attrs, 0) {
    val path = Path()
    var cornerRadius:Float = 0f

    //Get the value of cornerRadius from attrs.xml
    init {
        val attr = context.obtainStyledAttributes(attrs, R.styleable.RoundedImageView, 0, 0)

        cornerRadius = attr.getDimension(0,0f)


        attr.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        //Clipping our view with rounded rectangle path
        path.reset()
        // The path is rebuilt on every draw from the current size, so the clip follows resizes;
        // the eight values are the x and y radii of the four corners.
        path.addRoundRect(
            0f,
            0f,
            width.toFloat(),
            height.toFloat(),
            floatArrayOf(cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius),
            Path.Direction.CW
        )

        canvas.clipPath(path)
        super.onDraw(canvas)
    }
}
