/*
 * Acknowledges a purchase with the given parameters and suspends until the billing client's
 * listener completes a CompletableDeferred with the result. It returns null without making the
 * call when the manager holds no billing client.
 */
package app.ads

import com.android.billingclient.api.AcknowledgePurchaseParams
import app.billing.BillingResult
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope

class QueryAwaitCoroutine(
    private val billingManager: BillingManager,
    private val acknowledgeParams: AcknowledgePurchaseParams,
) {
    suspend operator fun invoke(scope: CoroutineScope): BillingResult? {
        val billingClient = billingManager.billingClient ?: return null
        val deferred = CompletableDeferred<BillingResult>()
        // The listener completes the deferred with the acknowledge result.
        billingClient.acknowledgePurchase(acknowledgeParams) { deferred.complete(it) }
        return deferred.await()
    }
}
