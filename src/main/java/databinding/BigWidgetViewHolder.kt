package databinding

import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/**
 * The views of a row of WallpaperListAdapter (list_item_wallpaper).
 */
class BigWidgetViewHolder(private val rootView: ConstraintLayout, val image: ImageView) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
