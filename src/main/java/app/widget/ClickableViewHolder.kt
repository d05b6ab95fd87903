package app.widget

import android.view.View
import app.preview.PreviewUiCallback
import ui.BaseViewHolder

class ClickableViewHolder(val view: View, val clickListener: (PreviewUiCallback) -> Unit) :
    BaseViewHolder(view) {
    /**
     * These stay null, since they are vals initialised to null.
     */
    val textColor: Int? = null
    val backgroundColor: Int? = null
    val iconRes: Int? = null
}
