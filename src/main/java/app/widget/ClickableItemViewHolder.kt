/*
 * Holds an item view and a WidgetCategoryModel click callback; its three index fields are always
 * null.
 */
package app.widget

import android.view.View
import com.calteren.watchface.data.model.WidgetCategoryModel
import ui.BaseViewHolder

class ClickableItemViewHolder(val view: View, val clickListener: (WidgetCategoryModel) -> Unit) :
    BaseViewHolder(view) {
    val firstIndex: Int? = null
    val secondIndex: Int? = null
    val thirdIndex: Int? = null
}
