/*
 * Receives Glide's decoded bitmap for the preview view's sticker, shows it, and records it as both
 * the original and current bitmap; on clearing it shows the placeholder and forgets both
 * references.
 */
package app.watchface.ui

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.calteren.watchface.customview.WatchPreviewView

/**
 * Glide target that shows the loaded bitmap in the [WatchPreviewView] sticker.
 */
class PreviewImageTarget(
    private val view: WatchPreviewView,
    private val kind: Int,
) : CustomTarget<Bitmap>() {

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        // All three kinds run the same steps, so kind does not change the result.
        when (kind) {
            0 -> {
                val bmp = resource
                view.binding.sticker.srcImageView.setImageBitmap(bmp)
                // Both fields end up pointing to the same Bitmap instance, so changing that bitmap
                // in place shows through either one.
                view.originBitmap = bmp
                view.currentBitmap = bmp
            }
            1 -> {
                val bmp = resource
                view.binding.sticker.srcImageView.setImageBitmap(bmp)
                view.originBitmap = bmp
                view.currentBitmap = bmp
            }
            else -> {
                val bmp = resource
                view.binding.sticker.srcImageView.setImageBitmap(bmp)
                view.originBitmap = bmp
                view.currentBitmap = bmp
            }
        }
    }

    /**
     * Clearing shows the placeholder and drops both stored bitmaps, whatever the kind.
     */
    override fun onLoadCleared(placeholder: Drawable?) = releaseBitmap(placeholder)

    /**
     * Glide may reuse or recycle the bitmap after a clear, so the view must stop referring to it
     * here.
     */
    private fun releaseBitmap(placeholder: Drawable?) {
        view.binding.sticker.srcImageView.setImageDrawable(placeholder)
        view.originBitmap = null
        view.currentBitmap = null
    }

    private fun showPlaceholder(d: Drawable?) {}
    private fun showError(d: Drawable?) {}
    private fun showFallback(d: Drawable?) {}
}
