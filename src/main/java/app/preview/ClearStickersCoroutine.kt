/*
 * Removes the activity's stickers from the sticker view on the main thread, then empties the
 * activity's sticker list.
 */
package app.preview

import databinding.CreateWallpaperBinding
import com.calteren.watchface.ui.activity.CreateNewWallpaperActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun CreateNewWallpaperActivity.clearStickers(binding: CreateWallpaperBinding) {
    withContext(Dispatchers.Main) {
        syncStickers(binding)
    }
    // The list is cleared only after syncStickers, because that removal walks this same list.
    items.clear()
}
