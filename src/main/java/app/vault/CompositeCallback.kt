/*
 * Updates the rate dialog's action button as the stars change. The label switches between rate-us
 * and feedback depending on the rating. A zero rating hands the button to the fragment's styling,
 * and any other rating enables it with a blue background.
 */
package app.vault

import androidx.core.content.ContextCompat
import app.ui.binding.ExitSheetBinding
import com.zennolix.applocker.lockapps.password.locker.R
import com.willy.ratingbar.BaseRatingBar

/**
 * Rating listener of the settings rate dialog. first must be the dialog binding and second the
 * SettingsFragment, or the casts throw ClassCastException.
 */
class CompositeCallback(
    val first: Any,
    val second: Any
) : BaseRatingBar.OnRatingChangeListener {
    override fun onRatingChange(baseRatingBar: BaseRatingBar?, rating: Float, fromUser: Boolean) {
        val dialogBinding = first as ExitSheetBinding
        val settingsFragment = second as SettingsFragment

        // Only user input changes the label; a rating set from code keeps the current text.
        if (fromUser) {
            when {
                // For example, 4.5 selects rate_us, while 4.0 or less falls into the feedback
                // branch.
                rating > 4f -> {
                    dialogBinding.rateFeedbackButton
                        .text = settingsFragment
                        .getString(R.string.rate_us)
                }
                rating in 0f..4f -> {
                    dialogBinding.rateFeedbackButton
                        .text = settingsFragment
                        .getString(R.string.feedback)
                }
            }
        }

        // This check runs whether or not the change came from the user, so a nonzero rating set
        // from code also enables the button.
        if (rating == 0f) {
            settingsFragment.styleExitDialogButton(dialogBinding)
        } else {
            dialogBinding.rateFeedbackButton
                .isEnabled = true

            dialogBinding.rateFeedbackButton
                .background = settingsFragment.activity?.let {
                ContextCompat.getDrawable(it, R.drawable.btn_bg_blue)
            }
        }
    }
}
