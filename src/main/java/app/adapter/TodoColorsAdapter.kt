/*
 * Shows each colour of FilterPresets.textColors as a plain square view filled with it, and tapping
 * a square passes that colour to onColorSelected. The list is read once, when the adapter is
 * built.
 */
package app.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.storage.FilterPresets

/** The colour swatches of the to-do background sheet; a tap hands the colour on. */
class TodoColorsAdapter(val onColorSelected: (Int) -> Unit) :
    RecyclerView.Adapter<TodoColorsAdapter.Holder>() {
    val colors: List<Int> = FilterPresets.textColors

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        /**
         * The side is 28 dp turned into pixels and truncated, so 28 at density 2.625 gives 73.5
         * and then 73 px.
         */
        val size = (28 * parent.resources.displayMetrics.density).toInt()
        return Holder(View(parent.context).apply { layoutParams = ViewGroup.LayoutParams(size, size) })
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val color = colors[position]
        holder.itemView.setBackgroundColor(color)
        holder.itemView.setOnClickListener { onColorSelected(color) }
    }

    override fun getItemCount(): Int = colors.size
}
