/*
 * Saves the QR edit screen's watch preview as a custom wallpaper and as a watch image. The suspend
 * invoke renders a bitmap from the preview view, and only continues when that bitmap and a context
 * exist. It then writes the bitmap to the wallpaper's local path; on success it stamps the
 * fragment's entity with the model and the current time, saves it through the view model and posts
 * ACTION_CUSTOM_AUTO_UPDATE on EventBus. Separately it writes the same bitmap to the watch path,
 * and on success passes a WatchFaceModel built from the preview to AppUtils.checkWearOsPaired.
 */
package app.home

import android.graphics.Bitmap
import com.calteren.watchface.databinding.QrCodeEditBinding
import app.image.ImageLoader
import app.preview.WallpaperListener
import app.storage.ActionMessage
import com.calteren.watchface.customview.WatchPreviewView
import com.calteren.watchface.data.model.CustomWallpaperModel
import com.dalnerel.shareddata.model.WatchFaceModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import org.greenrobot.eventbus.EventBus
import util.AppUtils

class SaveWallpaperPreview(
    private val binding: QrCodeEditBinding,
    private val fragment: QrCodeEditFragment
) : suspend (CoroutineScope) -> Unit {
    /** The form SwitchClickListener 10 builds, with the continuation slot of a coroutine class. */
    constructor(binding: QrCodeEditBinding, fragment: QrCodeEditFragment, continuation: Continuation<Unit>?) : this(binding, fragment)

    override suspend fun invoke(scope: CoroutineScope) {
        val preview: WatchPreviewView = binding.watchPreview
        val bitmapPreview: Bitmap? = preview.getBitmapPreview()
        // A null bitmap ends the work without saving anything.
        if (bitmapPreview != null) {
            val context = fragment.context
            if (context != null) {
                val saveContext = fragment.context
                if (saveContext != null) {
                    // Precondition: qrModel and entity are set before this runs. If either is
                    // null, !! throws NullPointerException inside the coroutine.
                    val wallpaperModel = fragment.qrModel!!
                    val wallpaperEntity = fragment.entity!!
                    // A null result from saveBitmap counts as a failed write and skips the entity
                    // update, the save and the event.
                    if (ImageLoader.saveBitmap(
                            saveContext,
                            bitmapPreview,
                            wallpaperModel.getPathLocal(context, wallpaperEntity.id)
                        ) != null
                    ) {
                        fragment.entity?.let {
                            it.model = fragment.qrModel
                            // Records the save time in epoch milliseconds on the entity passed to
                            // saveCustomWallpaper.
                            it.timestamp = System.currentTimeMillis()
                        }
                        fragment.viewModel.saveCustomWallpaper(fragment.entity)
                        EventBus.getDefault()
                            .post(
                                ActionMessage(
                                    "ACTION_CUSTOM_AUTO_UPDATE",
                                    fragment.entity
                                )
                            )
                    }
                }
                // This second write runs whether or not the wallpaper write above succeeded.
                val watchContext = fragment.context
                if (watchContext != null) {
                    val watchModel: CustomWallpaperModel = fragment.qrModel!!
                    if (ImageLoader.saveBitmap(
                            watchContext,
                            bitmapPreview,
                            watchModel.getPathLocalForWatch(context)
                        ) != null
                    ) {
                        val model: WatchFaceModel = preview.buildWatchFaceModel(null)
                        fragment.activity?.let {
                            AppUtils.checkWearOsPaired(it, model, WallpaperListener(5))
                        }
                    }
                }
            }
        }
    }
}
