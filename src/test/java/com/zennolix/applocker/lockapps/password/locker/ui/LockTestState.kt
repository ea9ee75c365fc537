package com.zennolix.applocker.lockapps.password.locker.ui

import app.click.listeners.LockWindow
import app.database.AppDatabaseHolder
import app.locker.util.PrefsHelper
import com.zennolix.applocker.lockapps.password.locker.service.LockScreenService
import constraint.solver.ActivityRefHolder

/**
 * Robolectric gives every test a new application, but the app's singletons live as long as the
 * JVM: this drops the prefs and database handles and the lock engine's static state so each test
 * starts as a fresh install would.
 */
fun resetLockState() {
    PrefsHelper::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    AppDatabaseHolder.appsDatabase = null
    LockScreenService.resetPending = true
    LockScreenService.patternWindowRef = null
    LockScreenService.overlayShowing = false
    LockScreenService.userPresentCalled = false
    LockWindow.isOpen = false
    ActivityRefHolder.onTick = null
    ActivityRefHolder.onFinish = null
}

/** Runs [block] on a worker thread and waits: Room refuses the main thread, as on a device. */
fun <T> onWorker(block: () -> T): T {
    var result: Result<T>? = null
    Thread { result = runCatching(block) }.apply { start(); join() }
    return result!!.getOrThrow()
}
