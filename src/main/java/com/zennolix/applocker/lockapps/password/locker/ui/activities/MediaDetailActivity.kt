/*
 * Shows a three-column grid of media for one folder in one of two modes, chosen by the isFromVault
 * intent extra: stored vault items (PelleTroData through MediaAdapter) or device files picked for
 * hiding (FileItem through MediaDetailAdapter). Clicks on items change the selection, which the
 * adapter and AppUtils.excludedPackages both hold, and the action button shows the selected count.
 * The companion moves a file into the vault by copying and encrypting it, and restores it by
 * copying back a preview or by decrypting. Ads gate exits and batch work, using remote thresholds
 * read in onCreate and counters kept in PrefsHelper, so onCreate must run before handleExit or
 * showInterAdThen.
 */
package com.zennolix.applocker.lockapps.password.locker.ui.activities

import app.ui.adapters.MediaAdapter
import app.ui.adapters.MediaDetailAdapter
import ads.AdsManager
import ads.AdsUtils
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.View
import android.view.WindowManager
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.room.Room
import androidx.appcompat.app.AppCompatActivity
import com.zennolix.applocker.lockapps.password.MainApplication
import com.zennolix.applocker.lockapps.password.locker.R
import com.zennolix.applocker.lockapps.password.locker.data.db.AppsDatabase
import com.zennolix.applocker.lockapps.password.locker.data.db.VaultDatabase
import com.zennolix.applocker.lockapps.password.locker.data.model.PelleTroData
import com.hm.admanagerx.AdConfigManager
import androidx.core.content.ContextCompat
import app.database.AppDatabaseHolder
import app.ui.binding.ListProgressBinding
import app.ui.binding.VaultAnimationBinding
import app.files.FileItem
import java.io.File
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.listeners.ActionClickListener4
import app.listeners.ClickDispatcher
import app.listeners.ClickDispatcher2
import app.listeners.ClickHandler2
import app.listeners.MediaDataLoadCoroutine
import app.listeners.MediaDetailDismissListener
import app.listeners.MediaDetailScanListener
import app.listeners.MediaDetailScanLogListener
import app.listeners.OpenViewerLambda
import app.listeners.PelleTroSaver
import app.listeners.SelectionCountUpdater
import app.listeners.PelleTroDataAction
import app.locker.util.AppUtils
import app.locker.util.DelayedTask
import app.locker.util.FileUtils
import app.locker.util.MediaEncryptor
import app.locker.util.PrefsHelper
import app.locker.util.shouldShowSessionAd
import app.pelletro.PelleTroViewModel
import app.pelletro.ViewModelFactory

/**
 * Acts as the click listener for MediaDetailAdapter and the selection listener for MediaAdapter,
 * so both adapters report back to this activity.
 */
class MediaDetailActivity : AppCompatActivity(), MediaDetailAdapter.ClickListener,
    MediaAdapter.SelectionListener {

    lateinit var binding: ListProgressBinding
    lateinit var mediaDetailAdapterX: MediaDetailAdapter
    var vaultAdapter: MediaAdapter? = null
    var fileHelper: MediaEncryptor? = null
    /**
     * Set from the "folder" extra. It is used as the screen title, as the key for getMediaByFolder
     * and as the target folder passed to encryptFile.
     */
    var folderPath = ""
    /**
     * Chooses the mode for the whole screen. Back handling, adapter setup, the center icon and the
     * initial load all branch on it.
     */
    var isFromVault = false
    /**
     * Nullable and not assigned in this class. moveToVault's add is skipped while it stays null.
     */
    var vaultOriginalPaths: ArrayList<String>? = null
    lateinit var vaultAnimationBindingLayout: VaultAnimationBinding
    /**
     * Holds the last dialog built by showProcessingDialog. The ad callbacks, showInterAdThen and
     * onStop dismiss it through this field.
     */
    var processingDialog: Dialog? = null
    var viewModel: PelleTroViewModel? = null

    var mediaHelper: DelayedTask? = null
    var selectedPaths = ArrayList<String>()
    var pelleTroList = ArrayList<PelleTroData>()
    /**
     * Matched against the incoming request code in onActivityResult to decide whether to reload
     * the vault list.
     */
    val requestCode = 1990

    /**
     * Holds -1 until onCreate reads the remote value. handleExit finishes directly for any
     * negative value.
     */
    var adRemoteConfigCount: Long = -1L
    /**
     * Holds -1 until onCreate reads the remote value. showInterAdThen runs the action without an
     * ad for any negative value.
     */
    var adProcessingCount: Long = -1L


    override fun onSelectionStarted() {

    }


    /**
     * Any other message, including null, matches no branch and does nothing.
     */
    fun onMenuAction(message: String?) {
        when (message) {
            "rate" -> {
                // Tries the store app's market scheme first. When no activity can handle it, the
                // catch opens the web store page for the same package id instead.
                try {
                    startActivity(
                        Intent(
                            "android.intent.action.VIEW",
                            Uri.parse("market://details?id=" + this.packageName)
                        )
                    )
                } catch (e: ActivityNotFoundException) {
                    startActivity(
                        Intent(
                            "android.intent.action.VIEW", Uri.parse(
                                "https://play.google.com/store/apps/details?id=" + this.packageName
                            )
                        )
                    )
                }
            }

            "feedback" -> startActivity(Intent(this, FeedbackActivity::class.java))
        }
    }

    /**
     * Closes the screen whether the ad is dismissed or fails to show. Only dismissal resets the
     * "remote_config_value" exit counter to 0 and drops the loaded ad.
     */
    fun showUnlockAd() {
        AdsManager.showInterstitialAd(
            this, AdConfigManager.UNLOCK_INTER_AD,
            onAdDismiss = {
                PrefsHelper.getInstance(this).putLong("remote_config_value", 0L)
                AdsManager.removeInterstitialAd(AdConfigManager.UNLOCK_INTER_AD)
                finish()
            },
            onAdShow = {
                AdsUtils.logFirebaseEvent(this, "inter_ad_shown_from_screen", "vault_inner_screen")

                val sessionCount = PrefsHelper.getInstance(this)
                    .getLong("remote_config_value_session", 0L)

                PrefsHelper.getInstance(this).putLong(
                    "remote_config_value_session",
                    sessionCount + 1L
                )
            },
            onAdFailed = {
                finish()
            }
        )
    }


    /**
     * onComplete runs only from onAdDismiss, so the caller's work waits until the user closes the
     * ad. Showing the ad also closes the processing dialog behind it.
     */
    fun showProcessingAd(onComplete: () -> Unit) {
        AdsManager.showInterstitialAd(
            this, AdConfigManager.PROCESSING_INTER_AD,
            onAdDismiss = {
                onComplete.invoke()
                PrefsHelper.getInstance(this).putLong("remote_config_value_processing", 0L)
                AdsManager.removeInterstitialAd(AdConfigManager.PROCESSING_INTER_AD)
            },
            onAdShow = {
                AdsUtils.logFirebaseEvent(this, "inter_ad_shown_from_screen", "vault_inner_screen")

                val sessionCount = PrefsHelper.getInstance(this)
                    .getLong("remote_config_value_session", 0L)

                PrefsHelper.getInstance(this).putLong(
                    "remote_config_value_session",
                    sessionCount + 1L
                )
                processingDialog?.dismiss()
            },
            onAdFailed = {
                processingDialog?.dismiss()
            }
        )
    }

    /**
     * Decides whether to show an exit ad or close directly. A positive threshold N shows the ad
     * once the stored counter reaches N. Example with N = 3: a stored 0 becomes 1 and the screen
     * finishes; a stored 2 becomes 3, the screen finishes and the ad is preloaded because 3 - 2 =
     * 1; a stored 3 becomes 4 and the ad is shown.
     */
    fun handleExit() {
        if (!shouldShowSessionAd(this)) {
            finish()
            return
        }
        val remoteValue = adRemoteConfigCount
        // The Long is narrowed to Int before matching, so the ranges are tested on the truncated
        // value.
        when (remoteValue.toInt()) {
            in 1..Int.MAX_VALUE -> {
                val currentRemoteConfigCount =
                    PrefsHelper.getInstance(this).getLong("remote_config_value", 0L)

                PrefsHelper.getInstance(this)
                    .putLong("remote_config_value", currentRemoteConfigCount + 1L)

                if (currentRemoteConfigCount >= remoteValue) {
                    showUnlockAd()
                } else {
                    finish()
                }

                // Runs after finish() or showUnlockAd(), because finish only schedules the close.
                // The ad is preloaded once at most one more exit remains before the threshold, so
                // it is ready when it is needed.
                val remaining = remoteValue - currentRemoteConfigCount
                if (remaining.toInt() <= 1) {
                    AdsManager.loadInterstitialAd(
                        this,
                        AdConfigManager.UNLOCK_INTER_AD
                    )
                }

                Log.e("InterAdLoaderX", "showAdRemoteConfig: $remoteValue , $currentRemoteConfigCount")
                Log.e("InterAdLoaderX", "showAdRemoteConfig: $remaining")
            }

            // A threshold of 0 shows the ad on every exit and preloads the next one straight away.
            0 -> {
                showUnlockAd()
                AdsManager.loadInterstitialAd(
                    this,
                    AdConfigManager.UNLOCK_INTER_AD
                )
            }

            else -> {
                finish()
            }
        }
    }

    /**
     * Builds a full-screen dialog that cannot be cancelled. A positive processingCounter N starts
     * the label at "0/N", while 0 leaves the label unset. If the activity is already finishing or
     * destroyed, the dialog is stored but never shown.
     */
    fun showProcessingDialog(processingCounter: Int, text: String) {
        AdsUtils.logFirebaseEvent(this, "vault_processing_dialog_showing")

        vaultAnimationBindingLayout = VaultAnimationBinding.inflate(layoutInflater)
        processingDialog = Dialog(this, R.style.Theme_AppLock).apply {
            setCancelable(false)
            window!!.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT
            )
            setContentView(vaultAnimationBindingLayout.root)

            if (processingCounter > 0) {
                vaultAnimationBindingLayout.countText.text =
                    getString(R.string.processing) + " 0/$processingCounter"
            }

            // Whatever MediaDetailDismissListener does runs on every dismissal, whether the
            // dismissal comes from the ad callbacks, showInterAdThen or onStop.
            setOnDismissListener(MediaDetailDismissListener(this@MediaDetailActivity))
        }

        vaultAnimationBindingLayout.appLockText.text = text
        processingDialog!!.window?.attributes?.windowAnimations =
            R.style.SlidingDialogAnimation

        processingDialog!!.setCancelable(false)
        if (isDestroyed || isFinishing) {
            return
        }
        processingDialog!!.show()
    }

    /**
     * Wraps the base context with the app's language manager before the activity uses it, so
     * resources resolve in the chosen language.
     */
    override fun attachBaseContext(base: Context) {
        val context = MainApplication.languageManager?.applyLanguage(base)
        super.attachBaseContext(context)
    }

    /**
     * A long press only adds an item to the selection and never removes one. Items that are
     * already selected, found by fileId narrowed to Int in selectedIdMap, are left alone, and the
     * press is always reported as consumed.
     */
    override fun onItemLongClick(fileItem: FileItem, position: Int): Boolean {

        Log.e("TAG", "onItemLongClick")
        val albumId = fileItem.fileId.toInt()
        if (!mediaDetailAdapterX.selectedIdMap.containsKey(albumId)) {
            AppUtils.excludedPackages.add(fileItem)
            mediaDetailAdapterX.toggleSelection(position, fileItem)
            binding.actionButton.visibility = View.VISIBLE
            binding.actionButton.text =
                "${getString(R.string.hide)} ${mediaDetailAdapterX.selectedCount()}"
        }
        return true
    }

    override fun onItemClick(
        itemView: View?,
        position: Int,
        fileItem: FileItem
    ) {

        Log.e("TAG", "onItemClick")
        // AppUtils.excludedPackages is updated in step with the adapter's toggle so that the
        // shared list and the adapter's selection hold the same items.
        if (AppUtils.excludedPackages.contains(fileItem)) {
            AppUtils.excludedPackages.remove(fileItem)
        } else {
            AppUtils.excludedPackages.add(fileItem)
        }
        mediaDetailAdapterX.toggleSelection(position, fileItem)
        binding.actionButton.text =
            "${getString(R.string.hide)} ${mediaDetailAdapterX.selectedCount()}"
        // With zero selected, the action and center buttons are hidden, although the label was
        // already rewritten above.
        if (mediaDetailAdapterX.selectedCount() > 0) {
            binding.actionButton.visibility = View.VISIBLE
        } else {
            binding.actionButton.visibility = View.GONE
            binding.centerIcon.visibility = View.GONE
        }

        // The right icon shows the all-selected image only when the selected count equals the
        // adapter's item count, for example 12 of 12. Otherwise it shows the unselected image.
        if (mediaDetailAdapterX.selectedItems.size == mediaDetailAdapterX.itemCount) {
            binding.rightIcon.setImageDrawable(
                ContextCompat.getDrawable(
                    this,
                    R.drawable.select_all_01
                )
            )

        } else {
            binding.rightIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.unselect_01))
        }


    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Reloads only when the returning screen sets isDataChanged to true. Other results, or a
        // missing intent, leave the list as it is.
        if (requestCode == this.requestCode && data?.getBooleanExtra("isDataChanged", false) == true) {
            lifecycleScope.launch(Dispatchers.IO) {

                // Queries on the IO dispatcher, then refills pelleTroList in place. That list is
                // the same instance passed to MediaAdapter in onCreate.
                val localFilesList = viewModel?.getMediaByFolder(folderPath)
                pelleTroList.clear()
                localFilesList?.let { pelleTroList.addAll(it) }

                withContext(Dispatchers.Main) {
                    // If every item in the folder is gone, the screen closes instead of showing an
                    // empty grid.
                    if (pelleTroList.isEmpty()) {
                        finish()
                    } else {
                        vaultAdapter?.updateList(pelleTroList)
                    }
                }
            }
        }
    }

    /**
     * The first back press with a selection only clears the selection. A back press with nothing
     * selected goes through handleExit, which may show an ad before closing.
     */
    override fun onBackPressed() {

        if (isFromVault) {
            val selectedMedia = vaultAdapter?.selectedMedia?.size!!
            if (selectedMedia > 0) {
                binding.rightIcon.setImageDrawable(
                    ContextCompat.getDrawable(
                        this,
                        R.drawable.unselect_01
                    )
                )
                vaultAdapter?.clearSelection()
            } else {
                handleExit()
            }
        } else {
            // In the non-vault mode mediaDetailAdapterX is set only when AppUtils.cachedApps was
            // non-null in onCreate, so it is checked for initialization before use.
            if (::mediaDetailAdapterX.isInitialized && mediaDetailAdapterX.selectedItems.size > 0) {
                mediaDetailAdapterX.selectedIdMap.clear()
                mediaDetailAdapterX.selectedItems.clear()
                mediaDetailAdapterX.notifyDataSetChanged()
                binding.rightIcon.setImageDrawable(
                    ContextCompat.getDrawable(
                        this,
                        R.drawable.unselect_01
                    )
                )
                binding.actionButton.visibility = View.GONE
                binding.centerIcon.visibility = View.GONE
            } else {
                handleExit()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)



        Log.e("TAG", "MediaActivity onCreate called")
        AdsUtils.logFirebaseEvent(this, "vault_media_detail_screen_opened")
        binding = ListProgressBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Both ad thresholds are read once here. The exit and processing ad logic uses these
        // values for the rest of the screen's life.
        adRemoteConfigCount = FileUtils.getRemoteLong("applocker_ad")
        adProcessingCount = FileUtils.getRemoteLong("applocker_ad_processing")

        val intent = intent
        // Calling toString on a missing extra produces the text "null", so folderPath is never
        // null.
        folderPath = intent?.getStringExtra("folder").toString()

        val imageSize = intent?.getIntExtra("imageSize", 0)
        val videoSize = intent?.getIntExtra("videoSize", 0)
        isFromVault = intent?.getBooleanExtra("isFromVault",false)!!
        if(isFromVault){
            binding.centerIcon.visibility = View.VISIBLE
        }

        // Builds the counts line from the two extras, skipping zero values. Example: imageSize 4
        // and videoSize 2 give "4 <photos label>" in the subtitle and ", 2 <videos label>" in the
        // status. With imageSize 0, the status drops the leading comma.
        if (imageSize == 0){}else binding.subtitleText.text = "$imageSize ${getString(R.string.photos)}"
        if (videoSize == 0) {
        }else{
            if (imageSize != 0){
                binding.statusText.text =", $videoSize ${getString(R.string.videos)}"

            }else binding.statusText.text ="$videoSize ${getString(R.string.videos)}"

        }

        // Creates the shared Room databases on first use and keeps them in AppDatabaseHolder, so
        // later screens reuse the same instances. Both creations lock on AppsDatabase::class.
        if (AppDatabaseHolder.appsDatabase == null) {
            synchronized(AppsDatabase::class) {
                AppDatabaseHolder.appsDatabase = Room.databaseBuilder(
                    applicationContext.applicationContext, AppsDatabase::class.java, "locker-db"
                ).build()
            }
        }
        val installedPackageDao = AppDatabaseHolder.appsDatabase!!

        if (AppDatabaseHolder.vaultDatabase == null) {
            synchronized(AppsDatabase::class) {
                // The vault database file sits in a hidden ".private_locker" folder under external
                // storage rather than in app-private storage.
                AppDatabaseHolder.vaultDatabase = Room.databaseBuilder(
                    applicationContext.applicationContext,
                    VaultDatabase::class.java,
                    Environment.getExternalStorageDirectory()
                        .absolutePath + File.separator + ".private_locker/locker-db"
                ).build()
            }
        }
        val pelleTroDao = AppDatabaseHolder.vaultDatabase!!
        val viewModelFactory = ViewModelFactory(installedPackageDao, pelleTroDao)
        viewModel = ViewModelProvider(
            this,
            viewModelFactory
        )[PelleTroViewModel::class.java]

        binding.titleText.text = folderPath

        // Vault mode lists stored PelleTroData. Otherwise the grid lists cachedApps, so each
        // screen uses exactly one of the two adapters.
        if (isFromVault) {
            vaultAdapter = MediaAdapter(
                pelleTroList,
                this,
                false, OpenViewerLambda(this)
            )
            binding.itemList.adapter = vaultAdapter

            binding.itemList.layoutManager = GridLayoutManager(this, 3)


        } else {

            // If cachedApps is null, no adapter is attached and the grid stays empty.
            AppUtils.cachedApps?.let { list ->
                mediaDetailAdapterX =
                    MediaDetailAdapter(list, "", this, PelleTroDataAction)
                binding.itemList.adapter = mediaDetailAdapterX
                binding.itemList.layoutManager = GridLayoutManager(this, 3)

            }

        }
        binding.leftIcon.setOnClickListener(ClickDispatcher2(this, 1))
        if (isFromVault) {

            // The LiveData is seeded with the current count before observing. LiveData delivers
            // its current value to a new active observer, so SelectionCountUpdater receives the
            // starting count at once.
            vaultAdapter?.let { adapter ->
                adapter.selectedCountLive.value = adapter.selectedCount
                adapter.selectedCountLive.observe(
                    this,
                    SelectionCountUpdater(this)
                )


            }
        }

        binding.actionButton.setOnClickListener(ClickHandler2(this, 1))
        binding.centerIcon.setOnClickListener(ClickDispatcher(this, 1))
        binding.rightIcon.setOnClickListener(ActionClickListener4(this, 1))
        // Only the vault mode loads data asynchronously here. The non-vault mode takes its list
        // synchronously from AppUtils.cachedApps above.
        if (isFromVault) {
            lifecycleScope.launch(Dispatchers.IO) {
                MediaDataLoadCoroutine(this@MediaDetailActivity).invokeSuspend()
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()

        // Empties and drops the shared cachedApps list, so the caller must fill it again before
        // opening this screen in the non-vault mode.
        AppUtils.cachedApps?.clear()
        AppUtils.cachedApps = null
        vaultAdapter = null
        // Clears the encryptor's context before dropping it, so it no longer refers to this
        // activity.
        fileHelper?.context = null
        fileHelper = null
    }

    override fun onStop() {
        super.onStop()
        // Closes the processing dialog whenever the screen is no longer visible, so it does not
        // stay attached to a stopped activity.
        if (processingDialog?.isShowing == true) {
            processingDialog?.dismiss()
        }
    }
    companion object ViewerActions{
        const val UNUSED_ZERO = 0


        @Throws(IOException::class)
        fun moveToVault(
            activity: MediaDetailActivity,
            item: FileItem,
            folderName: String
        ) {

            Log.e("VaultActivity", "original path: ${item.path}")

            activity.vaultOriginalPaths?.add(item.path)

            val size: Long = item.size
            val dateAdded = item.dateAdded
            val dateTaken = item.modified

            // The media type is matched case-insensitively. For example, "VIDEO" gives "Video",
            // and any other value, such as "image" or an empty type, gives "Image".
            val mediaType = if (item.type.equals("video", ignoreCase = true)) {
                "Video"
            } else {
                "Image"
            }

            // The copy goes into the app-private "vault" directory under a name prefixed with the
            // current milliseconds, for example "<millis>_photo.jpg", so repeated names do not
            // overwrite each other.
            val tempFileOriginal = File(
                activity.getDir("vault", Context.MODE_PRIVATE)?.absolutePath + File.separator +
                        System.currentTimeMillis() + "_" + File(item.path).name
            )

            AppUtils.copyUriToFile(
                activity.applicationContext,
                Uri.fromFile(File(item.path)),
                tempFileOriginal
            )
            // The encryptor is created on demand and reused by later moves and restores on the
            // same activity.
            if (activity.fileHelper == null) {
                activity.fileHelper = MediaEncryptor(activity)
            }
            // The item's metadata, the temporary copy and the view model are handed to
            // PelleTroSaver, which encryptFile receives as its final argument.
            activity.fileHelper?.encryptFile(
                File(item.path),
                activity.folderPath,
                true,
                PelleTroSaver(
                    item,
                    tempFileOriginal,
                    size,
                    dateAdded,
                    dateTaken,
                    mediaType, activity.folderPath, activity, activity.viewModel
                )
            )

        }

        /**
         * Returns true only when the file is back at its original path. It returns false when
         * decryption yields null or when any exception is thrown, and the exception is logged.
         */
        fun restoreFromVault(activity: MediaDetailActivity, item: PelleTroData): Boolean {

            try {
                val fileDir = File(
                    item.originalPath
                ).parentFile
                // Recreates the original parent directories first so that the copy or decryption
                // below has a folder to write into.
                if (fileDir != null) {
                    if (!fileDir.exists()) {
                        File(item.originalPath).parentFile?.mkdirs()
                    }
                }


                // When a preview copy exists, the file is restored from it and both the preview
                // and encrypted files are deleted. Otherwise the encrypted file is decrypted and
                // only the preview path is deleted.
                if (File(item.previewPath).exists()) {
                    Log.e("removeFromVault", "original path ${item.originalPath}:")
                    AppUtils.copyUriToFile(
                        activity.applicationContext, Uri.fromFile(
                            File(
                                item.previewPath
                            )
                        ), File(
                            item.originalPath
                        )
                    )
                    File(item.previewPath).delete()
                    File(item.encryptedPath).delete()
                    // All three paths are scanned so that the media index adds the restored file
                    // and drops the ones that were removed.
                    MediaScannerConnection.scanFile(
                        activity.application,
                        arrayOf(
                            item.originalPath,
                            item.encryptedPath,
                            item.previewPath
                        ),
                        null,
                        MediaDetailScanListener.INSTANCE
                    )
                } else {
                    if (activity.fileHelper == null) {
                        activity.fileHelper = MediaEncryptor(activity)
                    }
                    val decFile = activity.fileHelper?.decryptFile(
                        File(item.encryptedPath),
                        File(item.originalPath),
                        true
                    )
                    Log.e("VaultActivity", "dec file : ${decFile?.absolutePath}")

                    if (decFile != null) {
                        File(item.previewPath).delete()
                        MediaScannerConnection.scanFile(
                            activity.application,
                            arrayOf(
                                item.originalPath,
                                item.encryptedPath,
                                item.previewPath
                            ),
                            null,
                            MediaDetailScanLogListener.INSTANCE
                        )
                    } else return false

                }

            } catch (e: Exception) {
                Log.e("VaultActivity", e.message.toString())
                return false
            }
            return true
        }

        /**
         * Runs action either straight away or after a processing ad, depending on the remote
         * threshold and the "remote_config_value_processing" counter. Example with threshold 5: a
         * stored 4 becomes 5, the action runs now and the ad is preloaded because 5 - 4 = 1; a
         * stored 5 becomes 6 and the ad is shown.
         */
        fun showInterAdThen(
            activity: MediaDetailActivity,
            action: () -> Unit
        ) {
            val processingAdThreshold = activity.adProcessingCount
            if (processingAdThreshold.toInt() > UNUSED_ZERO) {

                val currentCount = PrefsHelper.getInstance(activity)
                    .getLong("remote_config_value_processing", 0L)

                // increment counter
                PrefsHelper.getInstance(activity)
                    .putLong("remote_config_value_processing", currentCount + 1L)

                when {
                    // Threshold reached → show ad, run the action when it is dismissed
                    currentCount >= processingAdThreshold -> {
                        // On this path the action runs only when the ad is dismissed, and
                        // dismissal resets the counter to 0.
                        activity.showProcessingAd(action)
                    }

                    // Threshold not reached yet → run the action without an ad
                    else -> {
                        // The dialog is closed before the action runs, so the action starts with
                        // no dialog on screen.
                        activity.processingDialog?.dismiss()
                        action()
                    }
                }

                // The ad is preloaded once at most one more run remains before the threshold, so
                // it is ready when the counter reaches it.
                val remaining = processingAdThreshold - currentCount
                if (remaining.toInt() <= 1) {
                    AdsManager.loadInterstitialAd(
                        activity,
                        AdConfigManager.PROCESSING_INTER_AD
                    )
                }

                Log.e(
                    "InterAdLoaderX",
                    "showAdRemoteConfig: $processingAdThreshold , $currentCount"
                )
                Log.e("InterAdLoaderX", "showAdRemoteConfig: $remaining")
            } else {
                when {
                    // Threshold of zero → always show the ad
                    processingAdThreshold.toInt() == 0 -> {
                        activity.showProcessingAd(action)
                        AdsManager.loadInterstitialAd(
                            activity,
                            AdConfigManager.PROCESSING_INTER_AD
                        )
                    }

                    // Negative threshold → ads disabled, run the action directly
                    else -> {
                        activity.processingDialog?.dismiss()
                        action()
                    }
                }
            }
        }
    }

}
