/*
 * Handles the fingerprint switch: it reinitialises the fragment's fingerprint helper and, only
 * when the helper reports fingerprint enabled, checks the switch and saves is_fingerprint_enabled
 * as true. isChecked is ignored, and nothing is cleared otherwise.
 */
package app.vault

import android.content.Context
import com.zennolix.applocker.lockapps.password.locker.R

class FingerprintToggleHandler(
    private val fragment: SettingsFragment
) : (Boolean) -> Unit {

    override fun invoke(isChecked: Boolean) {
        fragment.fingerprintHelper?.init()
        if (fragment.fingerprintHelper?.isFingerprintEnable() == true) {
            fragment.binding.switchFingerprintX.isChecked = true

            val applicationContext = fragment.requireContext().applicationContext
            val sharedPref = applicationContext.getSharedPreferences(
                applicationContext.getString(R.string.prefs_locker), Context.MODE_PRIVATE
            )
            with(sharedPref.edit()) {
                putBoolean("is_fingerprint_enabled", true)
                // apply() writes asynchronously.
                apply()
            }
        }
    }
}
