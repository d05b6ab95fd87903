package storage

import android.content.Context
import com.calteren.watchface.data.model.SizeWidget
import com.calteren.watchface.data.model.WidgetCategoryModel
import java.io.File
import java.io.IOException
import java.net.URL

/**
 * Path of the widget image for (model, size, url) in the app's files; the image is fetched from url
 * the first time. The widget views call this off the main thread; a failed fetch leaves no file, so
 * the widget shows no image.
 */
fun getWidgetImagePath(context: Context, model: WidgetCategoryModel, size: SizeWidget, url: String): String {
    val file = File(context.filesDir, "Widget/${model.folder}/${size.name}_${url.substringAfterLast('/')}")
    if (!file.exists()) {
        file.parentFile?.mkdirs()
        try {
            URL(url).openStream().use { input -> file.outputStream().use { input.copyTo(it) } }
        } catch (e: IOException) {
            file.delete()
        }
    }
    return file.path
}
