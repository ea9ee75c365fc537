package com.zennolix.applocker.lockapps.password.locker.ui

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import app.click.listeners.LockWindow
import app.database.AppDatabaseHolder
import app.locker.util.PrefsHelper
import com.zennolix.applocker.lockapps.password.locker.service.LockScreenService
import com.itsxtt.patternlock.PatternLockView
import constraint.solver.ActivityRefHolder
import org.robolectric.Shadows.shadowOf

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

/** Draws the cells (0-8, row by row) on the pattern pad as a finger would. */
fun draw(view: PatternLockView, vararg ids: Int) {
    val cell = minOf(view.width, view.height) / 3f
    val time = SystemClock.uptimeMillis()
    ids.forEachIndexed { i, id ->
        val action = if (i == 0) MotionEvent.ACTION_DOWN else MotionEvent.ACTION_MOVE
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, (id % 3 + 0.5f) * cell, (id / 3 + 0.5f) * cell, 0))
    }
    val last = ids.last()
    view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, (last % 3 + 0.5f) * cell, (last / 3 + 0.5f) * cell, 0))
    shadowOf(Looper.getMainLooper()).idle()
}
