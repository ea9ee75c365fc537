/*
 * Failure callback for the splash interstitial load that logs the failure event and sets
 * interAdLoadDone, the same flag the success handler sets, so both outcomes mark the load
 * finished.
 */
package app.listeners

import ads.AdsUtils
import com.zennolix.applocker.lockapps.password.locker.ui.activities.SplashActivity

class SplashInterAdFailedHandler(private val activity: SplashActivity) : (String) -> Unit {

    override fun invoke(message: String) {
        AdsUtils.logFirebaseEvent(activity, "inter_ad_load_failed", "splash_screen")
        activity.interAdLoadDone = true
    }
}
