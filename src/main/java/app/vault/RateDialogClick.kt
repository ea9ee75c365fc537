/*
 * Handles the submit tap on the rating sheet. It marks the app as rated in the locker preferences
 * whatever the score, closes the dialog, then routes to the rate or the feedback action by star
 * count.
 */
package app.vault

import android.content.Context
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.content.edit
import androidx.fragment.app.FragmentActivity
import app.ui.binding.ExitSheetBinding
import com.zennolix.applocker.lockapps.password.locker.R

class RateDialogClick(
    private val context: FragmentActivity,
    private val alertDialog: AlertDialog,
    private val dialogBinding: ExitSheetBinding,
    private val settingsFragment: SettingsFragment
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val appContext = context.applicationContext
        appContext.getSharedPreferences(appContext.getString(R.string.prefs_locker), Context.MODE_PRIVATE).edit {
            putBoolean(
                "is_rated",
                true
            )
        }
        alertDialog.dismiss()
        // Only ratings strictly above 4 go to rate, such as 4.5 or 5; 4.0 and below go to
        // feedback.
        if (dialogBinding.ratingBar.rating > 4) settingsFragment.handleSettingClick("rate")
        else {
            settingsFragment.handleSettingClick("feedback")

        }
    }

}
