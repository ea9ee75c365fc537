/*
 * Click handler that toggles device admin from settings. If admin is active, it unchecks the
 * prevent-uninstall switch and removes admin. Otherwise it opens the system add-admin screen with
 * an explanation string, and the result returns under the fragment's requestCodeAdmin. The
 * optional dialog is dismissed in both cases.
 */
package app.vault

import android.app.Dialog
import android.app.admin.DevicePolicyManager
import android.content.Intent
import android.view.View
import com.zennolix.applocker.lockapps.password.locker.R
import com.zennolix.applocker.lockapps.password.locker.service.LockScreenService

class DeviceAdminToggleClickListener(
    private val fragment: SettingsFragment,
    private val dialog: Dialog?
): View.OnClickListener {

    override fun onClick(v: View) {
        if (fragment.devicePolicyManager.isAdminActive(fragment.adminComponent)) {
            fragment.binding.preventUninstallSwitchX.isChecked = false
            fragment.devicePolicyManager.removeActiveAdmin(fragment.adminComponent)
        } else {

            LockScreenService.skipSettingsOnce = true

            val intent = Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN)
            intent.putExtra(
                DevicePolicyManager.EXTRA_DEVICE_ADMIN,
                fragment.adminComponent
            )
            intent.putExtra(
                DevicePolicyManager.EXTRA_ADD_EXPLANATION,
                fragment.getString(R.string.device_uninstall_admin_title)
            )
            // The user's answer arrives in the fragment's onActivityResult, matched by
            // requestCodeAdmin.
            fragment.startActivityForResult(intent, fragment.requestCodeAdmin)
        }
        dialog?.dismiss()
    }
}
