/*
 * Ignores the throwable it receives: it clears the selected paths, logs a deletion event, cancels
 * the activity's helper and replaces it with a DelayedTask built from 3000L.
 */
package app.listeners

import ads.AdsUtils
import app.click.listeners.ActionRunnable
import app.locker.util.DelayedTask
import com.zennolix.applocker.lockapps.password.locker.ui.activities.MediaDetailActivity

class VaultDeleteCompletion(private val activity: MediaDetailActivity) : Function1<Throwable?, Unit> {
    override fun invoke(e: Throwable?) {
        activity.selectedPaths.clear()
        AdsUtils.logFirebaseEvent(activity, "vault_media_deleted_completely")
        activity.mediaHelper?.cancel()
        activity.mediaHelper = DelayedTask(3000L, ActionRunnable(activity, 1))
    }
}
