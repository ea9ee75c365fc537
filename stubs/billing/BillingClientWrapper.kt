// Stand-in for the in-app purchase wrapper over Google Play Billing (billing.*), which no registry
// here serves: connects its billing service to the stand-in store on creation (see
// BillingService).
package billing

import android.content.Context

class BillingClientWrapper(
    @Suppress("UNUSED_PARAMETER") context: Context,
    nonConsumableKeys: List<String> = emptyList(),
    subscriptionKeys: List<String> = emptyList()
) {
    private val billingService = BillingService(nonConsumableKeys, subscriptionKeys)

    init {
        billingService.startConnection()
    }

    fun getBillingService(): BillingService = billingService

    fun addListener(listener: SubscriptionServiceListener) {
        billingService.subscriptionServiceListeners.add(listener)
    }

    fun disconnect() {
        billingService.close()
    }
}
