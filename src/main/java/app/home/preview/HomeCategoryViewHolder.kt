/*
 * Category cell holder tied to its HomeMixedAdapter, with a CategoryItemBinding whose root is the
 * item view.
 */
package app.home.preview

import androidx.recyclerview.widget.RecyclerView
import com.calteren.watchface.databinding.CategoryItemBinding

class HomeCategoryViewHolder(
    val owner: HomeMixedAdapter,
    val binding: CategoryItemBinding
) : RecyclerView.ViewHolder(binding.root)
