package app.listeners

import androidx.core.content.ContextCompat
import com.zennolix.applocker.lockapps.password.locker.R
import com.zennolix.applocker.lockapps.password.locker.ui.activities.LockActivity
import com.applovin.impl.rg
import mediasource.ProgressivePeriod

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
            1 -> {
                val playerController = target as com.applovin.exoplayer2.ui.d_2
                playerController.a()
            }
            2 -> {
                rg.t(target as rg)
            }
            else -> { // continue loading unless the period was released
                 val period = target as ProgressivePeriod
                 // A released period must not request more loading. While it is not released,
                 // callback is required to be non-null.
                 if (!period.released) {
                     val callback = period.callback!!
                     callback.requestContinueLoading(period)
                 }
            }
        }
    }
}
