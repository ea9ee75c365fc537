/*
 * Shows the vault screen, a two-column grid of hidden media fed by Room LiveData, and wires its
 * select-all, restore, sorting, recycle-bin, uninstall-protection and add-media controls to
 * separate listener objects. onViewCreated opens the apps database and a vault database when the
 * shared holder is still empty, builds the view model from both, and starts observing media and
 * the background key and recovery job only when storage access is granted. Restores go through
 * MediaEncryptor, either one item back to its original path or a whole batch back to preview
 * files, while a full-screen processing dialog is up. Follow-up actions pass through
 * showAdThenInvoke, which counts runs in preferences against a remote threshold to decide when an
 * interstitial is shown.
 */
package app.vault

import android.Manifest
import android.app.AppOpsManager
import android.app.Dialog
import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.PermissionChecker
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.room.Room
import com.zennolix.applocker.lockapps.password.locker.R
import com.zennolix.applocker.lockapps.password.locker.data.db.AppsDatabase
import com.zennolix.applocker.lockapps.password.locker.data.db.VaultDatabase
import com.zennolix.applocker.lockapps.password.locker.data.model.PelleTroData
import com.zennolix.applocker.lockapps.password.locker.receiver.DeviceAdminListener
import com.hm.admanagerx.AdConfigManager
import app.database.AppDatabaseHolder as Database
import app.locker.util.AppUtils
import app.locker.util.DelayedTask
import app.locker.util.FileUtils
import app.locker.util.MediaEncryptor
import app.locker.util.PrefsHelper
import app.locker.util.createBottomSheetDialog
import app.locker.util.logMessage
import app.locker.util.shouldShowSessionAd
import app.ui.adapters.PelleTroAdapter
import app.click.listeners.ActionClickListener
import app.click.listeners.ActionClickListener2
import app.click.listeners.MultiActionClickListener
import app.listeners.ClickHandler3
import app.listeners.DialogClickListener2
import app.listeners.SwitchClickListener
import app.ui.binding.AllFilesAccessBinding
import app.ui.binding.VaultAnimationBinding
import app.ui.binding.VaultBinding
import app.pelletro.PelleTroViewModel
import app.pelletro.ViewModelFactory
import ads.AdsManager
import ads.AdsUtils
import java.io.File
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VaultFragment : Fragment() {
    /**
     * Created on first use by either restore path. onDestroy clears its context and drops it, so a
     * new instance is built the next time it is needed.
     */
    private var cryptor: MediaEncryptor? = null
    private var loadJob: Job? = null
    /**
     * Set by setUpLiveData so the key restore and data recovery start at most once per fragment
     * instance. onDestroy cancels it.
     */
    private var restoreJob: Job? = null
    /**
     * Set in onCreateView and set to null in onDestroyView, which is why every view access goes
     * through a safe call.
     */
    var binding: VaultBinding? = null
    var viewModel: PelleTroViewModel? = null
    /**
     * Also acts as the set-up flag for setUpLiveData. While it is non-null, further calls do
     * nothing. onDestroy resets it.
     */
    private var liveDataObserver: Observer<List<PelleTroData>>? = null
    var adapter: PelleTroAdapter? = null
    /**
     * Assigned only in showProcessingDialog, so reading it before the first dialog is shown
     * throws.
     */
    lateinit var vaultAnimationBindingLayout: VaultAnimationBinding
    /**
     * Replaced on every showProcessingDialog call. It is dismissed by the ad paths, a free-space
     * shortage, onStop and onDestroy.
     */
    var processingDialog: Dialog? = null

    var appContext: Context? = null

    /**
     * The batch that restoreEncryptedImages works through. It is emptied only after a full pass
     * and its media scan.
     */
    var pelleTro: ArrayList<PelleTroData> = arrayListOf()
    var selectedMedia: ArrayList<PelleTroData> = arrayListOf()
    var deletedMedia: ArrayList<PelleTroData> = arrayListOf()

    var mediaPaths: ArrayList<String> = arrayListOf()

    /**
     * Unregistered from AppOpsManager and cleared by stopAppOpsWatch.
     */
    var opChangeListener: AppOpsManager.OnOpChangedListener? = null

    /**
     * True from view inflation until onDestroy. showProcessingDialog shows the dialog only while
     * it is true.
     */
    private var isViewReady = false

    var adTracker: DelayedTask? = null

    private lateinit var devicePolicyManager: DevicePolicyManager
    private lateinit var deviceAdminComponent: ComponentName

    // Remote config value
    private var processingAdThreshold = -1L
    /**
     * onDestroy removes all of its pending callbacks and then drops it.
     */
    private var handler: Handler? = Handler()

    companion object {
        const val ZERO = 0
        // Used only as a log tag by restoreMediaItem.
        private const val RESTORE_IMAGES = "removeFromVault"
    }

    val logTag = "VaultFragment"
    /**
     * Weak reference to the host activity. stopAppOpsWatch prefers it over appContext. It is
     * cleared in onDestroyView, onDestroy and onDetach.
     */
    var contextRef: WeakReference<Context?>? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Held until onDestroy. onViewCreated force-unwraps it, which works because onAttach
        // always runs before the view is created.
        appContext = context
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The displayed event is logged only when ads are turned off.
        if (!AdsUtils.showAds) {
            activity?.let {
                AdsUtils.logFirebaseEvent(it, "vault_screen_displayed")
            }
        }

        return VaultBinding.inflate(inflater, container, false).also {
            binding = it
            isViewReady = true
        }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // onViewCreated runs while the fragment is attached, so the opened event is logged on each
        // view creation.
        if (isAdded) {
            AdsUtils.logFirebaseEvent(requireActivity(), "vault_screen_opened")
        }

        val myApp = activity
        // Both fields are lateinit. onResume reads them again, which works because onViewCreated
        // always runs before the first onResume.
        devicePolicyManager = myApp?.getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager
        deviceAdminComponent = ComponentName(activity!!, DeviceAdminListener::class.java)

        // fetch remote config value
        processingAdThreshold = FileUtils.getRemoteLong("applocker_ad_processing")

        // Set the weak context reference
        contextRef = WeakReference(activity)

        // White means device admin, and so uninstall protection, is active. Yellow means it is
        // not. onResume repeats this check so the tint follows changes made while the user was
        // away from the screen.
        if (devicePolicyManager.isAdminActive(deviceAdminComponent)) {
            binding?.ivUninstallProtectionX?.imageTintList =
                activity?.let { ContextCompat.getColorStateList(it, R.color.white) }
        } else {
            binding?.ivUninstallProtectionX?.imageTintList =
                activity?.let { ContextCompat.getColorStateList(it, R.color.yellow_guide) }
        }

        val appsContext = appContext!!.applicationContext
        // A database is built only when the shared holder field is still null. After that, later
        // fragments reuse the same instance.
        if (Database.appsDatabase == null) {
            synchronized(AppsDatabase::class) {
                Database.appsDatabase = Room.databaseBuilder(
                    appsContext.applicationContext,
                    AppsDatabase::class.java,
                    "locker-db"
                ).build()
            }
        }
        val vaultDb = Database.appsDatabase!!
        val recoveryContext = appContext!!.applicationContext
        if (Database.vaultDatabase == null) {
            // both databases are guarded by the same lock
            synchronized(AppsDatabase::class) {
                // Room receives an absolute path here, so this database file lives in a hidden
                // folder on external storage rather than in the app's private databases folder.
                Database.vaultDatabase = Room.databaseBuilder(
                    recoveryContext.applicationContext,
                    VaultDatabase::class.java,
                    Environment.getExternalStorageDirectory().absolutePath + File.separator + ".private_locker/locker-db"
                ).build()
            }
        }
        val recoveryDb = Database.vaultDatabase!!
        // The view model gets both databases through this factory. Its repository's database is
        // the one queried for active media in setUpLiveData.
        val factory = ViewModelFactory(vaultDb, recoveryDb)
        viewModel = ViewModelProvider(this, factory)[PelleTroViewModel::class.java]
        // Initialize the adapter
        adapter = PelleTroAdapter(arrayListOf(), "it", OpenVaultItemAction(this))
        binding?.rvVaultX?.adapter = adapter
        binding?.rvVaultX?.layoutManager = GridLayoutManager(requireContext(), 2)

        // Set up UI interactions
        // Add media: the album screen, or the storage access sheet while access is missing.
        binding?.ivFloatingBtnX?.setOnClickListener(ActionClickListener(this, 4))
        // Recycle bin: with a selection, the delete sheet (recycle bin or for good); without,
        // the recycle bin screen.
        binding?.ivRecycleBinX?.setOnClickListener(DialogClickListener2(this, 4))

        // Sorting toggle, handled by SwitchClickListener.
        binding?.ivSortingX?.setOnClickListener(SwitchClickListener(this, 2))

        // Move out (unhide) the selected folders.
        binding?.btnHideX?.setOnClickListener(ActionClickListener2(this, 4))

        // Opens the uninstall-protection flow. The icon's tint above shows its current state.
        binding?.ivUninstallProtectionX?.setOnClickListener(MultiActionClickListener(this, 5))

        binding?.ivSelectAllX?.setOnClickListener(ClickHandler3(this, 4))

        adapter?.apply {
            // The LiveData is seeded with the current count before observing, so the title is
            // right at once. For example, 3 gives "3 Selected" and 0 gives "Vault".
            selectedCountLiveData.value = selectedCount
            selectedCountLiveData.observe(viewLifecycleOwner) { count ->
                if (count > 0) {
                    binding?.textView56?.text = "$count Selected"
                } else {
                    binding?.textView56?.text = "Vault"
                }
            }
            // A second observer on the same count. Both observers run on every change.
            selectedCountLiveData.observe(viewLifecycleOwner, VaultSelectionUpdater(this@VaultFragment))
        }

        var isPermissionGiven = false
        appContext?.let { context ->
            val applicationContext = context.applicationContext
            // From Android 11 on, the check is all-files access through isExternalStorageManager.
            // Older versions check the WRITE_EXTERNAL_STORAGE runtime permission instead.
            isPermissionGiven = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                Environment.isExternalStorageManager()
            } else {
                val result = PermissionChecker.checkSelfPermission(
                    applicationContext,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                if (result == PermissionChecker.PERMISSION_GRANTED) {
                    logMessage("Permission is granted", "TAG")
                    true
                } else {
                    logMessage("Permission is revoked", "TAG")
                    false
                }
            }
        }

        // Without access, nothing is observed and no restore job starts, so the grid stays empty.
        // Exceptions from set-up are logged and swallowed.
        if (isPermissionGiven) {
            try {
                setUpLiveData()
            } catch (e: Exception) {
                logMessage("${e.message} ................", logTag)
            }
        }
    }

    /**
     * Has two restore paths. If a preview file exists, it is copied back to the original path, and
     * the preview and encrypted files are deleted. Otherwise the encrypted file is decrypted to
     * the original path, and only the preview is deleted, and only when decryption returned a
     * file. It returns false when the item was not restored.
     */
    fun restoreMediaItem(item: PelleTroData): Boolean {
        try {
            // The missing parent folder of the original path is recreated first, so the copy or
            // decryption has a folder to write into.
            if (File(item.originalPath).parentFile?.exists() == false) {
                File(item.originalPath).parentFile?.mkdirs()
            }

            if (File(item.previewPath).exists()) {
                logMessage("original path ${item.originalPath}:", RESTORE_IMAGES)
                val applicationContext = requireContext().applicationContext
                val uri = Uri.fromFile(File(item.previewPath))
                val destinationFile = File(item.originalPath)
                AppUtils.copyUriToFile(applicationContext, uri, destinationFile)
                File(item.previewPath).delete()
                File(item.encryptedPath).delete()
                // All three paths are scanned so the media store can pick up the restored file and
                // update entries for the deleted ones.
                val paths = arrayOf(item.originalPath, item.encryptedPath, item.previewPath)
                MediaScannerConnection.scanFile(
                    activity?.applicationContext,
                    paths, null
                ) { path, uri ->
                    logMessage("original path $path:", RESTORE_IMAGES)
                }
            } else {
                if (cryptor == null) cryptor = MediaEncryptor(requireContext())

                // A null result counts as failure. In that case the preview and the encrypted copy
                // are both left in place.
                val value = cryptor?.decryptFile(
                    File(item.encryptedPath),
                    File(item.originalPath), true
                )
                logMessage("dec file : ${value?.absolutePath}", logTag)

                if (value != null) {
                    File(item.previewPath).delete()

                    val paths = arrayOf(item.originalPath, item.encryptedPath, item.previewPath)
                    MediaScannerConnection.scanFile(
                        activity?.applicationContext,
                        paths, null, MediaScanListener2(this)
                    )
                } else return false
            }

        } catch (e: Exception) {
            logMessage(e.message.toString(), logTag)
            return false
        }
        // Reached only when one of the two paths completed without an exception or a null
        // decryption result.
        return true
    }

    /**
     * Puts the select-all icon back to its unselected image, hides the move-out button and clears
     * the adapter's selection.
     */
    fun resetSelectionUi() {
        binding?.ivSelectAllX?.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.unselect_01))
        binding?.btnHideX?.visibility = View.GONE
        adapter?.clearSelection()
    }

    /**
     * Returns true only when the adapter existed and was in selection mode, which this call then
     * ends. This lets the caller tell whether the event was used.
     */
    fun exitSelectionMode(): Boolean {

        val adapter = adapter
        if (adapter != null && adapter.isSelectionMode) {
            adapter.clearSelection()
            return true
        }
        return false
    }

    private fun setUpLiveData() {
        logMessage("setUpLiveData called", logTag)
        // On low free space the method returns before anything is set. liveDataObserver stays
        // null, so a later call can retry the whole set-up.
        if (!FileUtils.hasEnoughFreeSpace()) {
            return
        }
        if (liveDataObserver == null) {
            // Switches between the empty-state views and the grid, depending on whether the list
            // is null or empty.
            liveDataObserver = Observer { files ->
                if (files.isNullOrEmpty()) {
                    binding?.notFoundLayoutX?.visibility = View.VISIBLE
                    binding?.noteLayoutX?.visibility = View.VISIBLE
                    binding?.textView6?.isVisible = true
                } else {
                    binding?.notFoundLayoutX?.visibility = View.GONE
                    binding?.textView6?.isVisible = false
                    binding?.noteLayoutX?.visibility = View.GONE
                }
            }
            // The query LiveData is stored on the view model. A failure in either the repository
            // lookup or the query leaves it null or unchanged, and the error is only logged.
            viewModel?.also {
                try {
                    val repository = it.repository
                    it.mediaLiveData = try {
                        repository.database.pelleTroDao().observeActiveMedia()
                    } catch (e: Exception) {
                        Log.e("TAG", e.message.toString())
                        null
                    }
                } catch (e: Exception) {
                    Log.e("TAG", e.message.toString())
                }
                // When the query failed, mediaLiveData is null and nothing is observed. The
                // second observer sorts, groups by folder and fills the grid.
                it.mediaLiveData?.observe(viewLifecycleOwner, liveDataObserver!!)
                it.mediaLiveData?.observe(viewLifecycleOwner, PelleTroUpdateCallback(this))
            }
            // After a reinstall the key chain row brings back the vault keys, then previews whose
            // files are gone are decrypted again from their encrypted copies.
            val context = appContext
            if (restoreJob == null && context != null) {
                // Runs on the IO dispatcher in the fragment's lifecycleScope, so it is cancelled
                // once the fragment is destroyed. The keystore restore always finishes before
                // recovery starts.
                restoreJob = lifecycleScope.launch(Dispatchers.IO) {
                    RestoreKeystoreCoroutine(this@VaultFragment, context).restoreKeystore()
                    RecoverDataCoroutine(this@VaultFragment).invokeSuspend()
                }
            }
        }
    }

    /**
     * Processes every item in pelleTro in order. Free space is checked before each item. On a
     * shortage the dialog is dismissed and the method returns early, so pelleTro keeps all its
     * items and no media scan runs.
     */
    suspend fun restoreEncryptedImages(callback: (Int) -> Unit) {
        // Any exception is logged and swallowed, and the callback gets no signal of the failure.
        try {
            if (pelleTro.isNotEmpty()) {
                val count = pelleTro.size
                // The item count is read once, so the loop covers the items present when it
                // started.
                for (i in 0 until count) {
                    if (!FileUtils.hasEnoughFreeSpace()) {
                        withContext(Dispatchers.Main) {
                            processingDialog?.dismiss()
                        }
                        return
                    }
                    val previewFile = File(pelleTro.get(i).previewPath)
                    val encryptedFile = File(pelleTro.get(i).encryptedPath)
                    // Decrypts the encrypted copy back into the preview path. Failures are logged
                    // inside restoreImages and the loop moves on.
                    restoreImages(previewFile, encryptedFile)
                    withContext(Dispatchers.Main) {
                        // Progress is reported after every item, including items that
                        // restoreImages skipped, as the count processed so far.
                        restoreProgress(callback, i)
                    }
                }

                try {
                    val paths = ArrayList<String>()
                    // Each item adds both its original path and its preview path. For example, 3
                    // items produce 6 scanned paths.
                    for (item in pelleTro) {
                        paths.add(item.originalPath)
                        paths.add(item.previewPath)
                    }
                    MediaScannerConnection.scanFile(
                        appContext?.applicationContext,
                        paths.toTypedArray(),
                        null
                    ) { p, uri -> logMessage("Scanned Path:", p) }

                    // Runs after the scan request, so pelleTro keeps its items if building the
                    // path list throws.
                    pelleTro.clear()
                } catch (e: java.lang.Exception) {
                    logMessage(e.message.toString(), logTag)
                }
            }
        } catch (e: java.lang.Exception) {
            logMessage("restoreEncryptedImages error : ${e.message}", logTag)
        }
    }

    /**
     * Writes a decrypted preview file. The encryptor is built from the activity, so when the
     * fragment is detached and none exists yet, the method returns without decrypting. Errors are
     * logged.
     */
    private suspend fun restoreImages(preview: File, encrypted: File) {
        try {
            if (cryptor == null) cryptor = activity?.let { MediaEncryptor(it) }
            val cryptor = cryptor ?: return
            cryptor.decryptFileForPreview(encrypted, preview, false)
        } catch (e: java.lang.Exception) {
            logMessage(e.message.toString(), logTag)
        }
    }

    /**
     * Example with threshold 3. A stored count of 0 becomes 1 and runs invoke. A stored 2 becomes
     * 3, runs invoke and preloads the ad because 3 - 2 = 1. A stored 3 becomes 4 and shows the ad,
     * and dismissing the ad resets the count to 0.
     */
    fun showAdThenInvoke(invoke: () -> Unit) {
        val currentActivity = activity
        // When the session check rules out an ad, only the dialog is dismissed and invoke is not
        // called.
        if (currentActivity != null && !shouldShowSessionAd(currentActivity)) {
            processingDialog?.dismiss()
            return
        }
        val threshold = processingAdThreshold
        val activity = activity ?: return
        // The stored counter is read and then incremented before the comparison, so it counts this
        // run.
        if (threshold.toInt() > 0) {
            val shownCount = PrefsHelper.getInstance(activity).getLong("remote_config_value_processing", 0L)
            PrefsHelper.getInstance(activity).putLong("remote_config_value_processing", shownCount + 1)
            if (shownCount >= threshold) {
                showInterAdThenAction(invoke)
            } else {
                invoke()
                processingDialog?.dismiss()
            }
            // The ad is preloaded once at most one more run remains before it is due. This keeps
            // it ready in time.
            val showAfter = threshold - shownCount
            if (showAfter.toInt() <= 1) {
                AdsManager.loadInterstitialAd(this, AdConfigManager.PROCESSING_INTER_AD)
            }

            logMessage("showAdRemoteConfig: $threshold , $shownCount", "InterAdLoaderX")
            logMessage("showAdRemoteConfig: $showAfter", "InterAdLoaderX")
        } else if (threshold.toInt() == 0) {
            showInterAdThenAction(invoke)
            AdsManager.loadInterstitialAd(this, AdConfigManager.PROCESSING_INTER_AD)
        } else {
            invoke()
            processingDialog?.dismiss()
        }
    }

    /**
     * The processing dialog is dismissed before the ad appears. When the ad closes, the action
     * runs, the processing counter goes back to 0 and the ad is removed. When it shows, the screen
     * is logged and the session counter bumped. A failed ad only dismisses the dialog.
     */
    private fun showInterAdThenAction(action: () -> Unit) {
        // Dismissed first so the dialog does not sit over the ad or remain after it.
        processingDialog?.dismiss()
        AdsManager.showInterstitialAd(
            activity as AppCompatActivity, AdConfigManager.PROCESSING_INTER_AD,
            onAdDismiss = object : () -> Unit {
                override fun invoke() {
                    action()
                    activity?.let {
                        PrefsHelper.getInstance(it).putLong("remote_config_value_processing", 0L)
                    }
                    AdsManager.removeInterstitialAd(AdConfigManager.PROCESSING_INTER_AD)
                }
            },
            onAdShow = {
                activity?.let {
                    AdsUtils.logFirebaseEvent(
                        it,
                        "inter_ad_shown_from_screen",
                        "vault_screen_main"
                    )
                }
                val t =
                    activity?.let { PrefsHelper.getInstance(it).getLong("remote_config_value_session", 0L) }
                activity?.let {
                    if (t != null) {
                        PrefsHelper.getInstance(it).putLong("remote_config_value_session", t + 1)
                    }
                }
            },
            onAdFailed = {
                processingDialog?.dismiss()
            },
            isShowCustomLoader = true
        )
    }

    /**
     * Builds a new full-screen, non-cancellable dialog each time. The count line is set only when
     * count is above 0, starting at 0 of count. The message goes into the lock text.
     */
    fun showProcessingDialog(count: Int, message: String) {
        activity?.let {
            AdsUtils.logFirebaseEvent(it, "vault_processing_dialog_showing")
        }
        vaultAnimationBindingLayout = VaultAnimationBinding.inflate(layoutInflater)
        val dialog = Dialog(requireContext(), R.style.Theme_AppLock)
        processingDialog = dialog
        // Sized to match the parent in both directions so it covers the whole screen.
        dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        processingDialog?.setContentView(vaultAnimationBindingLayout.root)
        if (count > 0) {
            vaultAnimationBindingLayout.countText.text = getString(R.string.processing) + " 0/" + count
        }
        processingDialog?.setOnDismissListener {
            logMessage("processing dialog dismissed", logTag)
        }
        vaultAnimationBindingLayout.appLockText.text = message
        if (processingDialog?.window != null) {
            val params = processingDialog?.window?.attributes
            params?.windowAnimations = R.style.SlidingDialogAnimation
        }
        // Back presses and outside taps cannot close it, so only code paths in this class dismiss
        // it.
        processingDialog?.setCancelable(false)
        val activity = activity
        // The dialog is shown only while the view is ready and the activity is neither finishing
        // nor destroyed. Otherwise the dialog is built but never shown.
        if (activity != null && isViewReady && !activity.isFinishing && !activity.isDestroyed) {
            processingDialog?.show()
        }
    }

    /**
     * Repeats the uninstall-protection tint check from onViewCreated each time the screen returns
     * to the foreground.
     */
    override fun onResume() {
        super.onResume()
        val activity = activity
        if (devicePolicyManager.isAdminActive(deviceAdminComponent)) {
            binding?.ivUninstallProtectionX?.imageTintList =
                activity?.let { ContextCompat.getColorStateList(it, R.color.white) }
        } else {
            binding?.ivUninstallProtectionX?.imageTintList =
                activity?.let { ContextCompat.getColorStateList(it, R.color.yellow_guide) }
        }
    }


    /**
     * Builds the storage access bottom sheet. Its manage-access section is made visible only from
     * Android 11 on, where all-files access is the permission checked.
     */
    fun showAllFilesAccessDialog() {
        val bottomSheetDialogBinding = AllFilesAccessBinding.inflate(layoutInflater)
        val bottomSheetDialog = context?.createBottomSheetDialog(bottomSheetDialogBinding)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            bottomSheetDialogBinding.manageAccessLayoutX.visibility = View.VISIBLE
        }
        bottomSheetDialogBinding.btnCancelX.setOnClickListener {
            // dismiss the bottom sheet dialog
            bottomSheetDialog?.dismiss()
        }
        // PermissionDialogClickListener receives the sheet and the fragment, so it can dismiss the
        // sheet and act on the screen.
        bottomSheetDialogBinding.btnAllowX.setOnClickListener(
            PermissionDialogClickListener(bottomSheetDialog, this, 1)
        )
        bottomSheetDialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val activity = activity
        // The sheet is shown only while the fragment is attached and the activity is still alive.
        if (activity != null && isAdded && !activity.isDestroyed && !activity.isFinishing && bottomSheetDialog != null) {
            bottomSheetDialog.show()
        }
    }

    /**
     * Only the view-scoped references are dropped here. The adapter, jobs and dialog live until
     * onDestroy.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        contextRef?.clear()
        contextRef = null
        binding = null // Ensure binding is cleared
    }

    /**
     * Releases everything that outlives the view: it dismisses the dialog, cancels the ad tracker,
     * the handler callbacks and both jobs, and unregisters the app-ops watch.
     */
    override fun onDestroy() {
        super.onDestroy()
        // Clear contextRef to avoid holding the context
        contextRef?.clear()
        contextRef = null

        liveDataObserver = null

        if (processingDialog?.isShowing == true) processingDialog?.dismiss()

        adTracker?.cancel()

        // Runs before appContext is cleared, because stopAppOpsWatch may need it to reach
        // AppOpsManager.
        stopAppOpsWatch()
        appContext = null
        isViewReady = false

        adapter = null
        handler?.removeCallbacksAndMessages(null)
        handler = null
        restoreJob?.cancel()
        restoreJob = null
        loadJob?.cancel()
        loadJob = null

        // The encryptor's context is cleared before the encryptor is dropped.
        cryptor?.context = null
        cryptor = null
    }

    override fun onDetach() {
        super.onDetach()
        contextRef?.clear()
        contextRef = null
    }

    /**
     * Only the dialog is dismissed here. A restore already running keeps going until onDestroy
     * cancels its job.
     */
    override fun onStop() {
        super.onStop()
        if (processingDialog?.isShowing == true) {
            processingDialog?.dismiss()
        }
    }

    /**
     * Looks up AppOpsManager from the weak activity reference or, failing that, appContext. With
     * neither available the listener is not unregistered, but it is still cleared.
     */
    fun stopAppOpsWatch() {
        val info = contextRef?.get() ?: appContext
        val usm = info?.let { it.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager }
        opChangeListener?.let {
            usm?.stopWatchingMode(it)
        }
        opChangeListener = null
    }
}
