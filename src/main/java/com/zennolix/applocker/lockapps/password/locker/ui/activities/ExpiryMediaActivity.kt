package com.zennolix.applocker.lockapps.password.locker.ui.activities

import app.ui.adapters.MediaAdapter
import ads.AdsManager
import ads.AdsUtils
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.room.Room
import com.zennolix.applocker.lockapps.password.MainApplication
import com.zennolix.applocker.lockapps.password.locker.R
import com.zennolix.applocker.lockapps.password.locker.data.db.AppsDatabase
import com.zennolix.applocker.lockapps.password.locker.data.db.VaultDatabase
import com.zennolix.applocker.lockapps.password.locker.data.model.PelleTroData
import com.hm.admanagerx.AdConfigManager
import app.database.AppDatabaseHolder
import app.ui.binding.DeletePelleTroSheetBinding
import app.ui.binding.ExpiryMediaBinding
import app.listeners.ClickListener
import app.listeners.DialogButtonListener
import app.listeners.DialogClickListener
import app.listeners.ExpiryItemClickLambda
import app.listeners.ExpiryMediaCleanup
import app.listeners.NavigationClickListener
import app.listeners.SelectionCountLambda
import app.listeners.ViewClickListener
import app.locker.util.createBottomSheetDialog
import app.ui.binding.VaultAnimationBinding
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.locker.util.DelayedTask
import app.locker.util.FileUtils
import app.locker.util.PrefsHelper
import app.locker.util.logMessage
import app.pelletro.PelleTroViewModel
import app.pelletro.ViewModelFactory

class ExpiryMediaActivity : AppCompatActivity(),
    MediaAdapter.SelectionListener {
    val ACTIVITY_REQUEST_CODE = 1991
    val TAG = "ExpiryMediaActivity"
    var viewModel: PelleTroViewModel? = null
    lateinit var binding: ExpiryMediaBinding
    lateinit var pelleTroAdapterr: MediaAdapter
    var mediaList: ArrayList<PelleTroData>? = null

    var selectedMedia: ArrayList<PelleTroData> = ArrayList()
    var loadingDialog: Dialog? = null
    lateinit var vaultAnimationBindingLayout: VaultAnimationBinding

    fun resetSelection() {
        binding.ivSelectAllx.setImageDrawable(
            ContextCompat.getDrawable(this, R.drawable.unselect_01))
        pelleTroAdapterr.clearSelection()
    }

    var adProcessingTime: Long = -1
    var adHelper: DelayedTask? = null

    private companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AdsUtils.logFirebaseEvent(
            this,
            "recycle_bin_screen_opened"
        )
        binding =
            ExpiryMediaBinding.inflate(
                layoutInflater
            )
        setContentView(binding.root)

        adProcessingTime = FileUtils.getLong(
            "applocker_ad_processing"
        )

        // Both databases are created once and shared through the holder
        if (AppDatabaseHolder.appsDatabase == null) {
            synchronized(AppsDatabase::class) {
                AppDatabaseHolder.appsDatabase = Room.databaseBuilder(
                    this.applicationContext.applicationContext,
                    AppsDatabase::class.java,
                    "locker-db"
                ).build()
            }
        }
        val appsDatabase = AppDatabaseHolder.appsDatabase!!

        if (AppDatabaseHolder.vaultDatabase == null) {
            synchronized(AppsDatabase::class) {
                AppDatabaseHolder.vaultDatabase = Room.databaseBuilder(
                    this.applicationContext.applicationContext,
                    VaultDatabase::class.java,
                    Environment.getExternalStorageDirectory().absolutePath + File.separator + ".private_locker/locker-db"
                ).build()
            }
        }
        val vaultDatabase = AppDatabaseHolder.vaultDatabase!!

        viewModel = ViewModelProvider(
            this,
            ViewModelFactory(
                appsDatabase, vaultDatabase
            )
        ).get(
            PelleTroViewModel::class.java
        )


        pelleTroAdapterr =  MediaAdapter(
            ArrayList<PelleTroData>(),
            this,
            true,
            ExpiryItemClickLambda(this))
        binding.rvMediax.adapter = pelleTroAdapterr

        binding.rvMediax.layoutManager = GridLayoutManager(
            this,
            3
        )

        binding.ivBackx.setOnClickListener(NavigationClickListener(this, 0))

        pelleTroAdapterr.selectedCountLive.value =
            pelleTroAdapterr.selectedCount

        pelleTroAdapterr.selectedCountLive.observe(this, SelectionCountLambda(this))

        binding.ivSelectAllx.setOnClickListener(ViewClickListener(this, 0))

        binding.btnHidex.setOnClickListener(ClickListener(this, 0))

        binding.ivDeletex.setOnClickListener {
            if (pelleTroAdapterr.selectedMedia.size > 0) {
                showDeleteSheet()
            }
        }

        // Loads the bin and purges the items whose 31 days are over.
        lifecycleScope
            .launch(Dispatchers.IO) {
                ExpiryMediaCleanup(this@ExpiryMediaActivity).run()
            }

    }

    override fun onSelectionStarted() {

    }


    override fun onActivityResult(
        requestCode: Int, resultCode: Int, data: Intent?
    ) {
        super.onActivityResult(
            requestCode, resultCode, data
        )
        if (requestCode == ACTIVITY_REQUEST_CODE) {
            logMessage(
                "onActivityResult called : REcycle",
                TAG
            )
            if (data?.getBooleanExtra(
                    "isDataChanged",
                    false
                ) == true
            ) {
                lifecycleScope
                    .launch(Dispatchers.IO) {
                        val list = viewModel?.getAllMedia()
                        mediaList?.clear()
                        if (list != null) {
                            mediaList?.addAll(
                                list
                            )
                        }

                        withContext(
                            Dispatchers.Main
                        ) {
                            if (mediaList?.isEmpty() == true) {
                                finish()
                            } else {
                                mediaList?.let {
                                    pelleTroAdapterr.updateList(it)
                                }
                            }
                        }
                    }
            }
        }
    }

    /**
     * Asks before deleting the selected items for good.
     */
    fun showDeleteSheet() {
        val sheetBinding = DeletePelleTroSheetBinding.inflate(layoutInflater)
        val dialog = createBottomSheetDialog(sheetBinding)
        sheetBinding.deleteButton.setOnClickListener(DialogClickListener(dialog, this, 0))
        sheetBinding.cancelButton.setOnClickListener(DialogButtonListener(dialog, this))
        if (!isDestroyed && !isFinishing) dialog.show()
    }

    fun showProcessingInterstitial() {
        AdsManager.showInterstitialAd(this,  AdConfigManager.PROCESSING_INTER_AD, onAdDismiss = {
            PrefsHelper.getInstance(this@ExpiryMediaActivity)
                .putLong("remote_config_value_processing", 0)
            AdsManager.removeInterstitialAd(AdConfigManager.PROCESSING_INTER_AD)

        }, onAdShow = {
            AdsUtils.logFirebaseEvent(
                this@ExpiryMediaActivity,
                "inter_ad_shown_from_screen",
                "recycle_bin_screen"
            )

            PrefsHelper.getInstance(this@ExpiryMediaActivity)
                .putLong("remote_config_value_session", PrefsHelper.getInstance(
                    this@ExpiryMediaActivity
                ).getLong("remote_config_value_session", 0L) + 1)
            loadingDialog?.dismiss()
        }, onAdFailed = {
            loadingDialog?.dismiss()

        })


    }


    override fun onBackPressed() {
        if (pelleTroAdapterr.selectedMedia.size > 0) {


            resetSelection()



        } else {


            finish()


        }
    }


    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(MainApplication.languageManager?.applyLanguage(base))
    }

    override fun onDestroy() {
        super.onDestroy()
        loadingDialog?.takeIf {  it.isShowing }
            ?.dismiss()
        adHelper?.cancel()
        adHelper = null

    }
}
