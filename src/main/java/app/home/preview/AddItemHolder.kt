/*
 * Holds a TaggedWrapper row; its value becomes the root view and must be a ConstraintLayout.
 */
package app.home.preview

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import notification.TaggedWrapper

class AddItemHolder(
    val item: TaggedWrapper
) : RecyclerView.ViewHolder(
    item.value as ConstraintLayout
) {

}
