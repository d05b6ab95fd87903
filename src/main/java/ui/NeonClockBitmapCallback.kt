/*
 * Routes a loaded bitmap to a CustomNeonClock: targets 0, 2, 4 and 6 set the background, and any
 * other value, such as 1 or 8, sets the dial.
 */
package ui

import android.graphics.Bitmap
import com.calteren.watchface.customview.viewClock.CustomNeonClock

class NeonClockBitmapCallback(
    val clock: CustomNeonClock,
    val target: Int
) : (Bitmap) -> Unit {
    override fun invoke(bitmap: Bitmap) {
        when (target) {
            0, 2, 4, 6 -> clock.setBackground(bitmap)
            else -> clock.setDialBitmap(bitmap)
        }
    }
}
