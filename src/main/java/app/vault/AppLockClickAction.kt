/*
 * Decides what a tap on an app entry does, working through the hosting AppCategoryFragment.
 * Missing permissions open the permission sheet, and special access without auto-start opens the
 * background sheet. A locked app gets the unlock dialog, and any other app goes to updateAppById
 * with true. After that update it shows a toast, may offer the rate dialog and logs an event.
 */
package app.vault

import android.widget.Toast
import androidx.core.content.edit
import androidx.fragment.app.FragmentActivity
import permissions.PermissionChecker
import app.locker.util.PrefsHelper
import ads.AdsUtils
import com.zennolix.applocker.lockapps.password.locker.R
import com.zennolix.applocker.lockapps.password.locker.data.model.AppData
import com.zennolix.applocker.lockapps.password.locker.ui.activities.MainActivity

/**
 * Callback for an app entry in [AppCategoryFragment].
 * Checks permissions and usage access first, then shows the unlock dialog or locks the app.
 */
class AppLockClickAction(
    private val activity: FragmentActivity,
    private val fragment: AppCategoryFragment
) : (AppData, Int) -> Unit {
    override fun invoke(data: AppData, position: Int) {
        if (PermissionChecker.hasAllPermissions(activity.applicationContext)) {
            // Special access without auto-start stops here, so nothing is locked or unlocked until
            // auto-start is granted.
            if (PermissionChecker.hasSpecialAccess() && !PermissionChecker.isAutoStartGranted(
                    fragment.requireActivity().applicationContext
                )
            ) {
                fragment.showStartBackgroundSheet()
                return
            }
            if (data.isLocked) {
                fragment.showUnlockDialog(data, position)
            } else {
                fragment.viewModel.updateAppById(data.id, true)
                // Exact name match: locking the entry named "System UI" also sets
                // is_recent_app_enable in the prefs_locker file, opened with mode 0, the private
                // mode.
                if (data.name == "System UI") {
                    activity.applicationContext
                        .getSharedPreferences(activity.getString(R.string.prefs_locker), 0)
                        .edit { putBoolean("is_recent_app_enable", true) }
                }
                fragment.activity?.let { a ->
                    Toast.makeText(a, data.name + " " + fragment.getString(R.string.locked), 0).show()
                }
                // The rate dialog opens only while both IS_RATE_SESSION_EXPIRE and is_rated are
                // false, and the cast requires the host activity to be MainActivity.
                fragment.activity?.let { a ->
                    if (!PrefsHelper.getInstance(a).getBoolean("IS_RATE_SESSION_EXPIRE", false) &&
                        !PrefsHelper.getInstance(a).getBoolean("is_rated", false)
                    ) {
                        (a as MainActivity).showRateDialog(false)
                    }
                }
                fragment.activity?.let { a ->
                    AdsUtils.logFirebaseEvent(a, "app_locked", data.packageName)
                }
            }
        } else {
            fragment.pendingApp = data
            fragment.position = position
            fragment.showPermissionSheet()
        }
    }
}
