package app.home.preview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/** Loads a photo of the crop sheet as a bitmap. */
object ImageLoader {
    /** Hands the bitmap of path to callback on the main thread; a failed load calls nothing. */
    @JvmStatic
    fun load(context: Context, path: String?, callback: (Bitmap) -> Unit) {
        Glide.with(context).asBitmap().load(path).into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                callback(resource)
            }

            override fun onLoadCleared(placeholder: Drawable?) {}
        })
    }
}
