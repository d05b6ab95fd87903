/*
 * Handles the draw screen's three buttons. Actions 0 and 1 open a color dialog with a
 * ColorPickerCallback of kind 1 or 0, the first seeded with the current preview color. Any other
 * action saves and applies the drawing.
 */
package app.preview

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.util.AppHelper
import com.calteren.watchface.databinding.DrawWallpaperBinding
import com.calteren.watchface.data.model.CustomWallpaperEntity
import com.calteren.watchface.data.model.DrawWallpaperModel
import com.calteren.watchface.ui.activity.DrawWallpaperActivity
import com.dalnerel.shareddata.model.TimePosition
import app.analytics.AnalyticsLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class WallpaperActionListener(
    val action: Int,
    val binding: DrawWallpaperBinding,
    val activity: DrawWallpaperActivity
) : View.OnClickListener {
    override fun onClick(p0: View?) {
        when (action) {
            0 -> AppHelper.showDialog(
                activity,
                activity.previewColor,
                ColorPickerCallback(1, binding, activity)
            )

            1 -> AppHelper.showDialog(
                activity,
                onColorSelected = ColorPickerCallback(0, binding, activity)
            )

            else -> {
                val current = activity.wallpaperEntity
                val entity: CustomWallpaperEntity
                val model: DrawWallpaperModel
                // A first save builds a new model and entity keyed by the activity's createdTime,
                // with the image path derived from that time. Later saves reuse the stored entity
                // and its model. Both paths set the time position to the top right.
                if (current == null) {
                    model = DrawWallpaperModel()
                    model.pathBg = model.getPathLocal(activity, activity.createdTime)
                    model.timePos = TimePosition.TOP_RIGHT
                    entity = CustomWallpaperEntity(activity.createdTime, model)
                    entity.timestamp = System.currentTimeMillis()
                } else {
                    model = current.model as DrawWallpaperModel
                    model.timePos = TimePosition.TOP_RIGHT
                    entity = activity.wallpaperEntity!!
                }

                AnalyticsLogger.logEvent(
                    activity,
                    "Click_Draw_Watch_Apply"
                )

                // The save runs in the activity's lifecycleScope on the main thread, so it is
                // cancelled if the activity is destroyed first.
                activity.lifecycleScope.launch(Dispatchers.Main) {
                    SaveWallpaperCoroutine(binding, activity, entity, model).invoke(this)
                }
            }
        }
    }
}
