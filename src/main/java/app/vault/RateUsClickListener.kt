/*
 * Handles the submit button of the rating dialog. It marks is_rated in the locker preferences,
 * closes the dialog and logs a completion event. It then sends the user to rate or to feedback
 * depending on the stars chosen.
 */
package app.vault

import android.content.Context
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.content.edit
import androidx.fragment.app.FragmentActivity
import app.ui.binding.ExitSheetBinding
import com.zennolix.applocker.lockapps.password.locker.R
import ads.AdsUtils

class RateUsClickListener(
    private val activity: FragmentActivity,
    private val alertDialog: AlertDialog,
    private val fragment: SettingsFragment,
    private val dialogBinding: ExitSheetBinding
) : View.OnClickListener {

    override fun onClick(v: View) {
        val appContext = activity.applicationContext
        val preferences = appContext.getSharedPreferences(
            appContext.getString(R.string.prefs_locker),
            Context.MODE_PRIVATE
        )
        // The core-ktx edit block commits with apply() by default, so the write finishes in the
        // background.
        preferences.edit { putBoolean("is_rated", true) }

        alertDialog.dismiss()

        fragment.activity?.let { localActivity ->
            AdsUtils.logFirebaseEvent(localActivity, "rate_us_complete")
        }

        // Strictly above 4: a rating of exactly 4.0 goes to feedback, and anything higher goes to
        // rate.
        if (dialogBinding.ratingBar.rating > 4) {
            fragment.handleSettingClick("rate")
        } else {
            fragment.handleSettingClick("feedback")
        }
    }
}
