package app.billing

import java.util.ArrayList

/**
 * Billing status together with the product details returned for a query.
 */
data class ProductDetailsResult(
    val billingResult: BillingResult,
    val productDetailsList: ArrayList<Any?>
)
