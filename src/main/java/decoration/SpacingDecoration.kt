/*
 * Pads every list item by the same four offsets, whatever its position.
 */
package decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Fixed offsets around every item of a list.
 */
class SpacingDecoration(
    private val left: Int,
    private val top: Int,
    private val right: Int,
    private val bottom: Int
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // The offsets of neighbours add up: a right of 8 beside a left of 8 makes a 16 px gap.
        outRect.set(left, top, right, bottom)
    }
}
