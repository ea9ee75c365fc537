package com.zennolix.applocker.lockapps.password.locker.ui.activities

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import app.camouflage.IconCamouflageSheet
import app.camouflage.LoadingCamouflageDialog
import app.locker.util.AppUtils
import app.locker.util.LockerPrefs
import com.zennolix.applocker.lockapps.password.MainApplication
import com.zennolix.applocker.lockapps.password.locker.R
import ads.AdsUtils
import app.ui.binding.CamouflageBinding
import base.BaseHolder

/**
 * This screen lets the user pick which launcher component the app shows. A tap opens a progress
 * dialog, and when it completes the choice is saved and applied.
 */
class CamouflageActivity : BaseHolder(), IconCamouflageSheet.IconSelectionListener,
    LoadingCamouflageDialog.ProgressListener {
    lateinit var binding: CamouflageBinding

    /**
     * Stays empty until a tile is tapped. It holds either this package's SplashActivity name or
     * one of the calculator or compass alias names.
     */
    var selectedComponent = ""
    var selectedIcon: Int = -1
    var currentIcon = -1

    /**
     * The base context is wrapped with the app's chosen language before any resources are loaded.
     * If appHelper is null, null is passed on.
     */
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(MainApplication.appHelper?.applyLanguage(base))
    }

    /**
     * The item argument is not passed on and the dialog gets an empty bundle; onProgressComplete
     * later relies on selectedComponent, which the click handler sets before calling here.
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
        AdsUtils.logFirebaseEventWithLabel(
            this@CamouflageActivity, "icon_camouflage_complete",
            AppUtils.getComponentLabel(AppUtils.getLauncherComponent(this), this)
        )
        // Both prefs are written before the launcher component is switched, and finishAffinity
        // then closes every activity in this task.
        LockerPrefs(this.applicationContext).prefs.edit().putInt("camouflage_icon", selectedIcon).apply()
        LockerPrefs(this.applicationContext).putString("camouflage_component", selectedComponent)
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

        binding.ivBackx.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })

        // imageView2 and ivDefaultx both pick the default SplashActivity component.
        binding.imageView2.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Each tile stays unclickable for 1000 ms after a tap, so a double tap opens only
                // one progress dialog.
                v?.setClickable(false)
                selectedComponent = packageName + ".ui.activities.SplashActivity"
                onIconSelected(selectedComponent)
                Handler(Looper.getMainLooper()).postDelayed({
                    v?.setClickable(true)
                }, 1000)

            }
        })

        binding.ivDefaultx.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                v?.setClickable(false)
                selectedComponent = packageName + ".ui.activities.SplashActivity"
                onIconSelected(selectedComponent)
                Handler(Looper.getMainLooper()).postDelayed({
                    v?.setClickable(true)
                }, 1000)

            }
        })

        binding.ivCal1x.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                v?.setClickable(false)
                selectedComponent = "com.domobile.applockwatcher.calculator1"
                onIconSelected(selectedComponent)
                Handler(Looper.getMainLooper()).postDelayed({
                    v?.setClickable(true)
                }, 1000)

            }
        })

        binding.ivCal2x.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                v?.setClickable(false)
                selectedComponent = "com.domobile.applockwatcher.calculator2"
                onIconSelected(selectedComponent)
                Handler(Looper.getMainLooper()).postDelayed({
                    v?.setClickable(true)
                }, 1000)

            }
        })

        binding.ivCal3x.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                v?.setClickable(false)
                selectedComponent = "com.domobile.applockwatcher.calculator3"
                onIconSelected(selectedComponent)
                Handler(Looper.getMainLooper()).postDelayed({
                    v?.setClickable(true)
                }, 1000)

            }
        })

        // ivCleaner1x to ivCleaner3x pick the compass1 to compass3 components.
        binding.ivCleaner1x.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                v?.setClickable(false)
                selectedComponent = "com.domobile.applockwatcher.compass1"
                onIconSelected(selectedComponent)
                Handler(Looper.getMainLooper()).postDelayed({
                    v?.setClickable(true)
                }, 1000)

            }
        })

        binding.ivCleaner2x.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                v?.setClickable(false)
                selectedComponent = "com.domobile.applockwatcher.compass2"
                onIconSelected(selectedComponent)
                Handler(Looper.getMainLooper()).postDelayed({
                    v?.setClickable(true)
                }, 1000)

            }
        })

        binding.ivCleaner3x.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                v?.setClickable(false)
                selectedComponent = "com.domobile.applockwatcher.compass3"
                onIconSelected(selectedComponent)
                Handler(Looper.getMainLooper()).postDelayed({
                    v?.setClickable(true)
                }, 1000)

            }
        })
    }


    override fun onResume() {
        super.onResume()
        // Closes this screen on every resume for which this check returns true for
        // "can_show_intruder".
        if (LockerPrefs(this.applicationContext).getBoolean("can_show_intruder")) finish()
    }


}
