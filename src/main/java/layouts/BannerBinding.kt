/*
 * Inflates a widget picker row and keeps its inner grid list for the adapter to fill.
 */
package layouts

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.calteren.watchface.R

/** Binding of a widget picker row (item_widget_row): the grid of the row's widgets. */
class BannerBinding(private val rootView: ConstraintLayout, @JvmField val recyclerView: RecyclerView) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?): BannerBinding {
            // parent supplies layout params, but false leaves attaching to the caller, as a
            // RecyclerView requires of its rows.
            val root = inflater.inflate(R.layout.item_widget_row, parent, false) as ConstraintLayout
            return BannerBinding(root, root.findViewById(R.id.recyclerView))
        }
    }
}
