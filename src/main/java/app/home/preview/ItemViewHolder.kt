/*
 * Holds a RecyclerView row built from a TaggedWrapper, whose value must be a ConstraintLayout.
 */
package app.home.preview

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import notification.TaggedWrapper

class ItemViewHolder(item: TaggedWrapper) : RecyclerView.ViewHolder(item.value as ConstraintLayout) {
    val binding: TaggedWrapper = item
}
