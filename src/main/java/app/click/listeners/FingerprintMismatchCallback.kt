/*
 * Handles a fingerprint that did not match; nothing happens unless LockScreenService.resetPending
 * is set. Each call adds one to failedAttempts. From the sixth failure on, the fingerprint icon is
 * hidden and the running LockScreenService is asked to start its countdown. Below six, the icon
 * turns red, the error text shakes and a follow-up runnable replaces lockTimer. The forgot link is
 * offered when a security question is stored, and every counted failure triggers intruder capture.
 */
package app.click.listeners

import android.content.Intent
import android.view.View
import android.view.animation.AnimationUtils
import androidx.core.content.ContextCompat
import app.database.ClearFieldsRunnable
import app.database.DelayedActionRunnable
import app.locker.util.AppUtils
import app.locker.util.DelayedTask
import app.locker.util.logMessage
import com.zennolix.applocker.lockapps.password.locker.R
import com.zennolix.applocker.lockapps.password.locker.service.LockScreenService

class FingerprintMismatchCallback(
    private val lockScreen: LockWindow
): (Int) -> Unit {
    override fun invoke(availableTimes: Int) {
        if (LockScreenService.resetPending) {
            lockScreen.failedAttempts++
            logMessage("onNotMatch called, available Times $availableTimes", "fingerprintIdentify")

            // Example: 5 becomes 6 and takes this branch; if FingerprintFailureCallback already
            // set 6, the next mismatch makes 7, which still lands here.
            if (lockScreen.failedAttempts >= 6) {
                lockScreen.viewBinding?.ivFingerprint?.visibility = View.GONE
                // The countdown intent is sent only when the service is already running.
                if (AppUtils.isServiceRunning(lockScreen.context, LockScreenService::class.java)) {
                    val intent = Intent(lockScreen.context, LockScreenService::class.java)
                    intent.action = "START_SERVICE_ACTION__START_COUNTDOWN_TIMER"
                    // If startService throws, for example when background starts are refused, the
                    // same intent is sent again as a foreground-service start.
                    try {
                        lockScreen.context.startService(intent)
                    } catch (e: Exception) {
                        ContextCompat.startForegroundService(lockScreen.context, intent)
                    }
                }
            } else {
                // availableTimes is kept as retryCount, and FingerprintFailureCallback treats a
                // value of 1 as the trigger for the lockout message.
                lockScreen.retryCount = availableTimes
                lockScreen.viewBinding?.ivFingerprint?.imageTintList =
                    ContextCompat.getColorStateList(lockScreen.context, R.color.red)

                // The two lock types differ only in the runnable scheduled: pattern_lock gets
                // DelayedActionRunnable kind 1, and all others get ClearFieldsRunnable kind 1.
                if (lockScreen.lockType == "pattern_lock") {
                    lockScreen.viewBinding?.tvError?.visibility = View.VISIBLE
                    lockScreen.viewBinding?.tvError?.text =
                        lockScreen.context.getString(R.string.verification_failed)
                    val shake =
                        AnimationUtils.loadAnimation(lockScreen.context, R.anim.shake_pf)
                    lockScreen.viewBinding?.tvError?.startAnimation(shake)
                    lockScreen.lockTimer?.cancel()
                    lockScreen.lockTimer = DelayedTask(2000L, DelayedActionRunnable(lockScreen, 1))
                } else {
                    lockScreen.viewBinding?.tvError?.visibility = View.VISIBLE
                    lockScreen.viewBinding?.tvError?.text =
                        lockScreen.context.getString(R.string.verification_failed)
                    val shake =
                        AnimationUtils.loadAnimation(lockScreen.context, R.anim.shake_pf)
                    lockScreen.viewBinding?.tvError?.startAnimation(shake)
                    lockScreen.lockTimer?.cancel()
                    lockScreen.lockTimer = DelayedTask(2000L, ClearFieldsRunnable(lockScreen, 1))
                }
            }

            // A missing or null security_question becomes an empty string, which keeps the forgot
            // link hidden.
            val securityAnswer = lockScreen.context.applicationContext.getSharedPreferences(
                lockScreen.context.applicationContext.getString(R.string.prefs_locker), 0
            ).getString("security_question", "") ?: ""
            // The call happens only when the count is exactly 3, not again at 4 or 5.
            if (securityAnswer != "" && lockScreen.failedAttempts == 3) {
                lockScreen.showForgotLink()
            }

            // Runs for every counted mismatch, including those at 6 and above.
            LockWindow.captureIntruder(lockScreen, lockScreen.usingSystemUi)
        }
    }

}
