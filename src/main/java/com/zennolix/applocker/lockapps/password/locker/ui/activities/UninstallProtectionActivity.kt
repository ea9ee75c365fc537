/*
 * A screen that shows whether the app's device-admin receiver is active and lets the user start
 * turning that protection on. The switch mirrors DevicePolicyManager.isAdminActive for the
 * DeviceAdminListener component. It is read in onCreate and again in onResume, so it picks up
 * changes made while the screen was in the background. Taps on the turn-on row go to a
 * DialogClickListener built with mode 1.
 */
package com.zennolix.applocker.lockapps.password.locker.ui.activities

import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Context
import android.os.Bundle
import app.click.listeners.DialogClickListener
import app.ui.binding.ActivityUninstallProtectionBinding
import base.BaseHolder
import ads.AdsUtils
import com.zennolix.applocker.lockapps.password.MainApplication
import com.zennolix.applocker.lockapps.password.locker.receiver.DeviceAdminListener

class UninstallProtectionActivity : BaseHolder() {
    lateinit var binding: ActivityUninstallProtectionBinding
    lateinit var devicePolicyManager: DevicePolicyManager
    lateinit var deviceAdminComponent: ComponentName
    companion object{
        const val DEFAULT_FLAG = 0x00
    }

    /**
     * Applies the app's language setting to the base context. If languageManager is null, the safe
     * call passes null to the superclass.
     */
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(MainApplication.languageManager?.applyLanguage(base))
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        AdsUtils.logFirebaseEvent(this, "vault_uninstall_protection_screen_displayed")
        binding = ActivityUninstallProtectionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Both lateinit fields must be set here, because onResume reads them after onCreate.
        devicePolicyManager =
            getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager
        deviceAdminComponent = ComponentName(this, DeviceAdminListener::class.java)

        binding.switchUninstallX.isChecked = devicePolicyManager.isAdminActive(deviceAdminComponent)
        binding.ivBackX.setOnClickListener { finish() }
        binding.turnOnLinearLayoutX.setOnClickListener(DialogClickListener(this, 1))
    }


    override fun onResume() {
        super.onResume()
        binding.switchUninstallX.isChecked = devicePolicyManager.isAdminActive(deviceAdminComponent)
    }
}
