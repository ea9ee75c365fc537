/*
 * Adapts subscription-service callbacks for the splash screen. Each restored or bought purchase is
 * forwarded, together with the held SplashActivity, to its static handlePurchase.
 */
package app.listeners

import com.zennolix.applocker.lockapps.password.locker.ui.activities.SplashActivity
import billing.ProductDetails
import billing.PurchaseInfo
import billing.SubscriptionServiceListener

class PurchaseListener(private val activity: SplashActivity) : SubscriptionServiceListener {

    /**
     * Restored and purchased subscriptions both go to handlePurchase. Prices and failures do
     * nothing.
     */
    override fun onSubscriptionRestored(purchase: PurchaseInfo) {
        val splash = activity
        // Restore and purchase call the same handler with the same arguments, so the handler
        // cannot tell which event produced the purchase.
        SplashActivity.handlePurchase(splash, purchase)
    }

    override fun onSubscriptionPurchased(purchase: PurchaseInfo) {
        val splash = activity
        SplashActivity.handlePurchase(splash, purchase)
    }



    override fun onPricesUpdated(iapKeyPrices: Map<String, List<ProductDetails>>) {
    }

    override fun onPurchaseFailed(purchaseInfo: PurchaseInfo?, code: Int?) {
    }


}
