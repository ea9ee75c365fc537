package app.vault

import app.ui.binding.ExitSheetBinding
import com.zennolix.applocker.lockapps.password.locker.R
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.internal.ConfigRealtimeHttpClient
import com.willy.ratingbar.BaseRatingBar
import compat.ColorHelper
import config.ConfigRequestBuilder
import result.ConfigResult
import util.RatingBarListenerHost

/**
 * One instance serves three callback types. What first and second must hold depends on which
 * method runs, and a wrong pair fails its cast with ClassCastException.
 */
class CompositeCallback(
    val first: Any,
    val second: Any
) : BaseRatingBar.OnRatingChangeListener,
    RatingBarListenerHost.Callback,
    Continuation<Any?, Any?> {
    override fun onRatingChange(baseRatingBar: BaseRatingBar, rating: Float, fromUser: Boolean) {
        val dialogBinding = first as ExitSheetBinding
        val settingsFragment = second as SettingsFragment

        if (fromUser) {
            when {
                // Ratings above 4 get the rate label; 0 to 4 inclusive, including exactly 4, gets
                // the feedback label.
                rating > 4f -> {
                    dialogBinding.rateFeedbackButton
                        .text = settingsFragment
                        .getString(R.string.rate_us)
                }
                rating in 0.0..4.0 -> {
                    dialogBinding.rateFeedbackButton
                        .text = settingsFragment
                        .getString(R.string.feedback)
                }
            }
        }

        // This runs even when fromUser is false, so setting the rating to 0 from code also
        // restyles the button.
        if (rating == 0f) {
            settingsFragment.styleExitDialogButton(dialogBinding)
        } else {
            dialogBinding.rateFeedbackButton
                .isEnabled = true

            dialogBinding.rateFeedbackButton
                .background = settingsFragment.activity?.let {
                ColorHelper.DrawableLoader.getDrawable(it, R.drawable.btn_bg_blue)
            }
        }
    }

    override fun invoke(receiver: Any?) {
        val key = first as ConfigRequestBuilder.ConfigRequestKey
        val deferred = second as ConfigResult
        receiver as ConfigRequestBuilder
        // The enabled call comes before the tracked call, which passes a count of 1.
        receiver.onEnabled(key, deferred)
        receiver.onTrackEnabled(key, 1, deferred)
    }

    override fun then(task: Task<Any?>): Any? {
        return ConfigRealtimeHttpClient.a(
            first as ConfigRealtimeHttpClient,
            second as Task<*>,
            task
        )
    }
}
