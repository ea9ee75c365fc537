/*
 * Runnable whose kind 1 hides a LockActivity's message and clears its PIN entry; other kinds do
 * nothing.
 */
package app.database

import android.view.View
import com.zennolix.applocker.lockapps.password.locker.ui.activities.LockActivity

class ActionRunnable2(val target: Any, val kind: Int) : Runnable {
    override fun run() {
        when (this.kind) {
            1 -> {
                // Throws ClassCastException if target isn't a LockActivity.
                with(this.target as LockActivity) {
                    passwordBinding?.messageText?.visibility = View.INVISIBLE
                    passwordBinding?.pinView?.text?.clear()
                }
            }

        }
    }
}
