package callbacks

import androidx.activity.result.ActivityResultCallback

/**
 * Activity results, told apart by id: 22 is MainActivity's permission answer, which needs no action.
 */
class ActivityResultHandler(private val id: Int) : ActivityResultCallback<Boolean> {
    override fun onActivityResult(result: Boolean) {
    }
}
