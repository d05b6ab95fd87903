package app.preview

import android.graphics.Bitmap
import com.calteren.watchface.ui.activity.CreateQRCodeActivity
import java.io.File
import app.image.ImageLoader

/**
 * Clears the QR folder in the files dir, saves the QR bitmap there and returns the saved path.
 */
class SaveQrBitmapTask(
    private val activity: CreateQRCodeActivity,
    private val bitmap: Bitmap
) {
    suspend fun run(): String? {
        val relativePath = activity.filesDir.path
        val directory = File(relativePath, "QR")
        // Removes earlier QR files so only the latest save is kept.
        directory.deleteRecursively()
        // The millisecond timestamp gives each save a new file name; a null result ends
        // CreateQrCodeFlow early.
        return ImageLoader.saveBitmapWithPrefix(
            activity,
            bitmap,
            "QR",
            System.currentTimeMillis().toString()
        )
    }
}
