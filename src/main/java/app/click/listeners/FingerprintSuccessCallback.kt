/*
 * Handles a fingerprint match, only while LockScreenService.resetPending is set. It tints the icon
 * with the done color, resets the lock state and reports the unlock through
 * LockWindow.unlockSuccess. It then cancels any pending lockTimer and replaces it with a 200L
 * DelayedTask running ExclusiveTxRunnable kind 1.
 */
package app.click.listeners

import androidx.core.content.ContextCompat
import app.database.ExclusiveTxRunnable
import app.locker.util.DelayedTask
import app.locker.util.logMessage
import com.zennolix.applocker.lockapps.password.locker.R
import com.zennolix.applocker.lockapps.password.locker.service.LockScreenService

class FingerprintSuccessCallback(
    private val lockScreen: LockWindow
): () -> Unit {
    override fun invoke() {
        logMessage("onSucceed called", "fingerprintIdentify")
        if (LockScreenService.resetPending) {
            lockScreen.viewBinding?.ivFingerprint?.imageTintList =
                ContextCompat.getColorStateList(lockScreen.context, R.color.done)
            lockScreen.resetLockState()

            LockWindow.unlockSuccess(lockScreen)
            lockScreen.lockTimer?.cancel()
            lockScreen.lockTimer = DelayedTask(200L, ExclusiveTxRunnable(lockScreen, 1))
        }
    }
}
