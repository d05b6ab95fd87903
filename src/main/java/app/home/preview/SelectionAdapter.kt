/*
 * Serves two kinds of list from one class, with the mode fixed by the constructor: mode 0 shows
 * font asset paths as sample text in each font, and mode 1 shows plain strings. The untyped fields
 * hold different things per mode and are cast on each use, so every cast depends on the
 * constructor that ran. selectedPosition drives the highlighted row in both modes, and in mode 0
 * FontClickListener updates it on tap. viewType is ignored, since each instance has a single row
 * layout.
 */
package app.home.preview

import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import androidx.viewbinding.ViewBindings
import app.home.TypefaceSelectedCallback
import app.preview.PreviewUiCallback
import app.storage.FilterPresets
import bindings.BannerBinding
import com.calteren.watchface.R
import v4.TextItemViewHolder
import v4.TextSelectorView

class SelectionAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // 0: font list, 1: text item list
    private val mode: Int
    /**
     * In mode 0 these hold the font path list, the TypefaceSelectedCallback and the
     * PreviewUiCallback; in mode 1 they hold the TextSelectorView, the strings and a FloatArray.
     */
    val fonts: Any?
    val items: Any?
    val onItemScrollClick: Any?
    var selectedPosition = 0

    constructor(onItemClick: TypefaceSelectedCallback, onItemScrollClick: PreviewUiCallback) {
        mode = 0
        this.items = onItemClick
        this.onItemScrollClick = onItemScrollClick
        // A copy of the preset font paths taken at construction, one row per path.
        fonts = ArrayList(FilterPresets.fontPaths)
        notifyDataSetChanged()
    }

    constructor(
        rv: TextSelectorView,
        items: Array<String>,
        onItemScrollClick: FloatArray,
    ) {
        this.mode = 1
        this.fonts = rv
        this.items = items
        this.onItemScrollClick = onItemScrollClick
    }

    override fun getItemCount(): Int {
        return when (mode) {
            0 -> (fonts as ArrayList<*>).size
            else -> (items as Array<*>).size
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when(mode){
            0->{
                val holder = holder as FontViewHolder
                // A missing path leaves the row as it was, including its old click listener.
                val fontPath = (fonts as ArrayList<*>).getOrNull(position) as String?
                fontPath?.let {
                    val root = holder.binding.root as LinearLayout
                    val text = holder.binding.text as TextView
                    val typeface = Typeface.createFromAsset(
                        root.context.assets, fontPath
                    )
                    typeface?.let {
                        text.typeface = typeface
                    }

                    val adapter = holder.adapter
                    // The selected row gets the red background and text, and every other row gets
                    // a black background with white text.
                    if (adapter.selectedPosition == position) {
                        text.setBackgroundResource(R.drawable.bg_ten_red_radius)
                        text.setTextColor(Color.parseColor("#F84835"))

                    } else {
                        text.setBackgroundResource(R.drawable.bg_ten_black_radius)
                        text.setTextColor(Color.WHITE)
                    }

                    root.setOnClickListener(
                        FontClickListener(holder, adapter, typeface, position)
                    )
                }
            }


            else->{
                val holder = holder as TextItemViewHolder
                val items = items as Array<String>
                if (position < items.size) {
                    holder.textView.text = items[position]
                }
                // INVISIBLE keeps the indicator's space, so selected and unselected rows keep the
                // same layout.
                if (position == selectedPosition) {
                    holder.itemView.isSelected = true
                    holder.indicator.visibility = View.VISIBLE
                } else {
                    holder.itemView.isSelected = false
                    holder.indicator.visibility = View.INVISIBLE
                }
            }
        }
    }


    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): ViewHolder {
        when (mode) {

            0 -> {
                val itemView =
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.banner, parent, false)

                val id = R.id.text
                ViewBindings.findChildViewById<TextView>(itemView, id)?.let { text ->
                    return FontViewHolder(this, BannerBinding(16, itemView as LinearLayout, text))
                }
                throw NullPointerException(
                    "Missing required view with ID: " + itemView.getResources().getResourceName(id)
                )
            }

            else -> {
                // Inflated with the TextSelectorView's context rather than the parent's.
                val itemView = LayoutInflater.from((fonts as TextSelectorView).getContext())
                    .inflate(R.layout.item_text, parent, false)
                return TextItemViewHolder(itemView)
            }
        }
    }


}
