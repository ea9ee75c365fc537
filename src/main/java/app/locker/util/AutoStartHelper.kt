package app.locker.util

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager

/**
 * The MIUI security center's autostart screen: some phones stop background services of apps the
 * user has not allowed to start on their own, which would stop the lock service.
 */
class AutoStartHelper {
    private val autoStartComponent = ComponentName(
        "com.miui.securitycenter",
        "com.miui.permcenter.autostart.AutoStartManagementActivity"
    )

    /** True when the phone has the autostart screen, so the user must allow autostart there. */
    fun needsAutoStartPermission(context: Context): Boolean {
        val intent = Intent().setComponent(autoStartComponent)
        return context.packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isNotEmpty()
    }

    fun openAutoStartSettings(activity: Activity) {
        try {
            activity.startActivity(Intent().setComponent(autoStartComponent))
        } catch (e: Exception) {
            logMessage("openAutoStartSettings error: ${e.message}", "AutoStartHelper")
        }
    }
}
