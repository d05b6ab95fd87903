/*
 * Handles the watch preview screen's events by caseIndex. It shares the face, replaces or appends
 * the preview list from a Resource, and for any other index tints the favourite icon from a
 * Boolean.
 */
package app.preview

import app.analytics.AnalyticsLogger
import app.compat.ColorResources
import app.databinding.ActivityItemWatchPreviewBinding
import app.resource.Resource
import app.resource.ResourceStatus
import app.share.ShareHelper
import com.calteren.watchface.R
import com.calteren.watchface.data.model.HomePreviewModel
import com.calteren.watchface.ui.activity.ItemWatchPreviewActivity

class WatchPreviewCallback(
    private val activity: ItemWatchPreviewActivity,
    private val caseIndex: Int
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {

        when (caseIndex) {
            0 -> {
                ShareHelper.share(activity)
                AnalyticsLogger.logEvent(
                    activity,
                    "Click_Preview_Watch_Share"
                )
            }

            1 -> {

                val resource = p1 as Resource<*>
                val status = resource.status

                if (status == ResourceStatus.SUCCESS) {
                    // A successful result replaces the adapter items, with a null list treated as
                    // empty; other statuses are ignored.
                    val list = resource.data as List<HomePreviewModel>?
                    activity.previewAdapter.setItems(list ?: ArrayList())
                }

            }

            2 -> {

                val resource = p1 as Resource<*>
                val status = resource.status

                if (status == ResourceStatus.SUCCESS) {
                    val list = resource.data as List<HomePreviewModel>? ?: ArrayList()
                    val items = activity.previewAdapter.items
                    // New items are appended in place and only the added range is announced: 10
                    // existing items plus 5 new ones gives notifyItemRangeInserted(10, 5).
                    items.addAll(list)
                    activity.previewAdapter.notifyItemRangeInserted(items.size - list.size, list.size)
                }
            }

            else -> {
                val isFavourite = p1 as Boolean?

                (activity.binding as ActivityItemWatchPreviewBinding).favouriteIcon
                    .imageTintList = if (isFavourite == true)
                    // A true value clears the tint so the icon shows its own colours; false or
                    // null tints it with txt_home_tab.
                    null
                else
                    ColorResources.getColorStateList(activity, R.color.txt_home_tab)
            }
        }
    }
}
