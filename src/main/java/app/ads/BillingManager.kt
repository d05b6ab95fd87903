/*
 * Wraps the Play Billing client behind a shared singleton: callers fill the three product-id
 * lists, then initBilling builds the client, suspends until connection setup reports back, loads
 * product details for each non-empty list and stores a VIP flag in VipStore.mmkv from the owned
 * purchases. Later purchases arrive through the listener set in initBilling, which acknowledges
 * them off the main thread and notifies the PurchaseFragment in callback. isRemovedAds and
 * restorePurchases call initBilling only while billingClient is still null, and the ownership
 * checks read the product details cached by queryProductDetails.
 */
package app.ads

import android.content.Context
import android.util.Log
import androidx.fragment.app.FragmentActivity
import app.home.BuyResultRunnable
import app.home.PurchaseFragment
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.acknowledgePurchase
import com.android.billingclient.api.consumePurchase
import com.android.billingclient.api.queryProductDetails
import com.android.billingclient.api.queryPurchasesAsync
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

class BillingManager {

    /**
     * Product lists read by queryProductDetails; they must be filled before initBilling runs,
     * since initBilling queries details right after connecting.
     */
    var inAppProductIds = ArrayList<QueryProductDetailsParams.Product>()
    var subsProductIds = ArrayList<QueryProductDetailsParams.Product>()
    var nonIapProductIds = ArrayList<QueryProductDetailsParams.Product>()
    var billingClient: BillingClient? = null
    var callback: PurchaseFragment? = null
    var purchasesListener: PurchasesUpdatedListener? = null
    /**
     * Details cached by queryProductDetails; null until a query for that type returns, and
     * replaced wholesale by each later query.
     */
    var inAppProducts: List<ProductDetails>? = null
    var subsProducts: List<ProductDetails>? = null
    var nonIapProducts: List<ProductDetails>? = null

    companion object {
        internal val TAG = BillingManager::class.java.simpleName
        val INSTANCE: BillingManager = BillingManager()

        @JvmStatic
        fun findProductById(productId: String, products: List<ProductDetails>?): ProductDetails? {
            return products?.firstOrNull { it.productId == productId }
        }
    }

    /**
     * Counts a purchase only when it is PURCHASED and one of its product ids is found in the
     * cached inAppProducts, so it returns false while inAppProducts is null or lacks that id, and
     * also when billingClient is null.
     */
    suspend fun hasInAppPurchases(): Boolean {
        val result = billingClient?.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build())
        result?.purchasesList?.let { purchases ->
            purchases.forEach { purchaseItem ->
                if (purchaseItem.purchaseState == Purchase.PurchaseState.PURCHASED) {
                    purchaseItem.products.forEach {
                        inAppProducts?.let { inApp ->
                            if (inApp.contains(findProductById(it, inApp))) {
                                return true
                            }
                        }
                    }
                }
            }
        }
        return false
    }

    /**
     * True as soon as any SUBS purchase is in PURCHASED state; other states, including pending,
     * are skipped, and a null billingClient gives false.
     */
    suspend fun hasActiveSubscription(): Boolean {
        val result = billingClient?.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build())
        result?.purchasesList?.let { purchases ->
            purchases.forEach { purchase ->
                if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Only purchased, not yet acknowledged purchases are acknowledged; on an OK response the VIP
     * flag is set and, if the fragment still has an activity, BuyResultRunnable is posted to its
     * UI thread. A failed acknowledgement leaves the flag unchanged.
     */
    private suspend fun handlePurchaseResult(purchase: Purchase) {
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged) {
            val acknowledgePurchaseParams =
                AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.purchaseToken)
                    .build()
            val ackPurchaseResult = withContext(Dispatchers.IO) {
                billingClient?.acknowledgePurchase(acknowledgePurchaseParams)
            }

            ackPurchaseResult?.let {
                if (it.responseCode == BillingClient.BillingResponseCode.OK) {
                    VipStore.mmkv?.putBoolean("KEY_IS_VIP", true)
                    callback?.let { fragment ->
                        fragment.activity?.runOnUiThread(BuyResultRunnable(fragment, 1))
                    }
                }
            }
        }
    }

    suspend fun initBilling(context: Context?) {

        if (context == null) {
            Log.d(TAG, "initBilling: context null")
            return
        }
        // Handling moves into a new IO coroutine because handlePurchaseResult suspends; a non-OK
        // result or a null purchase list is dropped.
        purchasesListener = PurchasesUpdatedListener { billingResult, purchases ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
                CoroutineScope(Dispatchers.IO).launch {
                    purchases.forEach { handlePurchaseResult(it) }
                }
            }
        }
        // billingClient is assigned before the connection finishes, so a failed setup still leaves
        // it non-null and later isRemovedAds or restorePurchases calls skip initBilling.
        billingClient = BillingClient.newBuilder(context)
            .setListener(purchasesListener!!)
            .enablePendingPurchases(
                PendingPurchasesParams.newBuilder()
                    .enableOneTimeProducts()
                    .build()
            )
            .build()

        // Turns the callback-based connection into a suspension: setup resumes with its result, a
        // disconnect resumes with null.
        val setupResult = suspendCancellableCoroutine<BillingResult?> { byBillingConnect ->
            billingClient?.startConnection(
                object : BillingClientStateListener {
                    override fun onBillingServiceDisconnected() {
                        Log.d(TAG, "onBillingServiceDisconnected")
                        // The isActive check keeps a second callback, such as a disconnect after
                        // setup finished, from resuming the continuation again, which would throw.
                        if (byBillingConnect.isActive) {
                            byBillingConnect.resume(null)
                        }
                    }

                    override fun onBillingSetupFinished(billingResult: BillingResult) {
                        Log.d(TAG, "onBillingSetupFinished")
                        if (byBillingConnect.isActive) {
                            byBillingConnect.resume(billingResult)
                        }
                    }
                })
        }
        // Without an OK setup, the product details and the VIP flag keep their previous values.
        if (setupResult == null || setupResult.responseCode != BillingClient.BillingResponseCode.OK) {
            return
        }
        queryProductDetails()
        // Runs after queryProductDetails so hasInAppPurchases matches against freshly loaded
        // inAppProducts.
        val isVip = withContext(Dispatchers.IO) {
            hasInAppPurchases() || hasActiveSubscription()
        }
        VipStore.mmkv?.putBoolean("KEY_IS_VIP", isVip)
    }

    suspend fun isRemovedAds(context: Context?): Boolean {
        // Lazy setup; if context is null, initBilling returns early, billingClient stays null and
        // the result is false.
        if(billingClient == null){
            initBilling(context)
        }
        return withContext(Dispatchers.IO) {
            hasInAppPurchases() || hasActiveSubscription()
        }.also {
            Log.d(TAG, "isRemovedAds: $it")
        }
    }

    /**
     * Each product type is queried only when its id list is non-empty; the queries run one after
     * another and each overwrites its cache with the returned list, which may be null.
     */
    suspend fun queryProductDetails() {
        if (inAppProductIds.isNotEmpty()) {
            val query = QueryProductDetailsParams.newBuilder().apply {
                setProductList(inAppProductIds)
            }
            withContext(Dispatchers.IO) {
                billingClient?.queryProductDetails(query.build())
            }?.apply {
                inAppProducts = productDetailsList
                Log.d(TAG, "productIAPResult: $inAppProducts")
            }
        }

        if (nonIapProductIds.isNotEmpty()) {
            val query = QueryProductDetailsParams.newBuilder().apply {
                setProductList(nonIapProductIds)
            }
            withContext(Dispatchers.IO) {
                billingClient?.queryProductDetails(query.build())
            }?.apply {
                nonIapProducts = productDetailsList
                Log.d(TAG, "productNIAPResult: $nonIapProducts")
            }
        }

        // With no subscription ids, subsProducts keeps whatever it held before.
        if(subsProductIds.isEmpty()) return
        val query = QueryProductDetailsParams.newBuilder().apply {
            setProductList(subsProductIds)
        }
        withContext(Dispatchers.IO) {
            billingClient?.queryProductDetails(query.build())
        }?.apply {
            subsProducts = productDetailsList
            Log.d(TAG, "productSUBResult: $subsProducts")
        }
    }

    /**
     * Consumes the purchase with consumePurchase rather than acknowledging it; nothing further
     * happens when billingClient is null.
     */
    private suspend fun acknowledgePurchase(purchase: Purchase) {
        ConsumeParams.newBuilder().apply {
            setPurchaseToken(purchase.purchaseToken)
        }.build().let {
            withContext(Dispatchers.IO) {
                billingClient?.consumePurchase(it)
            }
        }?.billingResult?.apply {
            if(responseCode == BillingClient.BillingResponseCode.OK){
                // The !! throws if queryProductDetails has not filled nonIapProducts.
                nonIapProducts!!.forEach {
                    purchase.products.forEach { prodId ->
                        if(prodId.contains(it.productId)){
                            if (callback != null) {
                                // The consumed quantity is read but not used.
                                purchase.quantity
                            }
                            // Returns from the whole method on the first match, skipping the
                            // remaining products.
                            return
                        }
                    }
                }
            }else{
                // Any non-OK consume result is reported through postToUiThread; exceptions from it
                // are only printed.
                callback?.apply {
                    try{
                        postToUiThread()
                    }catch (e: Exception){
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    suspend fun restorePurchases(activity: FragmentActivity) {
        if (billingClient == null) {
            initBilling(activity)
        }
        // Only subscriptions are queried here; one-time products are not restored.
        billingClient?.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.SUBS)
                .build()
        )?.apply {
            // An empty result posts once through postToUiThread and stops.
            if (purchasesList.isEmpty()) {
                callback?.postToUiThread()
                return
            }
            // Each purchase posts its own result, so several purchases can notify the fragment
            // several times.
            purchasesList.forEach {
                if (it.purchaseState == Purchase.PurchaseState.PURCHASED) {
                    callback?.let { fragment ->
                        fragment.activity?.runOnUiThread(BuyResultRunnable(fragment, 1))
                    }
                } else {
                    callback?.postToUiThread()
                }
            }
        }
    }
}
