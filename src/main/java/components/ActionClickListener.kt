package components

import android.view.View
import com.calteren.watchface.ui.activity.ItemTodoPreviewActivity

/** Clicks of the to-do preview screen: 0 leaves the screen, 1 adds the shown face to the favourites or takes it out. */
class ActionClickListener(val activity: ItemTodoPreviewActivity, val id: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (id) {
            0 -> activity.finish()
            else -> activity.viewModel.toggleFavorite()
        }
    }
}
