/*
 * Shows image thumbnails for string items, which Glide loads as image sources, and marks the
 * selection in one of two modes. In single mode only the row equal to selectedItem shows a tick.
 * In multiSelectMode every row shows a marker: a tick for members of selectedItems and a
 * theme-tinted circle otherwise. Taps go to an ItemClickListener given this adapter, the item, its
 * position and code 3.
 */
package app.home

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import app.preview.ItemClickListener
import com.calteren.watchface.databinding.ItemThumbBinding
import util.AppUtils
import com.bumptech.glide.Glide
import com.calteren.watchface.R
import ui.BindingAdapter

class ItemSelectAdapter(val onItemClicked: (String) -> Unit) : BindingAdapter() {

    /**
     * Compared by equality, so null matches no row.
     */
    var selectedItem: String? = null
    var multiSelectMode: Boolean = false
    /**
     * A linked set ignores duplicate adds and keeps insertion order.
     */
    val selectedItems = linkedSetOf<String>()

    override fun createViewBinding(inflater: LayoutInflater, parent: ViewGroup): ViewBinding {
        return ItemThumbBinding.inflate(inflater, parent)
    }

    override fun bindItem(binding: ViewBinding, position: Int) {
        // A missing or null item leaves the row unbound.
        val item = items.getOrNull(position) as String? ?: return

        with(binding as ItemThumbBinding) {
            if (!multiSelectMode) {
                imvTickSelected.setImageResource(R.drawable.ic_item_tick)
                // Clears any tint left on this view by an earlier multi-select bind.
                imvTickSelected.setColorFilter(null)

                if (selectedItem == item) {
                    AppUtils.setVisible(imvTickSelected)
                } else {
                    AppUtils.setGone(imvTickSelected)
                }
            } else {
                AppUtils.setVisible(imvTickSelected)

                if (selectedItems.contains(item)) {
                    imvTickSelected.setImageResource(R.drawable.ic_item_tick)
                    imvTickSelected.setColorFilter(null)
                } else {
                    imvTickSelected.setImageResource(R.drawable.ic_bg_circle)
                    imvTickSelected.setColorFilter(ContextCompat.getColor(imvTickSelected.context, R.color.app_theme_color))
                }
            }

            // Loads each thumbnail center-cropped at a fixed 124 by 124 pixels.
            Glide.with(layoutItem.context)
                .load(item)
                .centerCrop()
                .override(124, 124)
                .into(imvItem)

            layoutItem.setOnClickListener(ItemClickListener(this@ItemSelectAdapter, item, position, 3))
        }
    }
}
