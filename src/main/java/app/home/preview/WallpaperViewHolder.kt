/*
 * Holds a CustomWallpaperAdapter and its CustomWallpaperBinding; a binding root that is not a
 * ConstraintLayout throws ClassCastException on construction.
 */
package app.home.preview

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.calteren.watchface.databinding.CustomWallpaperBinding

class WallpaperViewHolder(
    val adapter: CustomWallpaperAdapter, val binding: CustomWallpaperBinding
) : RecyclerView.ViewHolder(binding.root as ConstraintLayout) {

}
