/*
 * Handles clicks on the purchase dialog's controls, with one action chosen by the id given at
 * construction. Ids 0 to 2 close the dialog or open a policy dialog. Id 3 and every other id start
 * a purchase or a restore as coroutines on the dialog's lifecycle scope. Analytics events are
 * logged only while the dialog still has an activity.
 */
package app.home

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.analytics.AnalyticsLogger
import com.calteren.watchface.ui.activity.StartViewActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DialogClickListener(
    private val dialog: PurchaseFragment,
    private val id: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (id) {
            0 -> {
                // navigateAfterSplash runs only when the host is a StartViewActivity. Under any
                // other host the dialog simply closes.
                dialog.dismiss()
                (dialog.activity as? StartViewActivity)?.navigateAfterSplash()
                dialog.activity?.let {
                    AnalyticsLogger.logEvent(
                        it,
                        "Click_InApp_Close"
                    )
                }
            }
            1 -> {
                val activity = dialog.activity
                if (activity != null) {
                    val flag = PolicyFlag.PRIVACY_POLICY
                    val policyDialog = PolicyDialogFragment()
                    val bundle = Bundle()
                    // Enums are Serializable, so the PolicyFlag can go into the argument bundle
                    // under EXTRA_FLAG.
                    bundle.putSerializable("EXTRA_FLAG", flag)
                    policyDialog.arguments = bundle
                    policyDialog.show(activity.supportFragmentManager, null)
                }
            }
            2 -> {
                val activity = dialog.activity
                if (activity != null) {
                    val flag = PolicyFlag.TERM_OF_USE
                    val policyDialog = PolicyDialogFragment()
                    val bundle = Bundle()
                    bundle.putSerializable("EXTRA_FLAG", flag)
                    policyDialog.arguments = bundle
                    policyDialog.show(activity.supportFragmentManager, null)
                }
            }
            3 -> {
                // lifecycleScope cancels this coroutine when the dialog's lifecycle is destroyed.
                // Dispatchers.IO keeps the purchase work off the main thread.
                dialog.lifecycleScope.launch(Dispatchers.IO) {
                    dialog.purchase()
                }
                dialog.activity?.let {
                    AnalyticsLogger.logEvent(
                        it,
                        "Click_InApp_Buy"
                    )
                }
            }
            else -> {
                // Every id outside 0 to 3 lands here. The event is logged before the restore
                // coroutine is launched, and the launch does not wait for the restore.
                dialog.activity?.let {
                    AnalyticsLogger.logEvent(
                        it,
                        "Click_Inapp_Restore"
                    )
                }
                dialog.lifecycleScope.launch(Dispatchers.IO) {
                    dialog.restorePurchase()
                }
            }
        }
    }
}
