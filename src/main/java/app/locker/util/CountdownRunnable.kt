package app.locker.util

import kotlin.jvm.internal.Ref

/**
 * One tick of a CountdownTimer: reports the whole seconds left in millisLeft, then either ends the
 * countdown (nothing left) or takes intervalMs off and posts itself again after intervalMs.
 * Starting from 30000 ms this reports 30, 29 ... 0 and then finishes.
 */
class CountdownRunnable(
    private val millisLeft: Ref.LongRef,
    private val timer: CountdownTimer,
    private val intervalMs: Long
) : Runnable {
    override fun run() {
        timer.onTick(millisLeft.element / 1000)
        if (millisLeft.element <= 0) {
            timer.onFinish()
        } else {
            millisLeft.element -= intervalMs
            timer.handler.postDelayed(this, intervalMs)
        }
    }
}
