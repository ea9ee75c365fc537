/*
 * Billing callbacks used on the splash screen. Restore and purchase both record premium in
 * preferences and log an event, each under a different name. Price updates and failures are
 * ignored.
 */
package app.listeners

import ads.logFirebaseEvent
import app.locker.util.PrefsHelper
import billing.ProductDetails
import billing.PurchaseInfo
import billing.PurchaseServiceListener
import com.zennolix.applocker.lockapps.password.locker.ui.activities.SplashActivity

class SplashPurchaseListener(val activity: SplashActivity) : PurchaseServiceListener {

    /**
     * The price map is ignored; this listener only reacts to purchase outcomes.
     */
    override fun onPricesUpdated(iapKeyPrices: Map<String, List<ProductDetails>>) {
    }

    /**
     * Restore and purchase both set "is_premium". A failure leaves it unchanged.
     */
    override fun onProductRestored(purchaseInfo: PurchaseInfo) {
        PrefsHelper.getInstance(activity).putBoolean2("is_premium", true)
        // The event name separates a restore from a new purchase in analytics.
        activity.logFirebaseEvent("on_product_restored_app_level")
    }

    override fun onPurchaseFailed(purchaseInfo: PurchaseInfo?, responseCode: Int?) {
    }

    override fun onProductPurchased(purchaseInfo: PurchaseInfo) {
        PrefsHelper.getInstance(activity).putBoolean2("is_premium", true)
        // The same preference write as a restore, logged under its own event name.
        activity.logFirebaseEvent("on_product_purchased_app_level")
    }
}
