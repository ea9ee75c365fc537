// Stand-in for the in-app purchase wrapper's billing service over Google Play Billing (billing.*),
// which no registry here serves. Its store (StoreAccount) never pays unless a test says so: on
// connecting it reports the price of each product the wrapper was given that its price list holds
// (to every account, paid or not) and restores what the account owns (nothing); a purchase ends
// as not purchased (USER_CANCELED), one of a product the wrapper was not given as unavailable.
// Every answer comes on the main thread.
package billing

import android.app.Activity
import android.os.Handler
import android.os.Looper
import java.util.concurrent.CopyOnWriteArrayList

class BillingService internal constructor(
    private val nonConsumableKeys: List<String>,
    private val subscriptionKeys: List<String>
) {
    val purchaseServiceListeners: MutableList<PurchaseServiceListener> = CopyOnWriteArrayList()
    val subscriptionServiceListeners: MutableList<SubscriptionServiceListener> = CopyOnWriteArrayList()

    private val handler = Handler(Looper.getMainLooper())

    @Volatile
    private var ready = false

    internal fun startConnection() {
        handler.post {
            ready = true
            val prices = (nonConsumableKeys + subscriptionKeys).filter { it in PRICES }
                .associateWith { listOf(ProductDetails(PRICES[it], CURRENCY)) }
            (purchaseServiceListeners + subscriptionServiceListeners).forEach { it.onPricesUpdated(prices) }
            for (purchase in StoreAccount.ownedPurchases()) {
                val info = PurchaseInfo(purchase)
                when (info.productId) {
                    in nonConsumableKeys -> purchaseServiceListeners.forEach { it.onProductRestored(info) }
                    in subscriptionKeys -> subscriptionServiceListeners.forEach { it.onSubscriptionRestored(info) }
                }
            }
        }
    }

    internal fun close() {
        ready = false
        handler.removeCallbacksAndMessages(null)
    }

    fun buy(activity: Activity, productId: String, obfuscatedAccountId: String?, obfuscatedProfileId: String?) {
        if (!ready) {
            purchaseServiceListeners.forEach { it.onPurchaseFailed(null, SERVICE_DISCONNECTED) }
            return
        }
        handler.post {
            purchase(productId, nonConsumableKeys, purchaseServiceListeners) { listener, info ->
                listener.onProductPurchased(info)
            }
        }
    }

    fun subscribe(
        activity: Activity,
        productId: String,
        obfuscatedAccountId: String?,
        obfuscatedProfileId: String?,
        onBillingNotReady: (() -> Unit)? = null
    ) {
        if (!ready) {
            onBillingNotReady?.invoke()
            return
        }
        handler.post {
            purchase(productId, subscriptionKeys, subscriptionServiceListeners) { listener, info ->
                listener.onSubscriptionPurchased(info)
            }
        }
    }

    private fun <L : BillingServiceListener> purchase(
        productId: String,
        keys: List<String>,
        listeners: List<L>,
        onPurchased: (L, PurchaseInfo) -> Unit
    ) {
        if (productId !in keys) {
            listeners.forEach { it.onPurchaseFailed(null, ITEM_UNAVAILABLE) }
            return
        }
        val purchase = StoreAccount.buy(productId)
        if (purchase == null) {
            listeners.forEach { it.onPurchaseFailed(null, USER_CANCELED) }
        } else {
            val info = PurchaseInfo(purchase)
            listeners.forEach { onPurchased(it, info) }
        }
    }

    companion object {
        /** The store's price list, by product key. */
        private val PRICES = mapOf("yearly" to 19.99, "monthly" to 2.99, "remove_ads" to 9.99)
        private const val CURRENCY = "USD"

        /** Play Billing response codes. */
        const val SERVICE_DISCONNECTED = -1
        const val USER_CANCELED = 1
        const val ITEM_UNAVAILABLE = 4
    }
}
