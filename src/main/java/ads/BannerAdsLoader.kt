package ads

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.hm.admanagerx.AdConfigManager
import q1.m_2

class BannerAdsLoader(
    var context: Context,
) {

    /**
     * Must be assigned before showAd, or it throws UninitializedPropertyAccessException.
     */
    lateinit var adConfigManager: AdConfigManager
    var adView: AdView? = null
    var adLoaded = false
    var adImpressed = false

    var adViewEvents: m_2<AdView>? = null
    var errorEvents: m_2<String>? = null
    var clickEvents: m_2<Unit>? = null
    var impressionEvents: m_2<Unit>? = null
    var adSize: AdSize? = null
    var logTag = "BannerAdsLoaderX"

    /**
     * False when no AdView exists yet.
     */
    fun isAdLoading() = adView?.isLoading ?: false

    /**
     * Attaches only when shouldShowAd returns false, no load is running and an AdView exists.
     */
    fun showAd(container: FrameLayout?) {
        if (!AdsUtils.shouldShowAd(
                context,
                adConfigManager
            ) && !isAdLoading() && adView != null
        ) {
            val params = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            container?.removeAllViews()
            // A view can have one parent; without detaching it, addView throws
            // IllegalStateException.
            adView?.parent?.let { (it as? ViewGroup)?.removeView(adView) }
            container?.addView(adView, params)
        }
    }
}
