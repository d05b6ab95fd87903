/*
 * Serves as a one-argument callback whose kind, fixed at construction, decides how the value is
 * read: kind 0 takes it as a filter model and posts a UI update, kind 1 applies it as the
 * wallpaper editor's background, and any other kind treats it as a time-position row index.
 */
package app.watchface.ui

import com.calteren.watchface.customview.BottomMenuCreateLayout
import com.calteren.watchface.data.model.ItemFilterModel
import com.calteren.watchface.ui.activity.CreateNewWallpaperActivity
import com.dalnerel.shareddata.model.TimePosition
import logging.LogUtil
import ui.UiUpdateTask

class BottomMenuCallback(
    private val layout: BottomMenuCreateLayout,
    private val kind: Int
) : (Any) -> Unit {
    override fun invoke(p1: Any) {
        when (kind) {
            0 -> {
                val model = p1 as ItemFilterModel
                layout.activity?.runOnUiThread(UiUpdateTask(6, layout, model))
            }
            1 -> {
                val listener = layout.interactiveListener
                if (listener != null) {
                    // The listener must be a LogUtil whose target is a CreateNewWallpaperActivity,
                    // or these casts throw ClassCastException.
                    val createNewWallpaperActivity =
                        (listener as LogUtil).target as CreateNewWallpaperActivity
                    createNewWallpaperActivity.selectedBg = p1
                    createNewWallpaperActivity.binding.ctlMain.setBackground(p1)
                }
            }
            else -> {
                // TimePositionAdapter reports the row index; its rows follow TimePosition's order.
                val time = TimePosition.values()[p1 as Int]
                // The TimePosition lookup runs before this null check, so an index outside
                // TimePosition's range throws even when no listener is set.
                val listener2 = layout.interactiveListener
                if (listener2 != null) {
                    val createNewWallpaperActivity2 =
                        (listener2 as LogUtil).target as CreateNewWallpaperActivity
                    createNewWallpaperActivity2.also {
                        it.binding.ctlMain.layoutForPosition(time)
                    }
                }
            }
        }
    }
}
