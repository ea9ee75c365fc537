/*
 * Handles the confirm click of the exit dialog. It marks the app as rated, dismisses the dialog,
 * and then sends the user to rating or to feedback depending on the stars chosen.
 */
package app.listeners

import android.view.View
import ads.logFirebaseEvent
import androidx.appcompat.app.AlertDialog
import androidx.core.content.edit
import app.ui.binding.ExitSheetBinding
import com.zennolix.applocker.lockapps.password.locker.R
import com.zennolix.applocker.lockapps.password.locker.ui.activities.MainActivity

class RatingDialogClickListener(private val activity: MainActivity, private val alertDialog: AlertDialog, private val dialogBinding: ExitSheetBinding) : View.OnClickListener {

    override fun onClick(view: View?) {
        val applicationContext = activity.applicationContext
        // The preference is saved asynchronously in private mode, so the rated flag is set even
        // when the user only goes to feedback.
        applicationContext.getSharedPreferences(applicationContext.getString(R.string.prefs_locker), 0)
            .edit(false) { putBoolean("is_rated", true) }
        alertDialog.dismiss()

        // Only a rating strictly above 4, such as 4.5 or 5, leads to rating; exactly 4 leads to
        // feedback.
        if (dialogBinding.ratingBar.rating > 4.0f) {
            activity.logFirebaseEvent("rate_us_done")
            activity.handleMenuAction("rate")
        } else {
            activity.logFirebaseEvent("feedback_opened_by_user_exit_dialog")
            activity.handleMenuAction("feedback")
        }
    }
}
