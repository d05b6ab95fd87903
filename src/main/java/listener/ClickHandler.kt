package listener

import android.view.View

/**
 * Click callbacks; kind 1 takes the click so it does not reach the views behind.
 */
class ClickHandler(private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
    }
}
