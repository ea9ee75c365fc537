/*
 * Runs the optional impression callback when present, then logs a debug line whether or not one
 * was given.
 */
package ads

import android.util.Log

internal class BannerImpressionAction(
    private val onImpression: (() -> Unit)?
) : () -> Unit {
    override fun invoke() {
        onImpression?.invoke()
        Log.d(
            "BannerAdsLoaderX",
            "loadBannerAd: onAdImpression CALLED"
        )
    }
}
