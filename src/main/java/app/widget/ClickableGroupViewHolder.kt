package app.widget

import android.view.View
import ui.BaseViewHolder

class ClickableGroupViewHolder(
    val view: View,
    val clickListener: (watchFaceGroup: WatchFaceGroup?) -> Unit
) :
    BaseViewHolder(view) {
    /**
     * These stay null, since they are vals initialised to null.
     */
    val textColor: Int? = null
    val backgroundColor: Int? = null
    val iconRes: Int? = null
}
