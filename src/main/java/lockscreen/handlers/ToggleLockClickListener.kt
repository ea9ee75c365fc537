/*
 * Inverts the stored "is_new_app_lock_enabled" flag on each click and updates the switch in the
 * binding.
 */
package lockscreen.handlers

import android.view.View
import app.ui.binding.SettingsItemBinding
import com.zennolix.applocker.lockapps.password.locker.R
import com.zennolix.applocker.lockapps.password.locker.service.LockScreenService

class ToggleLockClickListener(
    private val service: LockScreenService,
    private val binding: SettingsItemBinding
) : View.OnClickListener {
    override fun onClick(p0: View?) {
        val appContext = service.applicationContext
        var enabled = false
        val sharedPref = appContext.getSharedPreferences(appContext.getString(R.string.prefs_locker), 0)
        // A flag that was never written reads as false, so the first click stores true.
        enabled = sharedPref.getBoolean("is_new_app_lock_enabled", false)

        // The switch is set to the value read before the flip, and the preference is set to its
        // inverse.
        if (enabled) {
            binding.toggleSwitch.isChecked = true
            sharedPref.edit().putBoolean("is_new_app_lock_enabled", false).apply()
        } else {
            binding.toggleSwitch.isChecked = false
            sharedPref.edit().putBoolean("is_new_app_lock_enabled", true).apply()
        }
    }
}
