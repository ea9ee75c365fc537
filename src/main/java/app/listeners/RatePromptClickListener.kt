/*
 * Records that the user has rated, closes the prompt, and routes to "rate" for ratings above 4 or
 * to "feedback" for anything lower.
 */
package app.listeners

import app.locker.util.LockerPrefs
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.ui.binding.ExitSheetBinding
import com.zennolix.applocker.lockapps.password.locker.R
import com.zennolix.applocker.lockapps.password.locker.ui.activities.MediaDetailActivity

class RatePromptClickListener(
    private val activity: MediaDetailActivity,
    private val alertDialog: AlertDialog,
    private val dialogBinding: ExitSheetBinding
) : View.OnClickListener {

    override fun onClick(v: View?) {
        LockerPrefs(activity.applicationContext).setBoolean("is_rated", true)
        alertDialog.dismiss()
        // The comparison is strict, so a rating of exactly 4 still leads to feedback.
        if (dialogBinding.ratingBar.rating > 4) {
            activity.onMenuAction("rate")
        } else {
            activity.onMenuAction("feedback")
        }
    }
}
