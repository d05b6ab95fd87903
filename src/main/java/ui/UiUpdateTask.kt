package ui

import com.calteren.watchface.customview.BottomMenuCreateLayout
import com.calteren.watchface.data.model.ItemFilterModel
import com.calteren.watchface.ui.activity.CreateNewWallpaperActivity
import androidx.lifecycle.lifecycleScope
import app.preview.setFilter
import kotlinx.coroutines.launch
import logging.LogUtil

/**
 * Work posted to the UI thread; kind 6: the filter picked in BottomMenuCreateLayout's filter list
 * goes to the create screen.
 */
class UiUpdateTask(private val kind: Int, private val target: Any, private val value: Any?) : Runnable {
    override fun run() {
        val layout = target as BottomMenuCreateLayout
        val activity = (layout.interactiveListener as LogUtil).target as CreateNewWallpaperActivity
        activity.lifecycleScope.launch { activity.setFilter(value as ItemFilterModel) }
    }
}
