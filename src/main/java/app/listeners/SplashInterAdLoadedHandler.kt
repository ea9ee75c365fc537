/*
 * Success callback for the splash interstitial load that logs inter_ad_loaded and sets
 * interAdLoadDone; the loaded ad passed in is not kept.
 */
package app.listeners

import ads.AdsUtils
import com.zennolix.applocker.lockapps.password.locker.ui.activities.SplashActivity
import com.google.android.gms.ads.interstitial.InterstitialAd

class SplashInterAdLoadedHandler(private val activity: SplashActivity) : (InterstitialAd) -> Unit {

    override fun invoke(ad: InterstitialAd) {
        AdsUtils.logFirebaseEvent(activity, "inter_ad_loaded", "splash_screen")
        activity.interAdLoadDone = true
    }
}
