/*
 * A callback that marks the splash activity as finished by setting its splashFinished flag.
 */
package app.listeners

import com.zennolix.applocker.lockapps.password.locker.ui.activities.SplashActivity

class SplashFlagLambda(private val activity: SplashActivity) : Function0<Unit> {
    override fun invoke() {
        activity.splashFinished = true
    }
}
