// Stand-in for the in-app purchase wrapper's listeners (billing.*), which no registry here serves:
// what the billing service tells about prices, purchases and restored purchases.
package billing

interface BillingServiceListener {
    fun onPricesUpdated(iapKeyPrices: Map<String, List<ProductDetails>>)

    fun onPurchaseFailed(purchaseInfo: PurchaseInfo?, billingResponseCode: Int?)
}

/** One-time products. */
interface PurchaseServiceListener : BillingServiceListener {
    fun onProductPurchased(purchaseInfo: PurchaseInfo)

    fun onProductRestored(purchaseInfo: PurchaseInfo)
}

interface SubscriptionServiceListener : BillingServiceListener {
    fun onSubscriptionRestored(purchaseInfo: PurchaseInfo)

    fun onSubscriptionPurchased(purchaseInfo: PurchaseInfo)
}
