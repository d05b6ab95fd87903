package app.home.preview

import androidx.recyclerview.widget.RecyclerView
import app.db.CategoryItemBinding

/**
 * Row for HomeMixedAdapter; owner is the adapter that created it.
 */
class HomeCategoryViewHolder(
    val owner: HomeMixedAdapter,
    val binding: CategoryItemBinding
) : RecyclerView.ViewHolder(binding.root)
