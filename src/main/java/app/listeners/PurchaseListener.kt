package app.listeners

import com.zennolix.applocker.lockapps.password.locker.ui.activities.SplashActivity
import ec.h_2
import ec.i_2
import ec.p_2

class PurchaseListener(private val activity: SplashActivity) : p_2 {

    /**
     * Callbacks b and c both go to handlePurchase. Callbacks a and e do nothing.
     */
    override fun b(purchase: i_2) {
        val splash = activity
        SplashActivity.handlePurchase(splash, purchase)
    }

    override fun c(purchase: i_2) {
        val splash = activity
        SplashActivity.handlePurchase(splash, purchase)
    }



    override fun a(iapKeyPrices: Map<String, List<h_2>>) {
    }

    override fun e(purchaseInfo: i_2?, code: Int?) {
    }


}
