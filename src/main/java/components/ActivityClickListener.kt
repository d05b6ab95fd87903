package components

import android.view.View
import app.preview.WallpaperActionListener
import com.calteren.watchface.ui.activity.DrawWallpaperActivity

/** Clicks of the draw screen's top bar: 0 leaves the screen, 1 saves the drawing and applies it. */
class ActivityClickListener(val activity: DrawWallpaperActivity, val id: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (id) {
            0 -> activity.finish()
            else -> WallpaperActionListener(2, activity.binding, activity).onClick(view)
        }
    }
}
