package images

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Loads src (path, uri, url or resource) as a bitmap no larger than size px, then calls callback
 * with (done, bitmap, failure); a failed load gives a null bitmap.
 */
fun loadBitmap(context: Context, src: Any, size: Int, callback: (Boolean, Bitmap?, Exception?) -> Unit) {
    Glide.with(context).asBitmap().load(src).override(size).into(BitmapCallbackTarget(callback))
}

/** The same load at the image's own size. */
fun loadOriginalBitmap(context: Context, src: Any?, callback: (Boolean, Bitmap?, Exception?) -> Unit) {
    Glide.with(context).asBitmap().load(src).into(BitmapCallbackTarget(callback))
}

private class BitmapCallbackTarget(private val callback: (Boolean, Bitmap?, Exception?) -> Unit) : CustomTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        callback(true, resource, null)
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        callback(true, null, IllegalStateException("image not loaded"))
    }

    override fun onLoadCleared(placeholder: Drawable?) {
    }
}
