/*
 * Endless loop that waits 15 seconds and then, every 15 seconds, switches the media viewer's
 * banner between hidden and loaded. isBannerShown is read and written only inside the main-thread
 * block, so the ticks alternate between hide and load.
 */
package app.listeners

import android.util.Log
import com.zennolix.applocker.lockapps.password.locker.ui.activities.MediaViewerActivity
import com.hm.admanagerx.AdConfigManager
import ads.AdsManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class MediaViewerAdCoroutine(private val activity: MediaViewerActivity) {

    // Repeats every 15 seconds, switching the banner state on the main thread
    suspend fun run() {
        Log.e("TAG", "while ad load")
        delay(15_000L)

        // The loop has no exit and ends only when the calling coroutine is cancelled, at a delay
        // or at the context switch.
        while (true) {
            withContext(Dispatchers.Main) {
                if (activity.isBannerShown) {
                    activity.isBannerShown = false
                    activity.hideBannerAd()
                } else {
                    activity.isBannerShown = true
                    // The flag still flips to true while the activity is finishing, so the next
                    // tick hides instead of loading.
                    if (!activity.isDestroyed && !activity.isFinishing) {
                        AdsManager.loadBannerAd(
                            activity,
                            AdConfigManager.MEDIA_VIEW_BANNER_AD,
                            activity.adContainer,
                            AdLoadedHandler(activity),
                            ShimmerHideLambda(activity),
                            NoOpLambda,
                            EmptyResultLambda
                        )
                    }
                }
            }

            Log.e("TAG", "while ad load")
            delay(15_000L)
        }
    }
}
