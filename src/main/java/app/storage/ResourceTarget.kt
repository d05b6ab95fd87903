package app.storage

import android.graphics.Bitmap
import android.graphics.drawable.Drawable

class ResourceTarget (
    val callback: ((Bitmap?) -> Unit)?,
    val kind: Int
) : C1.c_2() {
    override fun h(drawable: Drawable?) {
        when (kind) {
            // Kinds 1 and 2 report null to the callback; other kinds ignore this event.
            1, 2 -> {
                callback?.invoke(null)
            }
        }
    }
    
    override fun b(resource: Any) {
        val bmp = resource as Bitmap
        // The callback is nullable, but here it must be set, or the resource throws.
        callback!!.invoke(bmp)
    }
    
    private fun clearPlaceholder(drawable: Drawable?) {}
    private fun showLoading(drawable: Drawable?) {}
    private fun hideLoading(drawable: Drawable?) {}
    
    override fun g(drawable: Drawable?) {
        when (kind) {
            1 -> { }
        }
    }
}
