/*
 * Takes the image shown in the dialog's preview, saves it into app storage, passes the saved path
 * to whichever screen registered PreviewDialogFragment.imageCallback, and then closes the dialog.
 * The bitmap is read on the main thread and the file is written on the IO dispatcher. The result
 * is routed by the callback's kind. The shared DialogHolder.dialog is dismissed and cleared both
 * on the early exit with no bitmap and at the normal end.
 */
package app.home

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import androidx.core.graphics.createBitmap
import app.analytics.AnalyticsLogger
import app.cache.SignatureKey
import app.databinding.DialogBinding
import app.dialog.DialogHolder
import app.image.ImageLoader
import app.preview.WallpaperImageTarget
import com.bumptech.glide.Glide
import com.calteren.watchface.R
import com.calteren.watchface.ui.activity.DrawWallpaperActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun imageApply(
    binding: DialogBinding,
    fragment: PreviewDialogFragment
) {
    // Views must be read on the main thread. A BitmapDrawable's own bitmap is reused as is; any
    // other drawable is captured by drawing the whole view into a new bitmap of the view's current
    // size.
    val bitmap: Bitmap? = withContext(Dispatchers.Main) {
        val imageView = binding.imagePreview
        val drawable = imageView.drawable
        if (drawable is BitmapDrawable) return@withContext drawable.bitmap

        val width = imageView.width
        val height = imageView.height
        // A view that has not been laid out yet (for example, width 0) can't be drawn, so null
        // ends the flow.
        if (width <= 0 || height <= 0) return@withContext null

        val btm = createBitmap(width, height)
        val canvas = Canvas(btm)
        imageView.draw(canvas)
        btm
    }
    if (bitmap == null) {
        DialogHolder.dialog?.dismiss()
        DialogHolder.dialog = null
        fragment.dismiss()
        return
    }

    fragment.activity?.let { AnalyticsLogger.logEvent(it, "Click_Change_Image_Apply") }
    val imagePath = withContext(Dispatchers.IO) {
        ImageLoader.saveImageToApp(bitmap, fragment.getString(R.string.file_name_for_save))
    }
    if (imagePath != null) {
        val callback = PreviewDialogFragment.imageCallback
        if (callback != null) {
            when (callback.kind) {
                0 -> {
                    val activity = callback.target as DrawWallpaperActivity
                    Glide.with(activity)
                        .asBitmap().load(imagePath).signature(SignatureKey(System.currentTimeMillis())).into(
                            WallpaperImageTarget(activity, 0)
                        )
                }

                1 -> {
                    val fragment = callback.target as ImageEditFragment
                    fragment.binding.watchPreview.setImagePath(imagePath, true)
                }

                else -> {
                    val fragment = callback.target as TodoBackgroundFragment
                    fragment.pathImageBg = imagePath
                    fragment.binding.tbBackgroundFragment.setImagePath(imagePath, false)
                    fragment.context?.let {
                        // Also colours the blur view with a colour that ImageLoader derives from
                        // the saved image.
                        ImageLoader.getColorResized(it, imagePath, 100) { color ->
                            fragment.binding.tbBackgroundFragment.previewBinding.todoBinding.viewBlur
                                .setColor(color)
                        }
                    }
                }
            }
        }

    }
    DialogHolder.dialog?.dismiss()
    DialogHolder.dialog = null
    fragment.dismiss()
}
