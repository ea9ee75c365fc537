/*
 * Whatever the error, even null, cancels the activity's pending adHelper task and replaces it with
 * a new DelayedTask(3000L) running DispatchRunnable(activity, 0).
 */
package app.listeners

import app.locker.util.DelayedTask
import com.zennolix.applocker.lockapps.password.locker.ui.activities.ExpiryMediaActivity

class VaultExpiryCallback(private val activity: ExpiryMediaActivity) : Function1<Throwable?, Unit> {

    override fun invoke(error: Throwable?) {
        activity.adHelper?.cancel()

        activity.adHelper = DelayedTask(3000L, DispatchRunnable(activity, 0))
    }

}
