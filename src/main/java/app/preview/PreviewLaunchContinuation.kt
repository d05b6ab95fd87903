/*
 * Builds a WatchFaceModel from the preview held by the binding and hands it to
 * AppUtils.checkWearOsPaired. The still image path is picked by the preview model's type, and a
 * GIF file is added only for live models. The callback run by the pairing check re-enables the
 * confirm button and closes the shared dialog.
 */
package app.preview

import com.calteren.watchface.databinding.PreviewScreenBinding
import app.dialog.DialogHolder
import com.calteren.watchface.data.model.CreateQrCodeModel
import com.calteren.watchface.data.model.CustomWallpaperEntity
import com.calteren.watchface.data.model.ImagePreviewModel
import com.calteren.watchface.data.model.LivePreviewModel
import com.calteren.watchface.data.model.TodoPreviewModel
import com.calteren.watchface.ui.activity.ItemTodoPreviewActivity
import com.dalnerel.shareddata.model.TimePosition
import com.dalnerel.shareddata.model.WatchFaceModel
import com.dalnerel.shareddata.utils.ComplicationPosition
import java.io.File
import util.AppUtils

fun launchWatchPreview(binding: PreviewScreenBinding, activity: ItemTodoPreviewActivity) {
    val preview = binding.watchPreview
    val model = preview.previewModel
    var localPath: String?
    if (model is ImagePreviewModel) {
        localPath = model.wallpaperModel.getPathLocalForWatch(preview.getContext())
    } else if (model is CustomWallpaperEntity) {
        preview.previewBitmap = preview.bitmapPreview

        val isQr = model.model is CreateQrCodeModel
        localPath = preview.getContext()
            .getFilesDir().toString() + "/Wallpaper/image.jpg"
    } else if (model is TodoPreviewModel) {
        preview.previewBitmap = preview.bitmapPreview

        localPath = preview.getContext()
            .getFilesDir().toString() + "/Wallpaper/image.jpg"
    } else {
        // A model of none of these three types gets a null still path.
        localPath = null
    }
    var gifFile: File? = null
    if (model is LivePreviewModel) {
        gifFile = model.wallpaperModel.getFileGifLocal(preview.getContext())
    }
    val position = preview.timePosition
    if (position == TimePosition.TOP_LEFT || position == TimePosition.TOP_RIGHT) {
        val complicationPosition = ComplicationPosition.TOP_LEFT
    } else {
        val complicationPosition = ComplicationPosition.TOP_LEFT
    }
    val watchFaceModel = WatchFaceModel(
        localPath,
        preview.previewBitmap,
        gifFile,
        gifPath = if (gifFile != null) gifFile.getPath() else null,
        timePosition = preview.timePosition,
        colorText = -1
    )
    AppUtils.checkWearOsPaired(activity, watchFaceModel) {
        binding.confirmButton.setEnabled(true)
        val dialog = DialogHolder.dialog
        dialog?.dismiss()
        // Clearing the holder after dismiss drops the reference, so a later caller finds no dialog
        // to close.
        DialogHolder.dialog = null
    }
}
