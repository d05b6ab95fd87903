package app.widget

import android.view.View
import ui.BaseViewHolder

class ClickableItemViewHolder(val view: View, val clickListener: (WatchFaceModel) -> Unit) :
    BaseViewHolder(view) {
    /**
     * These stay null, since they are vals initialised to null.
     */
    val textColor: Int? = null
    val backgroundColor: Int? = null
    val iconRes: Int? = null
}
