/*
 * Opens a preview for a tapped category, as a function object that category lists can call. The
 * mode given at construction does not change the result: both branches call
 * AppHelper.openWatchPreview when the watch shape is CIRCLE and WallpaperHelper.startItemPreview
 * otherwise, with null as the second argument.
 */
package app.home

import app.util.AppHelper
import app.storage.ShapeType
import app.wallpaper3.WallpaperHelper
import com.calteren.watchface.data.model.CategoryHomeModel

class CategoryClickListener(
    val fragment: SearchCategoryFragment,
    val mode: Int
) : (CategoryHomeModel) -> Unit {

    override fun invoke(item: CategoryHomeModel) {
        when (mode) {
            0 -> {
                // A detached fragment has no activity, so the tap is ignored.
                val context = fragment.activity ?: return
                val activity = fragment.preferenceHelper
                if (activity.watchShape == ShapeType.CIRCLE) {
                    AppHelper.openWatchPreview(context, null, item)
                } else {
                    WallpaperHelper.startItemPreview(context, null, item)
                }
            }
            else -> {
                val context = fragment.activity ?: return
                val activity = fragment.preferenceHelper
                if (activity.watchShape == ShapeType.CIRCLE) {
                    AppHelper.openWatchPreview(context, null, item)
                } else {
                    WallpaperHelper.startItemPreview(context, null, item)
                }
            }
        }
    }
}
