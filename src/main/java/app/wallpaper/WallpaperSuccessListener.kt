package app.wallpaper

import com.google.android.gms.tasks.OnSuccessListener

/** Success listeners of the app's tasks, told apart by kind: 12 hands the result to callback. */
class WallpaperSuccessListener(private val callback: (Any?) -> Any?, private val kind: Int) : OnSuccessListener<Any?> {
    override fun onSuccess(result: Any?) {
        when (kind) {
            12 -> callback(result)
        }
    }
}
