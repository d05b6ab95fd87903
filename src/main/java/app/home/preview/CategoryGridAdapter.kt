/*
 * Shows CategoryHomeModel entries as a grid of image-and-title cells. onCreateViewHolder inflates
 * one CategoryItemBinding per cell, and onBindViewHolder fills it from items by position. Callers
 * fill the public items list directly, so they must notify the adapter after changing it.
 */
package app.home.preview

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calteren.watchface.databinding.CategoryItemBinding
import app.preview.SwitchClickListener
import com.bumptech.glide.Glide
import com.calteren.watchface.data.model.CategoryHomeModel

class CategoryGridAdapter(val callback: ((CategoryHomeModel) -> Unit)?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val items = mutableListOf<CategoryHomeModel>()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        if (holder is HomeCategoryGridViewHolder) {
            // getOrNull leaves the cell as it was if position falls outside items, instead of
            // throwing.
            items.getOrNull(position)?.let { item ->
                with(holder.binding) {
                    Glide.with(imgCategory)
                        .load(item.image)
                        .into(imgCategory)
                    tvName.text = item.title
                    // The listener gets code 7, this adapter through holder.owner, and the bound
                    // item. It is replaced on every bind, so a recycled cell never keeps the
                    // previous item.
                    root.setOnClickListener(
                        SwitchClickListener(
                            7,
                            holder.owner,
                            item
                        )
                    )
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return HomeCategoryGridViewHolder(
            this,
            CategoryItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }
}
