/*
 * Glide target that hands each loaded Bitmap to onResource and reports failed loads to onError.
 * Every kind passes the bitmap straight through; kind only changes the failure and clear paths.
 */
package app.storage

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class CallbackTarget(
    val onResource: (Bitmap) -> Unit,
    val onError: (() -> Unit)?,
    val kind: Int
) : CustomTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        val bmp = resource
        when (kind) {
            0 -> onResource(bmp)
            else -> onResource(bmp)
        }
    }
    
    /**
     * Only kind 0 sends cleared drawables to discardDrawable, whose body is empty; other kinds do
     * nothing here.
     */
    override fun onLoadCleared(drawable: Drawable?) {
        when (kind) {
            0 -> discardDrawable(drawable)
        }
    }
    
    override fun onLoadFailed(drawable: Drawable?) {
        when (kind) {
            // With kind 0 onError must be non-null, since !! throws on null; other kinds skip a
            // null onError.
            0 -> onError!!.invoke()
            else -> onError?.invoke()
        }
    }
    
    private fun discardDrawable(drawable: Drawable?) {}
}
