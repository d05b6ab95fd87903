package app.home.preview

import android.content.Context
import android.graphics.Bitmap

/** Loads a photo of the crop sheet as a bitmap. */
object ImageLoader {
    /** Hands the bitmap of path to callback on the main thread; a failed load calls nothing. */
    @JvmStatic
    fun load(context: Context, path: String?, callback: (Bitmap) -> Unit) =
        android.support.v4.media.session.b_2.S(context, path, callback)
}
