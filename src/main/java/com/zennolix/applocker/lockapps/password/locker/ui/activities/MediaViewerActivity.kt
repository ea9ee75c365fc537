/*
 * Shows vault media items one per page in a swipeable pager, lets the user restore, delete or
 * recycle-bin the item on screen, and shows native, banner and interstitial ads around it.
 * onCreate binds the views, creates the shared apps and vault Room databases when they are absent,
 * builds the view model and hands vaultList to MediaPageAdapter. The adapter reads that same list,
 * so removing an item through the adapter also removes it from vaultList. The companion helpers
 * restoreMedia and deletePelleTro move or delete the item's files and then delete its database
 * row. scheduleHideControls sets isDataChanged so that onBackPressed returns a result to the
 * caller.
 */
package com.zennolix.applocker.lockapps.password.locker.ui.activities

import app.locker.util.LockerPrefs
import androidx.room.Room
import ads.AdsManager
import ads.AdsUtils.getRemoteBoolean
import ads.AdsUtils.logDebug
import ads.AdsUtils.logFirebaseEvent
import android.app.Dialog
import androidx.appcompat.app.AppCompatActivity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import com.zennolix.applocker.lockapps.password.MainApplication
import com.zennolix.applocker.lockapps.password.locker.R
import com.zennolix.applocker.lockapps.password.locker.data.db.AppsDatabase
import com.zennolix.applocker.lockapps.password.locker.data.db.VaultDatabase
import com.zennolix.applocker.lockapps.password.locker.data.model.PelleTroData
import com.facebook.shimmer.ShimmerFrameLayout
import com.hm.admanagerx.AdConfigManager
import app.database.AppDatabaseHolder
import app.ui.binding.HomeShimmerBinding
import app.ui.binding.VaultAnimationBinding
import app.vault.VaultSliderFragment
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.locker.util.AppUtils
import app.locker.util.FileUtils
import app.locker.util.PrefsHelper
import app.locker.util.MediaEncryptor
import app.locker.util.isNetworkConnected
import app.listeners.ActionClickListener
import app.listeners.ActivityClickListener
import app.listeners.AdCompletedLogger
import app.listeners.CancelClickListener
import app.listeners.ClickHandler
import app.listeners.DelayedActionRunnable
import app.listeners.MediaViewerAdCoroutine
import app.listeners.MediaViewerScanListener
import app.listeners.MediaViewerScanLogListener
import app.listeners.MediaViewerScanResultListener
import app.listeners.MultiActionClickListener
import app.listeners.ViewerScrollRunnable
import app.pelletro.PelleTroViewModel
import app.pelletro.ViewModelFactory
import java.io.File
import java.util.ArrayList

class MediaViewerActivity : AppCompatActivity() {

    lateinit var binding: HomeShimmerBinding
    /**
     * Created in onCreate over vaultList itself, not over a copy, so the pager and this activity
     * see one list.
     */
    var mediaPageAdapter: MediaPageAdapter? = null
    lateinit var pelleTroViewModel: PelleTroViewModel
    /**
     * Backing list for the pager; pageChangeCallback indexes into it with the pager's current
     * item, so it must stay in step with the adapter's notifications.
     */
    var vaultList = ArrayList<PelleTroData>()
    lateinit var vaultAnimationBindingLayout: VaultAnimationBinding
    var dialog: Dialog? = null
    var adContainer: FrameLayout? = null
    /**
     * True only from onCreate until the first onPause; onResume uses it to tell a fresh start from
     * a return to the screen.
     */
    var isViewReady = false
    /**
     * Stays -1 until onCreate reads the remote value "applocker_ad_processing".
     */
    var adProcessingTime: Long = -1L
    var isAdClosed = false
    var isBannerShown = false
    var mediaEncryptor: MediaEncryptor? = null
    /**
     * Created on first use by scheduleHideControls and released in onDestroy; it holds at most one
     * pending delayed step at a time.
     */
    var hideHandler: Handler? = null

    /**
     * Filled from the "folder" extra in onCreate.
     */
    var folderName = ""

    /**
     * Shows the processing interstitial and keeps two preference counters. On dismiss, the
     * processing value is reset to 0 and the cached ad is dropped. On show, the session count goes
     * up by one, for example from 2 to 3, and the progress dialog from showVaultDialog is closed.
     * The dialog is also closed on failure, so it never stays up when no ad appears.
     */
    fun showInterstitialAd() {
        AdsManager.showInterstitialAd(
            this,
            AdConfigManager.PROCESSING_INTER_AD,
            onAdDismiss = {
                PrefsHelper.getInstance(this).putLong("remote_config_value_processing", 0L)
                AdsManager.removeInterstitialAd(AdConfigManager.PROCESSING_INTER_AD)
            },
            onAdShow = {

                logFirebaseEvent(this, "inter_ad_shown_from_screen", "vault_slider_screen")

                var adShownValue =
                    PrefsHelper.getInstance(this).getLong("remote_config_value_session", 0L)
                adShownValue++
                PrefsHelper.getInstance(this).putLong("remote_config_value_session", adShownValue)

                // Dismiss the dialog
                dialog?.dismiss()
            },
            onAdFailed = {
                dialog?.dismiss()
            })
    }


    fun showNativeAd() {

        // Returns early once the activity is finishing, so no views are touched and no ad load is
        // started for a closing screen.
        if (isDestroyed || isFinishing) return

        // Offline, both shimmer and content are hidden before loading, yet the load is still
        // attempted; a later onAdLoaded makes the content visible again.
        if (this.isNetworkConnected()) {
            binding.shimmerLayout.visibility = View.VISIBLE
            binding.shimmerLayout.startShimmer()
        } else {
            binding.shimmerLayout.stopShimmer()
            binding.shimmerLayout.visibility = View.GONE
            binding.contentLayout.visibility = View.GONE
        }

        AdsManager.loadNativeAd(
            this,
            AdConfigManager.MEDIA_NATIVE_AD,
            adContainer,
            onAdLoaded = {
                // Show the ad and hide the shimmer effect
                binding.contentLayout.visibility = View.VISIBLE
                binding.shimmerLayout.stopShimmer()
                binding.shimmerLayout.visibility = View.GONE
                logDebug("onAdLoaded")
            },
            onAdFailed = {
                // Log the failure
                logDebug("onAdFailed")
                binding.shimmerLayout.stopShimmer()
                binding.shimmerLayout.visibility = View.GONE
                binding.contentLayout.visibility = View.GONE
            }
        )
    }

    /**
     * Drops the banner of the ad rotation and shows the native ad again in its place.
     */
    fun hideBannerAd() {
        AdsManager.destroyBannerAd(AdConfigManager.MEDIA_VIEW_BANNER_AD)
        showNativeAd()
    }

    /**
     * Puts the item on screen in the recycle bin (expiry now + 31 days) and drops its page.
     */
    suspend fun moveToRecycleBin() {
        // Builds the action with this activity and invokes it; being suspend, this must run inside
        // a coroutine.
        RestoreVaultScheduleAction(this)()
    }

    /**
     * Takes the item on screen out of the recycle bin (expiry 0) and drops its page.
     */
    suspend fun restore() {
        // Builds the restore action with this activity and invokes it; it must also be called from
        // a coroutine.
        RestoreMediaAction(this)()
    }

    companion object {
        /**
         * Fallback page index when the starting intent carries no "pos" extra.
         */
        const val DEFAULT_CODE = 0

        /**
         * After a page's item was deleted, moved or restored: marks the data changed for the
         * caller, and 2 s later runs the processing-ad step (which closes the screen when no item
         * is left).
         */
        @JvmStatic
        fun scheduleHideControls(context: MediaViewerActivity) {
            context.isDataChanged = true
            if (context.hideHandler == null) {
                context.hideHandler = Handler(Looper.getMainLooper())
            }
            context.hideHandler?.apply {
                // Clearing all pending messages first turns a burst of calls into one run. For
                // example, calls at 0 s and 1.5 s lead to a single run at 3.5 s.
                removeCallbacksAndMessages(null)
                postDelayed(DelayedActionRunnable(context, 1), 2000)
            }
        }

        @JvmStatic
        suspend fun restoreMedia(activity: MediaViewerActivity, vaultData: PelleTroData) {
            try {
                val file = File(vaultData.originalPath).parentFile
                // The parent folder of the original path may have been removed while the item sat
                // in the vault, so it is recreated before any file is written there.
                if (file != null && !file.exists()) {
                    file.mkdirs()
                }
                val previewFile = File(vaultData.previewPath)
                if (previewFile.exists()) {
                    AppUtils.copyUriToFile(
                        activity.applicationContext,
                        Uri.fromFile(File(vaultData.previewPath)),
                        File(vaultData.originalPath)
                    )

                    File(vaultData.previewPath).delete()
                    File(vaultData.encryptedPath).delete()

                    // Asks the media scanner to recheck all three paths, so galleries pick up the
                    // restored file and drop the removed ones.
                    MediaScannerConnection.scanFile(
                        activity, arrayOf(vaultData.originalPath, vaultData.encryptedPath,vaultData.previewPath),

                        null, MediaViewerScanListener.INSTANCE
                    )

                } else {
                    // Created on first use and reused for later restores; onDestroy releases it.
                    if (activity.mediaEncryptor == null) {
                        activity.mediaEncryptor = MediaEncryptor(activity)
                    }
                    val decFile = activity.mediaEncryptor?.decryptFile(
                        File(vaultData.encryptedPath),
                        File(vaultData.originalPath), true
                    )
                    Log.e(
                        "VaultActivity", "dec file : ${decFile?.absolutePath}"
                    )
                    // The preview is deleted only when decryption returned a file. Without one,
                    // the database row below is kept.
                    if (decFile != null) {
                        File(vaultData.previewPath).delete()
                        MediaScannerConnection.scanFile(
                            activity.application, arrayOf(
                                vaultData.originalPath, vaultData.encryptedPath, vaultData.previewPath
                            ), null, MediaViewerScanLogListener.INSTANCE
                        )
                    } else {
                        return
                    }
                }

                // Lazily create the shared vault database
                val context = activity.applicationContext
                // The vault database lives on external storage under ".private_locker/locker-db";
                // the check and the build are not one atomic step, so two callers can both see
                // null.
                if (AppDatabaseHolder.vaultDatabase == null) {
                    synchronized(AppsDatabase::class) {
                        val appContext = context.applicationContext
                        val absolutePath = Environment.getExternalStorageDirectory().absolutePath
                        AppDatabaseHolder.vaultDatabase = Room.databaseBuilder(
                            appContext,
                            VaultDatabase::class.java,
                            absolutePath + File.separator + ".private_locker/locker-db"
                        ).build()
                    }
                }
                val vaultDatabase = AppDatabaseHolder.vaultDatabase!!
                // Reached only after the file work above succeeded without an exception.
                vaultDatabase.pelleTroDao().delete(vaultData)
            } catch (e: Exception) {
                Log.e("VaultActivity", e.message.toString())
            }

        }

        @JvmStatic
        suspend fun deletePelleTro(activity: MediaViewerActivity, vaultData: PelleTroData) {
            try {
                val encFile = File(vaultData.encryptedPath)
                val previewFile = File(vaultData.previewPath)
                encFile.delete()
                previewFile.delete()
                MediaScannerConnection.scanFile(
                    activity, arrayOf(encFile.absolutePath, previewFile.absolutePath), null, MediaViewerScanResultListener.INSTANCE
                )

                // Lazily create the shared vault database
                val context = activity.applicationContext
                if (AppDatabaseHolder.vaultDatabase == null) {
                    synchronized(AppsDatabase::class) {
                        val appContext = context.applicationContext
                        val absolutePath = Environment.getExternalStorageDirectory().absolutePath
                        AppDatabaseHolder.vaultDatabase = Room.databaseBuilder(
                            appContext,
                            VaultDatabase::class.java,
                            absolutePath + File.separator + ".private_locker/locker-db"
                        ).build()
                    }
                }
                val vaultDatabase = AppDatabaseHolder.vaultDatabase!!
                vaultDatabase.pelleTroDao().delete(vaultData)

            } catch (e: Exception) {
                Log.e("VaultActivity", e.message.toString())
            }

        }
    }

    override fun onBackPressed() {
        // isDataChanged is set only by scheduleHideControls; without it the caller receives the
        // default result, which is cancelled.
        if (isDataChanged) {
            val intent = Intent()
            if (Build.VERSION.SDK_INT >= 26) {
                // Clears flag bits 1 and 2 on the result intent on API 26 and above.
                intent.removeFlags(1)
                intent.removeFlags(2)
            }
            intent.putExtra("isDataChanged", true)
            // Result code -1 equals Activity.RESULT_OK, and the "isDataChanged" extra tells the
            // caller to reload its list.
            setResult(-1, intent)
        }
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Log.e("PhotoViewerActivity", "onCreate called")

        logFirebaseEvent(this, "vault_media_viewer_screen_opened")

        // Bind the layout's views; a missing view aborts with its resource name
        val view = layoutInflater.inflate(R.layout.activity_media_viewer, null, false)
        // viewId always holds the id of the last lookup, so when a lookup returns null the
        // exception below names the exact missing view.
        var viewId = R.id.adShimmer
        val inflatedBinding = run findViews@{
            val adShimmer = ViewBindings.findChildViewById<ConstraintLayout>(view, viewId) ?: return@findViews null
            viewId = R.id.adView
            val adView = ViewBindings.findChildViewById<FrameLayout>(view, viewId) ?: return@findViews null
            viewId = R.id.bottomLayoutX
            val bottomLayoutX = ViewBindings.findChildViewById<ConstraintLayout>(view, viewId) ?: return@findViews null
            viewId = R.id.ivBackX
            val ivBackX = ViewBindings.findChildViewById<ImageView>(view, viewId) ?: return@findViews null
            viewId = R.id.ivDelX
            val ivDelX = ViewBindings.findChildViewById<ImageView>(view, viewId) ?: return@findViews null
            viewId = R.id.ivRotateX
            val ivRotateX = ViewBindings.findChildViewById<ImageView>(view, viewId) ?: return@findViews null
            viewId = R.id.ivShareX
            val ivShareX = ViewBindings.findChildViewById<ImageView>(view, viewId) ?: return@findViews null
            viewId = R.id.ivUnlockX
            val ivUnlockX = ViewBindings.findChildViewById<ImageView>(view, viewId) ?: return@findViews null
            viewId = R.id.llDeleteX
            val llDeleteX = ViewBindings.findChildViewById<LinearLayout>(view, viewId) ?: return@findViews null
            viewId = R.id.llDetailX
            val llDetailX = ViewBindings.findChildViewById<LinearLayout>(view, viewId) ?: return@findViews null
            viewId = R.id.llShareX
            val llShareX = ViewBindings.findChildViewById<LinearLayout>(view, viewId) ?: return@findViews null
            viewId = R.id.llUnlockX
            val llUnlockX = ViewBindings.findChildViewById<LinearLayout>(view, viewId) ?: return@findViews null
            // The inflated root is itself the ConstraintLayout and is passed to the binding twice,
            // as its root and as one of its views.
            val rootLayout = view as ConstraintLayout
            viewId = R.id.shimmer_view_container
            val shimmerViewContainer = ViewBindings.findChildViewById<ShimmerFrameLayout>(view, viewId) ?: return@findViews null
            viewId = R.id.textView13
            val textView13 = ViewBindings.findChildViewById<TextView>(view, viewId) ?: return@findViews null
            viewId = R.id.textView15
            val textView15 = ViewBindings.findChildViewById<TextView>(view, viewId) ?: return@findViews null
            viewId = R.id.textView16
            val textView16 = ViewBindings.findChildViewById<TextView>(view, viewId) ?: return@findViews null
            viewId = R.id.textView17
            val textView17 = ViewBindings.findChildViewById<TextView>(view, viewId) ?: return@findViews null
            viewId = R.id.topNavX
            val topNavX = ViewBindings.findChildViewById<ConstraintLayout>(view, viewId) ?: return@findViews null
            viewId = R.id.tvTotalX
            val tvTotalX = ViewBindings.findChildViewById<TextView>(view, viewId) ?: return@findViews null
            viewId = R.id.viewPagerX
            val viewPagerX = ViewBindings.findChildViewById<ViewPager2>(view, viewId) ?: return@findViews null
            HomeShimmerBinding(
                rootLayout, adShimmer, adView, bottomLayoutX, ivBackX, ivDelX, ivRotateX, ivShareX,
                ivUnlockX, llDeleteX, llDetailX, llShareX, llUnlockX, rootLayout, shimmerViewContainer,
                textView13, textView15, textView16, textView17, topNavX, tvTotalX, viewPagerX
            )
        } ?: throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(viewId)
        )
        binding = inflatedBinding
        setContentView(binding.root)

        isViewReady = true
        adContainer = binding.adContainer

        adProcessingTime = FileUtils.getRemoteLong("applocker_ad_processing")

        // Lazily create the shared apps and vault databases
        val appContext = applicationContext
        // The apps database uses the plain name "locker-db" in app storage, while the vault
        // database below uses an external-storage path; both end up in AppDatabaseHolder for reuse
        // by the companion helpers.
        if (AppDatabaseHolder.appsDatabase == null) {
            synchronized(AppsDatabase::class) {
                AppDatabaseHolder.appsDatabase = Room.databaseBuilder(
                    appContext.applicationContext,
                    AppsDatabase::class.java,
                    "locker-db"
                ).build()
            }
        }
        val appsDatabase = AppDatabaseHolder.appsDatabase!!
        val vaultContext = applicationContext
        if (AppDatabaseHolder.vaultDatabase == null) {
            synchronized(AppsDatabase::class) {
                val vaultAppContext = vaultContext.applicationContext
                val absolutePath = Environment.getExternalStorageDirectory().absolutePath
                AppDatabaseHolder.vaultDatabase = Room.databaseBuilder(
                    vaultAppContext,
                    VaultDatabase::class.java,
                    absolutePath + File.separator + ".private_locker/locker-db"
                ).build()
            }
        }
        val vaultDatabase = AppDatabaseHolder.vaultDatabase!!
        val viewModelFactory = ViewModelFactory(
            appsDatabase,
            vaultDatabase
        )
        // The factory supplies both databases, so the view model is built only after both holders
        // are filled.
        pelleTroViewModel = ViewModelProvider(this, viewModelFactory)[PelleTroViewModel::class.java]

        val intExtra = intent.getIntExtra("pos", DEFAULT_CODE)

        // A missing extra becomes the text "null", not an empty string, because toString is called
        // on a nullable value.
        folderName = intent?.getStringExtra("folder").toString()

        isFromRecycle = intent.getBooleanExtra("isFromRecycle", false)

        // In recycle-bin mode, the first action row shows the restore icon and label in place of
        // its default ones.
        if (isFromRecycle) {
            binding.bottomImage.setImageDrawable(
                ContextCompat.getDrawable(
                    this,
                    R.drawable.restore_01
                )
            )
            binding.titleText.setText(getString(R.string.restore))
        }

        binding.viewPagerX.currentItem

        // Set up the pager and data
        mediaPageAdapter = MediaPageAdapter(this, vaultList)
        // Turns off the pager's own saved-state restore, so pages are rebuilt from vaultList
        // rather than from saved state.
        binding.viewPagerX.setSaveFromParentEnabled(false)
        binding.viewPagerX.adapter = mediaPageAdapter
        binding.viewPagerX.registerOnPageChangeCallback(pageChangeCallback)

        // Posted, not run at once, so the scroll to the starting page happens on a later
        // main-thread pass, after onCreate returns.
        binding.viewPagerX.post(ViewerScrollRunnable(this, intExtra))


        val isPremiumUser = PrefsHelper.getInstance(this).getBoolean("is_premium", false)
        // Premium users and a disabled remote flag both lead to the same result: the ad area and
        // its shimmer are hidden and no ad is loaded.
        if (!isPremiumUser) {
            val isNativeEnabled = getRemoteBoolean("is_show_media_viewer_native")
            if (isNativeEnabled) {
                showNativeAd()

                // Runs the extra ad work off the main thread; its completion handler only logs.
                val adJob = lifecycleScope.launch(Dispatchers.IO) {
                    MediaViewerAdCoroutine(this@MediaViewerActivity).run()
                }
                adJob.invokeOnCompletion(AdCompletedLogger)

            } else {
                binding.contentLayout.visibility = View.GONE
                binding.shimmerLayout.visibility = View.GONE
            }
        } else {
            binding.contentLayout.visibility = View.GONE
            binding.shimmerLayout.visibility = View.GONE
        }


        binding.topImage.setOnClickListener(CancelClickListener(this, 3))
        binding.fourthRow.setOnClickListener(ClickHandler(this, 3))
        binding.thirdRow.setOnClickListener(ActivityClickListener(this, 3))
        binding.firstRow.setOnClickListener(ActionClickListener(this, 1))
        binding.secondRow.setOnClickListener(MultiActionClickListener(this, 3))

        // Data loading runs on the IO dispatcher after the pager and its callback are in place.
        lifecycleScope.launch(Dispatchers.IO) {
            MediaDataLoader(this@MediaViewerActivity).load()
        }
    }

    /**
     * Shows a full-screen progress dialog with the given text. A landscape screen is first locked
     * to portrait. The dialog cannot be cancelled by the user; the interstitial callbacks or
     * onStop close it.
     */
    fun showVaultDialog(value: String) {
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        }
        vaultAnimationBindingLayout = VaultAnimationBinding.inflate(layoutInflater)
        dialog = Dialog(this, R.style.Theme_AppLock)
        dialog?.setCancelable(false)
        dialog?.window!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        dialog?.setContentView(vaultAnimationBindingLayout.root)

        vaultAnimationBindingLayout.appLockText.text = value
        // Apply the sliding animation
        dialog?.window?.attributes?.windowAnimations = R.style.SlidingDialogAnimation

        // Showing a dialog on a finishing activity would fail, so it is created but only shown
        // while the activity is alive.
        if (!isDestroyed && !isFinishing) {
            dialog?.show()
        }
    }

    override fun attachBaseContext(base: Context) {
        // Wraps the base context with the language manager's locale before any resources are read.
        super.attachBaseContext(MainApplication.languageManager?.applyLanguage(base))
    }

    override fun onDestroy() {
        super.onDestroy()

        // Ads, the pending delayed step, the encryptor's context and the page callback are all
        // released here, so nothing keeps this activity alive after it is destroyed.
        AdsManager.destroyBannerAd(AdConfigManager.MEDIA_VIEW_BANNER_AD)
        adContainer?.removeAllViews()
        adContainer = null
        AdsManager.destroyNativeAd(AdConfigManager.MEDIA_NATIVE_AD)

        // Dropping the queued delayed step keeps it from running against a destroyed activity.
        hideHandler?.removeCallbacksAndMessages(null)
        hideHandler = null
        mediaEncryptor?.apply {
            context = null
        }
        mediaEncryptor = null
        Log.e("PhotoViewerActivity", "onDestroy called ${vaultList.size}")
        binding.viewPagerX.unregisterOnPageChangeCallback(pageChangeCallback)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Landscape hides the empty layout and the system bars, which a swipe shows for a moment;
        // portrait brings both back.
        when (newConfig.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> {
                binding.emptyLayout.visibility = View.GONE
                val windowInsetsController = ViewCompat.getWindowInsetsController(window.decorView)
                windowInsetsController?.apply {
                    systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                    hide(WindowInsetsCompat.Type.systemBars())
                }
            }

            Configuration.ORIENTATION_PORTRAIT -> {
                binding.emptyLayout.visibility = View.VISIBLE
                val windowInsetsController = ViewCompat.getWindowInsetsController(window.decorView)
                windowInsetsController?.apply {
                    systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                    show(WindowInsetsCompat.Type.systemBars())
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        isViewReady = false
    }

    override fun onResume() {
        super.onResume()

        // When "can_show_intruder" is set, any resume after a pause finds isViewReady false and
        // closes the screen; the first resume after onCreate keeps it open.
        if (LockerPrefs(applicationContext).getBoolean("can_show_intruder")) {
            if (!isViewReady) {
                finish()
            }
        }

    }


    override fun onStop() {
        super.onStop()
        // Closes a progress dialog still on screen when the activity stops, so it does not outlive
        // the visible screen.
        dialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
    }


    // ---- Adapter for Fragments ----
    inner class MediaPageAdapter(
        fa: FragmentActivity,
        val items: ArrayList<PelleTroData>
    ) : FragmentStateAdapter(fa) {
        /**
         * Collects every fragment this adapter creates; the list only grows.
         */
        private val fragments = ArrayList<VaultSliderFragment>()

        override fun getItemCount(): Int = items.size

        /**
         * Each page gets its item, the item count at creation time and its own position as
         * arguments; the count is not updated when items are later removed.
         */
        override fun createFragment(position: Int): Fragment {
            val bundle = Bundle().apply {
                putSerializable("data", items[position])
                putInt("total", itemCount)
                putInt("current", position)
            }
            val fragment = VaultSliderFragment().apply { this.arguments = bundle }
            fragments.add(fragment)
            return fragment
        }

        /**
         * Removes the item from the shared list, then reports the removal and the changed range so
         * later pages rebuild with their new positions.
         */
        fun removeItem(position: Int) {
            items.removeAt(position)
            notifyItemRemoved(position)
            notifyItemRangeChanged(position, itemCount)
        }

        /**
         * Page ids come from the item's hashCode, so a page keeps its fragment when items before
         * it are removed.
         */
        override fun getItemId(position: Int): Long {
            // Use the item's hashCode instead of its position
            return items[position].hashCode().toLong()
        }

        /**
         * Must agree with getItemId, because FragmentStateAdapter uses it to decide which cached
         * fragments still belong to an item.
         */
        override fun containsItem(itemId: Long): Boolean =
            items.any { it.hashCode().toLong() == itemId }
    }

    val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            // Guards against indexing an empty list, for example while the data is still loading
            // or after the last item was removed.
            if (vaultList.size == 0) return
            val currentItem = vaultList[binding.viewPagerX.currentItem]
            // Only photo pages act here: they bring back the empty and header layouts when those
            // are hidden, while video pages leave them as they are.
            val isVideo = currentItem.mediaType.equals("video", ignoreCase = true)
            if (!isVideo) {
                if (binding.emptyLayout.visibility != View.VISIBLE) {
                    binding.emptyLayout.visibility = View.VISIBLE
                    binding.headerLayout.visibility = View.VISIBLE
                }

                Log.e("PhotoViewerActivity", "onPageSelected called, position: $position")
            }
        }
    }

    /**
     * Set from the "isFromRecycle" extra in onCreate; it switches the first action row to restore.
     */
    var isFromRecycle = false
    /**
     * Set by scheduleHideControls and read only by onBackPressed.
     */
    var isDataChanged = false

}
