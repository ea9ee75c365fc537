/*
 * Shows a searchable list of installed apps and lets the user lock or unlock them, but only once
 * the required system permissions are in place. onCreate sets up the shared Room databases, the
 * view model and an empty adapter, then fills the list on an IO coroutine while listener classes
 * handle typing, clicks and icon taps. Locking works through shared state: selectedApp and
 * selectedPosition hold the pending app, and checkAllPermissions consumes them through
 * lockSelectedApp once the overlay, special-access and autostart checks pass. Returns from
 * settings screens arrive in onActivityResult by request code, and each path ends in another
 * checkAllPermissions call. Unlocking goes through showUnlockAd and then updateAfterUnlockX.
 */
package com.zennolix.applocker.lockapps.password.locker.ui.activities

import app.ui.adapters.AppAdapter
import ads.AdsManager
import ads.AdsUtils
import android.Manifest
import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Process
import android.provider.Settings
import android.util.Log
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.room.Room
import com.zennolix.applocker.lockapps.password.MainApplication
import com.zennolix.applocker.lockapps.password.locker.R
import com.zennolix.applocker.lockapps.password.locker.data.db.AppsDatabase
import com.zennolix.applocker.lockapps.password.locker.data.db.VaultDatabase
import com.zennolix.applocker.lockapps.password.locker.data.model.AppData
import com.zennolix.applocker.lockapps.password.locker.service.LockScreenService
import com.zennolix.applocker.lockapps.password.locker.ui.bottomSheets.MainPermissionBottomSheet
import com.hm.admanagerx.AdConfigManager
import app.database.AppDatabaseHolder
import app.ui.binding.SearchLayoutBinding
import java.io.File
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.listeners.SearchAppClickAction
import app.listeners.loadSearchApps
import app.listeners.SearchTextWatcher
import app.listeners.ToggleClickListener2
import app.listeners.ViewActionClickListener
import permissions.PermissionChecker
import app.camouflage.PermissionBottomSheet
import app.locker.util.AppUtils
import app.locker.util.FileUtils
import app.locker.util.LockerPrefs
import app.locker.util.PrefsHelper
import app.pelletro.HomeActivityViewModel
import app.pelletro.ViewModelFactory

/**
 * Implements PermissionBottomSheet.Listener so that the sheet opened by
 * showBackgroundPermissionSheet reports back through onResult.
 */
class SearchAppActivity : AppCompatActivity(), PermissionBottomSheet.Listener {

    /**
     * Weak reference to this activity, read only by the usage-access branch of onActivityResult
     * and cleared in onDestroy.
     */
    var contextRef: WeakReference<Context>? = null
    /**
     * Every use goes through safe calls, so while this is null or its sheet has been collected,
     * the onPermissionGranted notifications are silently skipped.
     */
    var bottomSheetRef: WeakReference<MainPermissionBottomSheet>? = null

    lateinit var homeActivityViewModel: HomeActivityViewModel
    lateinit var appSearchAdapter: AppAdapter
    /**
     * The app waiting to be locked once permissions are confirmed; null means nothing is pending,
     * and lockSelectedApp resets it to null.
     */
    var selectedApp: AppData? = null
    /**
     * Adapter row of selectedApp; -1 means no row, and it is reset together with selectedApp.
     */
    var selectedPosition = -1
    /**
     * Stays -1 until onCreate reads it from the remote long "applocker_ad".
     */
    var adId: Long = -1
    lateinit var binding: SearchLayoutBinding

    /**
     * Holds the list-loading coroutine so it can be replaced in onCreate and cancelled in
     * onDestroy.
     */
    var job: Job = Job()

    /**
     * Main Functions
     */
    override fun attachBaseContext(base: Context) {
        // Applies the language manager's locale to the base context before any resources of the
        // activity are resolved.
        super.attachBaseContext(MainApplication.languageManager?.applyLanguage(base))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AdsUtils.logFirebaseEvent(this, "search_screen_displayed")
        binding = SearchLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)

        contextRef = WeakReference(this)
        adId = FileUtils.getRemoteLong("applocker_ad")

        // Both databases are built once and shared through the holder
        if (AppDatabaseHolder.appsDatabase == null) {
            // Both builders lock on the same class monitor, so the apps and vault builds never run
            // at the same time.
            synchronized(AppsDatabase::class) {
                AppDatabaseHolder.appsDatabase = Room.databaseBuilder(
                    applicationContext.applicationContext,
                    AppsDatabase::class.java,
                    "locker-db"
                ).build()
            }
        }
        // The non-null assertion relies on the block above having assigned the holder.
        val appsDatabase = AppDatabaseHolder.appsDatabase!!
        if (AppDatabaseHolder.vaultDatabase == null) {
            synchronized(AppsDatabase::class) {
                // The vault database file goes into a hidden folder on external storage rather
                // than the app's private database directory.
                AppDatabaseHolder.vaultDatabase = Room.databaseBuilder(
                    applicationContext.applicationContext,
                    VaultDatabase::class.java,
                    Environment.getExternalStorageDirectory().absolutePath + File.separator + ".private_locker/locker-db"
                ).build()
            }
        }
        val vaultDatabase = AppDatabaseHolder.vaultDatabase!!

        val viewModelProviderFactory =
            ViewModelFactory(
                appsDatabase,
                vaultDatabase
            )
        // Scoped to this activity through the provider, so the same view model instance is
        // returned across configuration changes.
        homeActivityViewModel = ViewModelProvider(
            this,
            viewModelProviderFactory
        )[HomeActivityViewModel::class.java]

        // Starts with an empty list; loadSearchApps fills it later, and row clicks go to
        // SearchAppClickAction.
        appSearchAdapter = AppAdapter(ArrayList(), SearchAppClickAction(this))
        binding.recyclerView.adapter = appSearchAdapter
        binding.recyclerView.layoutManager = LinearLayoutManager(this)

        job.cancel() // Cancel any previous jobs
        // Runs on the IO dispatcher, and the returned job is kept so onDestroy can stop loading.
        job = CoroutineScope(Dispatchers.IO).launch {
            loadSearchApps(this@SearchAppActivity)
        }
        binding.searchInput.addTextChangedListener(SearchTextWatcher(this@SearchAppActivity))
        binding.rightIcon.setOnClickListener(ToggleClickListener2(this@SearchAppActivity, 1))
        binding.leftIcon.setOnClickListener(ViewActionClickListener(this@SearchAppActivity, 1))
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // 888 is the code sent by requestNotificationPermission; when the grant is confirmed,
        // LockScreenService is stopped and started again, and on denial nothing happens.
        if (requestCode == 888) {
            val permissionResult = ContextCompat.checkSelfPermission(
                this, Manifest.permission.POST_NOTIFICATIONS
            )

            if (permissionResult == PackageManager.PERMISSION_GRANTED) {
                stopService(Intent(this, LockScreenService::class.java))
                AppUtils.startLockScreenService(this)
            }
        }
    }

    /**
     * The action string is ignored: every result opens the float-window permission screen with
     * code 456666, which onActivityResult handles.
     */
    override fun onResult(action: String) {
        Log.e("onPermissionAllow", "onPermissionAllow called")
        PermissionChecker.toFloatWindowPermission(this, packageName)
        val intent: Intent = PermissionChecker.toFloatWindowPermission(this, packageName)
        startActivityForResult(intent, 456666)
    }

    override fun onResume() {
        super.onResume()
        // Each resume focuses the search field and forces the soft keyboard open so typing can
        // start at once.
        binding.searchInput.requestFocus()
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
        // When the "can_show_intruder" flag is set, the screen closes itself on every resume.
        if (LockerPrefs(applicationContext).getBoolean("can_show_intruder")) {
            finish()
        }
    }

    override fun onPause() {
        super.onPause()
        hideKeyboard()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops both weak references and cancels the loading job so background work stops
        // referencing this activity.
        bottomSheetRef?.clear()
        bottomSheetRef = null
        contextRef?.clear()
        contextRef = null
        job.cancel() // Cancel coroutine jobs
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            // Returning from the usage access settings
            1000 -> {
                // When the reference is gone the sheet is not told about the grant, but
                // checkAllPermissions still runs below.
                val context = contextRef?.get()
                if (context != null) {
                    val appContext = context.applicationContext
                    // Reads the usage-stats app-op mode for this package's uid; only MODE_ALLOWED
                    // counts, and a NameNotFoundException counts as not granted.
                    val granted = try {
                        val appInfo =
                            appContext.packageManager.getApplicationInfo(appContext.packageName, 0)
                        val appOpsManager =
                            appContext.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
                        val mode = appOpsManager.checkOpNoThrow(
                            AppOpsManager.OPSTR_GET_USAGE_STATS,
                            appInfo.uid, appInfo.packageName
                        )
                        mode == AppOpsManager.MODE_ALLOWED
                    } catch (e: PackageManager.NameNotFoundException) {
                        false
                    }

                    if (granted) bottomSheetRef?.get()?.onPermissionGranted("usage")
                }
                checkAllPermissions()
            }

            // Returning from the overlay settings
            2000 -> {
                Log.e("SearchActivity", "ALLOW_OVER_OTHER_APP_REQUEST_CODE called")
                val context = applicationContext
                val sdkInt = Build.VERSION.SDK_INT
                var granted: Boolean
                // canDrawOverlays is tried first; only on API 26 exactly is the overlay app-op
                // checked as a fallback, and a missing AppOpsManager yields false.
                if (Settings.canDrawOverlays(context)) {
                    granted = true
                } else if (sdkInt == Build.VERSION_CODES.O) {
                    val appOpsMgr = context
                        .getSystemService(AppOpsManager::class.java)
                    granted = appOpsMgr != null
                    if (appOpsMgr != null) {
                        val mode = appOpsMgr.checkOpNoThrow(
                            "android:system_alert_window", Process.myUid(),
                            context.packageName
                        )
                        granted = mode == AppOpsManager.MODE_ALLOWED
                    }
                } else {
                    granted =
                        Settings.canDrawOverlays(context)
                }
                if (granted) bottomSheetRef?.get()?.onPermissionGranted("overlay")
                checkAllPermissions()
            }

            // Returning from the autostart settings
            9089 -> {
                // The sheet is told autostart was granted without any check; the activity then
                // re-runs the permission chain and finishes.
                bottomSheetRef?.get()?.onPermissionGranted("autostart")
                checkAllPermissions()
                finish()
            }

            // Returning from the float window settings
            456666 -> {
                // Only one manufacturer string, compared against the lowercased
                // Build.MANUFACTURER, gets any handling here; on other devices this code does
                // nothing.
                val manufacturer = Build.MANUFACTURER
                val manufacturerToCheck = "xiaomi"
                if (manufacturerToCheck == manufacturer.lowercase()) {
                    if ((!PermissionChecker.isAutoStartGranted(applicationContext))) {
                        Toast.makeText(
                            this,
                            getString(R.string.permission_not_granted),
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        Toast.makeText(
                            this,
                            getString(R.string.permission_granted),
                            Toast.LENGTH_SHORT
                        ).show()
                        // Only the granted path continues the chain; when autostart is still
                        // missing, just a toast is shown.
                        checkAllPermissions()
                    }
                }
            }
        }
    }


    /**
     * Functions
     */
    fun hideKeyboard() {
        // When no view has focus there is no window token to use, so nothing happens.
        val view = this.currentFocus
        if (view != null) {
            val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    fun showBackgroundPermissionSheet() {
        hideKeyboard()
        // The listener is set before showing so the sheet's result reaches onResult; the show is
        // skipped when the activity is finishing or destroyed.
        val bottomSheet = PermissionBottomSheet.newInstance(Bundle())
        bottomSheet.setListener(this)
        if (!isFinishing && !isDestroyed) {
            bottomSheet.show(supportFragmentManager, "StartBackgroundPermissionBottomSheet")
        }
    }

    /**
     * The second and third callbacks both end in updateAfterUnlockX with the same app and
     * position; the first only resets "remote_config_value" to 0 and removes the cached unlock
     * interstitial.
     */
    fun showUnlockAd(appData: AppData, position: Int) {
        AdsManager.showInterstitialAd(
            this@SearchAppActivity,
            AdConfigManager.UNLOCK_INTER_AD, {
                PrefsHelper.getInstance(this@SearchAppActivity).putLong(
                    "remote_config_value",
                    0L
                )
                AdsManager.removeInterstitialAd(AdConfigManager.UNLOCK_INTER_AD)
            }, {

                // onInterAdShowed
                AdsUtils.logFirebaseEvent(
                    this@SearchAppActivity,
                    "inter_ad_shown_from_screen",
                    "search_app_screen"
                )

                // Counts shown interstitials in "remote_config_value_session", starting from 0
                // when absent, e.g. a stored 2 becomes 3.
                val sessionValue = PrefsHelper.getInstance(this@SearchAppActivity)
                    .getLong("remote_config_value_session", 0L)
                PrefsHelper.getInstance(this@SearchAppActivity).putLong(
                    "remote_config_value_session",
                    sessionValue + 1
                )

                updateAfterUnlockX(appData, position)

            }, {
                updateAfterUnlockX(appData, position)
            }, true
        )
    }

    fun lockSelectedApp() {
        // Does nothing when no app is pending; otherwise marks it locked in memory and in the
        // database through the view model.
        selectedApp?.let { appData ->
            appData.isLocked = true
            homeActivityViewModel.updateAppById(appData.id, true)
            // The entry named "System UI" also mirrors its lock state into "is_recent_app_enable".
            if (appData.name == "System UI") {
                LockerPrefs(applicationContext).setBoolean(
                    "is_recent_app_enable",
                    appData.isLocked
                )
            }
            Toast.makeText(
                this,
                appData.name + " " + getString(R.string.locked),
                Toast.LENGTH_SHORT
            ).show()
            // Must run before the reset below, otherwise the adapter would be asked to refresh row
            // -1.
            appSearchAdapter.notifyItemChanged(selectedPosition)
            selectedPosition = -1
            selectedApp = null

            AdsUtils.logFirebaseEvent(this, "app_locked", appData.packageName)
        }
    }

    /**
     * Without overlay permission nothing happens. With it, when hasSpecialAccess is false the app
     * is locked at once; when true, autostart must also be granted or the background sheet is
     * shown instead, e.g. overlay yes, special yes, autostart no shows the sheet and leaves
     * selectedApp pending.
     */
    fun checkAllPermissions() {
        if (PermissionChecker.hasOverlayPermission(applicationContext)) {
            if (PermissionChecker.hasSpecialAccess()) {
                if (!PermissionChecker.isAutoStartGranted(applicationContext)) {
                    showBackgroundPermissionSheet()
                } else {
                    lockSelectedApp()
                    requestNotificationPermission()
                    AdsUtils.logFirebaseEvent(this, "all_permissions_granted")
                }
            } else {
                lockSelectedApp()
                requestNotificationPermission()
                AdsUtils.logFirebaseEvent(this, "all_permissions_granted")
            }
        }
    }

    fun requestNotificationPermission() {
        // From API 33 the notification permission is requested when missing, and the answer
        // arrives in onRequestPermissionsResult with 888; when it is already held, or on older
        // versions, the lock service starts directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val permissionResult = ContextCompat.checkSelfPermission(
                this, Manifest.permission.POST_NOTIFICATIONS
            )

            if (permissionResult != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(
                    this, arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                    888
                )
            } else {
                AppUtils.startLockScreenService(this)
            }
        } else { // Android 12 or below, start service directly
            AppUtils.startLockScreenService(this)
        }
    }

    fun updateAfterUnlockX(appData: AppData, position: Int) {
        // Runs on IO: marks the app unlocked, clears its selection flag and writes the new state
        // through the repository before touching the UI.
        CoroutineScope(Dispatchers.IO).launch {
            appData.isLocked = false
            if (appData.isSelected) {
                appData.isSelected = false
            }
            homeActivityViewModel.repository.updateLockState(
                appData.id,
                appData.isLocked
            )
            if (appData.name == "System UI") {
                // Writes the "System UI" flag straight into the prefs_locker SharedPreferences
                // file rather than through LockerPrefs, as lockSelectedApp does.
                applicationContext.getSharedPreferences(
                    applicationContext.getString(R.string.prefs_locker),
                    MODE_PRIVATE
                )
                    .edit()
                    .putBoolean("is_recent_app_enable", appData.isLocked).apply()
            }
            // Toast and adapter refresh must run on the main thread; isLocked was just set to
            // false, so the unlocked message is the one shown.
            withContext(Dispatchers.Main) {
                if (appData.isLocked) {
                    Toast.makeText(
                        this@SearchAppActivity,
                        appData.name + " " + getString(R.string.locked),
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    Toast.makeText(
                        this@SearchAppActivity,
                        appData.name + " " + getString(R.string.unlocked),
                        Toast.LENGTH_SHORT
                    ).show()
                }
                // Refreshes the row at the position given by the caller, not selectedPosition.
                appSearchAdapter.notifyItemChanged(position)
            }
        }
    }
}
