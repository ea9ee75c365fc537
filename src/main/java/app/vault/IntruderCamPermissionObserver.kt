/*
 * Permission-result callback for the intruder list screen: it sets that screen's switch to the
 * grant and saves the result in the locker preferences.
 */
package app.vault

import android.content.Context
import app.locker.util.logMessage
import com.zennolix.applocker.lockapps.password.locker.R

class IntruderCamPermissionObserver(private val fragment: IntruderListFragment) : (Boolean) -> Unit {
    override fun invoke(granted: Boolean) {
        logMessage("camPermissionObserver called $granted", fragment.logTag)
        fragment.binding.switchIntruderX.isChecked = granted
        val context = fragment.requireContext().applicationContext
        // Uses the same key as CamPermissionObserver, so both screens read and write a single
        // intruder setting.
        context.getSharedPreferences(context.getString(R.string.prefs_locker), Context.MODE_PRIVATE)
            .edit().putBoolean("is_intruder_slefie_enable", granted).apply()
    }
}
