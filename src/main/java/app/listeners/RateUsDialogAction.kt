package app.listeners

import android.os.Handler
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import ads.logFirebaseEvent
import app.locker.util.PrefsHelper
import app.ui.binding.ExitSheetBinding
import com.zennolix.applocker.lockapps.password.locker.R
import com.zennolix.applocker.lockapps.password.locker.ui.activities.MediaDetailActivity
import com.willy.ratingbar.RatingTouchHook
import kotlin.jvm.internal.Ref

/**
 * Shows the rate dialog only when the adapter has items and neither "is_rated" nor
 * "IS_RATE_SESSION_EXPIRE" is set.
 */
class RateUsDialogAction(
    val activity: MediaDetailActivity
) : () -> Unit {

    override fun invoke() {
        // itemCount!! throws if vaultAdapter is null.
        if (activity.vaultAdapter?.itemCount!! > 0) {
            if (!PrefsHelper.getInstance(activity).getBoolean("is_rated", false) && !PrefsHelper.getInstance(
                    activity
                ).getBoolean("IS_RATE_SESSION_EXPIRE", false)
            ) {
                activity.logFirebaseEvent("rate_us_dialog_shown")

                // The Refs are shared with the cancel listener below, so it sees the runnables
                // assigned here.
                val oRunnable = Ref.ObjectRef<Runnable?>()
                val tRunnable = Ref.ObjectRef<Runnable?>()
                val thRunnable = Ref.ObjectRef<Runnable?>()
                val fRunnable = Ref.ObjectRef<Runnable?>()
                val fiRunnable = Ref.ObjectRef<Runnable?>()
                val resetRunnable = Ref.ObjectRef<Runnable?>()

                // Handler() binds to the calling thread's looper, so this has to run on a thread
                // with a looper.
                val oHandler = Handler()
                val tHandler = Handler()
                val thHandler = Handler()
                val fHandler = Handler()
                val fiHandler = Handler()
                val resetHandler = Handler()

                val builder = AlertDialog.Builder(activity)
                val bind = ExitSheetBinding.inflate(activity.layoutInflater)
                builder.setView(bind.root)
                val dialog = builder.create()

                bind.cancelButton.setOnClickListener(ClickListener(dialog, activity))
                bind.closeIcon.visibility = View.VISIBLE
                bind.rateFeedbackButton.visibility = View.VISIBLE
                bind.cancelButton.visibility = View.GONE
                bind.feedbackButton.visibility = View.GONE
                bind.feedbackButton.isEnabled = false
                bind.feedbackButton.background = ContextCompat.getDrawable(activity, R.drawable.btn_bg_light_ratebar)

                bind.closeIcon.setOnClickListener(DialogButtonListener(dialog, 2))

                bind.feedbackButton.setOnClickListener(
                    RateDialogClickListener(
                        activity,
                        dialog,
                        bind
                    )
                )


                bind.ratingBar.setOnRatingChangeListener(
                    RatingPickerListener(
                        bind,
                        activity
                    )
                )

                bind.rateFeedbackButton.setOnClickListener(
                    RatePromptClickListener(
                        activity,
                        dialog,
                        bind
                    )
                )

                // This replaces the ClickListener set on cancelButton earlier, because a view
                // keeps only its last click listener.
                bind.cancelButton.setOnClickListener(DialogClickListener2(dialog, 0))

                // Stars are animated one after another
                oRunnable.element = RatingBarUpdater2(bind)
                oHandler.postDelayed(oRunnable.element!!, 180)

                tRunnable.element = RatingBarRunnable(bind)
                tHandler.postDelayed(tRunnable.element!!, 180 * 2)

                thRunnable.element = RatingRunnable3(bind)
                thHandler.postDelayed(thRunnable.element!!, 180 * 3)

                fRunnable.element = RatingFourRunnable(bind)
                fHandler.postDelayed(fRunnable.element!!, 180 * 4)

                fiRunnable.element = RatingFiveRunnable(bind)
                fiHandler.postDelayed(fiRunnable.element!!, 180 * 5)

                resetRunnable.element = RatingResetTask(bind)
                resetHandler.postDelayed(resetRunnable.element!!, 180 * 6)

                // This goes into a static field, so the bindings, handlers and runnables it
                // references stay reachable until the field is replaced.
                RatingTouchHook.listener = RemoveCallbacksListener(
                    oRunnable,
                    tRunnable,
                    thRunnable,
                    fRunnable,
                    fiRunnable,
                    resetRunnable,
                    oHandler,
                    tHandler,
                    thHandler,
                    fHandler,
                    fiHandler,
                    resetHandler
                )

                dialog.setOnDismissListener(MediaDetailDismissListener2)

                dialog.setOnCancelListener(MediaDetailCancelListener)

                val window = dialog.window
                if (window != null) {
                    window.setBackgroundDrawable(ColorDrawable(0))
                }

                // Showing on a finishing or destroyed activity would throw.
                if (!activity.isFinishing && !activity.isDestroyed) {
                    dialog.show()
                }

                // The flag is set even when the dialog was not shown, so no further attempt is
                // made while it stays set.
                PrefsHelper.getInstance(activity)
                    .putBoolean2("IS_RATE_SESSION_EXPIRE", true)
            }
        }
    }
}
