package com.zennolix.applocker.lockapps.password.locker.ui.activities

import android.Manifest
import android.app.AppOpsManager
import android.app.Dialog
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import ads.AdsManager
import ads.AdsUtils
import app.database.AppDatabaseHolder
import app.listeners.ActivityClickListener
import app.listeners.AlertDismissClickListener
import app.listeners.DialogClickListener3
import app.listeners.FiveStarRatingRunnable
import app.listeners.MainCancelListener
import app.listeners.MainDismissListener
import app.listeners.MainPermissionDialogListener
import app.listeners.PendingCallbackCanceller
import app.listeners.RatingBarUpdater
import app.listeners.RatingDialogClickListener
import app.listeners.RatingDialogListener
import app.listeners.RatingResetRunnable
import app.listeners.RatingRunnable
import app.listeners.RatingRunnable2
import app.listeners.TabChangeHandler
import app.listeners.UsageAccessWatchCoroutine
import app.listeners.ZeroRatingRunnable
import app.listeners.initAppIntruder
import app.locker.util.AppUtils
import app.locker.util.FileUtils
import app.locker.util.LockerPrefs
import app.locker.util.PrefsHelper
import app.pelletro.HomeActivityViewModel
import app.pelletro.IntruderSelfieViewModel
import app.pelletro.ViewModelFactory
import app.ui.adapters.FragmentTabAdapter
import app.ui.binding.ExitSheetBinding
import app.ui.binding.IntruderDetailBinding
import app.ui.binding.MainBinding
import app.update.AppUpdateHelper
import app.update.UpdateDownloadListener
import app.vault.IntruderListFragment
import app.vault.MainFragment
import app.vault.SettingsFragment
import app.vault.VaultFragment
import androidx.room.Room
import com.hm.admanagerx.AdConfigManager
import com.zennolix.applocker.lockapps.password.MainApplication
import com.zennolix.applocker.lockapps.password.locker.R
import com.zennolix.applocker.lockapps.password.locker.data.db.AppsDatabase
import com.zennolix.applocker.lockapps.password.locker.data.db.VaultDatabase
import com.zennolix.applocker.lockapps.password.locker.receiver.DeviceAdminListener
import com.zennolix.applocker.lockapps.password.locker.service.LockScreenService
import java.io.File
import java.lang.ref.WeakReference
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import permissions.PermissionChecker

/**
 * Home: a bottom bar over a pager of the four main pages (apps, vault, intruders, settings), the
 * rate dialog, the intruder alert sheet, the tab-change interstitial and the in-app update check.
 */
class MainActivity : AppCompatActivity() {

    lateinit var binding: MainBinding
    var pagerAdapter: FragmentTabAdapter? = null

    lateinit var homeActivityViewModel: HomeActivityViewModel
    lateinit var intruderSelfieViewModel: IntruderSelfieViewModel

    // The intruder alert sheet, filled by showIntruderDialog and IntruderSheetCoroutine.
    var currentDialog: Dialog? = null
    var dialogBinding: IntruderDetailBinding? = null

    /** Remote count of tab changes between two tab interstitials. */
    var tabAdConfig: Long = -1

    val requestCodeCamera = 9000
    val requestCodeStorage = 200
    val requestCodeVaultAccess = 300

    var opChangeListener: AppOpsManager.OnOpChangedListener? = null
    var contextRef: WeakReference<Context>? = null

    // Set by showRateDialog: an exit dialog closes the app when it is dismissed without a choice.
    private var isExitDialog = false

    val appUpdateHelper = AppUpdateHelper()
    private val updateLauncher: ActivityResultLauncher<IntentSenderRequest> =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { }
    private var updateListener: UpdateDownloadListener? = null

    companion object {
        var opsManagerRef: WeakReference<AppOpsManager>? = null
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(MainApplication.languageManager?.applyLanguage(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        AdsUtils.logFirebaseEvent(this, "main_screen_opened")

        contextRef = WeakReference(this)
        opsManagerRef = WeakReference(getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager)
        tabAdConfig = FileUtils.getRemoteLong("applocker_ad_tab")

        // The models are created here with the factory, so the pages (which look them up under
        // this activity) get these instances.
        val appsDatabase = AppDatabaseHolder.getDatabase(applicationContext)
        if (AppDatabaseHolder.vaultDatabase == null) {
            synchronized(AppsDatabase::class) {
                if (AppDatabaseHolder.vaultDatabase == null) {
                    AppDatabaseHolder.vaultDatabase = Room.databaseBuilder(
                        applicationContext,
                        VaultDatabase::class.java,
                        Environment.getExternalStorageDirectory().absolutePath + File.separator + ".private_locker/locker-db"
                    ).build()
                }
            }
        }
        val factory = ViewModelFactory(appsDatabase, AppDatabaseHolder.vaultDatabase!!)
        homeActivityViewModel = ViewModelProvider(this, factory)[HomeActivityViewModel::class.java]
        intruderSelfieViewModel = ViewModelProvider(this, factory)[IntruderSelfieViewModel::class.java]

        pagerAdapter = FragmentTabAdapter(this).apply {
            addFragment(MainFragment())
            addFragment(VaultFragment())
            addFragment(IntruderListFragment())
            addFragment(SettingsFragment())
        }
        binding.pager.adapter = pagerAdapter
        // All four pages stay alive, so each keeps the one fragment instance the adapter holds.
        binding.pager.offscreenPageLimit = 3
        binding.pager.isUserInputEnabled = false
        val tabChangeHandler = TabChangeHandler(this)
        binding.bottomBar.setOnItemSelectedListener { tabChangeHandler(it) }

        // Back from a language change lands on the settings page, where the language was picked.
        if (intent.getBooleanExtra("isLangChange", false)) {
            binding.pager.setCurrentItem(3, false)
            binding.bottomBar.itemActiveIndex = 3
        }

        // The lock service starts polling once the home screen is reached; a stopped one is started
        // as the other screens start it, with its locked-apps observer and restart job.
        if (PermissionChecker.hasAllPermissions(applicationContext)) {
            if (!AppUtils.isServiceRunning(this, LockScreenService::class.java)) AppUtils.startLockScreenService(this)
            else ContextCompat.startForegroundService(
                this,
                Intent(this, LockScreenService::class.java).setAction("START_SERVICE_ACTION_HOME_ACTIVITY")
            )
        }

        // In-app update: a finished flexible download offers a restart in a snackbar.
        updateListener = UpdateDownloadListener(appUpdateHelper, binding.coordinator)
        try {
            appUpdateHelper.getUpdateManager(this).registerListener(updateListener!!)
            AppUpdateHelper.startUpdateFlow(appUpdateHelper, this, binding.coordinator, launcher = updateLauncher)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Back first leaves the vault's or the intruder list's selection mode; otherwise it leaves as usual.
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        val page = pagerAdapter?.getFragment(binding.pager.currentItem)
        if ((page as? VaultFragment)?.exitSelectionMode() == true || (page as? IntruderListFragment)?.exitSelectionMode() == true) return
        super.onBackPressed()
    }

    // The intruder alert shows while a new intruder photo waits to be checked: SelfieCapture
    // raises can_show_intruder, the sheet's check button and the intruder tab clear it.
    override fun onResume() {
        super.onResume()
        if (LockerPrefs(applicationContext).getBoolean("can_show_intruder")) lifecycleScope.launch(Dispatchers.IO) { initAppIntruder() }
    }

    override fun onDestroy() {
        super.onDestroy()
        updateListener?.let { appUpdateHelper.appUpdateManager?.unregisterListener(it) }
        stopOpChangeWatching()
        currentDialog?.dismiss()
        currentDialog = null
        contextRef?.clear()
    }

    fun logFirebaseEvent(name: String) {
        AdsUtils.logFirebaseEvent(this, name)
    }

    fun getDeviceAdminComponent(): ComponentName = ComponentName(this, DeviceAdminListener::class.java)

    /** Opens the intruder page from the alert sheet. */
    fun goToIntruderActivity() {
        ActivityClickListener(this, 2).onClick(null)
    }

    /** Starts watching usage access 500 ms after the settings screen has opened. */
    suspend fun setPurchaseListener() {
        UsageAccessWatchCoroutine(this).invokeSuspend()
    }

    fun stopOpChangeWatching() {
        opChangeListener?.let { opsManagerRef?.get()?.stopWatchingMode(it) }
        opChangeListener = null
    }

    /**
     * The tab-change interstitial, shown once the tab counter has reached its remote threshold;
     * showing it restarts the count.
     */
    fun showTabChangeAd() {
        AdsManager.showInterstitialAd(
            this,
            AdConfigManager.TAB_CHANGE_INTER_AD,
            {
                PrefsHelper.getInstance(this).putLong("remote_config_value_tab", 0L)
                AdsManager.removeInterstitialAd(AdConfigManager.TAB_CHANGE_INTER_AD)
                AdsUtils.logFirebaseEvent(this, "inter_ad_shown_from_screen", "main_screen")
                val sessionValue = PrefsHelper.getInstance(this).getLong("remote_config_value_session", 0L)
                PrefsHelper.getInstance(this).putLong("remote_config_value_session", sessionValue + 1)
            },
            null,
            null,
            true
        )
    }

    /**
     * "rate" opens the store page, "feedback" the feedback screen; an empty action closes the app
     * when it comes from the exit dialog.
     */
    fun handleMenuAction(action: String) {
        when (action) {
            "rate" -> {
                try {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
                } catch (e: Exception) {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
                }
            }
            "feedback" -> startActivity(Intent(this, FeedbackActivity::class.java))
            else -> if (isExitDialog) finish()
        }
    }

    /**
     * The rate dialog: the stars fill one by one as a hint, a rating above 4 leads to the store
     * and any other to feedback.
     */
    fun showRateDialog(isExit: Boolean) {
        if (isFinishing || isDestroyed) return
        isExitDialog = isExit
        val dialogBinding = ExitSheetBinding.inflate(layoutInflater)
        val alertDialog = AlertDialog.Builder(this).setView(dialogBinding.root).create()

        dialogBinding.ratingBar.setOnRatingChangeListener(RatingDialogListener(dialogBinding, this))
        dialogBinding.rateFeedbackButton.setOnClickListener(RatingDialogClickListener(this, alertDialog, dialogBinding))
        dialogBinding.cancelButton.setOnClickListener(DialogClickListener3(this, alertDialog, 0))
        dialogBinding.closeIcon.setOnClickListener(AlertDismissClickListener(alertDialog, this))
        dialogBinding.feedbackButton.visibility = View.GONE
        dialogBinding.rateFeedbackButton.isEnabled = false

        // Six steps 180 ms apart fill the stars to five and back to none.
        val steps = listOf(
            RatingResetRunnable(dialogBinding), RatingBarUpdater(dialogBinding), RatingRunnable(dialogBinding),
            RatingRunnable2(dialogBinding), FiveStarRatingRunnable(dialogBinding), ZeroRatingRunnable(dialogBinding)
        )
        val refs = steps.map { Ref.ObjectRef<Runnable>().apply { element = it } }
        val handlers = steps.map { Handler(Looper.getMainLooper()) }
        refs.forEachIndexed { i, ref -> handlers[i].postDelayed(ref.element, 180L * (i + 1)) }
        com.willy.ratingbar.RatingTouchHook.listener = PendingCallbackCanceller(
            refs[0], refs[1], refs[2], refs[3], refs[4], refs[5],
            handlers[0], handlers[1], handlers[2], handlers[3], handlers[4], handlers[5]
        )

        alertDialog.setOnDismissListener(MainDismissListener(true, this))
        alertDialog.setOnCancelListener(MainCancelListener.INSTANCE)
        alertDialog.window?.setBackgroundDrawable(ColorDrawable(0))
        alertDialog.window?.navigationBarColor = ContextCompat.getColor(this, R.color.purple_500)
        alertDialog.show()
        PrefsHelper.getInstance(this).putBoolean("IS_RATE_SESSION_EXPIRE", true)
    }

    /**
     * Results of the settings screens the permission sheets open reach the home page's category
     * page; a camera or storage grant made in the app's settings reaches the intruder switch.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val mainFragment = pagerAdapter?.getFragment(0) as MainFragment?
        when (requestCode) {
            1000 -> if (PermissionChecker.hasUsageAccess(applicationContext)) mainFragment?.onPermissionGranted("usage")
            2000 -> if (PermissionChecker.hasOverlayPermission(applicationContext)) mainFragment?.onPermissionGranted("overlay")
            7, 9089 -> mainFragment?.onPermissionGranted("autostart")
            requestCodeCamera -> intruderSelfieViewModel.setIntruderSelfieEnabled(
                ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
            )
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == requestCodeCamera) {
            val granted = grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED
            intruderSelfieViewModel.setIntruderSelfieEnabled(granted)
            // A permanent denial can only be lifted in the app's settings.
            if (!granted && !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                AlertDialog.Builder(this)
                    .setMessage(R.string.permission_required)
                    .setPositiveButton(R.string.go_to_set, MainPermissionDialogListener(this, true))
                    .show()
            }
        }
    }
}
