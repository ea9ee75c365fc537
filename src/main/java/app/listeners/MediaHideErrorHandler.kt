/*
 * Ignores the throwable it receives and logs a vault media hide event. It then launches
 * StartMoveInProcessJob on the main thread in the activity's lifecycle scope, so the job is
 * cancelled with that lifecycle.
 */
package app.listeners

import ads.logFirebaseEvent
import androidx.lifecycle.lifecycleScope
import com.zennolix.applocker.lockapps.password.locker.ui.activities.MediaDetailActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MediaHideErrorHandler(private val activity: MediaDetailActivity) : (Throwable?) -> Unit {

    override fun invoke(error: Throwable?) {
        activity.logFirebaseEvent("vault_media_hide")
        activity.lifecycleScope
            .launch(Dispatchers.Main, block = StartMoveInProcessJob(activity))
    }
}
