/*
 * Logs a recycle-bin analytics event when the fragment has an activity. It then cancels the
 * fragment's current adTracker and stores a new 3000 ms DelayedTask wrapping
 * ActionRunnable(fragment, 1).
 */
package app.vault

import ads.AdsUtils
import app.listeners.ActionRunnable
import app.locker.util.DelayedTask

class MoveToRecycleBinErrorHandler(private val fragment: VaultFragment) : Function1<Throwable?, Unit> {

    override fun invoke(throwable: Throwable?) {
        fragment.activity?.let { activity ->
            AdsUtils.logFirebaseEvent(activity, "vault_media_moved_to_recycle_bin")
        }
        // The old tracker is cancelled before its reference is overwritten, because after the
        // assignment it can no longer be reached.
        fragment.adTracker?.cancel()
        fragment.adTracker = DelayedTask(3000L, ActionRunnable(fragment, 1))
    }
}
