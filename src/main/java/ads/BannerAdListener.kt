/*
 * Relays banner ad events from the ads SDK to the optional callbacks of its creator. It logs each
 * event and records an analytics event named after the config. It also keeps the loader's
 * isAdLoaded and isAdImpressed flags in step with the ad.
 */
package ads

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError

class BannerAdListener(
    val loader: BannerAdsLoader,
    val adViewCallback: ((AdView) -> Unit)?,
    val errorCallback: ((String) -> Unit)?,
    val clickCallback: (() -> Unit)?,
    val impressionCallback: () -> Unit,
) : AdListener() {

    override fun onAdClicked() {
        super.onAdClicked()
        clickCallback?.invoke()
        AdsUtils.logWithTag(
            "${loader.mAdConfigManager.name} --BannerAdsLoaderX : onAdClicked",
            loader.logTag
        )
        // Analytics names follow "<config name>_<event>", with "_clicked" used here.
        AdsUtils.logEvent2(loader.context, "${loader.mAdConfigManager.name}_clicked")
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        super.onAdFailedToLoad(loadAdError)
        // Cleared so the loader no longer reports a loaded ad after a failed reload.
        loader.isAdLoaded = false
        errorCallback?.invoke(loadAdError.message)
        // The error message is passed to the callback and is also logged with the config name.
        AdsUtils.logWithTag(
            "${loader.mAdConfigManager.name}_${loadAdError.message}  ---BannerAdsLoaderX : Ad failed",
            loader.logTag
        )
        AdsUtils.logWithTag(
            "${loader.mAdConfigManager.name} ",
            loader.logTag
        )
        AdsUtils.logEvent2(loader.context, "${loader.mAdConfigManager.name}_failed")
    }

    override fun onAdImpression() {
        super.onAdImpression()
        // Runs before isAdImpressed is set, so the callback still sees false.
        impressionCallback.invoke()
        AdsUtils.logWithTag(
            "${loader.mAdConfigManager.name} --BannerAdsLoaderX : Ad Impression",
            loader.logTag
        )
        AdsUtils.logEvent2(
            loader.context,
            "${loader.mAdConfigManager.name}_impression"
        )
        loader.isAdImpressed = true
    }

    override fun onAdLoaded() {
        super.onAdLoaded()
        // Set before the callback runs, so code in the callback already sees the ad as loaded. The
        // callback needs loader.adView to be set, or the call throws.
        loader.isAdLoaded = true
        adViewCallback?.invoke(loader.adView!!)
        AdsUtils.logWithTag(
            "${loader.mAdConfigManager.name} ---BannerAdsLoaderX : Ad loaded",
            loader.logTag
        )
        AdsUtils.logEvent2(loader.context, "${loader.mAdConfigManager.name}_loaded")
    }
}
