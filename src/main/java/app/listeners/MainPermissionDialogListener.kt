/*
 * Dialog button handler that closes the dialog and opens this app's system details settings page,
 * expecting a result.
 */
package app.listeners

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import com.zennolix.applocker.lockapps.password.locker.ui.activities.MainActivity

class MainPermissionDialogListener(
    private val activity: MainActivity,
    private val isFirstRequest: Boolean
) : DialogInterface.OnClickListener {

    public override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        val intent = Intent()
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS")
        intent.addCategory("android.intent.category.DEFAULT")
        intent.setData(Uri.parse("package:" + activity.applicationContext.getPackageName()))
        // isFirstRequest only chooses the request code the result comes back with: the camera code
        // when true, the storage code otherwise.
        if (isFirstRequest) {
            activity.startActivityForResult(intent, activity.requestCodeCamera)
        } else {
            activity.startActivityForResult(intent, activity.requestCodeStorage)
        }
    }
}
