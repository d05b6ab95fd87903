package preference

import android.view.View
import android.view.ViewTreeObserver

/**
 * Layout listeners, told apart by id: 1 waits until view has a width, then stops listening and
 * hands the width to callback.
 */
class ViewWidthListener(
    private val view: View,
    private val id: Int,
    private val callback: (Int) -> Unit
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        when (id) {
            1 -> if (view.width > 0) {
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                callback(view.width)
            }
        }
    }
}
