/*
 * Callable as a plain function, it shows the interstitial ad the InterstitialAdsLoader holds at
 * call time on the given activity.
 */
package ads

import com.google.android.gms.ads.interstitial.InterstitialAd
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData

internal class ShowInterstitialAction(
    private val holder: InterstitialAdsLoader,
    private val activity: AppCompatActivity,
    private val onDismissed: MutableLiveData<Unit>?
) : Function0<Unit> {
    override fun invoke() {
        // Copying holder.ad into a local means the null check and show act on one value.
        val ad: InterstitialAd? = holder.ad
        // With no loaded ad, report the dismissal straight away
        if (ad != null) ad.show(activity) else onDismissed?.value = Unit
    }
}
