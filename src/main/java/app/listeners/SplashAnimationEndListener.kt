/*
 * Leaves the splash screen when its animation ends, including after a cancel, by calling the
 * activity's navigateAfterLaunch.
 */
package app.listeners

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.zennolix.applocker.lockapps.password.locker.ui.activities.SplashActivity

class SplashAnimationEndListener(
    val activity: SplashActivity
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        activity.navigateAfterLaunch()
    }
}
