package ads

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import com.hm.admanagerx.AdConfigManager

internal class NativeAdEventListener(
    private val adConfig: AdConfigManager,
    private val loader: NativeAdLoaderHolder
) : AdListener() {

    override fun onAdClicked() {
        super.onAdClicked()
        AdsUtils.logWithTag(adConfig.name + " onAdClicked", loader.logTag)
        AdsUtils.logEvent2(loader.context, adConfig.name + "_clicked")
        loader.onAdClicked?.value = Unit
    }
    /**
     * The log gets the full error text, but onAdFailed receives only its message.
     */
    override fun onAdFailedToLoad(adError: LoadAdError) {
        val message = adError.toString()
        AdsUtils.logWithTag(message, loader.logTag)
        AdsUtils.logEvent2(loader.context, adConfig.name + "_failed")
        loader.onAdFailed?.value = adError.message
    }

    override fun onAdImpression() {
        super.onAdImpression()
        AdsUtils.logEvent2(loader.context, adConfig.name + "_impression")
        AdsUtils.logWithTag(adConfig.name + " onAdImpression", loader.logTag)
        // Set before onAdImpression runs, so that callback already sees isAdImpressed as true.
        loader.isAdImpressed = true
        loader.onAdImpression?.value = Unit
    }
}
