package app.ads

import kotlinx.coroutines.CoroutineScope

class ConnectionCheck(
    private val billingManager: BillingManager,
) {
    // True when there is an in-app purchase; otherwise falls back to the subscription check.
    suspend operator fun invoke(scope: CoroutineScope): Boolean {
        // An in-app purchase short-circuits, so the subscription query runs only without one.
        if (billingManager.hasInAppPurchases()) {
            return true
        }
        return billingManager.hasActiveSubscription()
    }
}
