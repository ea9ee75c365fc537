package app.listeners

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import com.zennolix.applocker.lockapps.password.locker.ui.activities.IntruderSelfieDetailActivity

/**
 * Kind 0 needs an IntruderSelfieDetailActivity target; any other kind does nothing.
 */
class DispatchClickListener(val target: Any, val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (kind) {
            0 -> onClick0(dialog, which)
        }
    }
    private fun onClick0(dialog: DialogInterface, which: Int) {
        val activity = target as IntruderSelfieDetailActivity
        dialog.dismiss()
        val intent = Intent()
        intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
        intent.addCategory("android.intent.category.DEFAULT")
        // The "package:" URI makes the settings screen open the details page for this app.
        intent.data = Uri.parse("package:" + activity.applicationContext.packageName)
        // The result comes back to the activity under its storage request code.
        activity.startActivityForResult(intent, activity.manageStorageRequestCode)
    }
}
