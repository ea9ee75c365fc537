/*
 * Android application class for an app-lock app. It keeps a list of live activities and tracks the
 * most recent one, applies the saved language, prepares the installed-app list on a background
 * job, creates a silent notification channel and registers a connectivity receiver at startup.
 * When the process returns to the foreground, onMoveToForeground uses that tracked activity to
 * decide whether to launch LockActivity. prepareDataXa cancels any earlier job before launching a
 * new one. onTerminate disconnects billing and unregisters the receiver only if it was created.
 */
package com.zennolix.applocker.lockapps.password

import app.locker.util.LockerPrefs
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import app.click.listeners.PurchaseInitAction
import app.locker.util.AppUtils
import app.locker.util.FileUtils
import app.locker.util.LanguageManager
import app.locker.util.PrefsHelper
import app.locker.util.logMessage
import ads.AdsManager
import ads.AdsUtils
import com.zennolix.applocker.lockapps.password.locker.data.model.AppData
import com.zennolix.applocker.lockapps.password.locker.service.LockScreenService
import com.zennolix.applocker.lockapps.password.locker.ui.activities.LockActivity
import com.zennolix.applocker.lockapps.password.locker.ui.activities.TransparentBackgroundActivity
import billing.BillingClientWrapper
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import androidx.lifecycle.LifecycleObserver
import receiver.AdLog
import permissions.PermissionChecker

class MainApplication : Application(), Application.ActivityLifecycleCallbacks,
	LifecycleObserver {

	/**
	 * languageManager is static, so it can be created in attachBaseContext before onCreate and
	 * read again on every configuration change.
	 */
	companion object {
		@SuppressLint("StaticFieldLeak")

		var languageManager: LanguageManager? = null
	}

	/**
	 * Set when an activity is created, started or resumed. It is cleared when any activity is
	 * destroyed, even one that is not current, so a later foreground event may find it null and
	 * return early.
	 */
	private var currentActivity: Activity? = null
	/**
	 * Stays null until the first activity is created. finishAllActivities resets it to null, and
	 * onActivityCreated creates a new list.
	 */
	private var activityStack: ArrayList<Activity>? = null
	private lateinit var networkChangeReceiver : AdLog
	var iapConnector: BillingClientWrapper? = null

	/**
	 * The initial Job is never started, so cancelling it on the first prepareDataXa call has no
	 * effect.
	 */
	private var prepareDataJob: Job = Job()
	val logTag = "MainApplication"
	private val appContextRef = WeakReference(this as Context)

	/**
	 * Discards the list; onCreate only needs the migration and loading side effects.
	 */
	object EmptyListCallback : (ArrayList<AppData>) -> Unit {
		override fun invoke(data: ArrayList<AppData>) {}
	}

	override fun attachBaseContext(base: Context) {
		super.attachBaseContext(base)

		languageManager = LanguageManager(base)
	}

	/**
	 * Does nothing while AppUtils.isSystemUiFound is true. Otherwise it finishes every tracked
	 * activity and drops the list.
	 */
	fun finishAllActivities() {
		if (AppUtils.isSystemUiFound) return

		activityStack?.forEach {
			it.finish()
		}
		activityStack?.clear()
		activityStack = null
	}

	fun getNetworkChangeReceiver() = networkChangeReceiver

	/**
	 * refresh is passed straight to AppUtils.getInstalledApps. The callback runs on an IO thread,
	 * so UI callers must switch threads. Any exception, including one thrown by the callback, is
	 * logged and not rethrown.
	 */
	fun prepareDataXa(refresh: Boolean, callback: ((ArrayList<AppData>) -> Unit)?) {

		prepareDataJob.cancel()
		prepareDataJob = CoroutineScope(Dispatchers.IO).launch {
			try {

				// Only locker-db: nothing to do. Only lockerX-db: rename it. Both: locker-db and
				// its -shm/-wal files are deleted, then renamed. Neither: the
				// installed-app load still runs.
				if (getDatabasePath("locker-db").exists() && !getDatabasePath("lockerX-db").exists()) {
					// Only locker-db exists; nothing to migrate.
				} else if (!getDatabasePath("locker-db").exists() && getDatabasePath("lockerX-db").exists()) {
					FileUtils.migrateDatabaseNames(this@MainApplication)
				} else if (getDatabasePath("locker-db").exists() && getDatabasePath("lockerX-db").exists()) {
					// The -shm and -wal files are SQLite's journal companions of locker-db, so
					// they are removed along with it.
					getDatabasePath("locker-db").delete()
					getDatabasePath("locker-db-shm").delete()
					getDatabasePath("locker-db-wal").delete()

					FileUtils.migrateDatabaseNames(this@MainApplication)
				}
				// Runs after any migration, so the list is loaded against the database under its
				// final name.
				val items = AppUtils.getInstalledApps(refresh, this@MainApplication)
				callback?.invoke(items)
			} catch (e: Exception) {
				logMessage("prepareData error: $e", logTag)
			}
		}
	}

	/**
	 * Opening ThemeActivity finishes any earlier ThemeActivity or ApplyThemeActivity. Example: the
	 * list holds [Main, Theme, ApplyTheme] and a new Theme is created. The old Theme and
	 * ApplyTheme are finished, the new Theme is added, and the list briefly holds four entries
	 * until onActivityDestroyed removes the two finished ones.
	 */
	override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
		currentActivity = activity

		if (activityStack == null) activityStack = arrayListOf()
		val localName = activity.localClassName
		if (localName.contains("ui.activities.ThemeActivity")) {
			// filter builds a separate list, so the tracked list is not iterated while it changes.
			activityStack?.filter { it.localClassName.contains("ui.activities.ThemeActivity") || it.localClassName.contains("ui.activities.ApplyThemeActivity") }
				?.forEach { it.finish() }
		}
		activityStack?.add(activity)
	}

	/**
	 * Only removes the entry here. The list keeps finished activities until they are actually
	 * destroyed.
	 */
	override fun onActivityDestroyed(activity: Activity) {
		logMessage("onActivityDestroyed : ${activity::class.java.name}", logTag)
		currentActivity = null
		activityStack?.remove(activity)
	}

	override fun onActivityPaused(activity: Activity) {
		logMessage("onActivityPaused", logTag)
	}

	override fun onActivityResumed(activity: Activity) {
		currentActivity = activity
		logMessage("onActivityResumed : ${activity::class.java.name}", logTag)
	}

	override fun onActivityStarted(activity: Activity) {
		currentActivity = activity
	}

	override fun onActivityStopped(activity: Activity) {
		logMessage("onActivityStopped $activity", logTag)
	}

	override fun onConfigurationChanged(newConfig: Configuration) {
		super.onConfigurationChanged(newConfig)
		appContextRef.get()?.let { languageManager?.applyLanguage(it) }
	}

	override fun onCreate() {
		super.onCreate()

		AdsUtils.logFirebaseEvent(this, "app_on_create_called")
		AdsManager.application = this

		registerActivityLifecycleCallbacks(this)
		val processLifecycleOwner = ProcessLifecycleOwner.get()
		processLifecycleOwner.lifecycle.addObserver(this)

		val sharedPref = PrefsHelper.getInstance(this)
		// The app list is preloaded when the suggestion flag is set, or otherwise only on the
		// first run.
		if (sharedPref.getBoolean("is_suggestion_show", false)) {
			prepareDataXa(true, EmptyListCallback)
		} else {
			if (LockerPrefs(this.applicationContext).getBoolean("is_first_time")) {
				prepareDataXa(true, EmptyListCallback)
			}
		}

		// Notification channels exist only from API 26. This one is low importance with no sound,
		// lights, badge or vibration.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			val name: CharSequence = "lock_channel"
			val importance = NotificationManager.IMPORTANCE_LOW
			val mChannel = NotificationChannel("1212", name, importance)

			mChannel.setSound(null, null)
			mChannel.enableLights(false)
			mChannel.setShowBadge(false)
			mChannel.enableVibration(false)
			val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
			notificationManager.createNotificationChannel(mChannel)
		}

			// The receiver is kept in a field so onTerminate can unregister the same instance.
			networkChangeReceiver = AdLog(PurchaseInitAction(this))

			// From TIRAMISU the overload that takes a flag is used, and the receiver is registered
			// as exported.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
				registerReceiver(getNetworkChangeReceiver(), IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"))
			} else {
				registerReceiver(getNetworkChangeReceiver(), IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"), RECEIVER_EXPORTED)
			}
		}

	/**
	 * ProcessLifecycleOwner sends ON_START when the first activity starts after all were stopped,
	 * that is, when the app returns to the foreground.
	 */
	@OnLifecycleEvent(Lifecycle.Event.ON_START)
	fun onMoveToForeground() {
		AdsUtils.logFirebaseEvent(this, "move_to_foreground")
		logMessage("onMoveToForeground called : Activity = " + currentActivity?.localClassName, logTag)
		// Returns when no activity has been recorded, and when the foreground activity is
		// TransparentBackgroundActivity (localClassName is relative to the package, so the simple
		// name is matched).
		if ((currentActivity?.localClassName ?: return).contains(TransparentBackgroundActivity::class.java.simpleName)) return

		val context = appContextRef.get() ?: return
		// No lock screen is launched from here when usage access is granted and LockScreenService
		// is running.
		if (PermissionChecker.hasUsageAccess(context) && AppUtils.isServiceRunning(context, LockScreenService::class.java)) return

		// Each entry is matched as a substring of localClassName. A match on any entry suppresses
		// the lock screen.
		val value = listOf(
			"ui.activities.LockActivity",
			"ui.activities.SplashActivity",
			"ui.activities.WelcomeActivity",
			"ui.activities.ProActivity",
			"ui.activities.OnBoardingActivity",
			"ui.activities.ThemeActivity",
			"ui.activities.LockActivityTest",
			"ui.activities.SelectLanguage",
			"com.google.android.gms.ads.AdActivity",
			"ui.activities.ClearDataActivity",

			"com.domobile.applockwatcher.calculator1",
			"com.domobile.applockwatcher.calculator2",
			"com.domobile.applockwatcher.calculator3",

			"com.domobile.applockwatcher.compass1",
			"com.domobile.applockwatcher.compass2",
			"com.domobile.applockwatcher.compass3",

			"com.domobile.applockwatcher.gradienter1",
			"com.domobile.applockwatcher.gradienter2",
			"com.domobile.applockwatcher.gradienter3"
		)

		// If currentActivity is null here, null != false is true, so any() returns true and no
		// lock screen is shown. A showing dialog also suppresses the lock.
		if (!value.any { currentActivity?.localClassName?.contains(it) != false } && !AppUtils.isDialogShowing) {
			// While refreshing, the lock screen is only shown over ApplyThemeActivity.
			if (!AppUtils.isRefreshing || currentActivity?.localClassName?.contains("ui.activities.ApplyThemeActivity") == true) {
				logMessage("LockActivity called------------", logTag)
				// The application context is not an activity, so FLAG_ACTIVITY_NEW_TASK is
				// required. The app passes its own package name under "package".
				startActivity(Intent(context, LockActivity::class.java).apply {
					flags = Intent.FLAG_ACTIVITY_NEW_TASK
					putExtra("package", packageName)
				})
			}
		}

		// The flag is reset after one foreground pass, so a dialog suppresses only a single lock.
		if (AppUtils.isDialogShowing) AppUtils.isDialogShowing = false
	}

	/**
	 * Android does not call onTerminate on production devices, so this cleanup runs only in
	 * emulated processes.
	 */
	override fun onTerminate() {
		iapConnector?.disconnect()
		// The lateinit receiver is assigned late in onCreate, so its initialization is checked
		// before unregistering.
		if (this::networkChangeReceiver.isInitialized) {
			unregisterReceiver(getNetworkChangeReceiver())
		}
		super.onTerminate()
	}

	override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

	}

}
