/*
 * Holds one banner AdView together with its config and load state. The listener updates the flags,
 * while showAd moves the finished view into a container. mAdConfigManager must be assigned before
 * showAd runs, or reading the lateinit property throws.
 */
package ads

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.hm.admanagerx.AdConfigManager

class BannerAdsLoader(
    var context: Context,
) {

    lateinit var mAdConfigManager: AdConfigManager
    var adView: AdView? = null
    var isAdLoaded = false
    var isAdImpressed = false

    var onAdLoad: MutableLiveData<AdView>? = null
    var onAdFailed: MutableLiveData<String>? = null
    var onAdClicked: MutableLiveData<Unit>? = null
    var onAdImpression: MutableLiveData<Unit>? = null
    var adSize: AdSize? = null
    var logTag = "BannerAdsLoaderX"

    /**
     * Returns false when no AdView exists yet.
     */
    fun isAdLoading() = adView?.isLoading ?: false

    /**
     * Attaches only when ads are not skipped, no load is running and an AdView exists.
     */
    fun showAd(container: FrameLayout?) {
        if (!AdsUtils.shouldSkipAds(
                context,
                mAdConfigManager
            ) && !isAdLoading() && adView != null
        ) {
            val params = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // The old content is cleared so that only this banner shows.
            container?.removeAllViews()
            // A view may have only one parent, so it is detached from any previous container
            // before it is added here.
            adView?.parent?.let { (it as? ViewGroup)?.removeView(adView) }
            container?.addView(adView, params)
        }
    }
}
