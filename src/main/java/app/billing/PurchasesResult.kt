package app.billing

/**
 * Billing status together with the purchases returned for a query.
 */
data class PurchasesResult(
    val billingResult: BillingResult,
    val purchasesList: List<Any>
)
