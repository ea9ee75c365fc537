package app.vault

import android.app.AppOpsManager
import android.content.Intent
import app.locker.util.logMessage
import com.zennolix.applocker.lockapps.password.locker.ui.activities.MainActivity

class PermissionOpChangedListener(private val owner: VaultFragment) : AppOpsManager.OnOpChangedListener {

    /**
     * Only all-files access changes for this app's own package count. The watch is stopped first, so
     * further changes cannot start MainActivity again.
     */
    override fun onOpChanged(op: String?, opPackageName: String?) {
        val vaultFragment = this.owner
        logMessage("onOpChanged called : $op , $opPackageName", "PermissionBottomSheet")
        val packageName = vaultFragment.contextRef?.get()?.packageName
        if (opPackageName == packageName) {
            if (android.app.AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE == op) {
                vaultFragment.stopAppOpsWatch()
                val context = vaultFragment.contextRef?.get() ?: return
                vaultFragment.startActivity(Intent(context, MainActivity::class.java))
            }
        }
    }
}
