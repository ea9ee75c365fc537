/*
 * Listens for app-op changes on behalf of MainPermissionBottomSheet and, when the usage-stats op
 * of this app's own package changes, stops usage watching, refreshes the sheet's usage status and
 * opens the activity named by activityName.
 */
package app.camouflage

import android.app.AppOpsManager
import android.content.Intent
import app.locker.util.logMessage
import com.zennolix.applocker.lockapps.password.locker.ui.activities.MainActivity
import com.zennolix.applocker.lockapps.password.locker.ui.activities.SearchAppActivity
import com.zennolix.applocker.lockapps.password.locker.ui.bottomSheets.MainPermissionBottomSheet

class UsageStatsOpListener(
    private val sheet: MainPermissionBottomSheet
) : AppOpsManager.OnOpChangedListener {
    override fun onOpChanged(op: String, packageName: String) = with(sheet) {
        // Every callback is logged, including ones for other packages or ops that are then
        // ignored.
        logMessage("onOpChanged called : $op , $packageName", "PermissionBottomSheet")
        if (packageName == contextRef?.get()?.packageName && AppOpsManager.OPSTR_GET_USAGE_STATS == op) {
            MainPermissionBottomSheet.stopUsageWatching(sheet)
            updateUsageStatus()

            // requireActivity throws IllegalStateException if the sheet is no longer attached when
            // the op changes; names other than the two handled start nothing.
            when (activityName) {
                "MainActivity" -> requireActivity().startActivity(
                    Intent(requireActivity(), MainActivity::class.java)
                )

                "SearchActivity" -> requireActivity().startActivity(
                    Intent(requireActivity(), SearchAppActivity::class.java)
                )

                else -> {}
            }
        }
    }
}
