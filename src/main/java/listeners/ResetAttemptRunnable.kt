package listeners

import android.view.View
import com.zennolix.applocker.lockapps.password.locker.ui.activities.LockActivity

/**
 * Posted a second after a wrong pattern on the lock screen (kind 0): hides the error message and
 * clears the drawn pattern for the next try.
 */
class ResetAttemptRunnable(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val activity = target as LockActivity
                activity.patternBinding?.messageText?.visibility = View.INVISIBLE
                activity.resetPatternView()
            }
        }
    }
}
