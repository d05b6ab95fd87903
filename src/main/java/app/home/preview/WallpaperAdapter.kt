/*
 * Lists either preset colors or wallpaper images, depending on which constructor is used. In mode
 * 0 the items start as FilterPresets.textColors, with a leading 0 when useGradient is set. Each
 * color is drawn as a rounded swatch with a tick on selectedPosition, and setSelectedPosition
 * moves the tick by color. In mode 1 the list starts empty, updateItems replaces it with uris, and
 * each row loads a Glide thumbnail. Taps go to SelectionClickListener, ItemClickListener or
 * SwitchClickListener, each given this adapter.
 */
package app.home.preview

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import app.preview.ItemClickListener
import app.preview.SwitchClickListener
import app.storage.FilterPresets
import app.watchface.ui.MenuItemClickHandler
import com.bumptech.glide.Glide
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.calteren.watchface.databinding.ItemSelectBinding
import com.calteren.watchface.databinding.ItemWallpaperColorBinding
import ui.BindingAdapter
import util.AppUtils

// Mode 0 lists preset colors, mode 1 lists wallpaper image uris.
class WallpaperAdapter : BindingAdapter {

    companion object {
        /**
         * Returns the second-to-last path segment: "/a/Summer/1.jpg" splits into "", "a",
         * "Summer", "1.jpg" and gives "Summer"; a path with no slash gives one part, index -1 and
         * so null.
         */
        fun getParentFolderName(uri: Uri?): String? {
            val path = uri?.path ?: return null
            val parts = path.split("/")
            return parts.getOrNull(parts.size - 2)
        }
    }

    val mode: Int
    val useGradient: Boolean
    /**
     * The listener's type follows the constructor: SelectionListener for mode 0,
     * MenuItemClickHandler for mode 1. updateItems casts to MenuItemClickHandler.
     */
    @JvmField
    val listener: Any
    @JvmField
    var selectedPosition = -1


    /**
     * The first swatch starts selected. With useGradient the 0 inserted at index 0 shifts every
     * preset down by one, and bindItem draws that entry with a drawable instead of a color.
     */
    constructor(useGradient: Boolean, listener: SelectionListener) : super(
        ArrayList<Any>().apply { addAll(FilterPresets.textColors) }) {
        mode = 0
        this.useGradient = useGradient
        this.listener = listener
        selectedPosition = 0
        if (useGradient) {
            items.add(0, 0)
        }
    }


    constructor(useGradient: Boolean, listener: MenuItemClickHandler) : super() {
        mode = 1
        this.useGradient = useGradient
        this.listener = listener
        selectedPosition = -1
    }


    override fun createViewBinding(
        inflater: LayoutInflater, group: ViewGroup
    ): ViewBinding {
        return when (mode) {
            0 -> {
                val view = inflater.inflate(2131624065, group, false)
                // Id of the first required child view that could not be found
                var missingId = 2131427859
                // Builds the binding by hand from findChildViewById, so a layout lacking either
                // child throws instead of returning a partial binding.
                val imvSelected = ViewBindings.findChildViewById<ImageView>(view, 2131427859)
                if (imvSelected != null) {
                    missingId = 2131428244
                    val previewColor: View? = ViewBindings.findChildViewById<View>(view, 2131428244)
                    if (previewColor != null) {
                        return ItemWallpaperColorBinding(view as FrameLayout, imvSelected, previewColor)
                    }
                }
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }

            else -> {
                ItemSelectBinding.inflate(inflater, group)
            }
        }
    }

    override fun bindItem(holder: ViewBinding, position: Int) {
        when (mode) {
            0 -> {
                val binding = holder as ItemWallpaperColorBinding
                // A null or out-of-range entry leaves the row unbound; a non-Int entry throws
                // ClassCastException.
                val item = items.getOrNull(position) as Int? ?: return
                val color = item
                binding.previewColor.apply {
                    AppUtils.setRoundedOutline(14, this)
                    // A 0 entry shows a drawable resource instead of a color. Each branch clears
                    // the other kind of background so a recycled view keeps no swatch or drawable
                    // from its previous item.
                    if (color == 0) {
                        setBackgroundColor(0)
                        setBackgroundResource(2131231246)
                    } else {
                        setBackgroundResource(0)
                        setBackgroundColor(color)
                    }
                }
                // Visibility is set both ways because a recycled view may still show the tick from
                // another position.
                if (selectedPosition == position) {
                    AppUtils.setVisible(binding.imvSelected)
                } else {
                    AppUtils.setGone(binding.imvSelected)
                }

                binding.root.setOnClickListener(SelectionClickListener(color, this, position))
            }

            else -> {
                val binding = holder as ItemSelectBinding
                val uri = items.getOrNull(position) as Uri? ?: return
                binding.apply {
                    AppUtils.setGone(binding.imvTickSelected)
                    imvWallpaperThumb.setPadding(
                        AppUtils.dpToPx(4),
                        AppUtils.dpToPx(4),
                        AppUtils.dpToPx(4),
                        AppUtils.dpToPx(4),
                    )
                    root.run {
                        val sizeThumb: Int
                        // With useGradient the thumbnail is 96 pixels and shows the selection
                        // marker; without it the thumbnail is 256 pixels and has no marker.
                        if (useGradient) {
                            sizeThumb = 96
                            layoutParams.apply {
                                this.width = ViewGroup.LayoutParams.WRAP_CONTENT
                                this.height = ViewGroup.LayoutParams.MATCH_PARENT
                            }
                            if (selectedPosition == position) {
                                AppUtils.setVisible(imvSelectedGradient)
                            } else {
                                AppUtils.setGone(imvSelectedGradient)
                            }
                            setOnClickListener(ItemClickListener(this@WallpaperAdapter, position, uri))
                        } else {
                            sizeThumb = 256
                            setOnClickListener(SwitchClickListener(17, this@WallpaperAdapter, uri))
                        }
                        Glide.with(root.context).load(uri).override(sizeThumb, sizeThumb)
                            .into(imvWallpaperThumb)
                    }
                }
            }
        }

    }


    fun setSelectedPosition(color: Int?) {
        if (color == null) return
        val previousPosition = selectedPosition
        // lastIndexOf picks the last match. With items 0, red, blue and blue passed in,
        // selectedPosition becomes 2, and rows 0 and 2 are redrawn if 0 was selected before.
        selectedPosition = items.lastIndexOf(color)
        if (previousPosition >= 0 && previousPosition != selectedPosition) {
            notifyItemChanged(previousPosition)
        }
        notifyItemChanged(selectedPosition)
    }

    fun updateItems(list: List<Any>?) {
        if (list == null) return
        // With useGradient, a new non-empty list selects its first row and passes that uri's
        // parent folder name to the listener; list[0] must be a Uri.
        if (useGradient && list.isNotEmpty()) {
            selectedPosition = 0
            val parentFolderName = getParentFolderName(list[0] as Uri)
            if (parentFolderName != null) (listener as MenuItemClickHandler).saveWithName(
                parentFolderName
            )
        }
        // An empty list still clears the adapter, while null leaves it unchanged.
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }
}
