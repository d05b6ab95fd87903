package app.home.preview

import android.graphics.Bitmap
import com.calteren.watchface.customview.viewClock.CustomNeonClock
import com.calteren.watchface.data.model.HomePreviewModel

/**
 * Kiinnittää saapuvan kuvan neon-kelloon esikatselumallin tyylin mukaan:
 * tyyleillä 1–2 taustaksi, tyyleillä 3–8 kellotauluksi, muilla ei mitään.
 */
class HomePreviewBackgroundUpdater(
    val model: HomePreviewModel,
    val clock: CustomNeonClock,
    val index: Int
) : (Bitmap) -> Unit {

    override fun invoke(bitmap: Bitmap) {
        // No else branch, so for any style outside 1–8 the bitmap is ignored and the clock keeps
        // its current image.
        when (model.style) {
            1, 2 -> clock.setBackground(bitmap)
            3, 4, 5, 6, 7, 8 -> clock.setDialBitmap(bitmap)
        }
    }
}
