package app.preview

import android.app.AlertDialog
import android.support.v4.media.session.b_2
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import app.analytics.AnalyticsLogger
import app.download.FileDownloader
import app.home.preview.HomePreviewAdapter
import app.image.ImageLoader
import app.storage.ActionMessage
import com.calteren.watchface.R
import com.calteren.watchface.data.model.HomePreviewModel
import com.calteren.watchface.ui.activity.ItemWatchRectanglePreviewActivity
import com.dalnerel.shareddata.model.WatchFaceModel
import databinding.ItemWatchRectangleBinding
import java.io.File
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import util.AppUtils

/**
 * SwitchClickListener 4's task: the face on the rectangle preview's current page is stored and sent
 * to the watch. A live face downloads its GIF; any other face saves its image, and types 5 to 18
 * also their overlay image. The button and the dialog come back once the send is answered or a
 * download fails.
 */
class SaveWatchRectangleTask(
    private val activity: ItemWatchRectanglePreviewActivity,
    private val binding: ItemWatchRectangleBinding,
    private val dialog: AlertDialog?,
    continuation: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {
    private val watchFaceModel = WatchFaceModel()

    override suspend fun invoke(scope: CoroutineScope) {
        // With no face on the current page nothing is fetched.
        val item = (binding.viewPager.adapter as HomePreviewAdapter).items.getOrNull(binding.viewPager.currentItem) ?: return
        if (item.isLive) {
            val gifPath = item.getPathGifSave(activity)
            // The download ends on a worker thread; its result is handled on Main.
            FileDownloader(item.getPathGifServer()) { success ->
                activity.lifecycleScope.launch(Dispatchers.Main) {
                    Toast.makeText(activity, if (success) R.string.download_success else R.string.download_failed, Toast.LENGTH_SHORT).show()
                    if (success) {
                        watchFaceModel.gifPath = gifPath
                        watchFaceModel.gifFile = File(gifPath)
                        send(item)
                    } else {
                        restore()
                    }
                }
            }.download(gifPath)
        } else {
            b_2.T(activity, item.getPathImageServer(), { bitmap ->
                // A failed save sends nothing.
                ImageLoader.saveBitmap(activity, bitmap, item.getPathBitmapSave(activity))?.let { path ->
                    watchFaceModel.bitmapPath = path
                    watchFaceModel.bitmap = bitmap
                    if (item.type in 5..18) {
                        b_2.T(activity, item.getPathOverImageServer(), { over ->
                            ImageLoader.saveBitmap(activity, over, item.getPathOverBitmapSave(activity))?.let { overPath ->
                                watchFaceModel.bitmapOverPath = overPath
                                watchFaceModel.bitmapOver = over
                                send(item)
                            }
                        }, { restore() })
                    } else {
                        send(item)
                    }
                }
            }, { restore() })
        }
    }

    /** Sends the face; a sent face is counted, and a still one also posts ACTION_INSERT_DATA. */
    private fun send(item: HomePreviewModel) {
        watchFaceModel.type = item.type
        watchFaceModel.style = item.style
        watchFaceModel.image = item.image
        AppUtils.checkWearOsPaired(activity, watchFaceModel) { sent ->
            if (sent) AnalyticsLogger.logEvent(activity, "Click_Preview_Watch_DownLoad")
            restore()
            if (!item.isLive) EventBus.getDefault().post(ActionMessage("ACTION_INSERT_DATA", null))
        }
    }

    private fun restore() {
        binding.button.isEnabled = true
        dialog?.dismiss()
    }
}
