package app.locker.util

import android.os.Handler
import android.os.Looper

/**
 * The lockout countdown of the lock service: a CountdownRunnable posted on handler reports the
 * seconds left through onTick once a second and calls onFinish when none are left.
 */
class CountdownTimer(
    private val tick: (Long) -> Unit,
    private val finish: () -> Unit
) {
    val handler = Handler(Looper.getMainLooper())
    var tickRunnable: Runnable? = null

    fun onTick(secondsLeft: Long) = tick(secondsLeft)

    fun onFinish() = finish()
}
