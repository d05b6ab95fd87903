/*
 * Lists a mix of item types, giving NativeModel entries view type 2 and every other entry type 1.
 * Both view types are created as HomeCategoryViewHolder. Only CategoryHomeModel entries are bound
 * with image, title and click listener; other entries keep their views as inflated or recycled.
 * items is public and mutable, so callers notify the adapter after changing it.
 */
package app.home.preview

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calteren.watchface.databinding.CategoryItemBinding
import app.preview.PreviewUiCallback
import app.preview.SwitchClickListener
import com.bumptech.glide.Glide
import com.calteren.watchface.data.model.CategoryHomeModel
import com.calteren.watchface.data.model.NativeModel

class HomeMixedAdapter(val itemClickListener: PreviewUiCallback?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val items = mutableListOf<Any>()

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Example: items of a category, a native model and a string give types 1, 2 and 1. Indexing
     * here throws if position is outside items, unlike the getOrNull in onBindViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        return when (item) {
            is CategoryHomeModel -> 1
            is NativeModel -> 2
            else -> 1
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        if (holder is HomeCategoryViewHolder) {
            items.getOrNull(position)?.let { item ->
                (item as? CategoryHomeModel)?.let { categoryHomeModel ->
                    with(holder.binding) {
                        Glide.with(imgCategory)
                            .load(categoryHomeModel.image)
                            .into(imgCategory)
                        tvName.text = categoryHomeModel.title
                        // The listener gets code 6 here, against 7 in CategoryGridAdapter, with
                        // this adapter as owner. It is set anew on each bind.
                        root.setOnClickListener(
                            SwitchClickListener(
                                6,
                                holder.owner,
                                categoryHomeModel
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * viewType 2 takes the else branch but builds the same holder as type 1, so a NativeModel row
     * gets a category cell that onBindViewHolder leaves untouched.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == 1) {
            return HomeCategoryViewHolder(
                this,
                CategoryItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
        } else {
            return HomeCategoryViewHolder(
                this,
                CategoryItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
        }
    }
}
