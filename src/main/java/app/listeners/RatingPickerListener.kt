package app.listeners

import android.util.Log
import androidx.core.content.ContextCompat
import b4.l_2
import com.android.billingclient.api.Purchase
import com.zennolix.applocker.lockapps.password.locker.R
import com.zennolix.applocker.lockapps.password.locker.ui.activities.MediaDetailActivity
import com.applovin.impl.cc_2
import com.applovin.impl.dc_2
import com.applovin.impl.gc_2
import com.applovin.impl.kb_2
import com.applovin.impl.r0_2
import com.applovin.impl.s0_2
import com.applovin.impl.td_2
import com.applovin.impl.un
import com.shawnlin.numberpicker.NumberPicker
import com.willy.ratingbar.BaseRatingBar
import d1.b_2
import ec.e_2
import app.ui.binding.ExitSheetBinding
import app.ui.binding.NumberPickerDialogBinding
import app.vault.SettingsFragment

/**
 * binding and activity are untyped; each callback casts them to the pair it expects, so an
 * instance works only for the role it was built for.
 */
class RatingPickerListener(private val binding: Any, private val activity: Any) :
    BaseRatingBar.OnRatingChangeListener,
    gc_2.a_2, NumberPicker.OnValueChangeListener, dc_2.a_2 {
    override fun onRatingChange(ratingBar: BaseRatingBar?, rating: Float, fromUser: Boolean) {
        val binding = binding as ExitSheetBinding
        val activity = activity as MediaDetailActivity
        if (fromUser)
            when {
                // Example: 4.5 shows "rate us", while 4.0 or 3.0 shows "feedback"; negative
                // ratings leave the text unchanged.
                rating > 4f -> {
                    binding.rateFeedbackButton.text = activity.getString(R.string.rate_us)
                }

                rating in 0f..4f -> {
                    binding.rateFeedbackButton.text = activity.getString(R.string.feedback)
                }
            }
        // Runs for programmatic changes too, so resetting the rating to 0 disables the feedback
        // button.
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
        // Only the background changes when all three pickers are zero; the confirm button stays
        // enabled.
        if (binding.pickerOne.value == 0 && binding.pickerTwo.value == 0 && binding.pickerThree.value == 0) {
            // The fragment's activity is null once detached, and then the background is left as it
            // is.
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

    fun onConsumeResponse(billingResult: l_2, purchaseToken: String) {
        val billingService = binding as e_2
        val purchase: Purchase = activity as Purchase
        if (billingResult.a == 0) {
            val purchaseInfo = billingService.m(purchase)
            b_2.c().post(ec.j_2(billingService, purchaseInfo, false))
        } else {
            Log.d("GoogleBillingService", "Handling consumables : Error during consumption attempt -> ${billingResult.b}")
            billingService.i(billingService.m(purchase), billingResult.a)
        }
    }
    override fun a(first: kb_2?, second: cc_2?) {
        un.a(binding as un, activity as com.applovin.impl.sdk.j_2, first, second)
    }
    override fun a(value: Any?) {
        r0_2.L(binding as s0_2.a_2, activity as td_2, value as s0_2)
    }
}
