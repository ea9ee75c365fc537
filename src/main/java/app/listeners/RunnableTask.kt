/*
 * Runs a posted action chosen by kind on an untyped target cast to the expected screen. Only kind
 * 0 is handled, and other values do nothing.
 */
package app.listeners

import androidx.core.content.ContextCompat
import com.zennolix.applocker.lockapps.password.locker.R
import com.zennolix.applocker.lockapps.password.locker.ui.activities.LockActivity

// Shared runnable; `kind` selects which posted action runs on `target`.
class RunnableTask(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val self = target as LockActivity
                // This resets the pattern message to the grey connect-at-least-4-dots hint, and
                // does nothing if the pattern binding is null.
                self.patternBinding?.messageText?.apply {
                    setTextColor(ContextCompat.getColor(self, R.color.txt_grey))
                    text = self.getString(R.string.connect_at_least_4_dots)
                }
            }

        }
    }
}
