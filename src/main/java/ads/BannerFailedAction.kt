/*
 * Forwards the error string to the optional failure callback, if given, then logs a debug line
 * either way.
 */
package ads

import android.util.Log

internal class BannerFailedAction(
    private val onFailed: ((String) -> Unit)?
) : (String) -> Unit {
    override fun invoke(error: String) {
        onFailed?.invoke(error)
        Log.d(
            "BannerAdsLoaderX",
            "loadBannerAd: onAdFailed CALLED"
        )
    }
}
