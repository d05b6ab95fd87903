package app.home.preview

import androidx.recyclerview.widget.RecyclerView
import app.banner.BannerBinding

/**
 * Holds an ImageEditFragment owner and a BannerBinding, whose root becomes itemView.
 */
class CategoryGridViewHolder(
    val owner: ImageEditFragment,
    val binding: BannerBinding
) : RecyclerView.ViewHolder(binding.root)
