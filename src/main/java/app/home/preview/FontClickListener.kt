/*
 * Handles a tap on a font row by reporting its typeface to the adapter's items callback and moving
 * the selection highlight to this row.
 */
package app.home.preview

import android.graphics.Typeface
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.home.TypefaceSelectedCallback

class FontClickListener(
    private val holder : FontViewHolder,
    private val adapter: SelectionAdapter,
    private val typeface: Typeface?,
    private val position: Int,
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // Skips the callback when the holder is no longer bound to an adapter position.
        if (holder.adapterPosition != RecyclerView.NO_POSITION) {
            val callback = adapter.items as TypefaceSelectedCallback
            callback.invoke(holder.adapterPosition, typeface!!)
        }

        if (adapter.selectedPosition != position) {
            val previousSelection = adapter.selectedPosition
            adapter.selectedPosition = position
            // Rebinding both the old and the new row swaps which one shows the selected style.
            adapter.notifyItemChanged(previousSelection)
            adapter.notifyItemChanged(position)
        }

    }
}
