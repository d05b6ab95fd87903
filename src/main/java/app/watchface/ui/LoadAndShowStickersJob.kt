/*
 * Lists one sticker folder's files on the IO dispatcher, then posts the URIs to the bottom menu on
 * the UI thread through BottomMenuListUpdater with 2.
 */
package app.watchface.ui

import android.content.Context
import com.calteren.watchface.customview.BottomMenuCreateLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class LoadAndShowStickersJob(
    private val context: Context?,
    private val folderName: String,
    private val layout: BottomMenuCreateLayout
) {
    suspend fun load() {
        val result: List<*> = withContext(
            Dispatchers.IO
        ) {
            LoadStickerFolderJob(
                context,
                folderName
            ).load()
        } as List<*>
        // If the layout has no activity, the loaded list is dropped.
        layout.activity?.runOnUiThread(BottomMenuListUpdater(layout, result, 2))
    }
}
