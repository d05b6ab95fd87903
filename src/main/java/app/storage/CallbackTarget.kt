package app.storage

import android.graphics.Bitmap
import android.graphics.drawable.Drawable

class CallbackTarget(
    val onResource: (Bitmap) -> Unit,
    val onError: (() -> Unit)?,
    val kind: Int
) : C1.c_2() {
    override fun b(resource: Any) {
        val bmp = resource as Bitmap
        // Both branches call onResource, so kind does not change resource handling.
        when (kind) {
            0 -> onResource(bmp)
            else -> onResource(bmp)
        }
    }
    
    override fun g(drawable: Drawable?) {
        when (kind) {
            0 -> onError!!.invoke()
        }
    }
    
    /**
     * Kind 0 requires onError; other kinds treat it as optional.
     */
    override fun h(drawable: Drawable?) {
        when (kind) {
            0 -> onError!!.invoke()
            else -> onError?.invoke()
        }
    }
    
    private fun discardDrawable(drawable: Drawable?) {}
}
