/*
 * Row holder keeping its BannerAdapter and a BannerBinding whose root becomes the item view.
 */
package app.home.preview

import androidx.recyclerview.widget.RecyclerView
import app.banner.BannerBinding

class TimePositionViewHolder(
    val adapter: BannerAdapter,
    val binding: BannerBinding
) : RecyclerView.ViewHolder(binding.root)
