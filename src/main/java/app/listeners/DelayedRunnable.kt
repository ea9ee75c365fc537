package app.listeners

import androidx.core.content.ContextCompat
import com.zennolix.applocker.lockapps.password.locker.R
import com.zennolix.applocker.lockapps.password.locker.ui.activities.LockActivity

/**
 * Runnable shared by several classes; [type] selects the action run on [target].
 */
class DelayedRunnable(
    private val target: Any,
    private val type: Int
) : Runnable {

    /**
     * target must match the class the type code expects, or the cast throws ClassCastException.
     */
    override fun run() {
        when (type) {
            0 -> { // LockActivity: reset message text color
                val activity = target as LockActivity
                val patternBinding = activity.patternBinding
                // If the binding or its message view is absent, the color is left unchanged.
                if (patternBinding != null) {
                    val messageText = patternBinding.messageText
                    if (messageText != null) {
                        messageText.setTextColor(ContextCompat.getColor(activity, R.color.txt_grey))
                    }
                }
            }
        }
    }
}
