// Stand-in for a tab layout's tab view: declarations only; only never-constructed branches of merged classes use it.
package tabs

import android.content.Context
import android.widget.LinearLayout

abstract class TabView(context: Context) : LinearLayout(context) {
    abstract fun getContentWidth(): Int
    abstract fun getContentHeight(): Int
}
