/*
 * Applies a chosen typeface to the text editor and scrolls the shared font list to the chosen row.
 * When that row's view is laid out, it smooth-scrolls by the x and y distance that
 * distanceToCenter returns for it; otherwise it jumps to the position with scrollToPosition.
 * Nothing scrolls while recyclerHelper has no RecyclerView with a layout manager.
 */
package app.home

import android.graphics.Typeface

class TypefaceSelectedCallback(
    private val fragment: TextEditFragment
) : Function2<Int, Typeface, Unit> {
    override fun invoke(position: Int, typeface: Typeface) {
        TextEditFragment.recyclerHelper.run {
            if (recyclerView?.layoutManager != null) {
                val viewHolder = recyclerView!!.findViewHolderForAdapterPosition(position)
                if (viewHolder != null) {
                    val layoutManager = recyclerView!!.layoutManager
                    val distance = distanceToCenter(
                        layoutManager!!, viewHolder.itemView
                    )
                    recyclerView!!.smoothScrollBy(distance[0], distance[1])
                } else {
                    recyclerView!!.scrollToPosition(position)
                }
            }
        }
        fragment.binding.editText.typeface = typeface
        fragment.typeface = typeface
    }
}
