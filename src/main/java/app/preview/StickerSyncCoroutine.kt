/*
 * Removes each sticker in the activity's item list from the main preview's sticker view, leaving
 * the list unchanged.
 */
package app.preview

import com.calteren.watchface.customview.sticker.Sticker
import databinding.CreateWallpaperBinding
import com.calteren.watchface.ui.activity.CreateNewWallpaperActivity

suspend fun CreateNewWallpaperActivity.syncStickers(binding: CreateWallpaperBinding) {
    items.forEach {
        val holder = binding.ctlMain.binding
        // The cast throws if any item in the list is not a Sticker.
        holder.stickerView.removeSticker(it as Sticker)
        holder.stickerView.removeSticker(it)
    }
}
