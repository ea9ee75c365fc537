/*
 * Waits 500 milliseconds, then registers the activity's op change listener to watch usage stats
 * access for this package. Registration is skipped when the ops manager reference or the listener
 * is null.
 */
package app.listeners

import android.app.AppOpsManager
import com.zennolix.applocker.lockapps.password.locker.ui.activities.MainActivity
import kotlinx.coroutines.delay

class UsageAccessWatchCoroutine(private val activity: MainActivity) {
    suspend fun invokeSuspend() {
        delay(500)
        MainActivity.opsManagerRef?.get()?.let { opsManager ->
            if (activity.opChangeListener != null) {
                opsManager.startWatchingMode(
                    AppOpsManager.OPSTR_GET_USAGE_STATS,
                    activity.contextRef?.get()?.getPackageName(),
                    activity.opChangeListener!!
                )
            }
        }
    }
}
