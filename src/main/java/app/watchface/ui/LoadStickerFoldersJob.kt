/*
 * Collects the sticker folder preview URIs on the IO dispatcher, then posts them to the bottom
 * menu through BottomMenuListUpdater with 1 on the UI thread, if the layout still has an activity.
 */
package app.watchface.ui

import com.calteren.watchface.customview.BottomMenuCreateLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class LoadStickerFoldersJob(
    private val layout: BottomMenuCreateLayout
) {
    suspend fun load() {
        val result: List<*> = withContext(
            Dispatchers.IO
        ) { LoadStickerAssetsJob(layout).load() } as List<*>
        layout.activity?.runOnUiThread(BottomMenuListUpdater(layout, result, 1))
    }
}
