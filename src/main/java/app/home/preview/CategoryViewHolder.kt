package app.home.preview

import androidx.recyclerview.widget.RecyclerView
import com.calteren.watchface.databinding.BannerBinding

/**
 * The home category row: keeps the owning HomeAdapter and a BannerBinding; itemView is
 * binding.root.
 */
class CategoryViewHolder(
    val adapter: HomeAdapter,
    val binding: BannerBinding
) : RecyclerView.ViewHolder(binding.root)
