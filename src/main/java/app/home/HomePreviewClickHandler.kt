/*
 * Click callback for home preview items that chooses a preview screen from the handler's type
 * code. For type 0 with a circular watch shape, live items open WatchPreviewFragment as a dialog
 * carrying the item under "EXTRA_MODEL", and other items go to AppHelper's watch preview. Type 0
 * with any other shape uses the wallpaper item preview. Every other type passes the context to
 * b_2.q, and the boolean its callback receives chooses between the wallpaper and the watch
 * preview.
 */
package app.home

import android.os.Bundle
import android.support.v4.media.session.b_2
import app.storage.ShapeType
import app.util.AppHelper
import app.wallpaper3.WallpaperHelper
import com.calteren.watchface.data.model.HomePreviewModel

class HomePreviewClickHandler(
    val parent: HomeFragment,
    val type: Int
) : (HomePreviewModel) -> Unit {

    override fun invoke(item: HomePreviewModel) {
        when (type) {
            0 -> {
                if (parent.preferenceHelper.watchShape == ShapeType.CIRCLE) {
                    if (item.isLive) {
                        // With no attached activity nothing is shown, because let skips the block.
                        parent.activity?.let {
                            val watchPreview = WatchPreviewFragment()
                            val args = Bundle()
                            args.putParcelable("EXTRA_MODEL", item)
                            watchPreview.arguments = args
                            watchPreview.show(it.supportFragmentManager, null)
                        }
                    } else {
                        AppHelper.openWatchPreview(parent.activity, item, null)
                    }
                } else {
                    WallpaperHelper.startItemPreview(parent.activity, item, null)
                }
            }

            else -> {
                // With no context nothing happens for non-zero types.
                parent.context?.let {
                    b_2.q(it) { granted ->
                        if (granted) {
                            WallpaperHelper.startItemPreview(parent.activity, item, null)
                        } else {
                            AppHelper.openWatchPreview(parent.activity, item, null)
                        }
                    }
                }
            }
        }
    }

}
