/*
 * Passes each countdown tick to the callback held in ActivityRefHolder and clears the service's
 * resetPending flag.
 */
package com.zennolix.applocker.lockapps.password.locker.service

import app.locker.util.logMessage
import constraint.solver.ActivityRefHolder

class CountdownTickHandler(private val service: LockScreenService) : (Long) -> Unit {
    override fun invoke(seconds: Long) {
        logMessage("Countdown seconds remaining: $seconds", service.logTag)
        ActivityRefHolder.onTick?.invoke(seconds)
        // Cleared on every tick, while TimerFinishedHandler sets it back to true.
        LockScreenService.Companion.resetPending = false
    }
}
