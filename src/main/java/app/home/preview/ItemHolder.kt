/*
 * Holds a square preview binding and its adapter, and roots the item view at the binding's root.
 */
package app.home.preview

import androidx.recyclerview.widget.RecyclerView
import com.calteren.watchface.databinding.PreviewBindingSquare

class ItemHolder(
    val adapter: HomeAdapter, val item: PreviewBindingSquare
) : RecyclerView.ViewHolder(item.root) {

}
