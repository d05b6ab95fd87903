package components

import com.calteren.watchface.databinding.DrawWallpaperBinding
import util.AppUtils

/**
 * Told the measured width of the draw preview. Id 2, the rectangle frame: the preview's corners are
 * rounded in the same proportion as the rounded-square frame (34 per 375).
 */
class PreviewWidthCallback(val binding: DrawWallpaperBinding, val id: Int) : (Int) -> Unit {
    override fun invoke(width: Int) {
        AppUtils.applyRoundedOutline(radiusPx = width * 34 / 375, binding.imgPreview)
    }
}
