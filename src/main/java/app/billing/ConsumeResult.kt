package app.billing

/**
 * Result of consuming a purchase; the token may be null.
 */
data class ConsumeResult(
    val billingResult: BillingResult,
    val purchaseToken: String?
)
