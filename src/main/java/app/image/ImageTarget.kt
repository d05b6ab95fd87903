package app.image

import android.graphics.drawable.Drawable
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition

/**
 * A Glide target for loads of any resource type (bitmaps and drawables): the subclass gets the
 * loaded resource alone, without its transition.
 */
abstract class ImageTarget : CustomTarget<Any>() {
    abstract fun onResourceReady(resource: Any)

    override fun onResourceReady(resource: Any, transition: Transition<in Any>?) {
        onResourceReady(resource)
    }

    override fun onLoadCleared(placeholder: Drawable?) {
    }
}

/** Loads into an ImageTarget, whatever the request's resource type. */
@Suppress("UNCHECKED_CAST")
fun <T> RequestBuilder<T>.into(target: ImageTarget): ImageTarget {
    into(target as Target<T>)
    return target
}
