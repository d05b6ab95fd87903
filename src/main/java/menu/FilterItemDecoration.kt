package menu

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Keeps the first and last filter away from the list's edges.
 */
class FilterItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val edge = (8 * view.resources.displayMetrics.density).toInt()
        if (position == 0) outRect.left = edge
        if (position == state.itemCount - 1) outRect.right = edge
    }
}
