package app.listeners

import app.locker.util.FileUtils
import com.zennolix.applocker.lockapps.password.locker.ui.activities.SplashActivity

/**
 * Runs onSplashStart, then reads FileUtils.items and discards the value.
 */
class SplashStartAction(val activity: SplashActivity) : () -> Unit {
    override fun invoke() {
        activity.onSplashStart()
        FileUtils.items
    }
}
