/*
 * When the timer ends, runs ActivityRefHolder's finish callback and sets resetPending, which each
 * countdown tick clears again.
 */
package com.zennolix.applocker.lockapps.password.locker.service

import app.locker.util.logMessage
import constraint.solver.ActivityRefHolder

class TimerFinishedHandler(private val service: LockScreenService) : () -> Unit {
    override fun invoke() {
        logMessage("Timer finished", service.logTag)
        ActivityRefHolder.onFinish?.invoke()
        LockScreenService.Companion.resetPending = true
    }
}
