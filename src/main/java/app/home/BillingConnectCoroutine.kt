/*
 * Initializes billing on the shared BillingManager with this fragment's activity, and throws if
 * that instance is null.
 */
package app.home

import app.ads.BillingManager
import kotlinx.coroutines.CoroutineScope

suspend fun PurchaseFragment.billingConnectCoroutine(scope: CoroutineScope) {
    val billingManager = BillingManager.INSTANCE!!
    val activity = activity
    billingManager.initBilling(activity)
}
