package permissions

import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Process
import android.provider.Settings

/**
 * The special permissions the lock service needs: usage access (to see the app in front), drawing
 * over other apps (the lock window) and, on Xiaomi phones, MIUI's "display pop-up windows while
 * running in the background".
 */
object PermissionChecker {
    /** MIUI's app-op for starting activities from the background. */
    private const val OP_BACKGROUND_START_ACTIVITY = 10021

    fun hasUsageAccess(context: Context): Boolean {
        val appOps = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        @Suppress("DEPRECATION")
        val mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.packageName)
        return mode == AppOpsManager.MODE_ALLOWED
    }

    fun hasOverlayPermission(context: Context): Boolean = Settings.canDrawOverlays(context)

    fun hasAllPermissions(context: Context): Boolean = hasUsageAccess(context) && hasOverlayPermission(context)

    /** True on Xiaomi phones, which need the extra background pop-up permission. */
    fun hasSpecialAccess(): Boolean = Build.MANUFACTURER.equals("xiaomi", ignoreCase = true)

    /**
     * Whether MIUI lets this app open windows from the background; always true elsewhere, and when
     * the op cannot be read.
     */
    fun isAutoStartGranted(context: Context): Boolean {
        if (!hasSpecialAccess()) return true
        return try {
            val appOps = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
            val checkOp = AppOpsManager::class.java.getMethod(
                "checkOpNoThrow", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java
            )
            checkOp.invoke(appOps, OP_BACKGROUND_START_ACTIVITY, Process.myUid(), context.packageName) ==
                AppOpsManager.MODE_ALLOWED
        } catch (e: Exception) {
            true
        }
    }

    /** MIUI's permission editor for the given package, where the pop-up permission is granted. */
    fun toFloatWindowPermission(context: Context, packageName: String): Intent =
        Intent("miui.intent.action.APP_PERM_EDITOR")
            .setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity")
            .putExtra("extra_pkgname", packageName)
}
