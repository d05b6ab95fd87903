/*
 * Shows wallpaper thumbnails in a list: each row inflates list_item_wallpaper, wraps it in a
 * BigWidgetViewHolder, and loads the model's thumbnail URL into its image with Glide.
 */
package app.watchface.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.Glide
import com.calteren.watchface.R
import com.calteren.watchface.data.model.WallpaperModel
import databinding.BigWidgetViewHolder
import ui.BindingAdapter
import util.AppUtils
import java.util.ArrayList

/**
 * The constructor copies the given list into a new ArrayList, so later changes to the caller's
 * list do not reach the adapter.
 */
class WallpaperListAdapter(list: MutableList<Any?> = arrayListOf()): BindingAdapter(ArrayList(list)) {

    override fun createViewBinding(inflater: LayoutInflater, parent: ViewGroup): ViewBinding {
        val view = inflater.inflate(R.layout.list_item_wallpaper, parent, false)
        // id tracks which view is being looked up so the error names the missing one: if image is
        // present but imageViewWatchface is absent, the message names imageViewWatchface.
        var id = R.id.image
        if (ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.image) != null) {
            id = R.id.imageViewWatchface
            val image = ViewBindings.findChildViewById<ImageView>(view, R.id.imageViewWatchface)
            if (image != null) {
                val widgetViewHolder = BigWidgetViewHolder(view as ConstraintLayout, image)
                return widgetViewHolder
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun bindItem(holder: ViewBinding, position: Int) {
        return (holder as BigWidgetViewHolder).binding(position)
    }

    private fun BigWidgetViewHolder.binding(item: Int) {
        // The item at this position must be a WallpaperModel, or the cast throws
        // ClassCastException.
        val model = items[item] as WallpaperModel
        AppUtils.setRoundedOutline(12, root)
        Glide.with(root.context)
            .load(model.getUrlThumbImage())
            .into(image)
    }
}
