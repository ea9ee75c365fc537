/*
 * Starts the Mobile Ads SDK with an AdsInitCallback built from onInitialized, and offers a
 * coroutine block that only calls onInitialized.
 */
package ads

import android.app.Application
import com.google.android.gms.ads.MobileAds
import kotlinx.coroutines.CoroutineScope

fun initAds(
    context: Application,
    onInitialized: () -> Unit,
) {
    MobileAds.initialize(context, AdsInitCallback(onInitialized))
}

// Coroutine body that runs the initialization callback.
fun initCompletedBlock(
    onInitialized: () -> Unit,
): suspend CoroutineScope.() -> Unit = {
    onInitialized()
}
