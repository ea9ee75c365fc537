/*
 * Runs a delayed reset chosen by kind. Kind 0 clears the lock window's error text and PIN field.
 * Kind 1 clears the lock activity's fingerprint tint and message once it is created.
 */
package app.click.listeners

import android.view.View
import com.zennolix.applocker.lockapps.password.locker.ui.activities.LockActivity

class UiTaskRunnable(val target: Any, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> { val s = target as LockWindow; s.viewBinding?.tvError?.visibility = View.GONE; s.viewBinding?.tvError?.text = ""; s.pinBinding?.etPin?.setText("") }
            1 -> { val s = target as LockActivity; if (s.created) { s.activityBinding?.fingerprintIcon?.setImageTintList(null); s.activityBinding?.messageText?.visibility = View.GONE } }
        }
    }
}
