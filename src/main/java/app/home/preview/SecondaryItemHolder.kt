/*
 * Holds a circle preview binding and its adapter, and roots the item view at the binding's root.
 */
package app.home.preview

import androidx.recyclerview.widget.RecyclerView
import com.calteren.watchface.databinding.PreviewBindingCircle

class SecondaryItemHolder(
    val adapter: HomeAdapter, val item: PreviewBindingCircle
) : RecyclerView.ViewHolder(item.root) {
}
