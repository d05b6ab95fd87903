/*
 * Maps an integer code to one of three ways of giving a bitmap to a CustomEmotionClock. One
 * callable type can then serve as the bitmap callback for dial, background and front-image
 * requests.
 */
package app.home.preview

import android.graphics.Bitmap
import com.calteren.watchface.customview.viewClock.CustomEmotionClock

/** Hands a loaded bitmap to the [CustomEmotionClock] slot chosen by [callbackType]. */
class EmotionClockBitmapSetter(
    val clock: CustomEmotionClock,
    val callbackType: Int
) : (Bitmap) -> Unit {
    override fun invoke(bm: Bitmap) {
        // Only the code decides the target: each value from 0 to 28 picks dialBitmap,
        // setBackground or imageBefore, and several codes share a target (2 and 3 both set
        // imageBefore). Any other value, including negatives, falls to dialBitmap, and each call
        // overwrites whatever that target held before.
        when (callbackType) {
            0 -> clock.dialBitmap = bm
            1 -> clock.setBackground(bm)
            2 -> clock.imageBefore = bm
            3 -> clock.imageBefore = bm
            4 -> clock.dialBitmap = bm
            5 -> clock.setBackground(bm)
            6 -> clock.imageBefore = bm
            7 -> clock.dialBitmap = bm
            8 -> clock.setBackground(bm)
            9 -> clock.imageBefore = bm
            10 -> clock.dialBitmap = bm
            11 -> clock.setBackground(bm)
            12 -> clock.setBackground(bm)
            13 -> clock.imageBefore = bm
            14 -> clock.dialBitmap = bm
            15 -> clock.setBackground(bm)
            16 -> clock.imageBefore = bm
            17 -> clock.dialBitmap = bm
            18 -> clock.setBackground(bm)
            19 -> clock.imageBefore = bm
            20 -> clock.dialBitmap = bm
            21 -> clock.setBackground(bm)
            22 -> clock.imageBefore = bm
            23 -> clock.dialBitmap = bm
            24 -> clock.setBackground(bm)
            25 -> clock.imageBefore = bm
            26 -> clock.dialBitmap = bm
            27 -> clock.setBackground(bm)
            28 -> clock.imageBefore = bm
            else -> clock.dialBitmap = bm
        }
    }
}
