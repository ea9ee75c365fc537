package app.listeners

import com.zennolix.applocker.lockapps.password.locker.ui.activities.SecurityActivity

/**
 * Action 0 opens the question list of the SecurityActivity target.
 */
class ActionRunnable2(private val target: Any, private val action: Int) : Runnable {
    override fun run() {
        when (action) {
            0 -> (target as SecurityActivity).showQuestionPopup()
        }
    }
}
