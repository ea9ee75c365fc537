package app.listeners

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import com.zennolix.applocker.lockapps.password.locker.ui.activities.IntruderSelfieDetailActivity
import com.applovin.impl.jb_2

/**
 * Kind 0 needs an IntruderSelfieDetailActivity target; any other kind needs a Runnable.
 */
class DispatchClickListener(val target: Any, val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        return when (kind) {
            0 -> onClick0(dialog, which)
            else -> onClick1(dialog, which)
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
        // The result comes back to the activity under settingsRequestCode.
        activity.startActivityForResult(intent, activity.settingsRequestCode)
    }
    private fun onClick1(dialog: DialogInterface, which: Int) {
        val runnable = target as Runnable
        jb_2.b(runnable, dialog, which)
    }
}
