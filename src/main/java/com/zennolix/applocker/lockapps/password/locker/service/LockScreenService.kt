/*
 * Runs as a foreground service that watches which app is in front and covers locked apps with a
 * lock screen. A Timer polls UsageStatsManager every 500 ms and reduces the recent events to a
 * package and activity pair. onAppDetected checks that pair against lockedAppPackageSetX, which is
 * refilled from a Room LiveData of locked apps. It then either starts LockActivity or shows the
 * shared LockWindow through showOverlay. The screen receiver stops polling on screen off and
 * restarts it on user present. onStartCommand dispatches on action strings for the countdown,
 * password reset, home, icon change and normal start. The decisions depend on currentPackage and
 * currentActivity, the last pair recorded, and on static flags in the companion that several paths
 * set and consume.
 */
package com.zennolix.applocker.lockapps.password.locker.service

import ads.AdsUtils
import android.app.Notification
import android.app.PendingIntent
import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ServiceInfo
import android.content.res.Configuration
import android.os.Build
import android.view.View
import android.view.WindowManager
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.room.Room
import com.zennolix.applocker.lockapps.password.MainApplication
import com.zennolix.applocker.lockapps.password.locker.R
import com.zennolix.applocker.lockapps.password.locker.data.db.AppsDatabase
import com.zennolix.applocker.lockapps.password.locker.data.model.AppData
import com.zennolix.applocker.lockapps.password.locker.receiver.BootReceiver
import com.zennolix.applocker.lockapps.password.locker.ui.activities.ApplyThemeActivity
import com.zennolix.applocker.lockapps.password.locker.ui.activities.LockActivity
import com.zennolix.applocker.lockapps.password.locker.ui.activities.ThemeActivity
import app.db.AppDao
import app.database.AppDatabaseHolder
import lockscreen.handlers.BootJobSchedulerCoroutine
import lockscreen.handlers.LockedAppListListener
import lockscreen.handlers.PackageAddedRunnable
import lockscreen.handlers.PackageRemovedRunnable
import lockscreen.handlers.UiRunner
import java.lang.ref.WeakReference
import java.util.Timer
import java.util.TimerTask
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.click.listeners.LockWindow
import permissions.PermissionChecker
import threading.runOnUiThread
import app.locker.util.AppUtils
import app.locker.util.CountdownRunnable
import app.locker.util.CountdownTimer
import app.locker.util.LockerPrefs
import app.locker.util.PrefsHelper
import app.locker.util.getAppIcon
import app.locker.util.logMessage
import app.locker.util.shouldLockApp
import watcher.LockStateMonitor

/**
 * Extends LifecycleService so the service itself can be handed to LockWindow as its
 * LifecycleOwner.
 */
class LockScreenService : LifecycleService() {
    /**
     * Weak reference to this service as LifecycleOwner, set in onCreate and cleared in onDestroy.
     * While it is null, initPatternWindow returns without creating a window.
     */
    @Volatile
    private var lifecycleRef: WeakReference<LifecycleOwner>? = null
    /**
     * Replaced on every START_COUNTDOWN_TIMER action. The old tick runnable is removed from its
     * handler first, so only one countdown ticks at a time.
     */
    private var countdownTimer: CountdownTimer? = null
    /**
     * removeBG marks this app's package as locked and then clears it. When it is null, removeBG
     * does nothing.
     */
    var currentAppData: AppData? = null
    /**
     * Only cancelled and nulled in onDestroy.
     */
    var scopeJob: Job? = null
    /**
     * Set in onCreate, and set again in the default start branch if it is still uninitialized.
     * Reading it earlier, for example from removeBG, throws UninitializedPropertyAccessException.
     */
    lateinit var appDao: AppDao
    /**
     * True while the overlay covers the recents screen. showOverlay then loads the
     * com.android.systemui icon instead of the target app's icon and passes the flag on to the
     * window.
     */
    var recentsOverlayActive = false
    /**
     * The previous foreground package recorded by onAppDetected or by a same-package class change
     * in the poller. Most lock decisions compare the new app against it, so the same app does not
     * re-trigger a lock. Screen off sets it to "".
     */
    var currentPackage: String? = null
    /**
     * The activity paired with currentPackage. It is never set to LockActivity by the final save
     * step, so returning from the lock keeps the app that was covered.
     */
    var currentActivity: String? = null
    var bootReceiver: BootReceiver? = null
    var lockPending = false
    /**
     * Set when the screen turns off and cleared by the next app processed. ThemeActivity in this
     * app is locked only while it is true.
     */
    private var screenOff = false


    /**
     * Static flags shared by every instance of the service. They keep their values across service
     * recreation while the process lives.
     */
    companion object {
        /**
         * Guards showOverlay: while it is true, further calls do nothing. Callers set it to false
         * first when they need the overlay redrawn.
         */
        var overlayShowing = false
        /**
         * One-shot flag. When it is set, the next locked-app event takes the no-lock path and
         * clears it.
         */
        var ignoreAppChanges = false
        var landscapeMode = false
        /**
         * One-shot flag. When set, the next settings event is only recorded, with no LockActivity
         * started.
         */
        var skipSettingsOnce = false
        /**
         * Set when the recents screen is detected. While it stays true, only packages in the
         * locked set get past the first gate of onAppDetected. showOverlay clears it when it
         * reloads an already open window.
         */
        var recentsHandled = false
        /**
         * Set on ACTION_USER_PRESENT or the home action. It forces the lock for this app's own
         * screens and a fresh overlay for the first locked app, which consumes it.
         */
        var userPresentCalled = false
        /**
         * Set to true whenever the locked list is replaced or a password reset arrives. It is not
         * read in this service.
         */
        var resetPending = true

        /**
         * The single LockWindow shared by all callers. It is held weakly, so it can be collected
         * once nothing else holds it, after which it is created again lazily.
         */
        @Volatile
        var patternWindowRef: WeakReference<LockWindow>? = null

        /**
         * Double-checked creation of the window. It needs both weak references to be set, which
         * holds only between onCreate and onDestroy. If two UI posts race, the synchronized
         * re-read makes sure only one LockWindow is stored.
         */
        private fun initPatternWindow(masterRef: LockScreenService) {
            val ctx = masterRef.appContextRef?.get() ?: return
            val subjectRef = masterRef.lifecycleRef?.get() ?: return
            if (patternWindowRef == null || patternWindowRef?.get() == null) {
                synchronized(this) {
                    var win = patternWindowRef?.get()
                    if (win == null) {
                        win = LockWindow(ctx, subjectRef)
                        patternWindowRef = WeakReference(win)
                    }
                }
            }
        }

        /** Locks the app the "new app installed" prompt offered (service.currentAppData). */
        suspend fun removeBG(service: LockScreenService) {
            // Suspending because the DAO update is a database write. The package is locked first
            // and currentAppData is nulled afterwards, so a failed update leaves the prompt's app
            // in place.
            val app = service.currentAppData ?: return
            service.appDao.updateLockedByPackage(app.packageName, true)
            service.currentAppData = null
        }
    }

    /**
     * Passes the context returned by applyLanguage on the application context to super, so
     * resources and getString resolve in the language the app has chosen.
     */
    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(
            newBase?.let { MainApplication.languageManager?.applyLanguage(it.applicationContext) }
        )
    }

    val logTag = "LockService"
    /**
     * Package names of locked apps. The list refresh replaces it while the Timer thread reads it,
     * so every access synchronizes on the set itself.
     */
    private val lockedAppPackageSetX = HashSet<String>()
    /**
     * Fetched on the first timer tick and released in onDestroy.
     */
    private var usageStatsManager: UsageStatsManager? = null
    /**
     * Non-null means polling is running. Screen off and onDestroy cancel it and set it to null, so
     * startUsagePolling can create a new one.
     */
    private var usagePollTimer: Timer? = null
    /**
     * The raw package of the last foreground event handled. Screen off clears it, so the first app
     * after unlock counts as a change.
     */
    private var lastForegroundPackage: String = ""
    private var lastForegroundClass: String = ""
    /**
     * Timestamp of the newest foreground event handled. Older or equal events are skipped.
     */
    private var lastEventTime: Long = 0
    private var screenUnlocked: Boolean = true

    /**
     * Handles a foreground app change reported by the usage stats poller
     * and decides whether the lock screen is shown or hidden.
     */
    fun onAppDetected(currentApp: String, className: String) {
        // Every call is logged and reported as an analytics event, before any filtering.
        logMessage("onAppDetected : $currentApp , className: $className", logTag)
        AdsUtils.logFirebaseEvent(this, "app_detected_on_screen")
        // An ad activity inside this app never changes the lock state or the recorded pair.
        if (className == "com.google.android.gms.ads.AdActivity" && currentApp == packageName) {
            return
        }

        // Permissions check; while recents are handled, only locked apps are processed
        if (PermissionChecker.hasUsageAccess(applicationContext)
            && (currentApp != packageName
                    || className != "$packageName.ui.activities.TransparentBackgroundActivity")
            && (!recentsHandled || synchronized(lockedAppPackageSetX) { lockedAppPackageSetX.contains(currentApp) })
        ) {
            // These are the placeholder recents class that the poller substitutes for the system
            // recents activities, and one vendor recents class.
            if (className == "com.coloros.recents.RecentsActivity"
                || className == "com.gamemalt.applocker.RecentsActivity.PKG"
            ) {
                // From here on, only locked packages pass the first gate until showOverlay reloads
                // an open window.
                recentsHandled = true
                // The preference defaults to false. When it is off, the recents event falls
                // through to the normal handling below.
                if (applicationContext.getSharedPreferences(
                        applicationContext.getString(R.string.prefs_locker), MODE_PRIVATE
                    ).getBoolean("is_recent_app_enable", false)
                ) {
                    // When shouldLockApp returns true for the system UI key, nothing is shown and
                    // the pair is not recorded.
                    if (shouldLockApp(this, "SYSTEM_UI_PACKAGE")) {
                        return
                    } else {
                        // Clearing overlayShowing makes showOverlay run. Because
                        // recentsOverlayActive is now true, the overlay uses the system UI icon
                        // even though this app's package is passed.
                        overlayShowing = false
                        recentsOverlayActive = true
                        currentActivity = className
                        currentPackage = currentApp
                        showOverlay(packageName)
                        return
                    }
                }
            }

            // This app itself came to the front. LockActivity is considered only for screens
            // outside the list below: splash, lock, ads, theme apply, the launcher alias classes,
            // security and full screen.
            if (currentApp == packageName) {
                // Check if we should open LockActivity
                if (className != "$packageName.ui.activities.SplashActivity"
                    && className != "$packageName.ui.activities.LockActivity"
                    && className != "com.google.android.gms.ads.AdActivity"
                    && className != "$packageName.ui.activities.LockActivityTest"
                    && className != ApplyThemeActivity::class.java.name
                    && className != "com.domobile.applockwatcher.compass1"
                    && className != "com.domobile.applockwatcher.compass2"
                    && className != "com.domobile.applockwatcher.compass3"
                    && className != "com.domobile.applockwatcher.calculator1"
                    && className != "com.domobile.applockwatcher.calculator2"
                    && className != "com.domobile.applockwatcher.calculator3"
                    && className != "com.domobile.applockwatcher.gradienter1"
                    && className != "com.domobile.applockwatcher.gradienter2"
                    && className != "com.domobile.applockwatcher.gradienter3"
                    && className != "$packageName.ui.activities.SecurityActivity"
                    && className != "$packageName.ui.activities.FullScreenActivity"
                ) {
                    // ThemeActivity locks only if the screen went off since the last app was
                    // processed. Otherwise, moving between the app's own screens would lock it.
                    if (className == ThemeActivity::class.java.name) {
                        if (!screenOff) {
                            return
                        }
                    }
                    // The screen-off mark is consumed by the first app handled after it.
                    screenOff = false

                    // Check permission controller activities
                    if (currentActivity == "com.android.permissioncontroller.permission.ui.GrantPermissionsActivity"
                        || currentActivity == "com.android.packageinstaller.permission.ui.GrantPermissionsActivity"
                        || currentActivity == "com.android.internal.app.MiuiChooserActivity"
                    ) {
                        // Coming back from a system permission or chooser dialog does not lock the
                        // app. The recorded pair is also left unchanged.
                        return
                    }

                    // isCameraEnabled works as a one-shot pass for SearchActivity. It is cleared
                    // and no lock is shown.
                    if (className == "$packageName.ui.activities.SearchActivity" && AppUtils.isCameraEnabled) {
                        AppUtils.isCameraEnabled = false
                        logMessage("not opened", logTag)
                    } else if ((currentApp == packageName && currentPackage != packageName)
                        || (currentApp == packageName && userPresentCalled)
                    ) {
                        // Logic for showing the LockActivity
                        logMessage("last activity : $currentActivity", logTag)
                        // The lock starts only when the app was entered from another package or
                        // right after the user unlocked the device. A null previous activity or a
                        // return from the system chooser starts nothing.
                        if (currentActivity != null) {
                            if (currentActivity != "com.android.internal.app.ChooserActivity") {
                                AppUtils.isCameraEnabled = false
                                currentPackage = currentApp
                                currentActivity = className
                                logMessage("showing lock activity : $currentActivity", logTag)
                                // The extra names this app's own package.
                                // FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS keeps the lock screen out of
                                // the recents list, and NEW_TASK is required when starting an
                                // activity from a service.
                                val intentX = Intent(this, LockActivity::class.java).apply {
                                    putExtra("package", packageName)
                                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                                            Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                                }
                                startActivity(intentX)
                            }
                        }
                    }
                }
            } else {
                /************ Checking if the app is in Locked State *************/
                if (synchronized(lockedAppPackageSetX) { lockedAppPackageSetX.contains(currentApp) }) {
                    // From here the foreground app is another package that is in the locked set.
                    logMessage("showing lock activity  lockedAppPackageSetX.contains(currentApp) : $currentApp", logTag)
                    screenOff = false
                    // When shouldLockApp returns true, the event is dropped without recording the
                    // pair.
                    if (shouldLockApp(this, currentApp)) {
                        return
                    }

                    // The app-details settings page of a locked app gets LockActivity instead of
                    // the overlay. It starts only on entering that page, because the previous
                    // activity is compared first.
                    if (className == "com.android.settings.applications.InstalledAppDetailsTop") {
                        if (className == "com.android.settings.applications.InstalledAppDetailsTop"
                            && currentActivity != "com.android.settings.applications.InstalledAppDetailsTop"
                        ) {
                            currentPackage = currentApp
                            currentActivity = className

                            val intentX = Intent(this, LockActivity::class.java).apply {
                                putExtra("package", currentApp)
                                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            }
                            startActivity(intentX)
                            return
                        }
                    } else if (currentActivity == "com.android.documentsui.DocumentsActivity"
                        || className == "com.android.internal.app.ChooserActivity"
                        || className == "com.android.internal.app.MiuiChooserActivity"
                        || className == "$packageName.ui.activities.FullScreenActivity"
                        || className == "$packageName.ui.activities.SplashActivity"
                        || className == "$packageName.ui.activities.MainActivity"
                        || className == "$packageName.ui.activities.LaunchActivity"
                        || className == "$packageName.ui.activities.LockActivity"
                        || ignoreAppChanges
                    ) {
                        // File pickers, choosers and the app's own screens do not lock
                        if (ignoreAppChanges) ignoreAppChanges = false
                        // File pickers, choosers, this app's screens and a pending
                        // ignoreAppChanges leave the overlay alone. Both one-shot flags are
                        // consumed here.
                        if (skipSettingsOnce) skipSettingsOnce = false
                    } else {
                        // Locked settings are covered by LockActivity rather than the overlay. It
                        // starts only when the previous package was not settings, so moving
                        // between settings pages does not prompt again.
                        if (currentApp == "com.android.settings") {
                            if (skipSettingsOnce) {
                                currentPackage = currentApp
                                currentActivity = className
                                skipSettingsOnce = false
                                return
                            }

                            if (currentPackage != "com.android.settings") {
                                // After onDestroy clears appContextRef, no activity is started,
                                // but the pair below is still recorded.
                                appContextRef?.get()?.let { ctx ->
                                    val intentX = Intent(ctx, LockActivity::class.java).apply {
                                        putExtra("package", currentApp)
                                        flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                                                Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                                    }
                                    startActivity(intentX)
                                }
                            }
                            // Recorded whether or not the lock started. This is what stops the
                            // next settings page from starting it again.
                            currentPackage = currentApp
                            currentActivity = className
                            return
                        } else if (currentApp == "com.miui.securitycenter") {
                            // Same treatment as settings for this second system package:
                            // LockActivity only on entry from another package.
                            if (currentPackage != "com.miui.securitycenter") {
                                appContextRef?.get()?.let { ctx ->
                                    val intentX = Intent(ctx, LockActivity::class.java).apply {
                                        putExtra("package", currentApp)
                                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                    }
                                    startActivity(intentX)
                                }
                            }
                            currentPackage = currentApp
                            currentActivity = className
                            return
                        } else if (className == "com.android.settings.MiuiSettings") {
                            // This case keys on the activity class rather than the package. It
                            // starts LockActivity only if that class was not already the previous
                            // activity.
                            if (currentActivity != "com.android.settings.MiuiSettings") {
                                appContextRef?.get()?.let { ctx ->
                                    val intentX = Intent(ctx, LockActivity::class.java).apply {
                                        putExtra("package", currentApp)
                                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                    }
                                    startActivity(intentX)
                                }
                            }
                            currentPackage = currentApp
                            currentActivity = className
                            return
                        } else if (className == "com.google.android.gms.ads.AdActivity") {
                            if (currentApp == packageName) return
                        }
                        // Returning from a permission dialog into a locked app records the pair
                        // without showing the overlay.
                        if (currentActivity == "com.android.permissioncontroller.permission.ui.GrantPermissionsActivity"
                            || currentActivity == "com.android.packageinstaller.permission.ui.GrantPermissionsActivity"
                        ) {
                            currentPackage = currentApp
                            currentActivity = className
                            return
                        } else if (className == "$packageName.ui.activities.SecurityActivity") {
                            currentPackage = currentApp
                            currentActivity = className
                            return
                        } else if (className == "$packageName.ui.activities.SettingActivity" && currentPackage == "com.android.vending") {
                            currentPackage = currentApp
                            currentActivity = className
                            return
                        } else if (className == "$packageName.ui.activities.MainActivity" && currentPackage == "com.android.vending") {
                            currentPackage = currentApp
                            currentActivity = className
                            return
                        } else if (className == "$packageName.ui.activities.SettingActivity" && currentPackage == "com.android.settings") {
                            currentPackage = currentApp
                            currentActivity = className
                            return
                        } else if (className == "$packageName.ui.activities.PhotoViewerActivity"
                            && currentActivity == "com.android.internal.app.ChooserActivity"
                        ) {
                            // A photo viewer reached from the system chooser passes without a lock
                            // and without recording the pair.
                            return
                        } else if (className == "$packageName.ui.activities.LockActivity") {
                            currentPackage = currentApp
                            currentActivity = className
                            return
                        }
                        if (className == "$packageName.ui.activities.LockActivity"
                            && currentActivity == "com.android.settings.applications.InstalledAppDetailsTop"
                        ) {
                            return
                        } else if ((currentActivity == "$packageName.ui.activities.FullScreenActivity" && currentApp == "com.android.settings")
                            || (className == "$packageName.ui.activities.VaultActivity" && currentPackage == "com.android.documentsui")
                            || (className == "$packageName.ui.activities.VaultActivity" && currentPackage == "com.google.android.documentsui")
                        ) {
                            // These pairs also pass without a lock and leave the recorded pair
                            // unchanged.
                            return
                        } else if (className == "com.coloros.recents.RecentsActivity"
                            || className == "com.gamemalt.applocker.RecentsActivity.PKG"
                        ) {
                            // A recents screen under a locked package shows the overlay only when
                            // the recents preference is on. With it off, the pair is recorded and
                            // nothing is shown.
                            if (applicationContext.getSharedPreferences(
                                    applicationContext.getString(R.string.prefs_locker), MODE_PRIVATE
                                ).getBoolean("is_recent_app_enable", false)
                            ) {
                                overlayShowing = false
                            } else {
                                currentPackage = currentApp
                                currentActivity = className
                                return
                            }
                        }

                        // The overlay below is for an ordinary app, so showOverlay loads that
                        // app's icon.
                        recentsOverlayActive = false

                        // If userPresentCalled => show overlay
                        if (userPresentCalled) {
                            logMessage("isUserPresentCalled", logTag)
                            userPresentCalled = false
                            overlayShowing = false
                            showOverlay(currentApp)
                        } else {
                            if (currentPackage != currentApp) {
                                overlayShowing = false
                            }
                            showOverlay(currentApp)
                        }
                    }
                } else {
                    // Current app is not locked
                    // Check ignoring logic for app details, documents and choosers
                    if (className == "com.miui.appmanager.ApplicationsDetailsActivity") {
                        // This app-details class only logs. The overlay and flags stay as they are
                        // until the final save.
                        logMessage("lastForegroundAppActivityX : $currentActivity", logTag)
                    } else if (currentApp == "com.android.documentsui"
                        || currentApp == "com.google.android.documentsui"
                        || className == "com.android.internal.app.ChooserActivity"
                        || className == "com.android.documentsui.picker.PickActivity"
                        || className == "com.android.permissioncontroller.permission.ui.GrantPermissionsActivity"
                        || className == "com.android.packageinstaller.permission.ui.GrantPermissionsActivity"
                        || className == "com.huawei.android.internal.app.HwChooserActivity"
                        || ignoreAppChanges
                    ) {
                        // Pickers, choosers, permission dialogs and a pending ignoreAppChanges
                        // keep the overlay as it is, so a locked app can use them without
                        // unlocking again.
                        logMessage("lastForegroundAppActivityX : $currentActivity", logTag)
                    } else {
                        // While the recents overlay is up and the previous activity is the recents
                        // placeholder, the event is dropped without hiding and without recording.
                        if (recentsOverlayActive && currentActivity == "com.gamemalt.applocker.RecentsActivity.PKG") {
                            return
                        }

                        // Leaving a locked app for an unlocked one clears both overlay flags.
                        // LockScreenRefresher is posted to the UI thread only when a window exists
                        // and is open.
                        if (overlayShowing) {
                            overlayShowing = false
                            recentsOverlayActive = false
                            logMessage("hideOverlay", logTag)

                            if (patternWindowRef?.get() != null && LockWindow.isOpen) {
                                runOnUiThread(LockScreenRefresher)
                            }
                        }
                    }
                }
            }
            // Save current
            if (className != "$packageName.ui.activities.LockActivity") {
                // LockActivity is never recorded as the previous app. For example, locked A, then
                // LockActivity, then A again still finds A recorded and does not lock twice.
                currentPackage = currentApp
                currentActivity = className
            }
        }
    }

    fun showOverlay(targetPackage: String) {
        // For this one launcher package, HomeLauncherAction is posted on every call, before the
        // overlayShowing guard.
        if (targetPackage == "com.transsion.hilauncher") {
            runOnUiThread(HomeLauncherAction)
        }

        // The flag is set before the window work runs on the UI thread. A second call in between
        // therefore does nothing, even if showing later fails.
        if (!overlayShowing) {
            overlayShowing = true
            logMessage("showOverlay", logTag)
            try {
                // The lock type is read fresh on each show, so a change in preferences applies to
                // the next overlay.
                val type = LockerPrefs(applicationContext).getString("lock_type")
                // This local shadows the service's packageName. For the recents overlay it selects
                // the system UI icon.
                val packageName = if (recentsOverlayActive) "com.android.systemui" else targetPackage
                // The icon is loaded on the calling thread, the poller's, before the UI post. Only
                // the window calls run on the main thread.
                val appIcon = getAppIcon(packageName)

                // The outer try does not cover code that runs later on the UI thread, so the
                // posted block catches and logs its own exceptions.
                runOnUiThread {
                    try {
                        if (patternWindowRef?.get() == null) {
                            initPatternWindow(this@LockScreenService)
                        }
                        // Then triggers the LockWindow
                        patternWindowRef?.get()?.let { window ->
                            // If we need to close
                            if (targetPackage == "com.android.vending"
                                && LockWindow.isOpen
                                && currentPackage != "com.android.vending"
                            ) {
                                // When the vending package comes to the front while a window for
                                // another package is open, that window is closed before the isOpen
                                // check that follows.
                                window.closeWindow()
                            }

                            // If window is open, reload
                            if (LockWindow.isOpen) {
                                // An open window is reused: only its background and icon are
                                // reloaded, and the recents gate in onAppDetected is lifted.
                                recentsHandled = false
                                window.onLoadBackground(appIcon, recentsOverlayActive)
                            } else {
                                AdsUtils.logFirebaseEvent(this, "floating_window_opening")
                                // A closed window is shown with the target package, the recents
                                // flag, the lock type and the icon.
                                window.show(targetPackage, recentsOverlayActive, type, appIcon)
                            }
                        }
                    } catch (e: Exception) {
                        logMessage("mHandler error : " + e.message, logTag)
                    }
                }
            } catch (e: Exception) {
                logMessage("showOverlay error : " + e.message, logTag)
            }
        }
    }

    /**
     * Weak reference to this service, used to start LockActivity from onAppDetected. It is set in
     * onCreate and cleared in onDestroy.
     */
    @Volatile
    private var appContextRef: WeakReference<Context>? = null

    private fun startUsagePolling() {
        // One poller at a time: a running poller is left as it is.
        if (usagePollTimer != null) return
        // The Timer runs on its own background thread with a 500 ms first delay and a 500 ms
        // period. onAppDetected and showOverlay therefore start on that thread.
        usagePollTimer = Timer()
        usagePollTimer?.schedule(object : TimerTask() {
            override fun run() {
                val now = System.currentTimeMillis()
                if (usageStatsManager == null) {
                    // Looked up on the first tick after creation or after onDestroy cleared it.
                    usageStatsManager = getSystemService(USAGE_STATS_SERVICE) as UsageStatsManager
                }
                // Queries a window from 5 s before to 5 s after now. Consecutive ticks overlap, so
                // an event can come back about 20 times, 10 s divided by 0.5 s.
                val events = usageStatsManager?.queryEvents(
                    now - (1000 * 5),
                    now + (1000 * 5)
                )

                // After the loop, these hold the latest MOVE_TO_FOREGROUND event in the window.
                // They stay empty and eventType stays 0 when there is none, which skips the rest
                // of the tick.
                var foregroundPackage = ""
                var foregroundActivity = ""
                var eventType = 0
                var event: UsageEvents.Event? = null

                while (events?.hasNextEvent() == true) {
                    event = UsageEvents.Event()
                    events.getNextEvent(event)
                    if (event.eventType == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                        foregroundPackage = event.getPackageName()
                        foregroundActivity = event.getClassName()
                        eventType = UsageEvents.Event.MOVE_TO_FOREGROUND
                    }
                }

                // If there's a new foreground event
                if (eventType == UsageEvents.Event.MOVE_TO_FOREGROUND && event!!.getTimeStamp() > lastEventTime) {
                    // Raising lastEventTime stops the overlapping windows from handing the same
                    // event to onAppDetected again.
                    lastEventTime = event.getTimeStamp()
                    // If the foreground package changed
                    if (!lastForegroundPackage.equals(foregroundPackage, true)) {
                        lastForegroundPackage = foregroundPackage
                        lastForegroundClass = foregroundActivity

                        // This one activity class is skipped, but the last values were already
                        // updated, so it is not examined again on later ticks.
                        if (foregroundActivity.equals(
                                "com.google.android.apps.gsa.staticplugins.opa.OpaActivity",
                                true
                            )
                        ) {
                            // Do nothing
                        } else {
                            // Package installers are reported under one placeholder package
                            if (foregroundPackage.startsWith("com.google.android.packageinstaller")
                            ) {
                                // Both installer package prefixes are reported under one
                                // placeholder name, so onAppDetected and the locked set see a
                                // single package for either installer.
                                lastForegroundPackage = "com.gamemalt.applocker.Packageinstaller.PKG"
                            } else if (foregroundPackage.startsWith("com.android.packageinstaller")
                            ) {
                                lastForegroundPackage = "com.gamemalt.applocker.Packageinstaller.PKG"
                            }

                            // The system recents activities are reported as the placeholder class
                            // that onAppDetected checks for.
                            if (foregroundActivity.startsWith(
                                    "com.android.systemui.recents.RecentsActivity"
                                )
                                || foregroundActivity.startsWith(
                                    "com.android.systemui.recent.RecentsActivity"
                                )
                                || foregroundActivity.startsWith(
                                    "com.android.quickstep.RecentsActivity"
                                )
                            ) {
                                lastForegroundClass =
                                    "com.gamemalt.applocker.RecentsActivity.PKG"
                            }

                            // Call onAppDetected
                            onAppDetected(lastForegroundPackage, lastForegroundClass)
                            // Keep track
                            lastForegroundPackage = foregroundPackage
                            // The raw names are restored after the call, so the next tick compares
                            // real package and class names, not the placeholders.
                            lastForegroundClass = foregroundActivity
                        }
                    } else {
                        // same package but class changed
                        if (!lastForegroundClass.equals(
                                foregroundActivity,
                                true
                            )
                        ) {
                            // A class change inside the same package does not call onAppDetected.
                            // It only records the mapped pair as currentPackage and
                            // currentActivity, so in-app navigation never re-locks but still
                            // shapes the next decision.
                            lastForegroundPackage = foregroundPackage
                            lastForegroundClass = foregroundActivity

                            if (foregroundPackage.startsWith("com.google.android.packageinstaller")
                            ) {
                                lastForegroundPackage = "com.gamemalt.applocker.Packageinstaller.PKG"
                            } else if (foregroundPackage.startsWith("com.android.packageinstaller")
                            ) {
                                lastForegroundPackage = "com.gamemalt.applocker.Packageinstaller.PKG"
                            }

                            if (foregroundActivity.startsWith(
                                    "com.android.systemui.recents.RecentsActivity"
                                )
                                || foregroundActivity.startsWith(
                                    "com.android.systemui.recent.RecentsActivity"
                                )
                                || foregroundActivity.startsWith(
                                    "com.android.quickstep.RecentsActivity"
                                )
                            ) {
                                lastForegroundClass =
                                    "com.gamemalt.applocker.RecentsActivity.PKG"
                            }

                            val newPackage = lastForegroundPackage
                            val newClass = lastForegroundClass
                            currentPackage = newPackage
                            currentActivity = newClass
                            // debug log
                            logMessage("class : $newClass , package $newPackage changed", logTag)
                            // reset last to current
                            lastForegroundPackage = foregroundPackage
                            // As in the package-change path, the raw names are kept for the next
                            // comparison.
                            lastForegroundClass = foregroundActivity
                        }
                    }
                }
            }
        }, 500, 500)
    }

    /**
     * Observed with observeForever from the first default start command. The null check keeps a
     * second start from adding another observation, and onDestroy removes it.
     */
    var lockedAppsLiveData: LiveData<List<AppData>>? = null
    /**
     * The locked-apps observer. It is built with this service.
     */
    val lockedAppsObserver: Observer<List<AppData>> = LockedAppListListener(this)

    /**
     * Replaces the whole locked set under its lock, so the poller never sees a half-filled set. A
     * null or empty list leaves it empty, which means no other package is locked. Duplicate
     * package names collapse into one entry.
     */
    fun scopeJobCoroutine(apps: List<AppData>?) {
        synchronized(lockedAppPackageSetX) {
            lockedAppPackageSetX.clear() // reset
            if (!apps.isNullOrEmpty()) {
                for (app in apps) {
                    lockedAppPackageSetX.add(app.packageName)
                }
            }
        }
        resetPending = true
    }


    /**
     * Called from onCreate and from the icon-changed action. Posting again with the same id, 1212,
     * replaces the notification already shown.
     */
    fun showForegroundNotification() {
        val launcherComponent = AppUtils.getLauncherComponent(this)

        // Tapping opens this app's launcher activity in a fresh task.
        val notificationIntent: Intent = Intent(Intent.ACTION_MAIN).apply {
            addCategory(Intent.CATEGORY_LAUNCHER)
            setPackage(packageName)
            flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or
                    Intent.FLAG_ACTIVITY_NEW_TASK
        }

        // Request code 0 and an equal intent match the PendingIntent made in onCreate. From API
        // 31, a mutability flag must be given explicitly.
        val pendingIntent = PendingIntent.getActivity(
            this, 0,
            notificationIntent, if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                PendingIntent.FLAG_MUTABLE
            else
                PendingIntent.FLAG_UPDATE_CURRENT
        )

        // Each launcher alias class gets its own small icon. Any other component keeps the default
        // icon.
        var notificationIcon = R.drawable.notification_app_icon_n
        when (AppUtils.getLauncherComponent(this).className) {
            "com.domobile.applockwatcher.compass1" -> notificationIcon =
                R.drawable.notification_cleaner_1_1

            "com.domobile.applockwatcher.compass2" -> notificationIcon =
                R.drawable.notification_cleaner_2_2

            "com.domobile.applockwatcher.compass3" -> notificationIcon =
                R.drawable.notification_cleaner_3_3

            "com.domobile.applockwatcher.calculator1" -> notificationIcon =
                R.drawable.notification_calculator_01_1

            "com.domobile.applockwatcher.calculator2" -> notificationIcon =
                R.drawable.notification_calculator_02_2

            "com.domobile.applockwatcher.calculator3" -> notificationIcon =
                R.drawable.notification_calculator_03_3
        }

        // An empty label chooses the generic privacy text. Otherwise the title reads the
        // tap-to-open text followed by the label.
        val currentLauncherLabel =
            AppUtils.getComponentLabel(launcherComponent, this)

        val contentView = RemoteViews(
            packageName,
            R.layout.icon_remote_view
        )
        contentView.setImageViewResource(R.id.ivRemoteIcon, notificationIcon)

        if (currentLauncherLabel == "") {
            contentView.setTextViewText(
                R.id.tvRemoteTitle,
                getString(R.string.protect_your_privacy)
            )
        } else {
            contentView.setTextViewText(
                R.id.tvRemoteTitle,
                getString(R.string.tap_to_open) + " " + currentLauncherLabel
            )
        }

        // Three shapes are possible. With an empty label on API 31 and later, a plain title and
        // text. With an empty label below API 31, the custom view. With a label, the custom view
        // with no content intent in the builder, which is why contentIntent is assigned afterwards
        // for all three.
        var notification: Notification? = null
        if (currentLauncherLabel == "") {
            notification = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                NotificationCompat.Builder(this, "1212")
                    .setSmallIcon(R.drawable.notification_app_icon_n)
                    .setContentTitle(getString(R.string.app_name))
                    .setContentText(getString(R.string.protect_your_privacy))
                    .setAutoCancel(false)
                    .setContentIntent(pendingIntent)
                    .build()
            } else {
                NotificationCompat.Builder(this, "1212")
                    .setSmallIcon(notificationIcon)
                    .setCustomContentView(contentView)
                    .setAutoCancel(false)
                    .setContentIntent(pendingIntent)
                    .setContentTitle("")
                    .build()
            }
        } else {
            notification = NotificationCompat.Builder(this, "1212")
                .setSmallIcon(notificationIcon)
                .setCustomContentView(contentView)
                .setContentTitle("")
                .setAutoCancel(false)
                .build()
        }
        notification?.contentIntent = pendingIntent
        try {
            // From API 34, startForeground needs a service type, which here is special use.
            // Failures such as a refused foreground start are logged and not rethrown.
            if (Build.VERSION.SDK_INT >= 34)
                startForeground(1212, notification!!, ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE)
            else
                startForeground(1212, notification!!)
        } catch (e: Exception) {
            logMessage("initialStartForegroundX-Ex " + e.message, logTag)
        }

    }

    /**
     * landscapeMode is static and changes only for landscape or portrait. Any other orientation
     * keeps its previous value.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        logMessage("onConfigurationChanged " + newConfig.orientation, logTag)
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            landscapeMode = true
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            landscapeMode = false

        }
        // The new orientation is passed on only to a window that exists and is open.
        if (patternWindowRef?.get() != null && LockWindow.isOpen) {
            patternWindowRef?.get()?.let { window ->
                val orientation = newConfig.orientation
                // Rotation comes from the window's own display. For example, rotation 1 (90°) with
                // a reported portrait orientation gives ORIENTATION_LANDSCAPE.
                val rotation = (window.context.getSystemService(WINDOW_SERVICE) as WindowManager)
                    .defaultDisplay.rotation
                // A rotated display that still reports portrait is laid out as landscape
                if (rotation != 0 && orientation == Configuration.ORIENTATION_PORTRAIT) {
                    window.onOrientationChanged(Configuration.ORIENTATION_LANDSCAPE)
                } else {
                    window.onOrientationChanged(orientation)
                }
                logMessage("rotation changed $rotation", window.logTag)
            }
        }
    }

    /**
     * The order matters here. The weak references come first because initPatternWindow needs them.
     * startForeground is called at once with a basic notification, before the database and
     * receivers are set up. The custom notification then replaces it under the same id.
     */
    override fun onCreate() {
        super.onCreate()
        logMessage("onCreate called", logTag)
        AdsUtils.logFirebaseEvent(this, "lock_service_on_create_called")

        /* Initialized values */
        appContextRef = WeakReference<Context>(this)
        lifecycleRef = WeakReference<LifecycleOwner>(this)
        val notificationIntent: Intent = Intent(Intent.ACTION_MAIN).apply {
            addCategory(Intent.CATEGORY_LAUNCHER)
            setPackage(packageName)
            flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        }

        val pendingIntent = PendingIntent.getActivity(
            this, 0,
            notificationIntent, if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE
            else PendingIntent.FLAG_UPDATE_CURRENT
        )
        val notification = NotificationCompat.Builder(this, "1212")
            .setSmallIcon(R.drawable.notification_app_icon_n)
            .setContentTitle(getString(R.string.app_name))
            .setContentText(getString(R.string.protect_your_privacy))
            .setContentIntent(pendingIntent).build()

        if (notification != null) {
            try {
                if (Build.VERSION.SDK_INT >= 34)
                    startForeground(1212, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE)
                else
                    startForeground(1212, notification)
            } catch (e: Exception) {
                logMessage("initialStartForegroundX-Ex " + e.message, logTag)
            }
        }

        // Swaps in the launcher-specific notification under the same id.
        showForegroundNotification()

        val context = applicationContext
        // Double-checked creation of the shared Room database, which the default start branch also
        // guards. Only the first caller builds it.
        if (AppDatabaseHolder.instance == null) {
            synchronized(AppsDatabase::class.java) {
                if (AppDatabaseHolder.instance == null) AppDatabaseHolder.instance = Room.databaseBuilder(
                    context.applicationContext,
                    AppsDatabase::class.java,
                    "locker-db"
                ).build()
            }
        }
        appDao = AppDatabaseHolder.instance!!.appDao()
        // On API 33 and later, dynamically registered receivers must declare whether they are
        // exported. ACTION_SCREEN_ON is registered but has no branch in screenReceiver, so it does
        // nothing.
        var screenStateFilter = IntentFilter()
        screenStateFilter.addAction(Intent.ACTION_SCREEN_ON)
        screenStateFilter.addAction(Intent.ACTION_SCREEN_OFF)
        screenStateFilter.addAction(Intent.ACTION_USER_PRESENT)
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU)
            registerReceiver(screenReceiver, screenStateFilter)
        else {
            registerReceiver(screenReceiver, screenStateFilter, RECEIVER_EXPORTED)
        }
        // Package broadcasts carry a package: data URI, so the filter needs the package scheme or
        // it matches nothing.
        val intentFilterPackage = IntentFilter()
        intentFilterPackage.addDataScheme("package")
        intentFilterPackage.addAction(Intent.ACTION_PACKAGE_ADDED)
        intentFilterPackage.addAction(Intent.ACTION_PACKAGE_REMOVED)
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU)
            registerReceiver(packageReceiver, intentFilterPackage)
        else {
            registerReceiver(packageReceiver, intentFilterPackage, RECEIVER_EXPORTED)
        }

        // The boot filter reuses the screenStateFilter variable with a new IntentFilter. The
        // screen receiver keeps the filter it was registered with.
        bootReceiver = BootReceiver()
        screenStateFilter = IntentFilter()
        screenStateFilter.addAction(Intent.ACTION_BOOT_COMPLETED)
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU)
            registerReceiver(bootReceiver, screenStateFilter) // registering the receiver
        else {
            registerReceiver(bootReceiver, screenStateFilter, RECEIVER_EXPORTED) // registering the receiver
        }
        // The monitor is created once per service instance. It gets a key listener that refers to
        // this service and an inner receiver registered on the monitor's context as not exported.
        if (lockStateMonitor == null) lockStateMonitor = LockStateMonitor(applicationContext)
        lockStateMonitor?.let { monitor ->
            monitor.keyListener = HomeAndRecentKeyListener(this)
            monitor.screenUnlockReceiver = monitor.InnerReceiver()
        }
        lockStateMonitor?.let { monitor ->
            monitor.screenUnlockReceiver?.let { receiver ->
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU)
                    monitor.context.registerReceiver(receiver, monitor.intentFilter)
                else
                    monitor.context.registerReceiver(receiver, monitor.intentFilter, RECEIVER_NOT_EXPORTED)
            }
        }


        // The callback closes an open window and sets currentPackage to a value that matches no
        // package name seen in this service. The next locked app therefore counts as a package
        // change and gets a fresh overlay.
        AppUtils.onNegativeCallback = {
            patternWindowRef?.get()?.let { window ->
                if (LockWindow.isOpen) {
                    window.closeWindow()
                    currentPackage = "tysfg"
                }
            }
        }
    }

    /**
     * The AFTER_SCREEN_OFF_LIST preference is emptied when the service stops.
     */
    override fun onDestroy() {
        logMessage("LockService onDestroy called", logTag)
        PrefsHelper.getInstance(this).putStringList("AFTER_SCREEN_OFF_LIST", emptySet<String>().toMutableList())

        // Stops the poller, so no tick runs after the receivers and references below are released.
        if (usagePollTimer != null) {
            usagePollTimer?.cancel()
            usagePollTimer?.purge()
            usagePollTimer = null
        }
        // All three receivers registered in onCreate are unregistered. Calling this without
        // onCreate having run throws IllegalArgumentException.
        unregisterReceiver(screenReceiver)
        unregisterReceiver(packageReceiver)
        unregisterReceiver(bootReceiver)

        // Release the UsageStatsManager
        usageStatsManager = null
        usagePollTimer?.cancel()
        usagePollTimer = null

        // Finish countdown
        if (countdownTimer != null) {
            // Finishes the countdown early and removes its pending tick, so no tick runs after the
            // service is gone.
            countdownTimer?.onFinish()
            countdownTimer?.tickRunnable?.let { countdownTimer?.handler!!.removeCallbacks(it) }
        }
        countdownTimer = null


        // Close the lock window if it is open
        if (patternWindowRef != null) {
            // The static window reference is closed and nulled, so a later service instance builds
            // a new window bound to its own context and lifecycle.
            patternWindowRef?.get()?.closeWindow()
        }
        // Clean references
        patternWindowRef = null
        appContextRef?.clear()
        appContextRef = null
        lifecycleRef?.clear()
        lifecycleRef = null

        // The monitor's receiver is unregistered and its key listener dropped before the monitor
        // itself is released.
        lockStateMonitor?.apply {
            screenUnlockReceiver?.let { context.unregisterReceiver(it) }
            // Drop the listener so the monitor no longer references this service
            keyListener = null
        }
        lockStateMonitor = null
        // The callback becomes a no-op, so nothing refers to this service through AppUtils any
        // more.
        AppUtils.onNegativeCallback = {}

        // Cancel scope
        lockedAppsLiveData?.removeObserver(lockedAppsObserver)
        // Removing the observer, which was added with observeForever, stops the DAO LiveData from
        // holding this service. The pending jobs are then cancelled.
        lockedAppsLiveData = null
        scopeJob?.cancel()
        scopeJob = null
        dataJob?.cancel()
        dataJob = null



        // super.onDestroy runs last, after all the service's own cleanup.
        super.onDestroy()
    }

    /**
     * Created in onCreate and released in onDestroy.
     */
    var lockStateMonitor: LockStateMonitor? = null
    var windowManager: WindowManager? = null
    var overlayHost: View? = null
    /**
     * The work for added and removed packages is posted through UiRunner. Only the added-package
     * runnable receives this service.
     */
    private val packageReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            when (intent?.action) {
                Intent.ACTION_PACKAGE_ADDED -> {
                    logMessage("Package Added", "PackageReceiver")
                    UiRunner.post(PackageAddedRunnable(this@LockScreenService, intent, context))
                }

                Intent.ACTION_PACKAGE_REMOVED -> UiRunner.post(
                    PackageRemovedRunnable(
                        intent, context
                    )
                )
            }
        }
    }
    /**
     * Screen off clears the recorded pairs and the last foreground values, so the first app after
     * unlock counts as new. It also stops polling until the user is present again.
     */
    private val screenReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            when (intent?.action) {
                Intent.ACTION_SCREEN_OFF -> {
                    screenOff = true
                    logMessage("ACTION_SCREEN_OFF called", logTag)
                    // Clear variables
                    currentPackage = ""
                    currentActivity = ""
                    screenUnlocked = false
                    lastForegroundPackage = ""
                    lastForegroundClass = ""

                    // With the AFTER_SCREEN_OFF relock setting, the AFTER_SCREEN_OFF_LIST
                    // preference is emptied on every screen off.
                    if (applicationContext.getSharedPreferences(getString(R.string.prefs_locker), MODE_PRIVATE).getString(
                            "RELOCK_SETTING", "")
                        == "AFTER_SCREEN_OFF") {
                        PrefsHelper.getInstance(this@LockScreenService)
                            .putStringList("AFTER_SCREEN_OFF_LIST", mutableListOf())
                    }
                    if (usagePollTimer != null) {
                        usagePollTimer?.cancel()
                        usagePollTimer?.purge()
                        usagePollTimer = null
                    }
                }

                // The unlock marks the user as present, so the next locked app gets a fresh
                // overlay. Polling restarts here; startUsagePolling does nothing if it is already
                // running.
                Intent.ACTION_USER_PRESENT -> {
                    logMessage("ACTION_USER_PRESENT called", logTag)
                    userPresentCalled = true
                    screenUnlocked = true
                    startUsagePolling()
                }
            }
        }
    }

    /**
     * The language is applied again on every start, and each action below changes only its own
     * part of the state. Every path returns START_STICKY.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        MainApplication.languageManager?.applyLanguage(applicationContext)
        logMessage("$logTag onStartCommand called", logTag)
        when (intent?.action) {
            "START_SERVICE_ACTION__START_COUNTDOWN_TIMER" -> {
                logMessage("Starting timer...", logTag)
                // Removes the old countdown's pending tick before replacing it, so two countdowns
                // never tick at once.
                countdownTimer?.tickRunnable?.let { countdownTimer?.handler!!.removeCallbacks(it) }
                countdownTimer = CountdownTimer(
                    CountdownTickHandler(this@LockScreenService),
                    TimerFinishedHandler(this@LockScreenService)
                ).apply {
                    // The countdown starts at 30 * 1000 = 30000 ms with a 1000 ms step, and its
                    // first run is posted to the timer's own handler.
                    val millisUntilFinished = Ref.LongRef()
                    millisUntilFinished.element = 30 * 1000L
                    val tick = CountdownRunnable(millisUntilFinished, this, 1000L)
                    tickRunnable = tick
                    handler.post(tick)
                }
            }

            "START_SERVICE_ACTION_PASSWORD_RESET" -> {
                // A password reset finishes any running countdown early and removes its pending
                // tick.
                resetPending = true
                if (countdownTimer != null) {
                    countdownTimer?.onFinish()
                    countdownTimer?.tickRunnable?.let { countdownTimer?.handler!!.removeCallbacks(it) }
                }
            }

            "START_SERVICE_ACTION_HOME_ACTIVITY" -> {
                // The guard makes this a one-time switch until something consumes
                // userPresentCalled, so repeated home actions do not restart anything.
                if (!userPresentCalled) {
                    userPresentCalled = true
                    screenUnlocked = true
                    startUsagePolling()
                }
            }

            "START_SERVICE_ACTION_ICON_CHANGED" -> {
                // Rebuilds the notification after the launcher icon changed.
                showForegroundNotification()
            }

            else -> {
                // Cancel previous job if any
                dataJob?.cancel()
                // Boot scheduling runs on the IO dispatcher. Any earlier scheduling job is
                // cancelled first, so repeated start commands do not pile up.
                dataJob = CoroutineScope(Dispatchers.IO).launch {
                    BootJobSchedulerCoroutine.schedule(this@LockScreenService)
                }


                // The default branch also runs for a sticky restart, whose intent is null, so
                // polling resumes after the system recreates the service.
                startUsagePolling()

                // The locked list is observed only once per instance. Any later start command
                // skips this block.
                if (lockedAppsLiveData == null) {
                    // Observe the locked apps if not yet observed
                    if (!::appDao.isInitialized) {
                        if (AppDatabaseHolder.instance == null) {
                            synchronized(AppsDatabase::class) {
                                AppDatabaseHolder.instance = Room.databaseBuilder(
                                    applicationContext,
                                    AppsDatabase::class.java,
                                    "locker-db"
                                ).build()
                            }
                        }
                        appDao = AppDatabaseHolder.instance!!.appDao()
                    }
                    // observeForever has no lifecycle to stop it, so only the removal in onDestroy
                    // ends the observation. It must be called on the main thread, where
                    // onStartCommand runs.
                    lockedAppsLiveData = appDao.observeAppsByLockState(true)
                    lockedAppsLiveData?.observeForever(lockedAppsObserver)
                }
            }
        }

        // START_STICKY asks the system to recreate the service after it is killed, with a null
        // intent that takes the default branch.
        return START_STICKY
    }


    /**
     * Swiping the app from recents only logs here, and the service keeps running.
     */
    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        logMessage("onTaskRemoved called", logTag)
    }

    /**
     * The boot scheduling coroutine. It is replaced on each default start command and cancelled in
     * onDestroy.
     */
    private var dataJob: Job? = null
}
