/*
 * Dispatches a click by action to one of four targets: 0 selects the cleaner icon in
 * CamouflageActivity, 1 runs back handling in IntruderSelfieDetailActivity, 2 dismisses
 * FingerprintRegistrationSheet, and any other value opens SelectLanguage from SettingsFragment.
 * The target must be the type its action casts to, or the click throws ClassCastException.
 */
package app.listeners

import android.content.Intent
import android.view.View
import app.vault.SettingsFragment
import app.camouflage.FingerprintRegistrationSheet
import com.zennolix.applocker.lockapps.password.locker.R
import com.zennolix.applocker.lockapps.password.locker.ui.activities.CamouflageActivity
import com.zennolix.applocker.lockapps.password.locker.ui.activities.IntruderSelfieDetailActivity
import com.zennolix.applocker.lockapps.password.locker.ui.activities.SelectLanguage

class DispatchClickListener2 (
    private val target: Any,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                val activity = target as CamouflageActivity
                // Mark the cleaner icon as chosen; the apply button shows only when it differs from the current icon
                if (activity.currentIcon == R.drawable.cleaner_2_2) {
                    activity.binding.btnApplyX.visibility = View.GONE
                } else {
                    activity.binding.btnApplyX.visibility = View.VISIBLE
                }
                // Exactly one selection marker ends up VISIBLE. The other six are set INVISIBLE
                // rather than GONE, so each keeps its layout space.
                activity.binding.ivCompass2Selectedx.visibility = View.VISIBLE
                activity.binding.ivDefaultxSelected.visibility = View.INVISIBLE
                activity.binding.ivCal1xSelected.visibility = View.INVISIBLE
                activity.binding.ivCal2xSelected.visibility = View.INVISIBLE
                activity.binding.ivCal3xSelected.visibility = View.INVISIBLE
                activity.binding.ivCompass1Selectedx.visibility = View.INVISIBLE
                activity.binding.ivCompass3Selectedx.visibility = View.INVISIBLE
                // selectedIcon and selectedComponent are set together, so they always describe the
                // same choice.
                activity.selectedIcon = R.drawable.cleaner_2_2
                // The component here is a fixed string literal. The default choice in
                // MultiClickListener builds its component from packageName instead.
                activity.selectedComponent = "com.domobile.applockwatcher.compass2"
            }
            1 -> {
                val activity = target as IntruderSelfieDetailActivity
                activity.onBackPressed()
            }
            2 -> {
                val sheet = target as FingerprintRegistrationSheet
                sheet.dismiss()
            }
            else-> {
                val fragment = target as SettingsFragment
                // The fragment must be attached, because fragment.activity supplies the Intent's
                // package context.
                val intent = Intent(fragment.activity, SelectLanguage::class.java)
                fragment.startActivity(intent)
            }
        }
    }
}
