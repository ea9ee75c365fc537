/*
 * Handles a click in the exit sheet's rating dialog: it marks the app as rated, closes the dialog,
 * then sends the user to rate or feedback depending on the stars.
 */
package app.listeners

import android.view.View
import androidx.appcompat.app.AlertDialog
import com.zennolix.applocker.lockapps.password.locker.ui.activities.MainActivity
import app.locker.util.LockerPrefs
import app.ui.binding.ExitSheetBinding

class RatingDialogClickListener2(
    private val activity: MainActivity,
    private val alertDialog: AlertDialog,
    private val dialogBinding: ExitSheetBinding
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Stores is_rated = true in the locker preferences
        LockerPrefs(activity.applicationContext).setBoolean("is_rated", true)
        alertDialog.dismiss()
        // Strictly above 4.0: 4.5 or 5 stars go to rate, 4.0 goes to feedback.
        if (dialogBinding.ratingBar.rating > 4.0f) {
            activity.handleMenuAction("rate")
        } else {
            activity.handleMenuAction("feedback")
        }
    }
}
