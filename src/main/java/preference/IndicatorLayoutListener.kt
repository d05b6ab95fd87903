package preference

import android.view.View
import android.view.ViewTreeObserver
import com.calteren.watchface.customview.TabLayoutIndicatorView

/**
 * Layout listeners, told apart by id: 2 puts the tab indicator under the centre of tabView once
 * that is laid out, then stops listening.
 */
class IndicatorLayoutListener(
    private val indicator: TabLayoutIndicatorView,
    private val id: Int,
    private val tabView: View
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        when (id) {
            2 -> if (tabView.width > 0) {
                val location = IntArray(2)
                tabView.getLocationOnScreen(location)
                val tabCenterX = location[0] + tabView.width / 2
                indicator.tabIndex = tabCenterX
                indicator.lastCenterX = tabCenterX
                indicator.indicatorX = tabCenterX.toFloat()
                tabView.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        }
    }
}
