/*
 * Reacts to results delivered to the rectangle watch preview screen, with the branch fixed by the
 * kind given at construction. Kinds 0 and 1 read a Resource and, only on SUCCESS, either replace
 * or extend the activity's adapter list; other statuses change nothing. Kind 2 tints the binding's
 * image from a purchase flag, and every other kind shares through ImageLoader and logs an
 * analytics event.
 */
package app.preview

import androidx.core.content.ContextCompat
import app.analytics.AnalyticsLogger
import app.data.Resource
import app.data.ResourceStatus
import app.databinding.ItemWatchRectangleBinding
import app.storage.ShapeType
import app.util.ImageLoader
import com.calteren.watchface.data.model.HomePreviewModel
import com.calteren.watchface.ui.activity.ItemWatchRectanglePreviewActivity

class MediumWidgetViewHolder(val activity: ItemWatchRectanglePreviewActivity, val kind: Int) : Function1<Any?, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val resource = value as Resource<*>
                if (resource.status == ResourceStatus.SUCCESS) {
                    // Every loaded preview is marked RECTANGLE before the list reaches the
                    // adapter; null data skips this and the adapter receives an empty list.
                    val previews = resource.data as List<HomePreviewModel>?
                    previews?.forEach { preview -> preview.shape = ShapeType.RECTANGLE }
                    activity.adapter.setItems(resource.data as List<HomePreviewModel>? ?: ArrayList())
                }
                return
            }
            1 -> {
                val resource = value as Resource<*>
                if (resource.status == ResourceStatus.SUCCESS) {
                    val adapter = activity.adapter
                    val newItems = resource.data as List<HomePreviewModel>? ?: ArrayList()
                    val items = adapter.items
                    // The old size is the first inserted position: with 10 items and a page of 5,
                    // positions 10 to 14 are reported, and the add must come before the notify.
                    val start = items.size
                    items.addAll(newItems)
                    adapter.notifyItemRangeInserted(start, newItems.size)
                }
                return
            }
            2 -> {
                val purchased = value as Boolean?
                val binding = activity.binding as ItemWatchRectangleBinding
                // Only an explicit true clears the tint; false and null both apply the color state
                // list, so an unknown state looks unpurchased.
                val tint = if (purchased == true) {
                    null
                } else {
                    ContextCompat.getColorStateList(activity, 2131100577)
                }
                binding.image.imageTintList = tint
                return
            }
            else -> {
                ImageLoader.share(activity)
                AnalyticsLogger.logEvent(activity, "Click_Preview_Watch_Share")
                return
            }
        }
    }
}
