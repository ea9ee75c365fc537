package app.click.listeners

import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.View
import android.view.animation.AnimationUtils
import app.database.ContextHolder
import app.database.PrefsRunnable
import app.locker.util.AppUtils
import app.locker.util.DelayedTask
import app.tasks.DelayedRunnable
import com.zennolix.applocker.lockapps.password.locker.R
import com.zennolix.applocker.lockapps.password.locker.service.LockScreenService
import com.itsxtt.patternlock.PatternLockView
import lockscreen.handlers.UiRunner

class PatternListener(
    private val savedPattern: String,
    private val lockWindow: LockWindow,
    private val editMode: Boolean
) : PatternLockView.OnPatternListener {

    override fun onComplete(ids: ArrayList<Int>): Boolean {
        // Cell ids are joined with no separator, so 0-1-2-5 becomes "0125"; savedPattern must be
        // stored in that same form.
        val enteredPattern = ids.joinToString("")
        val isCorrect = savedPattern == enteredPattern

        if (isCorrect) {
            lockWindow.unlockSuccess()
            Log.d(lockWindow.logTag, "onComplete: ")
            lockWindow.closeWindow()
        } else {
            lockWindow.failedAttempts = lockWindow.failedAttempts + 1
            // The counter rises before this check, so the sixth wrong attempt is the first to
            // reach it; an existing lockout also qualifies.
            if (lockWindow.failedAttempts >= 6 || lockWindow.lockedOut) {
                if (LockScreenService.resetPending) {
                    lockWindow.viewBinding?.fingerprintIcon?.visibility = View.GONE

                    if (AppUtils.isServiceRunning(
                            lockWindow.context,
                            LockScreenService::class.java
                        )
                    ) {
                        val intent = Intent(lockWindow.context, LockScreenService::class.java)
                        intent.action = "START_SERVICE_ACTION__START_COUNTDOWN_TIMER"
                        // If startService throws, the same intent is passed to g0.a_2.e instead.
                        try {
                            lockWindow.context.startService(intent)
                        } catch (e: Exception) {
                            g0.a_2.e(lockWindow.context, intent)
                        }
                    }
                }
            }

            UiRunner.run(PrefsRunnable(lockWindow, 1))
            lockWindow.viewBinding?.hintText?.visibility = View.VISIBLE

            // Three or fewer cells shows the length hint, but the attempt still counts as a
            // failure.
            if (ids.size <= 3) {
                lockWindow.viewBinding?.hintText?.text =
                    lockWindow.context.getString(R.string.connect_at_least_4_dots)
            } else {
                lockWindow.viewBinding?.hintText?.text =
                    lockWindow.context.getString(R.string.wrong_pattern_try_again)
            }
            // play shake anim

            val shakeAnimation =
                AnimationUtils.loadAnimation(lockWindow.context, R.anim.shake_pf)
            lockWindow.viewBinding?.hintText?.startAnimation(shakeAnimation)

            // Any earlier timer is cancelled, so only one 1000 ms reset is pending.
            lockWindow.lockTimer?.cancel()
            lockWindow.lockTimer =
                DelayedTask(1000L, DelayedRunnable(lockWindow, 1))
            lockWindow.viewBinding?.hintText?.isClickable = false

            // security question feature
            val question =
                com.mbridge.msdk.dycreator.baseview.a_2.b(
                    ContextHolder.applicationContext(lockWindow.context, "context.applicationContext", "context", "appContext"),
                    R.string.prefs_locker,
                    Context.MODE_PRIVATE,
                    "appContext.getSharedPref….string.prefs_locker), 0)",
                    "security_question",
                    "key",
                    "security_question",
                    ""
                ) ?: ""
            // The forgot link appears only when a question is saved, and only on exactly the third
            // failure.
            if (question != "") {
                if (lockWindow.failedAttempts == 3) {
                    lockWindow.showForgotLink()
                }
            }

            lockWindow.captureIntruder(editMode)
        }

        return isCorrect
    }

    override fun b(ids: ArrayList<Int>) {}

    override fun onStarted() {}
}
