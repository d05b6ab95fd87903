package app.watchface.ui

import android.graphics.Bitmap
import com.calteren.watchface.customview.WatchPreviewView
import com.calteren.watchface.data.model.CreateQrCodeModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ui.UiUpdateTask

/**
 * Loads the QR code bitmap on a background thread,
 * then hands it to the preview view on the UI thread.
 */
internal class PreviewBitmapLoader(
    private val model: CreateQrCodeModel,
    private val view: WatchPreviewView
) {
    suspend fun load() {
        // The result is cast to Bitmap?, so a null bitmap is dropped without touching the view.
        val bitmap = withContext(
            Dispatchers.IO
        ) { QrCodeBitmapCoroutine(model, null).invokeSuspend(Unit) } as Bitmap?

        if (bitmap != null) {
            // The view is updated only when it has an activity.
            view.lifecycleScope?.runOnUiThread(UiUpdateTask(7, view, bitmap))
        }
    }
}
