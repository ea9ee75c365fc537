/*
 * Reacts to app-op changes for MainPermissionBottomSheet: once the overlay op of this app's own
 * package changes, it stops the sheet's overlay watching, refreshes its overlay status and starts
 * the activity named by activityName.
 */
package app.camouflage

import android.app.AppOpsManager
import android.content.Intent
import com.zennolix.applocker.lockapps.password.locker.ui.activities.MainActivity
import com.zennolix.applocker.lockapps.password.locker.ui.activities.SearchAppActivity
import com.zennolix.applocker.lockapps.password.locker.ui.bottomSheets.MainPermissionBottomSheet

class OverlayOpListener(
    private val sheet: MainPermissionBottomSheet
) : AppOpsManager.OnOpChangedListener {
    override fun onOpChanged(op: String, packageName: String) {
        with(sheet) {

            val currentPackage = contextRef?.get()?.packageName
            // A null or cleared context reference gives a null package, which never equals the
            // reported name, so the callback is ignored.
            if (packageName != currentPackage) return
            if (AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW != op) return
            stopOverlayWatching()
            updateOverlayStatus()

            // Only the names MainActivity and SearchActivity start an activity; any other value
            // leaves navigation as it is.
            when (activityName) {
                "MainActivity" -> contextRef?.get()?.let {
                    it.startActivity(
                        Intent(
                            it, MainActivity::class.java
                        )
                    )
                }

                "SearchActivity" -> contextRef?.get()?.let {
                    it.startActivity(
                        Intent(
                            it, SearchAppActivity::class.java
                        )
                    )
                }

                else -> {}
            }
        }
    }
}
