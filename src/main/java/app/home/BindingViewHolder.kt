package app.home

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding.CustomWallpaperBinding
import app.home.preview.CustomWallpaperAdapter

/**
 * The binding root must be a ConstraintLayout, or construction throws. callback may be null.
 */
class BindingViewHolder(val callback: CustomWallpaperAdapter?, val binding: CustomWallpaperBinding) :
    RecyclerView.ViewHolder(binding.root as ConstraintLayout)
