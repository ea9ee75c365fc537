/*
 * Lists the device's media albums in a two-column grid, lets the user select folders, and moves
 * chosen files into a private vault. onCreate builds the view holder by hand, reads two remote ad
 * limits, makes sure both shared Room databases exist, creates the view model, wires the adapter
 * and click listeners, then starts loading album data on the IO dispatcher. A back press either
 * leaves selection mode or goes through a counter kept in preferences that decides whether an
 * interstitial is shown before the screen closes. importToVault copies each file into app-private
 * storage and passes it to the encryptor together with a saver holding the file's metadata.
 */
package com.zennolix.applocker.lockapps.password.locker.ui.activities

import app.ui.adapters.FolderAdapter
import ads.AdsManager
import ads.AdsUtils
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.room.Room
import androidx.viewbinding.ViewBindings
import com.zennolix.applocker.lockapps.password.MainApplication
import com.zennolix.applocker.lockapps.password.locker.R
import com.zennolix.applocker.lockapps.password.locker.data.db.AppsDatabase
import com.zennolix.applocker.lockapps.password.locker.data.db.VaultDatabase
import com.hm.admanagerx.AdConfigManager
import app.database.AppDatabaseHolder
import app.ui.binding.RecyclerListBinding
import app.ui.binding.VaultAnimationBinding
import java.io.File
import java.io.IOException
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.listeners.ActionClickListener5
import app.listeners.FetchMediaAlbumDataCoroutine
import app.listeners.LockActionClickListener
import app.listeners.MediaAlbumOpener
import app.listeners.MultiActionClickListener
import app.listeners.SelectionCountUpdater2
import app.listeners.PelleTroSaver
import app.files.FileFolder
import app.files.FileItem
import app.locker.util.AppUtils
import app.locker.util.FileUtils
import app.locker.util.MediaEncryptor
import app.locker.util.PrefsHelper
import app.locker.util.shouldShowSessionAd
import app.pelletro.PelleTroViewModel
import app.pelletro.ViewModelFactory

class MediaAlbumActivity : AppCompatActivity() {
    lateinit var folderAdapter: FolderAdapter
    lateinit var binding: RecyclerListBinding
    var folders: ArrayList<FileFolder> = ArrayList<FileFolder>()
    var selectionCount: Int = 0
    var mediaType: Int = 0
    lateinit var vaultAnimationBindingLayout: VaultAnimationBinding
    /**
     * Created by importToVault on the first import and reused for later ones; onDestroy clears its
     * context and drops it.
     */
    var vaultImporter: MediaEncryptor? = null
    var viewModel: PelleTroViewModel? = null
    /**
     * Every file given to importToVault appends its source path here in call order, duplicates
     * included.
     */
    var originalPaths: ArrayList<String?> = ArrayList<String?>()
    /**
     * Closed when the processing ad appears or fails, and again in onStop and onDestroy.
     */
    var progressDialog: Dialog? = null
    /**
     * Stays -1 until onCreate reads "applocker_ad". In onBackPressed a positive value shows an ad
     * once every so many exits, zero shows one on every exit, and a negative value never shows
     * one.
     */
    var adLimit: Long = -1
    var processingAdLimit: Long = -1

    /**
     * Both the dismiss and the fail callbacks finish the activity. Dismissing resets the back-exit
     * counter to 0 so counting starts over, and showing adds one to the per-session ad count.
     */
    fun showUnlockInterAd() {
        AdsManager.showInterstitialAd(
            this, AdConfigManager.UNLOCK_INTER_AD,
            onAdDismiss = {
                PrefsHelper.getInstance(this).putLong("remote_config_value", 0L)

                AdsManager.removeInterstitialAd(AdConfigManager.UNLOCK_INTER_AD)

                finish()
            },
            onAdShow = {
                AdsUtils.logFirebaseEvent(this, "inter_ad_shown_from_screen", "vault_album_screen")
                val remoteConfigValueSession =
                    PrefsHelper.getInstance(this).getLong("remote_config_value_session", 0L)
                PrefsHelper.getInstance(this)
                    .putLong("remote_config_value_session", remoteConfigValueSession + 1L)
            },
            onAdFailed = {
                finish()
            })
    }

    /**
     * Works like showUnlockInterAd but leaves the activity open. It resets the processing counter
     * on dismiss and closes the progress dialog whether the ad appears or fails.
     */
    fun showProcessingInterAd() {
        AdsManager.showInterstitialAd(
            this, AdConfigManager.PROCESSING_INTER_AD,
            onAdDismiss = {
                PrefsHelper.getInstance(this).putLong("remote_config_value_processing", 0L)
                AdsManager.removeInterstitialAd(AdConfigManager.PROCESSING_INTER_AD)
            },
            onAdShow = {
                AdsUtils.logFirebaseEvent(this, "inter_ad_shown_from_screen", "vault_album_screen")
                val remoteConfigValueSession =
                    PrefsHelper.getInstance(this).getLong("remote_config_value_session", 0L)
                PrefsHelper.getInstance(this)
                    .putLong("remote_config_value_session", remoteConfigValueSession + 1L)
                progressDialog?.dismiss()
            },
            onAdFailed = {
                progressDialog?.dismiss()
            })
    }

    override fun attachBaseContext(base: Context) {
        // The base context goes through the language manager before the activity uses it, so
        // resources resolve in the chosen language.
        super.attachBaseContext(MainApplication.languageManager?.applyLanguage(base))
    }


     override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reacts only to this request code when the returned intent asks to close, and passes the
        // same flag on to this activity's own caller.
        if (requestCode == 4545 && data != null && data.getBooleanExtra("shouldClose", false)) {
            val resultIntent = Intent()
            // The intent was just built, so clearing the URI grant flags leaves it with none set.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                resultIntent.removeFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                resultIntent.removeFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            }
            resultIntent.putExtra("shouldClose", true)
            setResult(Activity.RESULT_OK, resultIntent)
            finish()
        }
    }



    override fun onBackPressed() {
        // While folders are selected, back leaves selection mode and keeps the screen open.
        if (folderAdapter.selectionMode) {
            folderAdapter!!.selectedFolderCount = 1
            folderAdapter!!.allSelected = false
            folderAdapter!!.selectedFileCount = 0
            folderAdapter!!.selectionMode = false
            folderAdapter!!.selectedFolders!!.clear()
            folderAdapter!!.selectedFolderCount = 0
            // Setting the live count to 0 lets the observer refresh the selection UI.
            folderAdapter!!.selectedCountLiveData!!.value = 0
            folderAdapter!!.notifyDataSetChanged()
            // Update the UI to reflect the changes
            binding.headerText.setText(this.getString(R.string.albums))
            binding.detailText.setText("")
            binding.footerText.setText("")
            binding.secondIcon.setImageDrawable(
                ContextCompat.getDrawable(this@MediaAlbumActivity, R.drawable.unselect_01)
            )
        } else {
            // The counter value is read before it is incremented. With adLimit 3, stored values 0,
            // 1 and 2 finish the screen, and stored value 3 shows the ad, whose dismissal resets
            // the counter.
            if (!shouldShowSessionAd(this)) {
                finish()
            } else {
                if (adLimit.toInt() > 0) {
                    val remoteConfigValue =
                        PrefsHelper.getInstance(this).getLong("remote_config_value", 0L)
                    PrefsHelper.getInstance(this)
                        .putLong("remote_config_value", remoteConfigValue + 1L)
                    if (remoteConfigValue >= adLimit) {
                        // show ad here
                        showUnlockInterAd()
                    } else {
                        // no ad
                        finish()
                    }

                    // Uses the value from before the increment. With adLimit 3 and a stored 2,
                    // this gives 1, so the ad is preloaded one exit before it is due.
                    val remainingClicks: Long = adLimit - remoteConfigValue
                    if (remainingClicks.toInt() <= 1) {
                        // preload your ad here
                        AdsManager.loadInterstitialAd(
                            this,
                            AdConfigManager.UNLOCK_INTER_AD
                        )
                    }
                    Log.e("InterAdLoaderX", "showAdRemoteConfig: $adLimit , $remoteConfigValue")
                    Log.e("InterAdLoaderX", "showAdRemoteConfig: $remainingClicks")
                } else if (adLimit.toInt() == 0) {
                    // With a limit of zero, every exit shows the ad and then loads another for the
                    // next exit.
                    showUnlockInterAd()
                    AdsManager.loadInterstitialAd(
                        this,
                        AdConfigManager.UNLOCK_INTER_AD
                    )
                } else {
                    finish()
                }
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AdsUtils.logFirebaseEvent(this, "media_album_screen_displayed")
        val view = layoutInflater.inflate(R.layout.activity_media_album, null, false)

        // Fails the same way a view binding does when a required child view is absent
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val actionButton = ViewBindings.findChildViewById<AppCompatButton>(view, R.id.btnHideX)
            ?: missingView(R.id.btnHideX)
        val firstIcon = ViewBindings.findChildViewById<ImageView>(view, R.id.ivBackX)
            ?: missingView(R.id.ivBackX)
        val secondIcon = ViewBindings.findChildViewById<ImageView>(view, R.id.ivSelectAllX)
            ?: missingView(R.id.ivSelectAllX)
        val loadingBar = ViewBindings.findChildViewById<ProgressBar>(view, R.id.progressBarX)
            ?: missingView(R.id.progressBarX)
        val itemList = ViewBindings.findChildViewById<RecyclerView>(view, R.id.rvMediaX)
            ?: missingView(R.id.rvMediaX)
        val headerText = ViewBindings.findChildViewById<TextView>(view, R.id.tvFolderNameX)
            ?: missingView(R.id.tvFolderNameX)
        val detailText = ViewBindings.findChildViewById<TextView>(view, R.id.tvImageSizeX)
            ?: missingView(R.id.tvImageSizeX)
        val footerText = ViewBindings.findChildViewById<TextView>(view, R.id.tvVideoSizeX)
            ?: missingView(R.id.tvVideoSizeX)
        // Assumes the layout root is a ConstraintLayout; any other root type throws
        // ClassCastException.
        val root = view as ConstraintLayout
        binding = RecyclerListBinding(
            root, actionButton, firstIcon, secondIcon, loadingBar,
            itemList, headerText, detailText, footerText
        )
        setContentView(root)

        // Both limits are read here, before any back press can consult them.
        adLimit = FileUtils.getRemoteLong("applocker_ad")
        processingAdLimit = FileUtils.getRemoteLong("applocker_ad_processing")


        // Databases are created once and shared
        val appsContext = applicationContext
        // Each database is built only while its holder slot is null, and both builds lock on the
        // AppsDatabase class.
        if (AppDatabaseHolder.appsDatabase == null) {
            synchronized(AppsDatabase::class) {
                AppDatabaseHolder.appsDatabase = Room.databaseBuilder(
                    appsContext.applicationContext, AppsDatabase::class.java, "locker-db"
                ).build()
            }
        }
        val appDb: AppsDatabase = AppDatabaseHolder.appsDatabase!!
        val vaultContext = applicationContext
        if (AppDatabaseHolder.vaultDatabase == null) {
            synchronized(AppsDatabase::class) {
                // The vault database name is an absolute path to a hidden folder under external
                // storage, so its file sits outside app storage. The apps database name
                // "locker-db" resolves to the app's default database directory.
                AppDatabaseHolder.vaultDatabase = Room.databaseBuilder(
                    vaultContext.applicationContext, VaultDatabase::class.java,
                    Environment.getExternalStorageDirectory().absolutePath + File.separator + ".private_locker/locker-db"
                ).build()
            }
        }
        val vaultDb: VaultDatabase = AppDatabaseHolder.vaultDatabase!!

        // Init ViewModel
        val factory = ViewModelFactory(appDb, vaultDb)
        // ViewModelProvider returns the same view model for this activity across configuration
        // changes, so the factory runs only when none exists yet.
        viewModel = ViewModelProvider(this, factory).get<PelleTroViewModel>(
            PelleTroViewModel::class.java
        )

        // The adapter starts empty and displays two folders per row.
        folderAdapter = FolderAdapter(ArrayList(), MediaAlbumOpener(this))
        binding.itemList.setAdapter(folderAdapter)
        binding.itemList.setLayoutManager(GridLayoutManager(this, 2))
        binding.firstIcon.setOnClickListener(MultiActionClickListener(this, 2))
        binding.actionButton.setOnClickListener(ActionClickListener5(this, 1))
        binding.secondIcon.setOnClickListener(LockActionClickListener(this, 1))
        // The live count is seeded before observing, so the observer receives the current value as
        // soon as the activity becomes active.
        folderAdapter!!.selectedCountLiveData!!.value = folderAdapter!!.selectedFolderCount
        folderAdapter!!.selectedCountLiveData!!.observe(
            this,
            Observer(SelectionCountUpdater2(this))
        )
        binding.loadingBar.setVisibility(View.VISIBLE)
        // The loading bar is shown before the fetch starts off the main thread.
        lifecycleScope.launch(Dispatchers.IO) { FetchMediaAlbumDataCoroutine(this@MediaAlbumActivity).run() }
    }

     override fun onDestroy() {
        super.onDestroy()
        if (progressDialog != null && progressDialog!!.isShowing()) {
            progressDialog!!.dismiss()
        }
        if (vaultImporter != null) {
            // Clearing the importer's context drops its reference to this activity.
            vaultImporter!!.context = null
            vaultImporter = null
        }
    }



     override fun onStop() {
        super.onStop()
        // Closes any open progress dialog once the screen is no longer visible.
        if (progressDialog != null && progressDialog!!.isShowing()) {
            progressDialog!!.dismiss()
        }
    }

    companion object {
        @JvmField
        val NO_VALUE: Int = 0

        /**
         * Steps run in a fixed order: record the source path, copy the file into the app-private
         * "vault" directory, then encrypt the original under the given bucket. Once encryption
         * completes, the saver receives the size, dates, type, copy location and view model. The
         * type is "Video" when the MIME string contains "video" in any case, so "video/mp4" gives
         * "Video" and "image/png" or anything else gives "Image".
         */
        @JvmStatic
        @Throws(IOException::class)
        fun importToVault(activity: MediaAlbumActivity, d: FileItem, bucket: String) {
            Log.e("VaultActivity", "original path: " + d.path)
            activity.originalPaths.add(d.path)
            val size = d.size
            val dateAdded = d.dateAdded
            val modified = d.modified
            val type: String = if (d.type.contains("video", true)) "Video" else "Image"
            val vaultDir: File? = activity.getDir("vault", Context.MODE_PRIVATE)
            // The current time in milliseconds is prefixed to the name, giving something like
            // "<millis>_IMG_1.jpg", so repeated imports of the same name get different copies.
            val safeDest = File(vaultDir?.absolutePath + File.separator + System.currentTimeMillis() + "_" + File(d.path).name)
            AppUtils.copyUriToFile(activity.applicationContext, Uri.fromFile(File(d.path)), safeDest)
            // One encryptor is shared by every import that goes through this activity.
            if (activity.vaultImporter == null) activity.vaultImporter = MediaEncryptor(activity)
            if (activity.vaultImporter != null)
                activity.vaultImporter!!.encryptFile(
                    File(d.path), bucket, true,
                    PelleTroSaver(d, safeDest, size, dateAdded, modified, type, bucket, activity, activity.viewModel))
        }
    }


}
