package app.ads

import com.android.billingclient.api.Purchase

suspend fun processPurchasesCoroutine(
    purchase: Purchase,
    manager: BillingManager
) {
    // Runs once per product, so a purchase listing several products is consumed or acknowledged
    // once for each.
    for (productId in purchase.products) {
        val products = manager.nonIapProducts

        // Products found in the list are consumed, all others are acknowledged
        if (products != null && products.contains(BillingManager.findProductById(productId, products))) {
            manager.consumePurchase(purchase)
        } else {
            manager.acknowledgePurchase(purchase)
        }
    }
}
