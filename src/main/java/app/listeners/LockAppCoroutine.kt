/*
 * Locks one app chosen on the search screen, saving a preference flag first when its name is
 * exactly "System UI". It then writes the lock state through the activity's view model repository
 * on whatever dispatcher the caller uses, and switches to the main thread for the logging, toast
 * and row refresh.
 */
package app.listeners

import android.widget.Toast
import ads.AdsUtils
import com.zennolix.applocker.lockapps.password.locker.data.model.AppData
import com.zennolix.applocker.lockapps.password.locker.R
import com.zennolix.applocker.lockapps.password.locker.ui.activities.SearchAppActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LockAppCoroutine(val appData: AppData, val activity: SearchAppActivity, val position: Int ) {

    suspend fun lockApp() {
        // The match is exact and case-sensitive.
        if (appData.name.equals("System UI"))
        {
            val sharedPref = activity.applicationContext.getSharedPreferences(
                activity.applicationContext.getString(R.string.prefs_locker), 0
            )
            val editor = sharedPref.edit()

            editor.putBoolean("is_recent_app_enable", true)
            editor.apply()
        }


        val appViewModel =  activity.homeActivityViewModel
        appViewModel.repository.updateLockState(appData.id,true)


        // Toasts and adapter notifications touch views, so they must run on the main thread.
        withContext(Dispatchers.Main) {
            AdsUtils.logFirebaseEvent(activity, "app_locked")

            Toast.makeText(
                activity,
                "${appData.name} ${activity.getString(R.string.locked)}",
                Toast.LENGTH_SHORT
            ).show()

            // The row's model is updated as well as the stored state, so that rebinding only this
            // position shows the lock without reloading the list.
            activity.appSearchAdapter.filteredApps[position].isLocked = true
            activity.appSearchAdapter.notifyItemChanged(position)
        }

    }
}
