package app.preview

import android.util.Log

/**
 * The result of sending a face to the watch, logged; kind 0: the create screen's apply, 5: the QR
 * screen's.
 */
class WallpaperListener(private val kind: Int) : (Boolean) -> Unit {
    override fun invoke(sent: Boolean) {
        Log.d("WallpaperListener", "face sent to the watch: $sent")
    }
}
