/*
 * Holds a callable that, when invoked, calls onSplashStart on the SplashActivity it was given.
 */
package app.listeners

import com.zennolix.applocker.lockapps.password.locker.ui.activities.SplashActivity

/**
 * Runs onSplashStart.
 */
class SplashStartAction(val activity: SplashActivity) : () -> Unit {
    override fun invoke() {
        activity.onSplashStart()
    }
}
