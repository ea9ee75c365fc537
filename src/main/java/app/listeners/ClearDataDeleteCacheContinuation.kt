/*
 * Suspending wrapper whose run hands cache clearing for the held activity to
 * ClearDataActivity.clearCache.
 */
package app.listeners

import com.zennolix.applocker.lockapps.password.locker.ui.activities.ClearDataActivity

class ClearDataDeleteCacheContinuation(private val activity: ClearDataActivity) {

    suspend fun run() {
        ClearDataActivity.clearCache(activity)
    }
}
