/*
 * Holds a circle preview binding with its adapter and roots the item view at the binding's root,
 * adding no bind logic of its own.
 */
package app.home.preview

import androidx.recyclerview.widget.RecyclerView
import com.calteren.watchface.databinding.PreviewBindingCircle

class SingleSlotHolder(
    val adapter: HomeAdapter,
    val item: PreviewBindingCircle,
) : RecyclerView.ViewHolder(item.root) {

    init {
        lazy(
            LazyFactory(
                adapter, 6
            )
        )
    }
}
