/*
 * A completion callback that ignores its Throwable. It logs the moved-to-recycle-bin event,
 * cancels any pending mediaHelper and replaces it with a DelayedTask of 3000L running
 * ActionRunnable(activity, 1).
 */
package app.listeners

import app.locker.util.DelayedTask
import ads.AdsUtils
import com.zennolix.applocker.lockapps.password.locker.ui.activities.MediaDetailActivity

class MediaDetailTimeoutAction(val activity: MediaDetailActivity) : Function1<Throwable?, Unit> {
	override fun invoke(it: Throwable?) {
            AdsUtils.logFirebaseEvent(activity, "vault_media_moved_to_recycle_bin")
            activity.mediaHelper?.cancel()
            activity.mediaHelper = DelayedTask(3000L, app.click.listeners.ActionRunnable(activity, 1))
        }

}
