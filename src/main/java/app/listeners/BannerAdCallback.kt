/*
 * Serves as the banner-loaded callback, a function type taking the AdView and its loader, and
 * ignores both arguments and the stored LockActivity.
 */
package app.listeners

import com.zennolix.applocker.lockapps.password.locker.ui.activities.LockActivity
import com.google.android.gms.ads.AdView
import ads.BannerAdsLoader

class BannerAdCallback(private val activity: LockActivity) : (AdView, BannerAdsLoader) -> Unit {
    override fun invoke(adView: AdView, bannerAdsLoaderX: BannerAdsLoader) {
        // Nothing is done with the loaded banner.
    }
}
