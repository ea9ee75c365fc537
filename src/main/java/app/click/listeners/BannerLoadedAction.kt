package app.click.listeners

import android.view.View
import app.locker.util.logMessage
import ads.BannerAdsLoader
import com.google.android.gms.ads.AdView

class BannerLoadedAction(private val owner: LockWindow) : Function2<AdView, BannerAdsLoader, Unit> {
    override fun invoke(adView: AdView, bannerAdsLoaderX: BannerAdsLoader) {
        // Once the banner loads, the forgot link is hidden and the icon turns INVISIBLE, keeping
        // its space, while the ad area shows.
        owner.showPinForgotLink = true
        logMessage("PatternWindow: banner ad loaded successfully", "BannerAdsLoaderX")
        owner.viewBinding?.forgotLink?.visibility = View.GONE
        owner.viewBinding?.iconView?.visibility = View.INVISIBLE
        owner.viewBinding?.adLabel?.visibility = View.VISIBLE
        owner.viewBinding?.adContainer?.visibility = View.VISIBLE

    }
}
