/*
 * Collapses the bottom menu once it is first laid out with a height, then stops listening.
 */
package layouts

import android.view.View
import com.calteren.watchface.customview.BottomMenuCreateLayout

/**
 * Layout-change callbacks; kind 3: once BottomMenuCreateLayout has its height, place it collapsed.
 */
class LayoutChangeListener(private val target: Any, private val kind: Int) : View.OnLayoutChangeListener {
    override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int,
                                oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        // A zero height means the view is not yet measured, so it waits for a later layout.
        if (v.height == 0) return
        v.removeOnLayoutChangeListener(this)
        (target as BottomMenuCreateLayout).applyProgress(0f)
    }
}
