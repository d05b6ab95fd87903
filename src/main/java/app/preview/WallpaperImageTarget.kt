/*
 * Receives a loaded image and routes it by type. Type 0 draws a Bitmap into the draw screen's
 * preview on a transparent background, and type 1 sets a Drawable as that preview's background.
 * Any other type hands a Bitmap to the create screen. The resource is cast to the type its branch
 * expects.
 */
package app.preview

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import app.databinding.DrawWallpaperBinding
import app.image.ImageTarget
import app.ui.BindingActivity
import com.calteren.watchface.ui.activity.CreateNewWallpaperActivity
import com.calteren.watchface.ui.activity.DrawWallpaperActivity
import com.calteren.watchface.customview.CustomImageView

class WallpaperImageTarget(
    val target: BindingActivity,
    val type: Int
) : ImageTarget() {
    override fun onResourceReady(resource: Any) {
        when (type) {
            0 -> {
                val resource = resource as Bitmap
                val target = target as DrawWallpaperActivity
                with(target.binding as DrawWallpaperBinding) {
                    imgPreview.setBgColor(Color.TRANSPARENT)
                    imgPreview.setImage(resource)
                }
            }

            1 -> {
                val drawable = resource as Drawable
                val target = target as DrawWallpaperActivity
                with(target.binding as DrawWallpaperBinding) {
                    imgPreview.setBackgroundDrawable(drawable)
                }
            }

            else -> (target as CreateNewWallpaperActivity).bitmap = resource as Bitmap
        }
    }

    override fun onLoadCleared(placeholder: Drawable?) {
        when (type) {
            // Types other than 0 and 1 do nothing when the load is cleared.
            0 -> showLoadingDrawable(placeholder)
            1 -> clearDrawable(placeholder)
        }
    }

    private fun clearDrawable(placeholder: Drawable?) {
    }

    private fun showErrorDrawable(placeholder: Drawable?) {
    }

    private fun showLoadingDrawable(placeholder: Drawable?) {
    }
}

private fun CustomImageView.setBgColor(color: Int) = setBackColor(color)

/** The create screen's background: setting it draws it on the preview. */
private var CreateNewWallpaperActivity.bitmap: Bitmap?
    get() = selectedBg as? Bitmap
    set(value) {
        // Setting null clears selectedBg but leaves ctlMain's current background in place.
        selectedBg = value
        value?.let { binding.ctlMain.setBackground(it) }
    }
