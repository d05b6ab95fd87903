/*
 * Receives Glide's bitmap for the scroll preview view's sticker, shows it and stores it as both
 * originBitmap and previewBitmap; when the load is cleared it shows the given drawable instead.
 */
package app.watchface.ui

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.calteren.watchface.customview.WatchScrollPreviewView
import com.calteren.watchface.customview.sticker.StickerView

/**
 * Glide target that shows the loaded bitmap in the [WatchScrollPreviewView] sticker.
 */
class ScrollPreviewImageTarget(
    private val view: WatchScrollPreviewView,
    private val kind: Int,
) : CustomTarget<Bitmap>() {

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        // Both kinds do the same thing; stickerView must be a StickerView or the cast throws
        // ClassCastException.
        when (kind) {
            0 -> {
                val bmp = resource
                (view.bindings.stickerView as StickerView).srcImageView.setImageBitmap(bmp)
                view.originBitmap = bmp
                // After this, originBitmap and previewBitmap hold the same Bitmap instance.
                view.previewBitmap = bmp
            }
            else -> {
                val bmp = resource
                (view.bindings.stickerView as StickerView).srcImageView.setImageBitmap(bmp)
                view.originBitmap = bmp
                view.previewBitmap = bmp
            }
        }
    }

    /**
     * Kind 0 goes to showPlaceholder and every other kind to showError, and both replace the
     * shown bitmap with the given drawable.
     */
    override fun onLoadCleared(placeholder: Drawable?) = when (kind) {
        // Clearing only swaps the shown image; originBitmap and previewBitmap keep the bitmap
        // Glide delivered.
        0 -> showPlaceholder(placeholder)
        else -> showError(placeholder)
    }

    private fun showPlaceholder(d: Drawable?) {
        (view.bindings.stickerView as StickerView).srcImageView.setImageDrawable(d)
    }
    private fun showError(d: Drawable?) {
        (view.bindings.stickerView as StickerView).srcImageView.setImageDrawable(d)
    }
}
