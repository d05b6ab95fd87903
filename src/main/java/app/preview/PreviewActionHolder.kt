package app.preview

import android.graphics.Bitmap
import app.home.QrCodeEditFragment
import app.home.TodoBackgroundFragment

/**
 * Takes the path of the photo the crop sheet saved. kind 1: the QR edit sheet shows it as its
 * background; kind 2: the to-do background sheet takes it as its photo.
 */
class PreviewActionHolder(private val target: Any, private val kind: Int) : (String) -> Unit {
    override fun invoke(path: String) {
        when (kind) {
            1 -> (target as QrCodeEditFragment).binding.preview.setImagePath(path, true)
            2 -> (target as TodoBackgroundFragment).run {
                pathImageBg = path
                binding.tbBackgroundFragment.setImagePath(path, false)
                // The blur layer takes the average colour of the new photo, as the sheet's setupData does.
                context?.let { ctx ->
                    android.support.v4.media.session.b_2.S(ctx, path) { image ->
                        val color = Bitmap.createScaledBitmap(image, 1, 1, true).getPixel(0, 0)
                        binding.tbBackgroundFragment.binding.todoItem.bgLayout.setBackgroundColor(color)
                    }
                }
            }
        }
    }
}
