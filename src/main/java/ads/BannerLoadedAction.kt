package ads

import android.util.Log
import android.widget.FrameLayout
import com.google.android.gms.ads.AdView
import kotlin.jvm.internal.Ref

internal class BannerLoadedAction(
    private val adHolder: Ref.ObjectRef<BannerAdsLoader?>,
    private val container: FrameLayout,
    private val onLoaded: ((AdView, BannerAdsLoader) -> Unit)?
) : (AdView) -> Unit {
    /**
     * The ad argument is unused; the callback gets holder.adView.
     */
    override fun invoke(ad: AdView) {
        Log.d(
            "BannerAdsLoaderX",
            "loadBannerAd: onAdLoaded CALLED "
        )

        // adHolder must be set before the load completes, or this throws.
        val holder: BannerAdsLoader = adHolder.element!!
        holder.showAd(container)
        // onLoaded runs only after showAd, and is skipped if holder.adView is null.
        val actualAd: AdView = holder.adView ?: return
        onLoaded?.invoke(actualAd, holder)
    }
}
