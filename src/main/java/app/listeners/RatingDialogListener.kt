package app.listeners

import androidx.core.content.ContextCompat
import com.zennolix.applocker.lockapps.password.locker.R
import com.zennolix.applocker.lockapps.password.locker.ui.activities.MainActivity
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import com.willy.ratingbar.BaseRatingBar
import app.ui.binding.ExitSheetBinding
import java.util.Date

/**
 * Each interface casts the two fields to different types, so one instance serves only one role.
 */
class RatingDialogListener(val dialogBinding: Any?, val mainActivity: Any?) : BaseRatingBar.OnRatingChangeListener, Continuation<Any?, Any?> {
    override fun onRatingChange(ratingBar: BaseRatingBar, rating: Float, fromUser: Boolean) {
        val binding = dialogBinding as ExitSheetBinding
        val activity = mainActivity as MainActivity
        run { 
            // The label changes only on user input: above 4 asks to rate, 0 to 4 asks for
            // feedback, e.g. 4.5 rates, 4.0 gives feedback.
            if (fromUser) {
                if (rating > 4) {
                    binding.rateFeedbackButton.text = activity.getString(R.string.rate_us)
                } else if (rating in 0.0..4.0) {
                    binding.rateFeedbackButton.text = activity.getString(R.string.feedback)
                }
            }

            // Enabled state follows the rating whatever its source; a zero rating disables the
            // button.
            if (rating == 0f) {
                binding.rateFeedbackButton.isEnabled = false
                binding.rateFeedbackButton.background = ContextCompat.getDrawable(activity, R.drawable.btn_bg_light_ratebar)
            } else {
                binding.rateFeedbackButton.isEnabled = true
                binding.rateFeedbackButton.background = ContextCompat.getDrawable(activity, R.drawable.btn_bg_blue)
                binding.rateFeedbackButton.setTextColor(ContextCompat.getColor(activity, R.color.white_uc))
            }
        }
    }

    override fun then(task: Task<Any?>): Any? = ConfigFetchHandler.d(dialogBinding as ConfigFetchHandler, mainActivity as Date, task)
}
