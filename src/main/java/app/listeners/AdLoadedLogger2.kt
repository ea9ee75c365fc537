/*
 * Logs a debug message each time a native ad finishes loading.
 */
package app.listeners

import ads.logDebug
import com.google.android.gms.ads.nativead.NativeAd

object AdLoadedLogger2 : (NativeAd) -> Unit {
    override fun invoke(ad: NativeAd) {
        "onAdLoaded".logDebug()
    }
}
