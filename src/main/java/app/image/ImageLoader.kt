package app.image

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import com.calteren.watchface.ui.activity.CreateNewWallpaperActivity
import java.io.File
import java.io.FileOutputStream

/**
 * The create screen's images and its way in.
 */
object ImageLoader {
    /**
     * Writes bitmap to path, as a PNG where the path names one (its transparency kept), else as a
     * JPEG, making its folders; gives the path, or null when it could not be written.
     */
    @JvmStatic
    fun saveBitmap(context: Context, bitmap: Bitmap, path: String): String? = try {
        val file = File(path)
        file.parentFile?.mkdirs()
        val format = if (path.endsWith(".png")) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG
        FileOutputStream(file).use { bitmap.compress(format, 100, it) }
        file.path
    } catch (e: Exception) {
        null
    }

    /** Saves bitmap as filesDir/folder/name.png (the QR code is transparent around its modules). */
    @JvmStatic
    fun saveBitmapWithPrefix(context: Context, bitmap: Bitmap, folder: String, name: String): String? =
        saveBitmap(context, bitmap, context.filesDir.path + "/" + folder + "/" + name + ".png")

    /** The "add" rows of the face lists open the create screen. */
    @JvmStatic
    fun open(context: Context) {
        context.startActivity(Intent(context, CreateNewWallpaperActivity::class.java))
    }
}
