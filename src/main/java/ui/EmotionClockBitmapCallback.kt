/*
 * Routes a loaded bitmap to one of three CustomEmotionClock setters, chosen by target.
 */
package ui

import android.graphics.Bitmap
import com.calteren.watchface.customview.viewClock.CustomEmotionClock

class EmotionClockBitmapCallback(
    val clock: CustomEmotionClock,
    val target: Int
) : (Bitmap) -> Unit {
    override fun invoke(bitmap: Bitmap) {
        // For example, target 4 sets the before image, 9 sets the background, and 2 or 11 sets the
        // dial.
        when (target) {
            0, 3, 6, 9 -> clock.setBackground(bitmap)
            1, 4, 7, 10 -> clock.setImageBefore(bitmap)
            else -> clock.setDialBitmap(bitmap)
        }
    }
}
