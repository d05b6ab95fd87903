package app.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.Toast
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Toasts and small image loads of the preview screens.
 */
object ImageLoader {
    @JvmStatic
    fun showToast(context: Context, text: String) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }

    /** Loads uri as a bitmap at most size px and hands it to callback (null when it fails). */
    @JvmStatic
    fun loadImage(context: Context?, uri: Any?, size: Int, callback: (Bitmap?) -> Any?) {
        context ?: return
        Glide.with(context).asBitmap().load(uri).override(size).into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                callback(resource)
            }
            override fun onLoadFailed(errorDrawable: Drawable?) {
                callback(null)
            }
            override fun onLoadCleared(placeholder: Drawable?) {}
        })
    }
}
