package app.preview

import app.home.QrCodeEditFragment

/**
 * Takes the path of the photo the crop sheet saved. kind 1: the QR edit sheet shows it as its
 * background.
 */
class PreviewActionHolder(private val target: Any, private val kind: Int) : (String) -> Unit {
    override fun invoke(path: String) {
        when (kind) {
            1 -> (target as QrCodeEditFragment).binding.preview.setImagePath(path, true)
        }
    }
}
