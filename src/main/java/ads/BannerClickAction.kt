/*
 * Wraps an optional click callback: runs it when present, then logs a debug line either way.
 */
package ads

import android.util.Log

internal class BannerClickAction(
    private val onClick: (() -> Unit)?
) : () -> Unit {
    override fun invoke() {
        onClick?.invoke()
        Log.d(
            "BannerAdsLoaderX",
            "loadBannerAd: onAdClicked CALLED"
        )
    }
}
