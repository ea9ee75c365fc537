/*
 * Called after a banner ad loads, this swaps the lock window's plain label and app icon for the
 * variants placed beside the ad.
 */
package app.click.listeners

import android.view.View
import app.locker.util.logMessage
import ads.BannerAdsLoader
import com.google.android.gms.ads.AdView

class BannerLoadedAction(private val owner: LockWindow) : Function2<AdView, BannerAdsLoader, Unit> {
    override fun invoke(adView: AdView, bannerAdsLoaderX: BannerAdsLoader) {
        // resetLockState reads this flag to choose between restoring the ad-side label and the
        // plain one.
        owner.showPinForgotLink = true
        logMessage("PatternWindow: banner ad loaded successfully", "BannerAdsLoaderX")
        owner.viewBinding?.tvLockType?.visibility = View.GONE
        owner.viewBinding?.ivAppIcon?.visibility = View.INVISIBLE
        owner.viewBinding?.tvLockTypeAdView?.visibility = View.VISIBLE
        owner.viewBinding?.ivAppIconAd?.visibility = View.VISIBLE

    }
}
