/*
 * Ignores its string argument and logs an onAdFailed debug entry.
 */
package app.listeners

import ads.AdsUtils

object AdFailedLogger : (String) -> Unit {
        override fun invoke(it: String) {
            AdsUtils.logDebug("onAdFailed", null, 1)
        }
}
