/*
 * Builds query parameters from the injected builder and suspends on the billing client's product
 * details query. It returns null without querying when the manager holds no billing client.
 */
package app.ads

import app.billing.ProductDetailsResult
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.queryProductDetails
import kotlinx.coroutines.CoroutineScope

class ProductDetailsQuery(
    private val billingManager: BillingManager,
    private val paramsBuilder: QueryProductDetailsParams.Builder,
) {
    suspend operator fun invoke(scope: CoroutineScope): ProductDetailsResult? {
        val billingClient = billingManager.billingClient ?: return null
        val params = paramsBuilder.build()
        return billingClient.queryProductDetails(params)
    }
}
