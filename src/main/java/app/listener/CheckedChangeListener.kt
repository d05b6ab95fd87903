package app.listener

import android.widget.CompoundButton
import app.home.TodoBackgroundFragment
import com.calteren.watchface.data.model.TodoPreviewModel

/**
 * Switch listeners, told apart by kind: 2 is the to-do background's gradient switch, stored as
 * BLUR_TODO_BG_GRADIENT (1 on, 0 off), after which the preview is drawn again from the stored
 * settings.
 */
class CheckedChangeListener(val fragment: TodoBackgroundFragment, val kind: Int) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        fragment.preferenceHelper.putValue(if (isChecked) 1 else 0, "BLUR_TODO_BG_GRADIENT")
        fragment.todoModel?.let { fragment.binding.tbBackgroundFragment.setModel(TodoPreviewModel(it)) }
    }
}
