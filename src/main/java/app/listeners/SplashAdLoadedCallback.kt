package app.listeners

import app.locker.util.logMessage

/**
 * Runs when the splash interstitial is shown; only logs.
 */
object SplashAdLoadedCallback : () -> Unit {
    override fun invoke() {
        logMessage("splash inter ad shown", "SplashActivity")
    }
}
