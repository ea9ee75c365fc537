/*
 * Runnable whose kind picks a UI step: 1 resets a created LockActivity's PIN entry and message, 3
 * destroys a WebView, and other kinds do nothing.
 */
package app.database

import android.view.View
import android.webkit.WebView
import com.zennolix.applocker.lockapps.password.locker.ui.activities.LockActivity

class ViewActionRunnable(
    val target: Any,
    val kind: Int
) : Runnable {
    override fun run() {
        when (this.kind) {
            1 -> {
                with(this.target as LockActivity) {
                    // Before created is true, kind 1 leaves the views untouched.
                    if (created) {
                        passwordBinding?.messageText?.text = ""
                        passwordBinding?.pinView?.text?.clear()
                        passwordBinding?.messageText?.visibility = View.INVISIBLE
                    }
                }
            }

            // For kind 3, target must be the WebView itself.
            3 -> (this.target as WebView).destroy()
        }
    }
}
