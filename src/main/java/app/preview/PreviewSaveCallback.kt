package app.preview

import android.app.AlertDialog
import android.graphics.Bitmap
import android.support.v4.media.session.b_2
import app.image.ImageLoader
import com.calteren.watchface.data.model.HomePreviewModel
import com.calteren.watchface.databinding.ItemWatchPreviewBinding
import com.calteren.watchface.ui.activity.ItemWatchPreviewActivity
import com.dalnerel.shareddata.model.WatchFaceModel
import util.AppUtils

/**
 * The round preview's still branch of LoadPreviewCoroutine: kind 0 saves the face's image and, for
 * types 5 to 18, loads its overlay into kind 1, which saves that; once the last image is saved the
 * model is sent to the watch (PreviewDownloadCallback). A failed save sends nothing.
 */
class PreviewSaveCallback(
    private val activity: ItemWatchPreviewActivity,
    private val previewModel: HomePreviewModel,
    private val watchFaceModel: WatchFaceModel,
    private val holder: ItemWatchPreviewBinding,
    private val dialog: AlertDialog?,
    private val kind: Int,
) : (Bitmap) -> Unit {

    override fun invoke(bitmap: Bitmap) {
        if (kind == 0) {
            val path = ImageLoader.saveBitmap(activity, bitmap, previewModel.getPathBitmapSave(activity)) ?: return
            watchFaceModel.bitmapPath = path
            watchFaceModel.bitmap = bitmap
            if (previewModel.type in 5..18) {
                b_2.S(activity, previewModel.getPathOverImageServer(), PreviewSaveCallback(activity, previewModel, watchFaceModel, holder, dialog, 1))
                return
            }
        } else {
            val path = ImageLoader.saveBitmap(activity, bitmap, previewModel.getPathOverBitmapSave(activity)) ?: return
            watchFaceModel.bitmapOverPath = path
            watchFaceModel.bitmapOver = bitmap
        }
        watchFaceModel.type = previewModel.type
        watchFaceModel.style = previewModel.style
        watchFaceModel.image = previewModel.image
        AppUtils.checkWearOsPaired(activity, watchFaceModel, PreviewDownloadCallback(activity, previewModel, holder, dialog, kind))
    }
}
