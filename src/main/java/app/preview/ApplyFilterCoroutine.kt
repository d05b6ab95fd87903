package app.preview

import app.wallpaper.CreateWallpaperBinding
import com.calteren.watchface.data.model.ItemFilterModel

/**
 * Unlike setFilter, this only updates the preview and stores no filter model.
 */
suspend fun CreateWallpaperBinding.applyFilter(filterModel: ItemFilterModel) {
    previewView.updateBitmapAsync(filterModel.imageFilter)
}
