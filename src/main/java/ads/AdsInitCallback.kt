package ads

import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

/**
 * Runs onInitialized once the Mobile Ads SDK has started.
 */
class AdsInitCallback(private val onInitialized: () -> Unit) : OnInitializationCompleteListener {
    override fun onInitializationComplete(status: InitializationStatus) {
        onInitialized()
    }
}
