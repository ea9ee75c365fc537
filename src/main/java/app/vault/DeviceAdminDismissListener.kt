/*
 * When a dialog closes, sets the prevent-uninstall switch to whether the admin component is
 * active.
 */
package app.vault

import android.content.DialogInterface

class DeviceAdminDismissListener(

    val host: SettingsFragment) : DialogInterface.OnDismissListener {
    override fun onDismiss(di: DialogInterface?) {
        host.binding.preventUninstallSwitchX.isChecked = host.devicePolicyManager.isAdminActive(host.adminComponent)
    }
}
