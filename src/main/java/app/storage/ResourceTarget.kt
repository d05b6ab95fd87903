/*
 * Glide target that passes a loaded Bitmap to an optional callback, and for kinds 1 and 2 reports
 * a failed load by passing null. Other kinds ignore failures, and clearing does nothing for any
 * kind.
 */
package app.storage

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class ResourceTarget (
    val callback: ((Bitmap?) -> Unit)?,
    val kind: Int
) : CustomTarget<Bitmap>() {
    override fun onLoadFailed(drawable: Drawable?) {
        when (kind) {
            // Example: kind 1 or 2 calls callback(null), while kind 0 leaves the callback uncalled
            // on failure.
            1, 2 -> {
                callback?.invoke(null)
            }
        }
    }
    
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        val bmp = resource
        // A successful load needs callback set, since !! throws on null.
        callback!!.invoke(bmp)
    }
    
    private fun clearPlaceholder(drawable: Drawable?) {}
    private fun showLoading(drawable: Drawable?) {}
    private fun hideLoading(drawable: Drawable?) {}
    
    override fun onLoadCleared(drawable: Drawable?) {
        when (kind) {
            1 -> { }
        }
    }
}
