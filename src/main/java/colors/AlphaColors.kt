/*
 * Returns a colour with a new alpha, keeping its red, green and blue.
 */
package colors

import androidx.core.graphics.ColorUtils

object AlphaColors {
    fun withAlpha(color: Int, alpha: Int): Int = ColorUtils.setAlphaComponent(color, alpha)
}
