/*
 * Runnable that branches on kind. Only kind 1 acts: it casts the target to SecurityActivity and
 * shows its question popup. Any other kind does nothing.
 */
package app.database

import com.zennolix.applocker.lockapps.password.locker.ui.activities.SecurityActivity

class ActionRunnable(val target: Any, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            1 -> {
                val target = target as SecurityActivity
                target.showQuestionPopup()
            }
        }
    }
}
