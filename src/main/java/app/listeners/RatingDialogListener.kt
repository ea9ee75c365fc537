/*
 * Keeps the exit sheet's rate/feedback button in step with the star rating. User changes set its
 * label, and every change enables or disables it depending on whether the rating is zero. Both
 * constructor arguments are cast on each call and must be an ExitSheetBinding and a MainActivity.
 */
package app.listeners

import androidx.core.content.ContextCompat
import com.zennolix.applocker.lockapps.password.locker.R
import com.zennolix.applocker.lockapps.password.locker.ui.activities.MainActivity
import com.willy.ratingbar.BaseRatingBar
import app.ui.binding.ExitSheetBinding

/**
 * The rate dialog's stars: label and enable the rate/feedback button. Its Remote Config
 * continuation role, a library internal of no job here, is out of the build (README).
 */
class RatingDialogListener(val dialogBinding: Any?, val mainActivity: Any?) : BaseRatingBar.OnRatingChangeListener {
    override fun onRatingChange(ratingBar: BaseRatingBar, rating: Float, fromUser: Boolean) {
        val binding = dialogBinding as ExitSheetBinding
        val activity = mainActivity as MainActivity
        run { 
            // Only user changes relabel the button: 4.5 gives rate_us and 3.0 gives feedback,
            // while programmatic changes keep the current label.
            if (fromUser) {
                if (rating > 4) {
                    binding.rateFeedbackButton.text = activity.getString(R.string.rate_us)
                } else if (rating in 0.0..4.0) {
                    binding.rateFeedbackButton.text = activity.getString(R.string.feedback)
                }
            }

            // The text colour is set only when enabling, so a drop back to 0 keeps the white text
            // on the light background.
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

}
