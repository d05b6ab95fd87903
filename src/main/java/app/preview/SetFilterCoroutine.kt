/*
 * Stores the chosen filter on the activity, then hands its image filter to the main preview's
 * updateBitmapAsync.
 */
package app.preview

import com.calteren.watchface.data.model.ItemFilterModel
import com.calteren.watchface.ui.activity.CreateNewWallpaperActivity

suspend fun CreateNewWallpaperActivity.setFilter(filterModel: ItemFilterModel) {
    this.selectedFilter = filterModel
    binding.let {
        it.ctlMain.updateBitmapAsync(filterModel.imageFilter)
    }
}
