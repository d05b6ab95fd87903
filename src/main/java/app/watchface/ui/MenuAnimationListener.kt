/*
 * Forwards each animation frame's value to the layout's applyProgress; both kinds do the same, and
 * the animator must emit Float values, as ValueAnimator.ofFloat does, or the cast throws
 * ClassCastException.
 */
package app.watchface.ui

import android.animation.ValueAnimator
import com.calteren.watchface.customview.BottomMenuCreateLayout

internal class MenuAnimationListener(
    private val layout: BottomMenuCreateLayout,
    private val kind: Int
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(v: ValueAnimator) {
        when (kind) {
            0 -> {
                layout.applyProgress((v.animatedValue as Float).toFloat())
            }
            else -> {
                layout.applyProgress((v.animatedValue as Float).toFloat())
            }
        }
    }
}
