package ads

import com.google.android.gms.ads.interstitial.InterstitialAd
import h.BaseHolder
import q1.Callback

internal class ShowInterstitialAction(
    private val holder: DialogCloseClick,
    private val activity: BaseHolder,
    private val onDismissed: Callback<Unit>?
) : Function0<Unit> {
    override fun invoke() {
        // Read once into a local, so the null check and show() use the same ad.
        val ad: InterstitialAd? = holder.interstitialAd
        // With no loaded ad, report the dismissal straight away
        if (ad != null) ad.show(activity) else onDismissed?.invoke(Unit)
    }
}
