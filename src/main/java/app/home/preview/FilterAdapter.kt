/*
 * Lists the filter presets, each shown as a thumbnail made by running that preset's GPUImage
 * filter over one shared preview bitmap, with the selected preset framed in white. setPreview
 * stores a new source bitmap, resets the thumbnail cache and rebinds every row. bindItem shows a
 * cached thumbnail when one exists, otherwise renders one on Dispatchers.Default and applies it on
 * the main thread. The image view's tag holds the bound item, so a result that arrives after the
 * view was recycled is dropped.
 */
package app.home.preview

import android.graphics.Bitmap
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.scale
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.preview.ItemClickListener
import app.storage.FilterPresets
import com.calteren.watchface.R
import com.calteren.watchface.data.model.ItemFilterModel
import com.calteren.watchface.databinding.FilterItemBinding
import jp.co.cyberagent.android.gpuimage.GPUImage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ui.BindingAdapter
import util.dpFloatToPx
import util.setRoundedOutline

class FilterAdapter(
    private val scope: LifecycleCoroutineScope,
    val onItemClicked: (ItemFilterModel) -> Unit,
) : BindingAdapter(
    ArrayList(FilterPresets.getFilterEffects())
) {

    /**
     * One slot per preset, indexed by adapter position; null means no thumbnail is cached for that
     * position.
     */
    private var thumbnails = List<Bitmap?>(FilterPresets.getFilterEffects().size) { null }
    /**
     * Starts on the first preset, or null if there are none; rows compare against it by name.
     */
    var selectedFilter: ItemFilterModel? = FilterPresets.getFilterEffects().getOrNull(0)
    private var preview: Bitmap? = null


    override fun createViewBinding(
        inflater: LayoutInflater, parent: ViewGroup
    ): ViewBinding {
        val view =
            inflater.inflate(R.layout.filter_item, parent, false)
        // id tracks the child being looked up, so the exception below names the one that is
        // missing.
        var id = R.id.image
        ViewBindings.findChildViewById<ImageView>(view, id)?.let { image ->
            id = R.id.title
            ViewBindings.findChildViewById<TextView>(view, id)?.let { title ->
                return FilterItemBinding(
                    view as ConstraintLayout, image,
                    title
                )
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun bindItem(
        holder: ViewBinding,
        position: Int
    ) {
        var binding = holder as FilterItemBinding
        val item = items[position] as ItemFilterModel


        val container = binding.root
        container.setRoundedOutline(12)

        val thumbnail = thumbnails.getOrNull(position)

        val imageView = binding.image
        imageView.tag = item

        if (thumbnail == null) {
            // No cached thumbnail yet: render the filtered preview off the main thread
            scope.launch(Dispatchers.Main) {
                val scaled = withContext(Dispatchers.Default) {
                    // Without a preview this yields null and the image view is cleared; otherwise
                    // the result is scaled to 200 by 200 pixels whatever the source aspect ratio.
                    val thumborg = preview?.let { GPUImage(imageView.context).apply { setFilter(item.imageFilter) }.getBitmapWithFilterApplied(it) }
                    thumborg?.scale(200, 200)
                }
                // The view may have been rebound to another item while rendering.
                if (imageView.tag !== item) return@launch
                // This runs after bindItem has returned, so it must keep the selection
                // background set below.
                if (selectedFilter?.name != item.name) container.setBackgroundColor(Color.TRANSPARENT)
                imageView.setImageBitmap(scaled)
            }
        } else {
            imageView.setImageBitmap(thumbnail)
        }

        binding.title.text = item.name

        // Clicks report this item and its bind-time position through ItemClickListener with kind
        // 1.
        container.setOnClickListener(ItemClickListener(item, this, position, 1))

        if (selectedFilter != null) {
            // The 1.5dp padding lets the white background show as a frame around the selected
            // thumbnail.
            val padding = 1.5f.dpFloatToPx()
            container.setPadding(padding, padding, padding, padding)

            imageView.setRoundedOutline(12)

            if (selectedFilter?.name == item.name) {
                container.setBackgroundColor(Color.WHITE)
            } else {
                container.setBackgroundColor(Color.TRANSPARENT)
            }
        }


    }

    fun setPreview(
        bm: Bitmap?,
    ) {
        preview = bm
        // A fresh all-null list makes every row render again from the new preview on its next
        // bind.
        thumbnails = List(FilterPresets.getFilterEffects().size) { null }
        notifyDataSetChanged()
    }
}
