package app.home.preview

import androidx.recyclerview.widget.RecyclerView
import app.banner.BannerBinding

/**
 * Keeps the owning ImageEditFragment and a BannerBinding; itemView is binding.root.
 */
class CategoryViewHolder(
    val owner: ImageEditFragment,
    val binding: BannerBinding
) : RecyclerView.ViewHolder(binding.root)
