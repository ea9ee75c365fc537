/*
 * Handles a dialog button for one of two screens, and the constructor that is called fixes which
 * one. On the media expiry screen, the click closes the dialog and clears the selection. On the
 * uninstall protection screen, it switches device admin off if it is active, or opens the system
 * screen that asks for it. It then closes the dialog in either case.
 */
package app.listeners

import ads.AdsUtils
import android.app.Dialog
import android.app.admin.DevicePolicyManager
import android.content.Intent
import android.view.View
import com.zennolix.applocker.lockapps.password.locker.R
import com.zennolix.applocker.lockapps.password.locker.service.LockScreenService
import com.zennolix.applocker.lockapps.password.locker.ui.activities.ExpiryMediaActivity
import com.zennolix.applocker.lockapps.password.locker.ui.activities.UninstallProtectionActivity

class DialogButtonListener : View.OnClickListener {
    /**
     * Set to 0 by the ExpiryMediaActivity constructor and 1 by the UninstallProtectionActivity
     * constructor; it selects the cast and the branch in onClick.
     */
    val mode: Int
    val dialog: Dialog?
    val host: Any
    constructor(dialog: Dialog?, host: ExpiryMediaActivity){
        mode = 0
        this.dialog = dialog
        this.host = host
    }
    constructor(host: UninstallProtectionActivity, dialog: Dialog?){
        mode = 1
        this.host = host
        this.dialog = dialog
    }
    override fun onClick(v: View) {
        // Any mode other than 0 takes the uninstall protection branch.
        when(mode){
            0->{
                val activity = host as ExpiryMediaActivity
                dialog?.dismiss()
                activity.resetSelection()
            }

            else->{
                val activity = host as UninstallProtectionActivity
                // The admin state is read at click time, so the button acts as a toggle.
                val enabled = activity.devicePolicyManager.isAdminActive(activity.deviceAdminComponent)
                if (enabled) {
                    activity.binding.switchUninstallX.isChecked = false
                    activity.devicePolicyManager.removeActiveAdmin(activity.deviceAdminComponent)
                } else {
                    AdsUtils.logFirebaseEvent(activity, "info_uninstall_permission_activate")
                    // The flag is set before the system admin screen opens.
                    LockScreenService.skipSettingsOnce = true
                    val intent =
                        Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN).apply {
                            putExtra(
                                DevicePolicyManager.EXTRA_DEVICE_ADMIN,
                                activity.deviceAdminComponent
                            )
                            putExtra(
                                DevicePolicyManager.EXTRA_ADD_EXPLANATION,
                                activity.getString(R.string.device_uninstall_admin_title)
                            )
                        }
                    activity.startActivity(intent)
                }
                dialog?.dismiss()
            }
        }
    }
}
