package listeners

import androidx.fragment.app.FragmentActivity
import com.google.android.gms.tasks.OnFailureListener

/** Failure listeners of the app's tasks, told apart by kind: 5 tells onResult the send failed. */
class FailureListener(private val kind: Int, private val onResult: (Any?) -> Unit, private val activity: FragmentActivity) : OnFailureListener {
    override fun onFailure(exception: Exception) {
        when (kind) {
            5 -> onResult(false)
        }
    }
}
