package app.download

import java.io.File
import java.net.URL

/**
 * Downloads [url] to a local path on a worker thread, then tells [onResult] whether the file was
 * written.
 */
class FileDownloader(private val url: String?, private val onResult: (Boolean) -> Unit) {

    fun download(path: String) {
        Thread {
            val success = try {
                val file = File(path)
                file.parentFile?.mkdirs()
                URL(url).openStream().use { input -> file.outputStream().use { input.copyTo(it) } }
                true
            } catch (e: Exception) {
                false
            }
            onResult(success)
        }.start()
    }
}
