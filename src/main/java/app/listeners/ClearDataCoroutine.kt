/*
 * After a three-second pause, asks the system to wipe the app's user data, then logs the
 * activity's storage state through ClearDataActivity, even when the wipe call threw.
 */
package app.listeners

import android.app.ActivityManager
import android.content.Context
import com.zennolix.applocker.lockapps.password.locker.ui.activities.ClearDataActivity
import kotlinx.coroutines.delay

class ClearDataCoroutine(private val activity: ClearDataActivity) {

    suspend fun run() {
        delay(3000)
        try {
            val am =
                activity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
            am?.clearApplicationUserData()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        ClearDataActivity.logAppStorage(activity, activity)
    }
}
