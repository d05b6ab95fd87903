/*
 * Shrinks pager pages vertically the further they sit from the centre.
 */
package app.preview

import android.view.View
import androidx.viewpager2.widget.ViewPager2

class ScalePageTransformer(private val pageTransformerId: Int) : ViewPager2.PageTransformer {

    override fun transformPage(page: View, position: Float) {
        // Position 0 gives 1.0, ±1 gives 0.85, and ±0.5 gives 0.925.
        val scaleFactor = (1 - Math.abs(position)) * 0.15f + 0.85f
        page.scaleY = scaleFactor
    }
}
