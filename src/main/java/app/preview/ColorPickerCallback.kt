/*
 * Applies a picked color to the drawing view: mode 0 sets the background color, and any other mode
 * sets the stroke color, switches to the pencil with erasing off and stores the color as the
 * activity's preview color.
 */
package app.preview

import com.calteren.watchface.databinding.DrawWallpaperBinding
import com.calteren.watchface.ui.activity.DrawWallpaperActivity
import util.AppUtils

class ColorPickerCallback(
private val mode: Int,
private val binding: DrawWallpaperBinding,
private val activity: DrawWallpaperActivity
) : (Int) -> Unit {
    override fun invoke(color: Int) {
        when (mode) {
            0 -> {
                binding.drawView.setBackColor(color)
                // Clearing the selection and refreshing every row leaves no preset swatch marked
                // after a custom background color.
                activity.adapter.selectedPosition = -1
                activity.adapter.notifyDataSetChanged()
            }
            else -> {
                binding.drawView.setStrokeColor(color)
                AppUtils.setVisible(binding.imgChoosePencil)
                AppUtils.setInvisible(binding.imgChooseEraser)
                binding.drawView.setErasing(false)
                activity.previewColor = color
            }
        }
    }
}
