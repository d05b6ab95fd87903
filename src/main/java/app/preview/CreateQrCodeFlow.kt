package app.preview

import androidx.lifecycle.lifecycleScope
import com.calteren.watchface.databinding.CreateQrBinding
import com.calteren.watchface.ui.activity.CreateQRCodeActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Runs the QR creation flow: builds the QR bitmap and saves it to a file on IO,
 * then sets up the position list on Main.
 */
class CreateQrCodeFlow(
    private val activity: CreateQRCodeActivity,
    private val binding: CreateQrBinding
) {
    suspend fun run() {
        // A null bitmap ends the flow with nothing saved or shown.
        val qrBitmap = withContext(Dispatchers.IO) {
            QrBitmapBlock(activity).run()
        } ?: return

        val query = withContext(Dispatchers.IO) {
            SaveQrBitmapTask(activity, qrBitmap).run()
        }
        query?.let {
            // View updates go to Main in lifecycleScope so they are dropped if the activity is
            // destroyed; run() does not wait for them.
            activity.lifecycleScope.launch(Dispatchers.Main) {
                InsertQrCodeTask(activity, query, binding).run()
            }
        }
    }
}
