/*
 * Runs LoadBackgroundsCoroutine on the IO dispatcher and hands its list to BottomMenuListUpdater
 * with 0 on the UI thread.
 */
package app.watchface.ui

import com.calteren.watchface.customview.BottomMenuCreateLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class LoadMenuItemsJob(
    private val source: BgType,
    private val layout: BottomMenuCreateLayout
) {
    suspend fun load() {
        val result: List<*> = withContext(
            Dispatchers.IO
        ) { LoadBackgroundsCoroutine(source, layout, null).invokeSuspend(Unit) } as List<*>
        layout.activity?.runOnUiThread(BottomMenuListUpdater(layout, result, 0))
    }
}
