/*
 * Once the media viewer's banner ad has loaded, this logs the event and swaps the shimmer
 * placeholder for the real content.
 */
package app.listeners

import android.view.View
import com.zennolix.applocker.lockapps.password.locker.ui.activities.MediaViewerActivity
import com.google.android.gms.ads.AdView
import ads.AdsUtils
import ads.BannerAdsLoader

class AdLoadedHandler(private val activity: MediaViewerActivity) : Function2<AdView, BannerAdsLoader, Unit> {
    override fun invoke(adView: AdView, bannerAdsLoaderX: BannerAdsLoader) {
        AdsUtils.logDebug("loaded", null, 1)
        activity.binding.run {
            contentLayout.visibility = View.VISIBLE
            // Stopping the shimmer ends its animation, which setting it to GONE alone would not
            // do.
            shimmerLayout.stopShimmer()
            shimmerLayout.visibility = View.GONE
        }
    }
}
