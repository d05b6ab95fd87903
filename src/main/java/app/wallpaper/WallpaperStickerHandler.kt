package app.wallpaper

import android.content.Intent
import android.util.Log
import android.view.MotionEvent

import androidx.fragment.app.FragmentActivity

import com.calteren.watchface.customview.sticker.StickerIconEvent
import com.calteren.watchface.customview.sticker.StickerView
import com.calteren.watchface.data.model.CustomWallpaperEntity
import com.calteren.watchface.ui.activity.DrawWallpaperActivity

/** Sticker icon events; [kind] 1 reports an icon tap, any other kind scales and rotates. */
open class WallpaperStickerHandler(@JvmField val kind: Int) : StickerIconEvent {

    companion object {
        @JvmStatic
        fun openWallpaperEditor(activity: FragmentActivity?, entity: CustomWallpaperEntity?) {
            // A null activity returns without starting anything; a null entity is still passed as
            // the extra.
            activity ?: return
            activity.startActivity(
                Intent(activity, DrawWallpaperActivity::class.java).apply {
                    putExtra("EXTRA_DEF_MODEL", entity)
                },
            )
        }
    }

    override fun onActionDown(view: StickerView, event: MotionEvent) {}

    /**
     * Scales and rotates the handled sticker around the mid point, following the touch.
     */
    override fun onActionMove(view: StickerView, event: MotionEvent) {
        when (kind) {
            // Kind 1 ignores moves.
            1 -> {}
            else -> if (view.handlingSticker != null) {
                val distance = StickerView.calculateDistance(view.midPoint.x, view.midPoint.y, event.x, event.y)
                val rotation = StickerView.calculateRotation(view.midPoint.x, view.midPoint.y, event.x, event.y)
                val moveMatrix = view.moveMatrix
                // Resetting from the down matrix each move keeps scale and rotation relative to
                // the gesture start rather than compounding.
                moveMatrix.set(view.downMatrix)
                // A touch moving from 100 to 150 px away from the mid point gives scale 1.5.
                val scale = distance / view.oldDistance
                moveMatrix.postScale(scale, scale, view.midPoint.x, view.midPoint.y)
                moveMatrix.postRotate(rotation - view.oldRotation, view.midPoint.x, view.midPoint.y)
                Log.d("TAG666", "zoomAndRotateSticker: ")
                view.handlingSticker?.setMatrix(moveMatrix)
            }
        }
    }

    override fun onActionUp(view: StickerView, event: MotionEvent) {
        when (kind) {
            // Kind 1 reports an icon tap; every other kind reports a finished zoom.
            1 -> if (view.onStickerOperationListener != null) {
                view.onStickerOperationListener?.onStickerIconTapped(view.currentSticker)
            }
            else -> if (view.onStickerOperationListener != null) {
                view.onStickerOperationListener?.onStickerZoomFinished(view.currentSticker)
            }
        }
    }

    private fun onStickerDown(view: StickerView, event: MotionEvent) {}

    private fun onStickerMove(view: StickerView, event: MotionEvent) {}

    private fun onStickerUp(view: StickerView, event: MotionEvent) {}
}
