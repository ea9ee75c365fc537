/*
 * Asks the intruder DAO for its latest() record and, when one comes back, shows the intruder
 * dialog for it on the main thread.
 */
package app.listeners

import android.util.Log
import com.zennolix.applocker.lockapps.password.locker.data.model.IntruderData
import com.zennolix.applocker.lockapps.password.locker.ui.activities.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// MainActivity$initApp$1
internal suspend fun MainActivity.initAppIntruder() {
    // Any exception from the lookup is logged and treated as no record, so a failure shows
    // nothing.
    val lastSelfie: IntruderData? = try {
        try {
            intruderSelfieViewModel.repository.database.intruderDao().latest()
        } catch (e: Exception) {
            Log.e("TAG", e.message.toString())
            null
        }
    } catch (e: Exception) {
        Log.e("TAG", e.message, e)
        null
    }
    if (lastSelfie != null) {
        withContext(Dispatchers.Main) { showIntruderDialog(lastSelfie) }
    }
}
