/*
 * Stores the drawn wallpaper and exports it. The entity goes to the view model, and the preview
 * view is rendered to a bitmap and written to model.pathBg. Only when that write yields a path is
 * a WatchFaceModel, with the time at the top right, handed to the Wear OS pairing check. The scope
 * argument is not used.
 */
package app.preview

import com.calteren.watchface.databinding.DrawWallpaperBinding
import com.calteren.watchface.data.model.CustomWallpaperEntity
import com.calteren.watchface.data.model.DrawWallpaperModel
import com.calteren.watchface.ui.activity.DrawWallpaperActivity
import com.dalnerel.shareddata.model.TimePosition
import com.dalnerel.shareddata.model.WatchFaceModel
import kotlinx.coroutines.CoroutineScope
import app.image.ImageLoader
import util.AppUtils

class SaveWallpaperCoroutine(
    val binding: DrawWallpaperBinding,
    val activity: DrawWallpaperActivity,
    val entity: CustomWallpaperEntity,
    val model: DrawWallpaperModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        with(binding) {
            val params = imgPreview.layoutParams
            activity.viewModel.saveCustomWallpaper(entity)
            // The preview is rendered twice, once for the saved file and once for the watch-face
            // model.
            val path = ImageLoader.saveBitmap(
                activity,
                AppUtils.viewToBitmap(imgPreview)!!,
                model.pathBg
            )
            if (path != null) {
                val watchFaceModel = WatchFaceModel(
                    path,
                    AppUtils.viewToBitmap(imgPreview),
                    null,
                    null,
                    timePosition = TimePosition.TOP_RIGHT
                )
                AppUtils.checkWearOsPaired(
                    activity,
                    watchFaceModel,
                    null
                )
            }
            // Puts back the layout params object read before the save steps.
            imgPreview.layoutParams = params
        }
    }
}
