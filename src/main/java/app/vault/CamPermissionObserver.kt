/*
 * Permission-result callback for the settings screen: it sets the intruder switch to match the
 * grant and saves the result in the locker preferences.
 */
package app.vault

import android.content.Context
import app.locker.util.logMessage
import com.zennolix.applocker.lockapps.password.locker.R

class CamPermissionObserver(private val fragment: SettingsFragment) : (Boolean) -> Unit {
    override fun invoke(granted: Boolean) {
        logMessage("camPermissionObserver called $granted", fragment.TAG)
        fragment.binding.switchIntruderX.isChecked = granted
        val context = fragment.requireContext().applicationContext
        // Stored with apply(), which writes asynchronously, under the same key that
        // IntruderCamPermissionObserver writes.
        context.getSharedPreferences(context.getString(R.string.prefs_locker), Context.MODE_PRIVATE)
            .edit().putBoolean("is_intruder_slefie_enable", granted).apply()
    }
}
