/*
 * Handles one View click by running one of seven behaviours chosen by the integer action. The
 * untyped target is cast to the screen or dialog that behaviour expects. Branches close the theme
 * screen after stopping its download, toggle the first FAQ answer, leave the lock screen for
 * password recovery, restore or move out media, back out of the security screen, or dismiss a
 * dialog. Each cast is unchecked, so a mismatched action and target throws ClassCastException on
 * click. Any action outside 0 to 6 does nothing, because the when has no else branch.
 */
package app.listeners

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.Log
import android.view.View
import android.view.animation.TranslateAnimation
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.locker.util.createBottomSheetDialog
import com.zennolix.applocker.lockapps.password.locker.R
import com.zennolix.applocker.lockapps.password.locker.ui.activities.ApplyThemeActivity
import com.zennolix.applocker.lockapps.password.locker.ui.activities.FaqActivity
import com.zennolix.applocker.lockapps.password.locker.ui.activities.LockActivity
import com.zennolix.applocker.lockapps.password.locker.ui.activities.MainActivity
import com.zennolix.applocker.lockapps.password.locker.ui.activities.MediaViewerActivity
import com.zennolix.applocker.lockapps.password.locker.ui.activities.SecurityActivity
import ads.AdsUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.ui.binding.BottomSheetMoveOutBinding
import app.vault.VaultFragment

// Shared click listener; the action id selects which screen or dialog the target is.
class ClickHandler(val target: Any?, val action: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                val activity = target as ApplyThemeActivity
                val ZERO = ApplyThemeActivity.ZERO_VALUE
                // The cancel dialog is dismissed and the download cancelled before the reference
                // is nulled, so nothing on the activity still points at a cancelled task when it
                // finishes.
                activity.cancelDialog?.dismiss()
                activity.downloadTask?.cancel(true)
                activity.downloadTask = null
                activity.finish()
            }

            1 -> {
                val activity = target as FaqActivity
                val defaultCode = FaqActivity.defaultCode
                // Only GONE counts as collapsed, so an INVISIBLE answer takes the collapse path.
                if (activity.binding.llAnswer1.visibility == View.GONE) {
                    activity.binding.ivArrow1.setImageDrawable(
                        ContextCompat.getDrawable(
                            activity,
                            R.drawable.up_arrow_01
                        )
                    )
                    // The question text and its tv01 label turn green while expanded. The collapse
                    // branch resets them to two different colours.
                    activity.binding.tvQuestion1.setTextColor(
                        ContextCompat.getColor(
                            activity,
                            R.color.bottom_green
                        )
                    )
                    activity.binding.tv01.setTextColor(
                        ContextCompat.getColor(
                            activity,
                            R.color.bottom_green
                        )
                    )
                    activity.binding.llAnswer1.visibility = View.VISIBLE
                    // The answer moves from one height below its place up to its place. With a
                    // duration of 0 and fillAfter, it shows in place at once and keeps that final
                    // offset.
                    val animate = TranslateAnimation(
                        0f,
                        0f,
                        activity.binding.llAnswer1.height.toFloat(),
                        0f
                    )
                    animate.duration = 0
                    animate.fillAfter = true
                    activity.binding.llAnswer1.startAnimation(animate)
                } else {
                    activity.binding.tvQuestion1.setTextColor(
                        ContextCompat.getColor(
                            activity,
                            R.color.faq_regular_text
                        )
                    )
                    activity.binding.tv01.setTextColor(
                        ContextCompat.getColor(
                            activity,
                            R.color.faq_icon
                        )
                    )
                    activity.binding.ivArrow1.setImageDrawable(
                        ContextCompat.getDrawable(
                            activity,
                            R.drawable.arrow_drop_down_n
                        )
                    )
                    // The view is hidden before the 500 ms slide down by its own height starts.
                    activity.binding.llAnswer1.visibility = View.GONE
                    val animate = TranslateAnimation(
                        0f,
                        0f,
                        0f,
                        activity.binding.llAnswer1.height.toFloat()
                    )
                    animate.duration = 500
                    activity.binding.llAnswer1.startAnimation(animate)
                }
            }

            2 -> {
                val activity = target as LockActivity
                val defaultFlags = LockActivity.defaultFlags
                // The recovery flow starts only when canPerformClick returns true.
                if (activity.canPerformClick()) {
                    Log.d(activity.logTag, "rapicdClick callback")
                    val intent = Intent(activity, SecurityActivity::class.java)
                    // isForgotPassword is always sent. isFromSplash is sent only from the splash
                    // flow, and isMyPackage only when the locked package is this app itself.
                    if (activity.fromSplash) {
                        intent.putExtra("isFromSplash", true)
                    }
                    intent.putExtra("isForgotPassword", true)
                    if (activity.lockedPackage == activity.packageName) {
                        intent.putExtra("isMyPackage", true)
                    }
                    activity.startActivity(intent)
                    // The lock screen finishes after starting SecurityActivity, so Back does not
                    // return to it.
                    activity.finish()
                }
            }

            3 -> {
                (target as MediaViewerActivity).apply {
                    if (isFromRecycle) {
                        // The restore runs on the main dispatcher: it touches the pager.
                        lifecycleScope.launch {
                            // MediaRestoredHandler is attached with invokeOnCompletion, so it runs
                            // however the job ends, including cancellation or an exception, not
                            // only after a successful restore.
                            restore()
                        }.invokeOnCompletion(MediaRestoredHandler(this))
                    } else {
                        // Outside the recycle view, a move-out bottom sheet asks for confirmation.
                        // Confirm goes to DialogClickListener4 with code 0, and cancel only
                        // dismisses the sheet.
                        val bottomSheetView =
                            BottomSheetMoveOutBinding.inflate(this@apply.layoutInflater)
                        val dialog = createBottomSheetDialog(bottomSheetView)
                        bottomSheetView.confirmButton.setOnClickListener(
                            DialogClickListener4(dialog, this@apply, 0)
                        )
                        bottomSheetView.cancelButton.setOnClickListener {
                            dialog.dismiss()
                        }
                        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                        // Showing a dialog for a destroyed or finishing activity can fail, so the
                        // sheet is skipped in that state.
                        if (!isDestroyed && !isFinishing) dialog.show()
                    }
                }
            }

            4 -> {
                val activity = target as SecurityActivity
                val INITIAL_VALUE = SecurityActivity.INITIAL_VALUE

                // The back event is logged before any navigation, on both paths.
                AdsUtils.logFirebaseEvent(activity, "security_question_back")
                // From the splash flow, MainActivity opens in a new task that replaces the current
                // one, so the app does not close when this screen finishes. Otherwise finishing
                // simply returns to the previous screen.
                if (activity.fromSplash) {
                    val intent =
                        Intent(activity, MainActivity::class.java)
                    intent.flags =
                        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    activity.startActivity(intent)
                }
                activity.finish()
            }

            5 -> {
                // Action 5 requires a non-null AlertDialog. Action 6 accepts any Dialog, including
                // null, in which case nothing happens.
                val dialog = target as AlertDialog
                dialog.dismiss()
            }

            6 -> {
                val dialog = target as Dialog?
                val ZERO = VaultFragment.ZERO
                dialog?.dismiss()
            }

        }

    }

}
