package app.widget

import android.view.View
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import app.home.TextEditFragment
import app.home.preview.SelectionAdapter

/**
 * The text editor's font list snaps its rows to the middle (the served LinearSnapHelper; the
 * shrunk copy of it is app/watchface/ui/CenterSnapHelper.kt). Once a scroll settles, the middle row
 * is selected and its font handed to the list's scroll callback.
 */
class CenterScrollHelper : LinearSnapHelper() {
    var recyclerView: RecyclerView? = null
    var scrolling = false

    /** The editor whose list is attached; nothing is selected while it is null. */
    var onPositionScrollSelected: TextEditFragment? = null

    val onScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            if (dx != 0 || dy != 0) scrolling = true
        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState != RecyclerView.SCROLL_STATE_IDLE || !scrolling) return
            scrolling = false
            val layoutManager = recyclerView.layoutManager ?: return
            val snapView = findSnapView(layoutManager) ?: return
            val adapter = recyclerView.adapter as? SelectionAdapter ?: return
            val position = layoutManager.getPosition(snapView)
            if (onPositionScrollSelected == null || position == adapter.selectedPosition) return
            val previous = adapter.selectedPosition
            adapter.selectedPosition = position
            adapter.notifyItemChanged(previous)
            adapter.notifyItemChanged(position)
            @Suppress("UNCHECKED_CAST")
            (adapter.onItemScrollClick as (Any?) -> Unit).invoke((adapter.fonts as List<*>)[position])
        }
    }

    /** Keeps the list, snaps it, and registers onScrollListener on it. */
    fun attach(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
        attachToRecyclerView(recyclerView)
        recyclerView.addOnScrollListener(onScrollListener)
    }

    /** [x, y] from the view's centre to the list's middle. */
    fun distanceToCenter(layoutManager: RecyclerView.LayoutManager, targetView: View): IntArray =
        calculateDistanceToFinalSnap(layoutManager, targetView)!!
}
