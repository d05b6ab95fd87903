package app.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spaces the first and last rows of a horizontal list from its edges, so that a snap helper can
 * bring them, too, to the middle. An offset of -1 is half the list's width less half the row's.
 */
class LinearSpacingHelper : RecyclerView.ItemDecoration() {
    var startOffset = 0
    var endOffset = 0

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        if (view.measuredWidth == 0) view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val centred = (parent.width - view.measuredWidth) / 2
        if (position == 0) outRect.left = if (startOffset == -1) centred else startOffset
        if (position == state.itemCount - 1) outRect.right = if (endOffset == -1) centred else endOffset
    }
}
