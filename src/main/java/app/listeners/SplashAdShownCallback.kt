package app.listeners

import androidx.lifecycle.Lifecycle
import com.zennolix.applocker.lockapps.password.locker.ui.activities.SplashActivity

/**
 * Runs once the splash interstitial is closed or could not be shown. A resumed splash moves on at
 * once; one still covered by the ad moves on from onPostResume through interAdClosed.
 */
class SplashAdShownCallback(private val activity: SplashActivity) : () -> Unit {
    override fun invoke() {
        if (activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            activity.navigateAfterLaunch()
        } else {
            activity.interAdClosed = true
        }
    }
}
