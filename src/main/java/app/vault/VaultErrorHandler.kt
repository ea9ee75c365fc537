/*
 * Ignores the Throwable it receives. It clears the fragment's mediaPaths, logs vault_media_unhide,
 * cancels any pending adTracker and starts a new 3000 ms DelayedTask running ActionRunnable code
 * 1.
 */
package app.vault

import ads.AdsUtils
import app.listeners.ActionRunnable
import app.locker.util.DelayedTask

class VaultErrorHandler(private val fragment: VaultFragment) : Function1<Throwable?, Unit> {
    override fun invoke(throwable: Throwable?) {
        fragment.mediaPaths.clear()
        fragment.activity?.let { activity ->
            AdsUtils.logFirebaseEvent(activity, "vault_media_unhide")
        }
        fragment.adTracker?.cancel()
        fragment.adTracker = DelayedTask(3000L, ActionRunnable(fragment, 1))
    }
}
