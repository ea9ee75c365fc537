/*
 * Logs a fixed "onAdFailed" debug message and ignores the error string it receives.
 */
package app.listeners

import ads.AdsUtils.logDebug

object AdFailedLogger2 : (String) -> Unit {

    override operator fun invoke(error: String) {
        logDebug("onAdFailed")
    }


}
