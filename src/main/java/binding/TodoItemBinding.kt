/*
 * Holds the to-do overlay's views: bind looks each child up once by id under the inflated root,
 * and the fields then serve the note and checklist parts without further lookups.
 */
package binding

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.calteren.watchface.R
import com.calteren.watchface.customview.ItemChecklistTextView

/**
 * The to-do overlay of the watch previews (layout_todo_item).
 */
class TodoItemBinding(
    private val rootView: View,
    val bgLayout: View,
    val noteLayout: LinearLayout,
    val checklistLayout: LinearLayout,
    val noteTitle: ItemChecklistTextView,
    val noteContent: TextView,
    val checklistItem1: ItemChecklistTextView,
    val checklistItem2: ItemChecklistTextView,
    val checklistItem3: ItemChecklistTextView,
) : ViewBinding {
    /**
     * The root is the view passed to bind, so the binding and the layout share one view tree.
     */
    override fun getRoot(): View = rootView

    companion object {
        /**
         * findViewById gives null for an id it cannot find, and the constructor's parameters are
         * non-null, so a layout missing any of these ids makes bind throw instead of returning a
         * partial binding.
         */
        @JvmStatic
        fun bind(view: View): TodoItemBinding = TodoItemBinding(
            view,
            view.findViewById(R.id.bgLayout),
            view.findViewById(R.id.noteLayout),
            view.findViewById(R.id.checklistLayout),
            view.findViewById(R.id.noteTitle),
            view.findViewById(R.id.noteContent),
            view.findViewById(R.id.checklistItem1),
            view.findViewById(R.id.checklistItem2),
            view.findViewById(R.id.checklistItem3),
        )
    }
}
