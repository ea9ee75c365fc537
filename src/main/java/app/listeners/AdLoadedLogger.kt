/*
 * Native-ad load callback that only writes a debug log line for each loaded ad.
 */
package app.listeners

import ads.AdsUtils

object AdLoadedLogger : (com.google.android.gms.ads.nativead.NativeAd) -> Unit {
    override fun invoke(it: com.google.android.gms.ads.nativead.NativeAd) {
        AdsUtils.logDebug("onAdLoaded")
    }
}
