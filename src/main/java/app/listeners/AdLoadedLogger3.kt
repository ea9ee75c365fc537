/*
 * Native-ad loaded callback that ignores the ad and writes one debug line.
 */
package app.listeners

import ads.AdsUtils.logDebug
import com.google.android.gms.ads.nativead.NativeAd

object AdLoadedLogger3 : (NativeAd) -> Unit {

    override fun invoke(nativeAd: NativeAd) {
        logDebug("onAdLoaded")
    }
}
