package app.wallpaper3

import android.content.Intent
import android.view.MotionEvent

import androidx.fragment.app.FragmentActivity

import com.calteren.watchface.customview.sticker.Sticker
import com.calteren.watchface.customview.sticker.StickerIconEvent
import com.calteren.watchface.customview.sticker.StickerView
import com.calteren.watchface.data.model.CategoryHomeModel
import com.calteren.watchface.data.model.CreateQrCodeModel
import com.calteren.watchface.data.model.CreateWallpaperModel
import com.calteren.watchface.data.model.CustomWallpaperEntity
import com.calteren.watchface.data.model.CustomWallpaperModel
import com.calteren.watchface.data.model.DrawWallpaperModel
import com.calteren.watchface.data.model.HomePreviewModel
import com.calteren.watchface.ui.activity.CreateNewWallpaperActivity
import com.calteren.watchface.ui.activity.ItemWatchRectanglePreviewActivity
import com.google.gson.Gson

/** The screens' launchers; as a sticker icon event it flips the sticker. */
class WallpaperHelper : StickerIconEvent {
    companion object{
        @JvmStatic
        fun startItemPreview(activity: FragmentActivity?, model: HomePreviewModel?, categoryModel: CategoryHomeModel?){
            // With no activity nothing is started.
            if(activity!==null) {
                val intent = Intent(activity, ItemWatchRectanglePreviewActivity::class.java)
                intent.putExtra("EXTRA_ITEM_TODO", model)
                intent.putExtra("EXTRA_CATEGORY", categoryModel)
                // The sort extra is always -1 here.
                intent.putExtra("EXTRA_SORT", -1)
                activity.startActivity(intent)
            }
        }


        @JvmStatic
        fun parseCustomWallpaper(name: String?) : CustomWallpaperModel? {
            if(name==null) return null
            return try {
                // The checks run in this order, so a name that passes the "create" check never
                // reaches the later ones.
                if (name.contains("create")) {
                    Gson().fromJson(name, CreateWallpaperModel::class.java)
                } else if (name.contains("qrCode_")) {
                    Gson().fromJson(name, CreateQrCodeModel::class.java)
                } else if (name.contains("draw_")) {
                    Gson().fromJson(name, DrawWallpaperModel::class.java)
                } else {
                    null
                }
            } catch (e: Exception) {
                null
            }
        }

        @JvmStatic
        fun startCreateNewWallpaper(activity: FragmentActivity?, model: CustomWallpaperEntity?){
            if(activity!==null) {
                val intent = Intent(activity, CreateNewWallpaperActivity::class.java)
                intent.putExtra("EXTRA_DEF_MODEL", model)
                activity.startActivity(intent)
            }
        }


    }

    override fun onActionMove(view: StickerView, event: MotionEvent) {
    }

    override fun onActionUp(view: StickerView, event: MotionEvent) {
        val currentSticker: Sticker? = view.currentSticker
        currentSticker?.let {
            // midPoint is a shared field on the view and is overwritten here with the sticker's
            // centre. For example, a 200x100 sticker gives (100, 50).
            view.midPoint.set(it.getWidth() * 1.0f / 2, it.getHeight() * 1.0f / 2)
            // Mirrors the sticker horizontally about its centre. flipped is toggled next so it
            // matches the matrix.
            it.matrix.preScale(
                -1f, 1f,
                view.midPoint.x, view.midPoint.y
            )
            it.flipped = !it.flipped
            view.stickerListener?.onStickerFlipped(it)
            view.invalidate()
        }


    }

    override fun onActionDown(view: StickerView, event: MotionEvent) {
    }
}
