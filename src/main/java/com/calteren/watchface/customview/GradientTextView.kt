/*
 * Draws its text with a diagonal linear gradient from the colorWhite resource at the top-left
 * corner to btagGray at the bottom-right, with CLAMP holding the end colors beyond that line.
 */
package com.calteren.watchface.customview

import android.content.Context
import android.graphics.LinearGradient
import android.graphics.Shader
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

import com.calteren.watchface.R

class GradientTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {
    public override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // The shader is rebuilt only when the bounds change, so the gradient always spans the
        // current width and height.
        if (changed) {
            getPaint().shader = LinearGradient(
                0f,
                0f,
                width.toFloat(),
                height.toFloat(),
                context.getColor(R.color.colorWhite),
                context.getColor(R.color.btagGray),
                Shader.TileMode.CLAMP
            )
        }
    }
}
