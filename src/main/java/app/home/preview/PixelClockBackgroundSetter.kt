/*
 * Lets a CustomPixelClock serve as a Bitmap callback that installs each received bitmap as its
 * background.
 */
package app.home.preview

import android.graphics.Bitmap
import com.calteren.watchface.customview.viewClock.CustomPixelClock

/** Pixel-kellon taustakuvan kiinnitys (CustomPixelClock). */
class PixelClockBackgroundSetter(
    val clock: CustomPixelClock,
    val index: Int
) : (Bitmap) -> Unit {

    /**
     * Passes the same Bitmap reference on, with no copying or scaling in this method.
     */
    override fun invoke(bitmap: Bitmap) = clock.setBackground(bitmap)
}
