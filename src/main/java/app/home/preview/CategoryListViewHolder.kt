package app.home.preview

import androidx.recyclerview.widget.RecyclerView
import app.banner.BannerBinding

/**
 * Same shape as CategoryViewHolder: an ImageEditFragment owner plus the BannerBinding root.
 */
class CategoryListViewHolder(
    val owner: ImageEditFragment,
    val binding: BannerBinding
) : RecyclerView.ViewHolder(binding.root)
