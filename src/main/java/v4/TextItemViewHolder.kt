package v4

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calteren.watchface.R

/** A row of SelectionAdapter's label mode (item_text): its label and the mark of the chosen row. */
class TextItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val textView: TextView = itemView.findViewById(R.id.textView)
    val indicator: View = itemView.findViewById(R.id.indicator)
}
