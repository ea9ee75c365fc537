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
        logWithTag(adConfig.name + " onAdClicked", loader.logTag)
        logEvent2(loader.context, adConfig.name + "_clicked")
        loader.onClicked?.invoke(Unit)
    }
    /**
     * The log gets the full error text, but onError receives only its message.
     */
    override fun onAdFailedToLoad(adError: LoadAdError) {
        val message = adError.toString()
        logWithTag(message, loader.logTag)
        logEvent2(loader.context, adConfig.name + "_failed")
        loader.onError?.invoke(adError.message)
    }

    override fun onAdImpression() {
        super.onAdImpression()
        logEvent2(loader.context, adConfig.name + "_impression")
        logWithTag(adConfig.name + " onAdImpression", loader.logTag)
        // Set before onImpression runs, so that callback already sees impressionRecorded as true.
        loader.impressionRecorded = true
        loader.onImpression?.invoke(Unit)
    }
}
