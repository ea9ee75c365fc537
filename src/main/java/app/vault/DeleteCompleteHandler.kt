/*
 * Completion callback that ignores the Throwable it receives. It empties the fragment's
 * mediaPaths, logs a deletion event, and replaces the fragment's adTracker with a new 3000 ms
 * DelayedTask.
 */
package app.vault

import ads.AdsUtils
import app.listeners.ActionRunnable
import app.locker.util.DelayedTask

class DeleteCompleteHandler(
    private val fragment: VaultFragment
) : Function1<Throwable?, Unit> {
    override fun invoke(p1: Throwable?) {
        fragment.mediaPaths.clear()
        fragment.activity?.let {
            AdsUtils.logFirebaseEvent(
                it,
                "vault_media_deleted_completely"
            )
        }

        // The old tracker is cancelled before the reference is overwritten, so it is not left
        // pending.
        fragment.adTracker?.cancel()
        fragment.adTracker = DelayedTask(3000L, ActionRunnable(fragment, 1))
    }
}
