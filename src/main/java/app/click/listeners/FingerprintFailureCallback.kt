/*
 * Reacts to a fingerprint failure on the lock window, where the Boolean marks a sensor lockout.
 * While LockScreenService.resetPending is set, a lockout or a retryCount of 1 forces
 * failedAttempts to 6. It then swaps the error line for a message that depends on the lock type.
 * Last, it replaces lockTimer with a 2000L DelayedTask running DispatchRunnable2 kind 0, which
 * clears the icon tint and hides that message.
 */
package app.click.listeners

import android.view.View
import app.locker.util.DelayedTask
import app.locker.util.logMessage
import com.zennolix.applocker.lockapps.password.locker.R
import com.zennolix.applocker.lockapps.password.locker.service.LockScreenService

class FingerprintFailureCallback(
    private val lockScreen: LockWindow
): (Boolean) -> Unit {
    override fun invoke(booleanValue: Boolean) {
        logMessage("onFailed called $booleanValue", "fingerprintIdentify")
        if (booleanValue) {
            // The sensor lock is recorded even when resetPending is false; the next wrong PIN or
            // pattern then starts the countdown.
            lockScreen.attemptsExceeded = true
        }
        if (LockScreenService.resetPending && (booleanValue || lockScreen.retryCount == 1)) {
            // 6 matches the >= 6 check in FingerprintMismatchCallback, so any further mismatch
            // goes straight to the countdown path.
            lockScreen.failedAttempts = 6
            lockScreen.viewBinding?.tvFingerprintToast?.visibility = View.VISIBLE
            lockScreen.viewBinding?.tvError?.visibility = View.GONE
            if (lockScreen.lockType == "pattern_lock") {
                lockScreen.viewBinding?.tvFingerprintToast?.text =
                    lockScreen.context.getString(R.string.finger_print_locked_pattern)
            } else {
                lockScreen.viewBinding?.tvFingerprintToast?.text =
                    lockScreen.context.getString(R.string.fingerprint_locked_pin)
            }
            lockScreen.lockTimer?.cancel()
            lockScreen.lockTimer = DelayedTask(2000L, DispatchRunnable2(lockScreen, 0))
        }
    }
}
