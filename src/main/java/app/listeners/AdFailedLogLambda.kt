/*
 * Logs an onAdFailed debug entry; the incoming message is not passed on.
 */
package app.listeners

import ads.AdsUtils

object AdFailedLogLambda : Function1<String, Unit> {

    override fun invoke(message: String) {
        AdsUtils.logDebug("onAdFailed", null, 1)
    }
}
