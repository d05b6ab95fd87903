package app.preview

import app.wallpaper.CreateWallpaperBinding
import com.calteren.watchface.ui.activity.CreateNewWallpaperActivity

/**
 * Removes every sticker in items from the sticker view; the items list itself is left unchanged.
 */
suspend fun CreateNewWallpaperActivity.syncStickers(binding: CreateWallpaperBinding) {
    items.forEach {
        val holder = binding.previewView.binding
        holder.stickerView.removeSticker(it)
        holder.stickerView.removeSticker(it)
    }
}
