package app.ads

import C9.y_2
import app.billing.k_2
import app.billing.m_2
import kotlinx.coroutines.CompletableDeferred

suspend fun consumePurchaseCoroutine(
    billingManager: BillingManager,
    purchaseInfo: y_2
): m_2? {

    // Without a client this returns null, but a missing token throws.
    val client = billingManager.billingClient ?: return null
    val purchaseToken = purchaseInfo.b ?: throw IllegalArgumentException("Purchase token must be set")

    val params = k_2().apply {
        this.a = purchaseToken
    }

    // Completed by the consume listener once the billing client answers
    val result = CompletableDeferred<m_2>()
    val callback = dagger.hilt.android.internal.managers.h_2(1, false)
    callback.c = result

    // await below suspends until the deferred is completed, so a listener that never answers
    // leaves this suspended.
    client.b(params, callback)

    // Wait for the listener's result
    return result.await()
}
