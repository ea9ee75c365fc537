package app.listeners

import ads.trackEvent
import app.locker.util.PrefsHelper
import com.zennolix.applocker.lockapps.password.locker.ui.activities.SplashActivity

class SplashPurchaseListener(val activity: SplashActivity) : ec.o_2 {

    /**
     * Prices are not used here.
     */
    override fun a(iapKeyPrices: Map<String, List<ec.h_2>>) {
    }

    /**
     * Restore and purchase both set "is_premium". The error callback e leaves it unchanged.
     */
    override fun d(purchaseInfo: ec.i_2) {
        PrefsHelper.getInstance(activity).putBoolean2("is_premium", true)
        activity.trackEvent("on_product_restored_app_level")
    }

    override fun e(purchaseInfo: ec.i_2?, responseCode: Int?) {
    }

    override fun f(purchaseInfo: ec.i_2) {
        PrefsHelper.getInstance(activity).putBoolean2("is_premium", true)
        activity.trackEvent("on_product_purchased_app_level")
    }
}
