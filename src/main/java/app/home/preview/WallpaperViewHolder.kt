package app.home.preview

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.messaging.p_2

/**
 * binding.b must be a ConstraintLayout, or construction throws.
 */
class WallpaperViewHolder(
    val adapter: CustomWallpaperAdapter, val binding: p_2
) : RecyclerView.ViewHolder(binding.b as ConstraintLayout) {

}
