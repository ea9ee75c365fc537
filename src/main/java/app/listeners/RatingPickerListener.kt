/*
 * Reacts to two kinds of picker, casting its untyped fields to suit the callback that fires.
 * Rating changes expect an ExitSheetBinding with a MediaDetailActivity, and number-picker changes
 * expect a NumberPickerDialogBinding with a SettingsFragment. Each callback restyles a button to
 * show whether the current choice can be used.
 */
package app.listeners

import androidx.core.content.ContextCompat
import com.zennolix.applocker.lockapps.password.locker.R
import com.zennolix.applocker.lockapps.password.locker.ui.activities.MediaDetailActivity
import com.shawnlin.numberpicker.NumberPicker
import com.willy.ratingbar.BaseRatingBar
import app.ui.binding.ExitSheetBinding
import app.ui.binding.NumberPickerDialogBinding
import app.vault.SettingsFragment

class RatingPickerListener(private val binding: Any, private val activity: Any) :
    BaseRatingBar.OnRatingChangeListener, NumberPicker.OnValueChangeListener {
    override fun onRatingChange(ratingBar: BaseRatingBar?, rating: Float, fromUser: Boolean) {
        val binding = binding as ExitSheetBinding
        val activity = activity as MediaDetailActivity
        // Only user input changes the label: 4.5 picks the rate-us text and 3 picks feedback,
        // while programmatic changes leave the label as it is.
        if (fromUser)
            when {
                rating > 4f -> {
                    binding.rateFeedbackButton.text = activity.getString(R.string.rate_us)
                }

                rating in 0f..4f -> {
                    binding.rateFeedbackButton.text = activity.getString(R.string.feedback)
                }
            }
        // The enabled state follows every change: zero stars disables the button with the light
        // background, and any other rating enables it with the blue background and white text.
        if (rating == 0f) {
            binding.feedbackButton.isEnabled = false
            binding.feedbackButton.background =
                ContextCompat.getDrawable(activity, R.drawable.btn_bg_light_ratebar)
        } else {
            binding.feedbackButton.isEnabled = true
            binding.feedbackButton.background =
                ContextCompat.getDrawable(activity, R.drawable.btn_bg_blue)
            binding.feedbackButton.setTextColor(
                ContextCompat.getColor(
                    activity,
                    R.color.white_uc
                )
            )
        }
    }

    override fun onValueChange(picker: NumberPicker?, oldVal: Int, newVal: Int) {
        val binding = binding as NumberPickerDialogBinding
        val activity = activity as SettingsFragment
        // All three pickers are read, not just newVal, so only 0-0-0 gets the disabled background;
        // isEnabled is not touched. If the fragment is detached and has no activity, nothing
        // changes.
        if (binding.pickerOne.value == 0 && binding.pickerTwo.value == 0 && binding.pickerThree.value == 0) {
            activity.activity?.let {
                ContextCompat.getDrawable(it, R.drawable.disabled_bg_green)
                    ?.let { it1 -> binding.confirmButton.background = (it1) }
            }
        } else {
            activity.activity?.let {
                ContextCompat.getDrawable(it, R.drawable.btn_bg_blue)
                    ?.let { it1 -> binding.confirmButton.background = (it1) }
            }
        }

    }
}
