/*
 * Watches app-op changes and reacts only when the usage-stats op changes for this app's own
 * package. It then stops watching and starts MainActivity again.
 */
package app.listeners

import android.app.AppOpsManager
import android.content.Intent
import app.locker.util.logMessage
import com.zennolix.applocker.lockapps.password.locker.ui.activities.MainActivity

class PermissionOpListener(private val activity: MainActivity) : AppOpsManager.OnOpChangedListener {

    override fun onOpChanged(op: String, packageName: String) {
        logMessage("onOpChanged called : $op , $packageName", "PermissionBottomSheet")
        // If contextRef or its referent is null, the comparison fails and the change is ignored.
        if (packageName == activity.contextRef?.get()?.packageName &&
            AppOpsManager.OPSTR_GET_USAGE_STATS == op
        ) {
            // Watching stops before the launch, so later op changes cannot start the activity
            // again.
            activity.stopOpChangeWatching()
            val intent = Intent(activity, MainActivity::class.java)
            activity.startActivity(intent)
        }
    }
}
