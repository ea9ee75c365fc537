/*
 * Caches each app's launcher icon as a PNG in the private "app_icon" directory and points the
 * item's icon field at that file. The work is synchronous file and package-manager I/O, so callers
 * should keep it off the main thread.
 */
package app.vault

import android.content.Context
import android.content.pm.PackageManager
import app.locker.util.AppUtils
import app.locker.util.logMessage
import com.zennolix.applocker.lockapps.password.locker.data.model.AppData
import java.io.File

class GenerateIconsCoroutine(private val apps: List<AppData>, private val fragment: AppCategoryFragment) {
    fun run() {
        for (item in apps) {
            val iconFile = File(
                fragment.activity?.getDir("app_icon", Context.MODE_PRIVATE)?.absolutePath
                    .toString() + File.separator + item.packageName + ".png"
            )
            // Icons already on disk are skipped, and the item's icon field is then left unchanged
            // here. The file name is the package name, so two items with the same package share a
            // single file.
            if (!iconFile.exists()) {
                try {
                    val icon = fragment.activity?.packageManager
                        ?.getApplicationIcon(item.packageName)?.let {
                            AppUtils.drawableToBitmap(it)
                        }
                    AppUtils.saveBitmap(iconFile.absolutePath, icon)
                    item.icon = iconFile.absolutePath
                } catch (e: PackageManager.NameNotFoundException) {
                    logMessage("NameNotFoundException : " + e.message, fragment.TAG)
                } catch (e: Exception) {
                    logMessage("icon fetching error : " + e.message, fragment.TAG)
                }
            }
        }
    }
}
