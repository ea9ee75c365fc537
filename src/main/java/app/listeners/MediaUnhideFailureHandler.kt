/*
 * On an unhide error, clears the selected paths, logs an event, cancels any previous delayed task
 * and stores a new 3000 ms DelayedTask running ActionRunnable with type 1.
 */
package app.listeners

import ads.logFirebaseEvent
import app.locker.util.DelayedTask
import com.zennolix.applocker.lockapps.password.locker.ui.activities.MediaDetailActivity

class MediaUnhideFailureHandler(private val activity: MediaDetailActivity) : (Throwable?) -> Unit {

    override operator fun invoke(error: Throwable?) {
        activity.selectedPaths.clear()
        activity.logFirebaseEvent("vault_media_unhide")
        activity.mediaHelper?.cancel()

        activity.mediaHelper = DelayedTask(3000L, app.click.listeners.ActionRunnable(activity, 1))

    }


}
