package callbacks

import androidx.activity.result.ActivityResultCallback
import ui.PermissionFragment

/**
 * Permission results of the base fragments; kind 8 hands the answer to a PermissionFragment's
 * storage callback.
 */
class PurchasesUpdatedListener(private val target: Any, private val kind: Int) : ActivityResultCallback<Boolean> {
    override fun onActivityResult(result: Boolean) {
        when (kind) {
            8 -> (target as PermissionFragment<*>).storagePermissionCallback?.invoke(result)
        }
    }
}
