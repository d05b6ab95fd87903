/*
 * Starts the subscription purchase flow for the selected product. A missing activity, an
 * uninitialized billing client, an unknown product or a product with no first offer token all end
 * the call without launching a flow. In the client case the call only starts billing, so the user
 * has to ask again.
 */
package app.home

import android.util.Log
import app.ads.BillingManager
import com.android.billingclient.api.BillingFlowParams
import kotlinx.coroutines.CoroutineScope

suspend fun PurchaseFragment.purchaseSubscriptionCoroutine(scope: CoroutineScope): Unit {
    val billingManager = BillingManager.INSTANCE
    val activity = activity
    val currentProductId = selectedProductId

    if (activity == null) {
        return
    }
    if (billingManager.billingClient == null) {
        billingManager.initBilling(activity)
        return
    }
    val productDetail =
        BillingManager.findProductById(currentProductId, billingManager.subsProducts)
    if (productDetail == null) {
        // An unknown product id is reported through the manager's callback, if one is set, by
        // calling onCleared.
        billingManager.callback?.onCleared()
        return
    }
    Log.d(BillingManager.TAG, "purchaseSub: $productDetail")
    val offerToken = productDetail.subscriptionOfferDetails?.get(0)?.offerToken ?: return

    if (offerToken.isEmpty()) {
        throw IllegalArgumentException("offerToken can not be empty")
    }
    billingManager.billingClient?.launchBillingFlow(
        activity,
        BillingFlowParams.newBuilder().setProductDetailsParamsList(
            listOf(
                BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetail)
                    .setOfferToken(offerToken).build()
            )
        ).build()
    )
}
