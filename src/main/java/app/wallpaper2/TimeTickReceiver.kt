package app.wallpaper2

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.calteren.watchface.service.WidgetService
import com.calteren.watchface.widget.Widget2x2Provider
import com.calteren.watchface.widget.Widget4x2Provider
import com.calteren.watchface.widget.Widget4x4Provider

/** ACTION_TIME_TICK receiver; the id picks the owner: 0 = the WidgetService, 1 = a VideoWallpaperEngine. */
class TimeTickReceiver(private val owner: Any, private val id: Int) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        when (id) {
            // Each minute the placed widgets of every size are refreshed.
            0 -> {
                WidgetService.sendWidgetUpdate(context, Widget2x2Provider::class.java)
                WidgetService.sendWidgetUpdate(context, Widget4x2Provider::class.java)
                WidgetService.sendWidgetUpdate(context, Widget4x4Provider::class.java)
            }
            1 -> (owner as VideoWallpaperEngine).onTimeTick()
        }
    }
}
