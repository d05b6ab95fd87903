package app.wallpaper2

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/** ACTION_TIME_TICK receiver; the id picks the owner: 1 = a VideoWallpaperEngine. */
class TimeTickReceiver(private val owner: Any, private val id: Int) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        when (id) {
            1 -> (owner as VideoWallpaperEngine).onTimeTick()
        }
    }
}
