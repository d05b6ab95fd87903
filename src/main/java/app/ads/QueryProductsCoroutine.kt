/*
 * Delegates to the billing manager's isRemovedAds and returns its result unchanged.
 */
package app.ads

import android.content.Context

suspend fun queryProductsCoroutine(
    billingManager: BillingManager,
    context: Context
): Any? {
    return billingManager.isRemovedAds(context)
}
