/*
 * Cell holder for CategoryGridAdapter; owner lets bind code reach the adapter, and itemView is
 * binding.root.
 */
package app.home.preview

import androidx.recyclerview.widget.RecyclerView
import com.calteren.watchface.databinding.CategoryItemBinding

class HomeCategoryGridViewHolder(
    val owner: CategoryGridAdapter,
    val binding: CategoryItemBinding
) : RecyclerView.ViewHolder(binding.root)
