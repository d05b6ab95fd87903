/*
 * Passes the filter model's image filter to the main preview's updateBitmapAsync.
 */
package app.preview

import databinding.CreateWallpaperBinding
import com.calteren.watchface.data.model.ItemFilterModel

suspend fun CreateWallpaperBinding.applyFilter(filterModel: ItemFilterModel) {
    ctlMain.updateBitmapAsync(filterModel.imageFilter)
}
