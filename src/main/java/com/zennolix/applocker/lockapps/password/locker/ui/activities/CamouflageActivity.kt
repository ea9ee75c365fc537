package com.zennolix.applocker.lockapps.password.locker.ui.activities

import android.content.Context
import android.os.Bundle
import android.view.View
import app.camouflage.IconCamouflageSheet
import app.camouflage.LoadingCamouflageDialog
import app.locker.util.AppUtils
import app.locker.util.LockerPrefs
import app.listeners.ActionClickListener3
import app.listeners.ActionClickListener4
import app.listeners.ButtonClickListener
import app.listeners.ClickDispatcher
import app.listeners.ClickDispatcher2
import app.listeners.ClickHandler2
import app.listeners.DialogActionClickListener
import app.listeners.DispatchClickListener2
import app.listeners.MultiClickListener
import com.zennolix.applocker.lockapps.password.MainApplication
import com.zennolix.applocker.lockapps.password.locker.R
import ads.AdsUtils
import app.ui.binding.CamouflageBinding
import base.BaseHolder

/**
 * This screen lets the user pick which launcher component the app shows. A tap marks an icon,
 * apply confirms it in a sheet, then a progress dialog runs, and when it completes the choice is
 * saved and applied.
 */
class CamouflageActivity : BaseHolder(), IconCamouflageSheet.IconSelectionListener,
    LoadingCamouflageDialog.ProgressListener {
    lateinit var binding: CamouflageBinding

    /**
     * Stays empty until a tile is tapped. It holds either this package's SplashActivity name or
     * one of the calculator or compass alias names; selectedIcon holds the tile's icon.
     */
    var selectedComponent = ""
    var selectedIcon: Int = -1
    var currentIcon = -1

    /**
     * The base context is wrapped with the app's chosen language before any resources are loaded.
     * If languageManager is null, null is passed on.
     */
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(MainApplication.languageManager?.applyLanguage(base))
    }

    /**
     * Called by the set button of IconCamouflageSheet. The item argument is not passed on and the
     * dialog gets an empty bundle; onProgressComplete later relies on selectedComponent, which
     * the tile's click handler set.
     */
    override fun onIconSelected(item: String) {
        val bundle = Bundle()
        val camouflageSheet = LoadingCamouflageDialog()
        camouflageSheet.arguments = bundle
        camouflageSheet.show(
            supportFragmentManager, "SetIconCamouflageBottomSheet"
        )
    }

    override fun onCancelled() {}

    override fun onProgressComplete() {

        // The SplashActivity component is the normal launcher entry, so picking it turns
        // camouflage off; any other component turns it on.
        if (this.selectedComponent == this.packageName + ".ui.activities.SplashActivity") {
            LockerPrefs(this.applicationContext).setBoolean("is_camouflage_enabled", false)
        } else {
            LockerPrefs(this.applicationContext).setBoolean("is_camouflage_enabled", true)
        }
        // The label is read before updateLauncherComponent runs, so the event records the launcher
        // component that was active before this change.
        AdsUtils.logFirebaseEvent(
            this@CamouflageActivity, "icon_camouflage_complete",
            AppUtils.getComponentLabel(AppUtils.getLauncherComponent(this), this)
        )
        // Both prefs are written before the launcher component is switched, and finishAffinity
        // then closes every activity in this task.
        this.applicationContext.getSharedPreferences(
            this.applicationContext.getString(R.string.prefs_locker), Context.MODE_PRIVATE
        ).edit().putInt("camouflage_icon", selectedIcon).apply()
        LockerPrefs(this.applicationContext).setString("camouflage_component", selectedComponent)
        AppUtils.updateLauncherComponent(this.applicationContext, selectedComponent)
        this.finishAffinity()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AdsUtils.logFirebaseEvent(this@CamouflageActivity, "camouflage_screen_opened")
        val inflate = CamouflageBinding.inflate(layoutInflater)
        binding = inflate
        setContentView(binding.root)
        // Camouflage state comes from the R.string.prefs_locker preferences file. When the flag is
        // off, the default tile is ticked and currentIcon is set to the normal app icon.
        if (this.applicationContext.getSharedPreferences(
                this.applicationContext.getString(R.string.prefs_locker), Context.MODE_PRIVATE
            ).getBoolean("is_camouflage_enabled", false)
        ) {
            val camouflageComponent = this.applicationContext.getSharedPreferences(
                this.applicationContext.getString(R.string.prefs_locker), Context.MODE_PRIVATE
            ).getString("camouflage_component", "") ?: ""
            selectedIcon = this.applicationContext.getSharedPreferences(
                this.applicationContext.getString(R.string.prefs_locker), Context.MODE_PRIVATE
            ).getInt("camouflage_icon", 0)
            currentIcon = this.applicationContext.getSharedPreferences(
                this.applicationContext.getString(R.string.prefs_locker), Context.MODE_PRIVATE
            ).getInt("camouflage_icon", 0)
            // With the flag on but no stored component, no tile is ticked.
            if (camouflageComponent.isNotEmpty()) {
                when (camouflageComponent) {
                    "com.domobile.applockwatcher.compass1" -> {
                        binding.ivCompass1Selectedx.setVisibility(View.VISIBLE)
                    }

                    "com.domobile.applockwatcher.compass2" -> {
                        binding.ivCompass2Selectedx.setVisibility(View.VISIBLE)
                    }

                    "com.domobile.applockwatcher.compass3" -> {
                        binding.ivCompass3Selectedx.setVisibility(View.VISIBLE)
                    }

                    "com.domobile.applockwatcher.calculator1" -> {
                        binding.ivCal1xSelected.setVisibility(View.VISIBLE)
                    }

                    "com.domobile.applockwatcher.calculator2" -> {
                        binding.ivCal2xSelected.setVisibility(View.VISIBLE)
                    }

                    "com.domobile.applockwatcher.calculator3" -> {
                        binding.ivCal3xSelected.setVisibility(View.VISIBLE)
                    }

                    else -> {
                        binding.ivDefaultxSelected.setVisibility(View.VISIBLE)
                    }
                }
            }
        } else {
            binding.ivDefaultxSelected.setVisibility(View.VISIBLE)
            this.currentIcon = R.drawable.app_icon_n
        }

        binding.ivBackx.setOnClickListener(ActionClickListener3(this, 0))

        // Each tile marks its icon as the choice and shows the apply button unless it is already
        // the current icon; imageView2 and ivDefaultx both pick the default SplashActivity
        // component, and ivCleaner1x to ivCleaner3x pick the compass1 to compass3 components.
        binding.imageView2.setOnClickListener(MultiClickListener(this, 0))
        binding.ivDefaultx.setOnClickListener(MultiClickListener(this, 0))
        binding.ivCal1x.setOnClickListener(ClickDispatcher2(this, 0))
        binding.ivCal2x.setOnClickListener(ClickHandler2(this, 0))
        binding.ivCal3x.setOnClickListener(ClickDispatcher(this, 0))
        binding.ivCleaner1x.setOnClickListener(ActionClickListener4(this, 0))
        binding.ivCleaner2x.setOnClickListener(DispatchClickListener2(this, 0))
        binding.ivCleaner3x.setOnClickListener(DialogActionClickListener(this, 0))
        // Apply asks for confirmation in IconCamouflageSheet, whose set button calls
        // onIconSelected.
        binding.btnApplyX.setOnClickListener(ButtonClickListener(this, 0))
    }


    override fun onResume() {
        super.onResume()
        // Closes this screen on every resume for which this check returns true for
        // "can_show_intruder".
        if (LockerPrefs(this.applicationContext).getBoolean("can_show_intruder")) finish()
    }


}
