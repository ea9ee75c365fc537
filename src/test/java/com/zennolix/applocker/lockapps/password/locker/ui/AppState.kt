package com.zennolix.applocker.lockapps.password.locker.ui

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import app.click.listeners.LockWindow
import app.database.AppDatabaseHolder
import app.locker.util.PrefsHelper
import app.locker.util.StringHolder
import ads.AdsManager
import androidx.core.content.FileProvider
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.zennolix.applocker.lockapps.password.locker.ui.bottomSheets.MainPermissionBottomSheet
import remoteconfig.RemoteFlagHelper
import com.zennolix.applocker.lockapps.password.locker.service.LockScreenService
import com.itsxtt.patternlock.PatternLockView
import constraint.solver.ActivityRefHolder
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Robolectric gives every test a new application, but the app's singletons live as long as the
 * JVM: this drops the prefs and database handles, the billing price, the file provider's roots, the ad loaders,
 * Remote Config defaults (so no ad placement is on until a splash sets them) and the lock engine's
 * static state, so each test starts as a fresh install would.
 */
fun freshAppState() {
    PrefsHelper::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    FirebaseRemoteConfig.getInstance().setDefaultsAsync(emptyMap())
    RemoteFlagHelper.defaultValues = emptyMap()
    MainPermissionBottomSheet.instance = null
    StringHolder.value = ""
    for (map in listOf("interstitialAdMap", "nativeAdMap", "bannerAdMap"))
        (AdsManager::class.java.getDeclaredField(map).apply { isAccessible = true }.get(AdsManager) as MutableMap<*, *>).clear()
    AppDatabaseHolder.appsDatabase?.close()
    AppDatabaseHolder.appsDatabase = null
    AppDatabaseHolder.vaultDatabase?.close()
    AppDatabaseHolder.vaultDatabase = null
    LockScreenService.resetPending = true
    LockScreenService.patternWindowRef = null
    LockScreenService.overlayShowing = false
    LockScreenService.userPresentCalled = false
    LockScreenService.ignoreAppChanges = false
    LockScreenService.landscapeMode = false
    LockScreenService.skipSettingsOnce = false
    LockScreenService.recentsHandled = false
    LockWindow.isOpen = false
    ActivityRefHolder.onTick = null
    ActivityRefHolder.onFinish = null
}

/** Runs the main looper, with time for the app's background work, until [check] holds. */
fun waitFor(check: () -> Boolean) {
    repeat(300) {
        if (check()) return
        Thread.sleep(10)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    }
    assertTrue("timed out", check())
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
