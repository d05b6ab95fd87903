/*
 * Loads the pager's current preview item for the watch. A live item has its GIF downloaded to the
 * item's local save path, with a CustomWallpaperDao built around the item, binding and dialog. A
 * still item fetches its server image through an image-loading request. That request's target
 * calls RectangleBitmapCallback on success and DialogDismissCallback with the dialog on failure.
 */
package app.preview

import android.app.AlertDialog
import app.db.CustomWallpaperDao
import app.dialog.DialogDismissCallback
import app.download.FileDownloader
import app.storage.CallbackTarget
import app.wallpaper.ItemWatchRectangleBinding
import com.calteren.watchface.data.model.HomePreviewModel
import com.calteren.watchface.ui.activity.ItemWatchRectanglePreviewActivity
import com.dalnerel.shareddata.model.WatchFaceModel

suspend fun ItemWatchRectanglePreviewActivity.loadPreview(binding: ItemWatchRectangleBinding, dialog: AlertDialog?) {
    // A new empty WatchFaceModel is handed to whichever handler runs, so nothing from an earlier
    // load carries over.
    val watchFaceModel = WatchFaceModel()
    // getOrNull gives null when the pager index is past the end of the adapter's items, and then
    // the function does nothing.
    val item = adapter.items.getOrNull(inflateBinding().pager.currentItem) as HomePreviewModel?
    if (item != null) {
        if (item.isLive) {
            val pathGifServer = item.pathGifServer
            FileDownloader(
                pathGifServer,
                CustomWallpaperDao(
                    this,
                    watchFaceModel,
                    item,
                    binding,
                    dialog,
                    6
                )
            ).download(item.getPathGifSave(this))
        } else {
            val pathImageServer = item.pathImageServer
            val success = RectangleBitmapCallback(this, item, watchFaceModel, binding, dialog, 0)
            val failure = DialogDismissCallback(dialog, 3)
            val request = com.bumptech.glide.b_2.d(this).i().B(pathImageServer)
            request.y(CallbackTarget(success, failure, 0), request)
        }
    }
}
