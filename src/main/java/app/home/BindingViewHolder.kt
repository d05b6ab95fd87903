/*
 * Holds one CustomWallpaperBinding row for a RecyclerView. The binding's root must be a
 * ConstraintLayout, or construction throws ClassCastException.
 */
package app.home

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.calteren.watchface.databinding.CustomWallpaperBinding
import app.home.preview.CustomWallpaperAdapter

class BindingViewHolder(val callback: CustomWallpaperAdapter, val binding: CustomWallpaperBinding) :
    RecyclerView.ViewHolder(binding.root as ConstraintLayout)
