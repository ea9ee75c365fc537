/*
 * Shows one intruder photo passed in the launching intent, lets the user copy it into a public
 * Pictures folder or delete it, and may show an interstitial ad before the screen closes on back
 * press. onCreate reads the "obj" extra, loads the image with Glide, builds the view model over
 * the shared database and attaches the click listeners. saveImageX runs when a storage permission
 * result comes back through onActivityResult or onRequestPermissionsResult. deleteImage removes
 * the file and the database row, then returns the same object as the activity result and finishes.
 * Back presses are counted in PrefsHelper under "remote_config_value", and one of the ad callbacks
 * resets that count to zero.
 */
package com.zennolix.applocker.lockapps.password.locker.ui.activities

import app.locker.util.LockerPrefs
import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import ads.AdsManager
import ads.AdsUtils
import base.BaseHolder
import com.zennolix.applocker.lockapps.password.MainApplication
import com.zennolix.applocker.lockapps.password.locker.R
import com.zennolix.applocker.lockapps.password.locker.data.model.IntruderData
import com.bumptech.glide.Glide
import com.hm.admanagerx.AdConfigManager
import app.database.AppDatabaseHolder
import app.ui.binding.IntruderDetailBinding
import app.locker.util.AppUtils
import app.listeners.intruderSelfieInitCoroutine
import app.listeners.DialogActionClickListener
import app.listeners.DispatchClickListener
import app.listeners.DispatchClickListener2
import app.listeners.IntruderSelfieDismissClickListener
import app.listeners.IntruderSelfieDismissListener
import app.listeners.IntruderSelfieScanListener
import app.listeners.MultiActionClickListener3
import app.listeners.MultiScanListener
import app.locker.util.FileUtils
import app.locker.util.PrefsHelper
import app.locker.util.logMessage
import app.locker.util.shouldShowSessionAd
import app.pelletro.IntruderSelfieViewModel
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class IntruderSelfieDetailActivity : BaseHolder() {


    lateinit var binding: IntruderDetailBinding
    /**
     * Kept as a field so onStop can dismiss the dialog while it is still showing.
     */
    var permissionDialog: AlertDialog? = null
    lateinit var viewModelX: IntruderSelfieViewModel
    /**
     * Set from the "obj" extra in onCreate; saveImageX does no file work while it is null.
     */
    var intruderData: IntruderData? = null
    /**
     * A second request code that onActivityResult checks alongside 344; both branches run the same
     * grant check and the same save.
     */
    val manageStorageRequestCode = 4444
    /**
     * Starts as a plain Job so cancel() is harmless before any real work has been launched;
     * onCreate replaces it and onDestroy cancels it.
     */
    var saveJob: Job = Job()
    /**
     * Stays -1 until onCreate reads the remote value; onBackPressed treats a value above zero as a
     * countdown, zero as "show every time" and a negative value as "never show".
     */
    var adThreshold: Long = -1

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(MainApplication.languageManager?.applyLanguage(base))
    }
    /**
     * isGranted starts true and only the denied branches clear it; other request codes fall
     * through and nothing is saved.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        var isGranted = true
        if (requestCode == 344){

            // On API 30 and above the grant is all-files access from
            // Environment.isExternalStorageManager(); below that it is the WRITE_EXTERNAL_STORAGE
            // runtime permission.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                isGranted = Environment.isExternalStorageManager()
            } else {
                val result = ContextCompat.checkSelfPermission(applicationContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                if (result == PackageManager.PERMISSION_GRANTED) {
                    logMessage("Permission is granted", "TAG")
                } else {
                    logMessage("Permission is revoked", "TAG")
                    isGranted = false
                }
            }

            if (isGranted) {
                saveImageX()
            }
        }else if (requestCode == manageStorageRequestCode){

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                isGranted = Environment.isExternalStorageManager()
            } else {
                val result = ContextCompat.checkSelfPermission(applicationContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                if (result == PackageManager.PERMISSION_GRANTED) {
                    logMessage("Permission is granted", "TAG")
                } else {
                    logMessage("Permission is revoked", "TAG")
                    isGranted = false
                }
            }

            if (isGranted) {
                saveImageX()
            }
        }
    }


    /**
     * When shouldShowSessionAd says no ad is due for this session, the screen closes at once
     * without touching the counter.
     */
    override fun onBackPressed() {
        if(!shouldShowSessionAd(this)) finish()
        else {
            if (adThreshold.toInt() > 0) {
                val showAdRemoteConfig = PrefsHelper.getInstance(this)
                    .getLong("remote_config_value", 0)

                PrefsHelper.getInstance(this)
                    .putLong("remote_config_value", showAdRemoteConfig + 1)
                // The comparison uses the count read before the increment. With a threshold of 3,
                // presses see 0, 1 and 2 and just finish, and the fourth sees 3 and shows the ad.
                if (showAdRemoteConfig >= adThreshold) {
                    showInterstitialAd()
                } else {
                    finish()
                }
                // count is the number of presses left before the ad. With threshold 3 and stored 2
                // it is 1, so an ad starts loading one press ahead; at or past the threshold it is
                // zero or negative and also triggers a load.
                val count = adThreshold - showAdRemoteConfig
                if (count.toInt() <= 1) {
                    AdsManager.loadInterstitialAd(this, AdConfigManager.UNLOCK_INTER_AD)
                }
                logMessage(
                    "showAdRemoteConfig: $adThreshold , $showAdRemoteConfig",
                    "InterAdLoaderX"
                )
                logMessage("showAdRemoteConfig: $count", "InterAdLoaderX")

            } else if (adThreshold.toInt() == 0) {
                // A threshold of zero shows the ad on every back press and asks for the next one
                // to load straight away.
                showInterstitialAd()
                AdsManager.loadInterstitialAd(this, AdConfigManager.UNLOCK_INTER_AD)
            } else {
                finish()
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AdsUtils.logFirebaseEvent(this,"intruder_selfie_detail_screen_opened")

        binding = IntruderDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)


        // Read here so the threshold is in place before any back press.
        adThreshold = FileUtils.getRemoteLong("applocker_ad")

        // The !! throws when the extra is absent, so past this line intruderData holds the
        // parcelled object.
        intruderData = intent?.getParcelableExtra<IntruderData>("obj")!!

        // The apps database is a shared singleton, built on first use
        val appsDatabase = AppDatabaseHolder.getDatabase(this)

        // The view model needs the database in its constructor, so a factory lambda supplies it;
        // ViewModelProvider keeps the same instance across configuration changes.
        viewModelX = ViewModelProvider(this, viewModelFactory { initializer { IntruderSelfieViewModel(appsDatabase) } }).get(IntruderSelfieViewModel::class.java)

        if (intruderData != null) {
            // The placeholder drawable is shown until the file at filePath has loaded.
            Glide.with(this).load(intruderData?.filePath).placeholder(R.drawable.no_image_e).into(binding.ivIntruder)
            // The old job is cancelled before it is replaced, so saveJob always tracks the latest
            // launch. That coroutine runs in its own IO scope, not the lifecycle scope, so only
            // onDestroy's cancel stops it.
            saveJob.cancel()
            saveJob = CoroutineScope(Dispatchers.IO).launch {
                intruderSelfieInitCoroutine(this@IntruderSelfieDetailActivity)
            }

        }

        //Listeners


        binding.ivBack.setOnClickListener(DispatchClickListener2(this,1))
        binding.btnDel.setOnClickListener(DialogActionClickListener(this,1))
        binding.btnSaveGallery.setOnClickListener(MultiActionClickListener3(this,1))
    }
    /**
     * saveJob is cancelled here because its scope outlives the activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        AdsUtils.logFirebaseEvent(this,"intruder_selfie_detail_screen_destroyed")
        saveJob.cancel()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // A grant saves at once. A denial saves nothing. When the system would not show a
        // rationale, an explanation dialog offers to continue; otherwise nothing more happens.
        if (requestCode == 344) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                saveImageX()

            } else if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                permissionDialog = AlertDialog.Builder(this).apply {
                    setTitle(getString(R.string.permission_needed))
                    setMessage(getString(R.string.this_action_required_storage))
                    setPositiveButton(android.R.string.yes, DispatchClickListener(this@IntruderSelfieDetailActivity,0))
                    setNegativeButton(android.R.string.no,IntruderSelfieDismissClickListener.INSTANCE)
                }.create()
                // The dialog is shown only while the activity is alive, but the flag below is set
                // either way.
                if (!isDestroyed && !isFinishing) {
                    permissionDialog?.show()
                }
                AppUtils.isStorageDialogShown = true
                // AlertDialog creates its buttons when it is shown, so recolouring works only
                // after show(); if the dialog was not shown these calls do nothing.
                permissionDialog?.getButton(AlertDialog.BUTTON_NEGATIVE)?.setTextColor(ContextCompat.getColor(this, R.color.btn_blue_bg))
                permissionDialog?.getButton(AlertDialog.BUTTON_POSITIVE)?.setTextColor(ContextCompat.getColor(this, R.color.btn_blue_bg))
                permissionDialog?.setOnDismissListener(IntruderSelfieDismissListener.INSTANCE)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The preference is read on every resume, so the screen closes whenever it returns to the
        // foreground while the flag is set.
        if (LockerPrefs(applicationContext).getBoolean("can_show_intruder")) {
            finish()
        }
    }

    override fun onStop() {
        super.onStop()
        // Dismissing here keeps a showing dialog from staying attached to a window the activity is
        // leaving.
        permissionDialog?.let {
            if (it.isShowing){
                permissionDialog?.dismiss()
            }
        }
    }


    /**
     * Copies the photo to Pictures/App Locker on external storage under a millisecond-timestamp
     * name, so repeated saves get distinct files. It then asks the media scanner to index the
     * copy. Any exception is logged and skips the toast; the success toast and event switch to the
     * main thread.
     */
    fun saveImageX() {
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                if (intruderData != null) {
                    val path: String =
                        (Environment.getExternalStorageDirectory()
                            .absolutePath + File.separator + Environment.DIRECTORY_PICTURES + File.separator + "App Locker")
                    val dir = File(path)
                    // mkdirs creates any missing parent folders; if the folder already exists it
                    // is left alone.
                    if (!dir.exists()) {
                        dir.mkdirs()
                    }
                    val fileName: String = System.currentTimeMillis().toString().plus(".jpg")
                    val newFile = File(dir.absolutePath + File.separator + fileName)

                    AppUtils.copyUriToFile(applicationContext, Uri.fromFile(File(intruderData!!.filePath)), newFile)

                    MediaScannerConnection.scanFile(this@IntruderSelfieDetailActivity, arrayOf(newFile.absolutePath), null, IntruderSelfieScanListener.INSTANCE)
                }

            } catch (e: Exception) {
                logMessage(e.message.toString(),"IntruderSelfieDetailActivity")
                return@launch
            }

            withContext(Dispatchers.Main) {
                AdsUtils.logFirebaseEvent(this@IntruderSelfieDetailActivity,"intruder_image_saved_to_Gallery")
                Toast.makeText(this@IntruderSelfieDetailActivity, getString(R.string.image_saved_to_gallery_successfully), Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Order matters: the file is deleted, the media index is told the path changed, the row is
     * removed through the view model, then the object goes back as RESULT_OK (-1) and the screen
     * finishes. An exception at any step is only logged, so the activity stays open with no result
     * set.
     */
    suspend fun deleteImage(intruderData: IntruderData) {
        try {
            val fdelete = File(intruderData.filePath)
            fdelete.delete()
            MediaScannerConnection.scanFile(this, arrayOf(intruderData.filePath), null, MultiScanListener.LOGGING)
            viewModelX.deleteIntruder(intruderData)

            val intent = android.content.Intent()
            intent.putExtra("obj", intruderData)

            if (Build.VERSION.SDK_INT >= 26) {
                intent.removeFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                intent.removeFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            }
            // The result and finish belong on the main thread; this runs on IO.
            withContext(Dispatchers.Main) {
                setResult(-1, intent)
                finish()
            }

        } catch (e: Exception) {
            logMessage(e.message.toString(),"IntruderSelfieDetailActivity")
        }
    }


    /**
     * The first callback resets the back-press counter to zero so the countdown starts over, drops
     * the cached ad and finishes. The second logs the shown event and increments the per-session
     * count under "remote_config_value_session". The third only finishes.
     */
    fun showInterstitialAd() {

        AdsManager.showInterstitialAd(this, AdConfigManager.UNLOCK_INTER_AD,{
            PrefsHelper.getInstance(this).putLong("remote_config_value", 0)
            AdsManager.removeInterstitialAd(AdConfigManager.UNLOCK_INTER_AD)
            finish()
        },{
            AdsUtils.logFirebaseEvent(this,"inter_ad_shown_from_screen","intruder_Selfie_detail_screen")
            val adOpenCount = PrefsHelper.getInstance(this).getLong("remote_config_value_session", 0)
            PrefsHelper.getInstance(this).putLong("remote_config_value_session", adOpenCount + 1)
        },{
            finish()
        })
    }

}
