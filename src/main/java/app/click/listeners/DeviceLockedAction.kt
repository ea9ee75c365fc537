/*
 * Handles the fingerprint sensor refusing to start because it is locked. When a reset is pending,
 * it shows a toast whose text depends on the lock type. It then schedules that toast to be hidden.
 */
package app.click.listeners

import android.view.View
import app.locker.util.DelayedTask
import app.locker.util.logMessage
import com.zennolix.applocker.lockapps.password.locker.R
import com.zennolix.applocker.lockapps.password.locker.service.LockScreenService

class DeviceLockedAction(private val owner: LockWindow) : () -> Unit {
    override fun invoke() {
        logMessage("onStartFailedByDeviceLocked called", "fingerprintIdentify")
        if (LockScreenService.resetPending) {
            owner.viewBinding?.tvFingerprintToast?.visibility = View.VISIBLE

            if (owner.lockType == "pattern_lock") {
                owner.viewBinding?.tvFingerprintToast?.text =
                    owner.context.getString(R.string.finger_print_locked_pattern)
            } else {
                owner.viewBinding?.tvFingerprintToast?.text =
                    owner.context.getString(R.string.fingerprint_locked_pin)
            }

            owner.viewBinding?.tvFingerprintToast?.visibility = View.VISIBLE

            // The pending task is cancelled first, so only one runs. TaskRunnable kind 0 is given
            // a 2000 ms delay value, and it clears the icon tint and hides the toast.
            owner.lockTimer?.cancel()
            owner.lockTimer = DelayedTask(2000L, TaskRunnable(owner, 0))
        }
    }
}
