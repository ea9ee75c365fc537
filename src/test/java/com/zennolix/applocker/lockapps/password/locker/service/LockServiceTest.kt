/*
 * Drives LockScreenService under Robolectric with a paused main looper. Each test stores a PIN
 * lock, grants usage access and overlay drawing, and starts the service the way the app does. It
 * then fakes foreground apps through the shadow UsageStatsManager and checks the lock window, the
 * started activities and the stored prefs. The service works on real threads, so settle sleeps
 * wall-clock time between looper runs, while idle moves only the looper's clock. Window state is
 * read from the static LockScreenService.patternWindowRef and LockWindow.isOpen, which
 * freshAppState and stop reset between tests.
 */
package com.zennolix.applocker.lockapps.password.locker.service

import android.app.ActivityManager
import android.app.AppOpsManager
import android.app.job.JobScheduler
import android.app.Application
import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.hardware.fingerprint.FingerprintManager
import android.net.Uri
import android.os.Looper
import android.os.Process
import android.view.View
import android.view.WindowManager
import app.click.listeners.LockWindow
import app.database.AppDatabaseHolder
import app.locker.util.AppUtils
import app.locker.util.PrefsHelper
import com.zennolix.applocker.lockapps.password.locker.R
import com.zennolix.applocker.lockapps.password.locker.data.model.AppData
import com.zennolix.applocker.lockapps.password.locker.ui.activities.LockActivity
import com.zennolix.applocker.lockapps.password.locker.ui.activities.MainActivity
import com.zennolix.applocker.lockapps.password.locker.ui.activities.TransparentBackgroundActivity
import com.zennolix.applocker.lockapps.password.locker.ui.draw
import com.zennolix.applocker.lockapps.password.locker.ui.onWorker
import com.zennolix.applocker.lockapps.password.locker.ui.freshAppState
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.LooperMode
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowFingerprintManager
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowWindowManagerImpl
import org.robolectric.shadows.ShadowUsageStatsManager

/** The lock service guarding other apps with the lock window, relock, Recents, new apps, lockout. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class LockServiceTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each read fetches the preferences file named by R.string.prefs_locker, where
     * the tests write lock_type, pin and the relock keys.
     */
    private val lockerPrefs get() = app.getSharedPreferences(app.getString(R.string.prefs_locker), Context.MODE_PRIVATE)
    /**
     * Fetched on each use because freshAppState nulls PrefsHelper's instance field before every
     * test.
     */
    private val prefs get() = PrefsHelper.getInstance(app)
    /**
     * Reassigned when a test destroys and rebuilds the service, and service always reads the
     * current one.
     */
    private lateinit var controller: ServiceController<LockScreenService>
    private val service get() = controller.get()

    /**
     * Advances only the paused main looper by ms and runs what falls due; with 0 it runs just the
     * tasks already due. Worker threads and the wall clock are not moved.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    // Waits for the service's worker threads (usage poller, UiRunner, database) and runs the main looper.
    private fun settle(rounds: Int = 12) = repeat(rounds) { Thread.sleep(100); idle(100) }

    /**
     * Null until a window is built, and again after the reference is cleared, as the relock test
     * does.
     */
    private fun window(): LockWindow? = LockScreenService.patternWindowRef?.get()

    /**
     * The views added through the service's WindowManager, as Robolectric's shadow records them;
     * an open lock window shows up in this list.
     */
    private fun overlays() = Shadow.extract<ShadowWindowManagerImpl>(service.getSystemService(WindowManager::class.java)).views

    private fun bringToFront(pkg: String, cls: String) {
        // Stamped with the current wall-clock time, so the poller takes it as the newest app in
        // front. The settle that follows gives its thread time to act.
        val event = ShadowUsageStatsManager.EventBuilder.buildEvent().setPackage(pkg).setClass(cls)
            .setTimeStamp(System.currentTimeMillis()).setEventType(UsageEvents.Event.MOVE_TO_FOREGROUND).build()
        shadowOf(app.getSystemService(UsageStatsManager::class.java)).addEvent(event)
        settle()
    }

    /**
     * Inserts a locked row on a worker thread, because Room refuses main-thread queries.
     */
    private fun lockApp(pkg: String, name: String = "Bank") = onWorker {
        AppDatabaseHolder.getDatabase(app).appDao().insertAll(
            listOf(AppData(name = name, packageName = pkg, category = "", isLocked = true, isSystemApp = false, isRecommendedApp = false, description = ""))
        )
    }


    private fun typePin(window: LockWindow, pin: String) {
        val keys = window.pinBinding!!.run { listOf(key0, key1, key2, key3, key4, key5, key6, key7, key8, key9) }
        // digit - '0' turns each char into a key index, so "2580" clicks key2, key5, key8 and then
        // key0.
        for (digit in pin) keys[digit - '0'].performClick()
        idle()
    }

    @Before
    fun start() {
        // Clears the static singletons first, so the prefs and database opened below belong to
        // this test's application.
        freshAppState()
        // commit writes synchronously, so the PIN lock is stored before the service starts.
        lockerPrefs.edit().putString("lock_type", "pin_lock").putString("pin", "2580").putBoolean("is_pin_registered", true).commit()
        // Usage access lets foreground events be read, and canDrawOverlays lets the lock window be
        // added.
        shadowOf(app.getSystemService(AppOpsManager::class.java))
            .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.packageName, AppOpsManager.MODE_ALLOWED)
        ShadowSettings.setCanDrawOverlays(true)
        // The countdown test expects this flag to be true again once the lockout ends.
        LockScreenService.resetPending = true
        // Started as the app starts it (AppUtils.startLockScreenService), and seen as running.
        AppUtils.startLockScreenService(app)
        // Built from the intent that AppUtils queued, so the service gets the same action and
        // extras as a real start.
        controller = Robolectric.buildService(LockScreenService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)
        // Listed among the running services, so a running-service check sees it as it would on a
        // device.
        val running = ActivityManager.RunningServiceInfo().apply { service = ComponentName(app, LockScreenService::class.java) }
        shadowOf(app.getSystemService(ActivityManager::class.java)).setServices(listOf(running))
        settle()
    }

    @After
    fun stop() {
        // Runs the service's teardown. LockWindow.isOpen is static, so it is reset to keep an open
        // window from leaking into the next test.
        controller.destroy()
        LockWindow.isOpen = false
    }

    @Test
    fun openingTheAppStartsAStoppedServiceWhichLocksTheAppBroughtToFrontAndItsPinOpensIt() {
        // The service stopped (as after a force stop), then the app is opened and reaches home.
        controller.destroy()
        // With an empty running list the app sees the service as stopped, and MainActivity has to
        // start it again.
        shadowOf(app.getSystemService(ActivityManager::class.java)).setServices(emptyList())
        lockApp("com.example.bank")
        // Registers a directory under filesDir as external storage before MainActivity is set up.
        ShadowEnvironment.addExternalDir(app.filesDir.resolve("sdcard").path)
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // nextStartedService is the start that MainActivity queued, so a null here would mean the
        // app never restarted the service.
        controller = Robolectric.buildService(LockScreenService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)
        settle()
        bringToFront("com.example.bank", "com.example.bank.MainActivity")
        val window = window()
        assertNotNull(window)
        assertTrue(LockWindow.isOpen)
        assertEquals("com.example.bank", window!!.targetPackage)
        assertTrue(window in overlays())

        typePin(window, "2580")
        assertFalse(LockWindow.isOpen)
        // The right PIN removes the view from the window manager, but the LockWindow object stays.
        assertFalse(window in overlays())
        // The service keeps its handle on the window it opened.
        assertTrue(window === window())
    }

    @Test
    fun patternDrawnOnTheWindowOpensItAfterAWrongOne() {
        // Switches the lock type while the PIN from setup stays. The pattern is stored as cell ids
        // 0-8, counted row by row as draw uses them.
        lockerPrefs.edit().putString("lock_type", "pattern_lock").commit()
        prefs.putString("pattern_created", "0125")
        lockApp("com.example.bank")
        settle()
        bringToFront("com.example.bank", "com.example.bank.MainActivity")
        val pad = window()!!.patternBinding!!.patternLockView
        // The cells 0,3,6,7 differ from the stored 0125, so the error text shows and the window
        // stays; drawing 0,1,2,5 matches and closes it.
        draw(pad, 0, 3, 6, 7)
        assertEquals(app.getString(R.string.wrong_pattern_try_again), window()!!.viewBinding!!.tvError.text.toString())
        assertTrue(LockWindow.isOpen)
        draw(pad, 0, 1, 2, 5)
        assertFalse(LockWindow.isOpen)
    }

    @Test
    fun anAppThatIsNotLockedClosesTheWindowAndTheLockedOneLocksAgainAfterExit() {
        lockApp("com.example.bank")
        settle()
        bringToFront("com.example.bank", "com.example.bank.MainActivity")
        assertTrue(LockWindow.isOpen)
        bringToFront("com.example.news", "com.example.news.MainActivity")
        assertFalse(LockWindow.isOpen)
        bringToFront("com.example.bank", "com.example.bank.MainActivity")
        assertTrue(LockWindow.isOpen)

        // A closed window that was collected is built again.
        bringToFront("com.example.news", "com.example.news.MainActivity")
        // clear() empties the reference the service reads, so the next bank event has to build a
        // new window.
        LockScreenService.patternWindowRef!!.clear()
        bringToFront("com.example.bank", "com.example.bank.MainActivity")
        assertTrue(LockWindow.isOpen)
    }

    @Test
    fun fingerprintOpensTheWindowThroughTheTransparentActivity() {
        lockerPrefs.edit().putBoolean("is_fingerprint_enabled", true).commit()
        val fingerprints = Shadow.extract<ShadowFingerprintManager>(app.getSystemService(FingerprintManager::class.java))
        // Fingerprint unlock here needs the pref, detected hardware and an enrolled fingerprint.
        fingerprints.setIsHardwareDetected(true)
        fingerprints.setHasEnrolledFingerprints(true)
        lockApp("com.example.bank")
        settle()
        bringToFront("com.example.bank", "com.example.bank.MainActivity")
        // With fingerprint on, bringing the bank forward starts TransparentBackgroundActivity, and
        // a successful scan there closes the lock window.
        val started = shadowOf(app).nextStartedActivity
        assertEquals(TransparentBackgroundActivity::class.java.name, started.component!!.className)

        Robolectric.buildActivity(TransparentBackgroundActivity::class.java, started).setup()
        settle(5)
        fingerprints.authenticationSucceeds()
        // Gives 300 ms of looper time to the work posted after the success callback.
        idle(300)
        assertFalse(LockWindow.isOpen)
    }

    @Test
    fun settingsAndTheAppItselfAreLockedWithLockActivity() {
        lockApp("com.android.settings", "Settings")
        settle()
        bringToFront("com.android.settings", "com.android.settings.Settings")
        val settings = shadowOf(app).nextStartedActivity
        // Settings are guarded by a LockActivity screen that carries the package in its "package"
        // extra, not by the overlay window.
        assertEquals(LockActivity::class.java.name, settings.component!!.className)
        assertEquals("com.android.settings", settings.getStringExtra("package"))

        // The app's own package was never stored as locked, yet it still gets LockActivity.
        bringToFront(app.packageName, MainActivity::class.java.name)
        assertEquals(app.packageName, shadowOf(app).nextStartedActivity.getStringExtra("package"))
    }

    @Test
    fun afterScreenOffRelockLetsTheAppInUntilTheScreenGoesOff() {
        // With AFTER_SCREEN_OFF, an unlocked package goes into AFTER_SCREEN_OFF_LIST and is let in
        // until SCREEN_OFF empties that list.
        lockerPrefs.edit().putString("RELOCK_SETTING", "AFTER_SCREEN_OFF").commit()
        lockApp("com.example.bank")
        settle()
        bringToFront("com.example.bank", "com.example.bank.MainActivity")
        typePin(window()!!, "2580")
        // Lets the background write of the list finish before it is read.
        settle()
        assertEquals(listOf("com.example.bank"), prefs.getStringList("AFTER_SCREEN_OFF_LIST"))

        bringToFront("com.example.news", "com.example.news.MainActivity")
        bringToFront("com.example.bank", "com.example.bank.MainActivity")
        assertFalse(LockWindow.isOpen)

        app.sendBroadcast(Intent(Intent.ACTION_SCREEN_OFF))
        // The broadcast is delivered on the main looper, so it only takes effect after idle.
        idle()
        assertTrue(prefs.getStringList("AFTER_SCREEN_OFF_LIST").isNullOrEmpty())
    }

    @Test
    fun customRelockTimeLetsTheAppInUntilItRunsOut() {
        lockerPrefs.edit().putString("RELOCK_SETTING", "CUSTOM_TIME").commit()
        // The relock timer runs on the wall clock, which the looper does not move: 5 s, waited out.
        prefs.putLong("CUSTOM_TIME_LONG", 5_000L)
        lockApp("com.example.bank")
        settle()
        bringToFront("com.example.bank", "com.example.bank.MainActivity")
        typePin(window()!!, "2580")
        settle()

        bringToFront("com.example.news", "com.example.news.MainActivity")
        bringToFront("com.example.bank", "com.example.bank.MainActivity")
        assertFalse(LockWindow.isOpen)
        // Counted from the unlock, four settles of about 1.2 s each plus these 2 s come to about
        // 6.8 s. That passes the 5 s limit before the last bank event.
        Thread.sleep(2_000)
        bringToFront("com.example.news", "com.example.news.MainActivity")
        bringToFront("com.example.bank", "com.example.bank.MainActivity")
        assertTrue(LockWindow.isOpen)
    }

    @Test
    fun recentsScreenIsLockedAndTheHomeKeyClosesItsWindow() {
        lockerPrefs.edit().putBoolean("is_recent_app_enable", true).commit()
        bringToFront("com.android.systemui", "com.android.systemui.recents.RecentsActivity")
        assertTrue(LockWindow.isOpen)
        // usingSystemUi marks the window opened over the systemui Recents activity.
        assertTrue(window()!!.usingSystemUi)

        @Suppress("DEPRECATION")
        app.sendBroadcast(Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"))
        idle()
        assertFalse(LockWindow.isOpen)
    }

    @Test
    fun newAppIsStoredAndOfferedForLockingAndARemovedAppIsDropped() {
        val pkg = "com.example.chat"
        // The package is installed so the service can resolve it. The PACKAGE_ADDED data URI
        // carries the package name.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = pkg
            applicationInfo = ApplicationInfo().apply { packageName = pkg; name = "Chat" }
        })
        app.sendBroadcast(Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:$pkg")))
        settle()
        val dao = AppDatabaseHolder.getDatabase(app).appDao()
        assertNotNull(onWorker { dao.findByPackageName(pkg) })
        // overlayHost is the prompt that offers to lock the new app. buttonY accepts it, which
        // locks the row and removes the prompt.
        val prompt = service.overlayHost
        assertNotNull(prompt)

        prompt!!.findViewById<View>(R.id.buttonY)!!.performClick()
        settle()
        assertTrue(onWorker { dao.findByPackageName(pkg)!!.isLocked })
        assertNull(service.overlayHost)

        // PACKAGE_REMOVED for the same package URI deletes its row.
        app.sendBroadcast(Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:$pkg")).putExtra(Intent.EXTRA_UID, 1))
        settle()
        assertNull(onWorker { dao.findByPackageName(pkg) })
    }

    @Test
    fun sixWrongPinsOnTheWindowRunTheServiceCountdownThenThePinWorksAgain() {
        lockApp("com.example.bank")
        settle()
        bringToFront("com.example.bank", "com.example.bank.MainActivity")
        val window = window()!!
        // After six wrong PINs, the lockout shows up as a service start carrying the countdown
        // action.
        repeat(6) { typePin(window, "1111") }
        val countdown = shadowOf(app).nextStartedService
        assertEquals("START_SERVICE_ACTION__START_COUNTDOWN_TIMER", countdown.action)

        // Robolectric only records startService, so the intent is delivered to the controller by
        // hand as start 2.
        controller.withIntent(countdown).startCommand(0, 2)
        idle(1000)
        // After 1 s of looper time the counter reads 29, and the right PIN is ignored while it
        // runs.
        assertTrue(window.countdownBinding!!.tvCounter.text.contains("29"))
        typePin(window, "2580")
        assertTrue(LockWindow.isOpen)

        // Another 30 s of looper time ends the countdown, resetPending is true again and the PIN
        // opens the window.
        idle(30_000)
        assertTrue(LockScreenService.resetPending)
        typePin(window, "2580")
        assertFalse(LockWindow.isOpen)
    }

    @Test
    fun bootStartsTheServiceWhichRunsInTheForegroundAndSchedulesItsRestartJob() {
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        idle()
        // BOOT_COMPLETED starts the service. It then runs in the foreground with a notification.
        assertEquals(LockScreenService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        assertNotNull(shadowOf(service).lastForegroundNotification)
        // single() fails unless exactly one job is pending.
        val job = service.getSystemService(JobScheduler::class.java)!!.allPendingJobs.single()
        assertEquals(JobServiceX::class.java.name, job.service.className)
    }

    @Test
    fun pollingStartsOnceHoweverOftenTheServiceIsStarted() {
        // Three more starts plus USER_PRESENT each give a chance to start polling. The poller runs
        // on a java.util.Timer thread named "Timer-", so exactly one live thread shows polling
        // began once.
        repeat(3) { controller.startCommand(0, it + 2) }
        app.sendBroadcast(Intent(Intent.ACTION_USER_PRESENT))
        settle()
        val pollers = Thread.getAllStackTraces().keys.count { it.name.startsWith("Timer-") && it.isAlive }
        assertEquals(1, pollers)
    }
}
