/*
 * Handles a package-added broadcast. It skips replacements, extracts the package name and inserts
 * an unlocked AppData row unless one already exists. It then saves the app's icon as a PNG and
 * resets the matching "all selected" preference. When the new-app lock flag is off, it registers a
 * PackageAddedCallback through AppLockHelper. Lookup and database errors inside the try block are
 * logged and dropped.
 */
package lockscreen.handlers

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.graphics.drawable.Drawable
import androidx.room.Room
import com.zennolix.applocker.lockapps.password.locker.R
import com.zennolix.applocker.lockapps.password.locker.data.db.AppsDatabase
import com.zennolix.applocker.lockapps.password.locker.data.model.AppData
import com.zennolix.applocker.lockapps.password.locker.service.LockScreenService
import com.zennolix.applocker.lockapps.password.locker.service.PackageAddedCallback
import app.database.AppDatabaseHolder
import helper.AppLockHelper
import java.io.File
import app.locker.util.AppUtils
import app.locker.util.getAppLabelAndIcon
import app.locker.util.logMessage

/**
 * Stores a newly installed package in the database and saves its icon.
 */
class PackageAddedRunnable(
    private val service: LockScreenService,
    private val intent: Intent,
    private val appContext: Context?
) : Runnable {
    override fun run() {
        if (TextUtils.isEmpty(intent.dataString)) {
            return
        }
        // An update of an installed app arrives with REPLACING set to true. It is ignored so that
        // existing rows and lock state stay untouched.
        val booleanExtra = intent.getBooleanExtra("android.intent.extra.REPLACING", false)
        if (booleanExtra) {
            return
        }
        logMessage("new package : " + intent.dataString, service.logTag)
        val str = intent.dataString
        var trimmed: String? = null
        if (str != null) {
            // The data string has the form "package:com.example.app", so dropping the
            // eight-character prefix leaves "com.example.app".
            val substring = str.substring("package:".length)
            if (substring != null) {
                trimmed = substring.trim()
            }
        }
        logMessage("Package Added, str : $trimmed", "PackageReceiver")
        if (trimmed == null) {
            return
        }
        try {
            val labelAndIcon = getAppLabelAndIcon(service, trimmed)
            // This throws NameNotFoundException if the package is already gone, and the catch
            // below logs it.
            val applicationInfo = service.packageManager.getApplicationInfo(
                trimmed,
                0
            )
            val icon = labelAndIcon.second
            val name = labelAndIcon.first
            var appName = name
            if (appName == null) {
                appName = "unknown"
            }
            // The shared database is created lazily on first use, under a class lock.
            if (AppDatabaseHolder.instance == null) {
                synchronized(AppsDatabase::class) {
                    AppDatabaseHolder.instance = Room.databaseBuilder(
                        service.applicationContext,
                        AppsDatabase::class.java,
                        "locker-db"
                    ).build()
                }
            }
            val db = AppDatabaseHolder.instance!!
            val appData = db.appDao().findByPackageName(trimmed)
            // A row that already exists is kept as is, so a duplicate broadcast inserts nothing.
            if (appData != null) return
            logMessage("new app $appData", service.logTag)
            var isRecommended = false
            if (appContext != null) {
                val excluded = AppUtils.getExcludedPackages(appContext)
                // The app counts as recommended only if its package name is in the list returned
                // by AppUtils.getExcludedPackages.
                isRecommended = excluded.contains(trimmed.trim())
            }
            logMessage("isRecommended: $isRecommended", "PackageReceiver")
            val category = AppUtils.getAppCategory(
                applicationInfo,
                AppUtils.getGameKeywords(),
                trimmed,
                AppUtils.getVideoPlayerKeywords()
            )
            // New rows always start unlocked and non-system, with an empty description.
            val appDataToSave = AppData(
                name = appName,
                packageName = trimmed,
                category = category,
                isLocked = false,
                isSystemApp = false,
                isRecommendedApp = isRecommended,
                description = ""
            )
            service.appDao.insertAll(listOf(appDataToSave))
            val dir = appContext?.getDir("app_icon", 0)
            val filePath = dir?.absolutePath + File.separator + appDataToSave.packageName + ".png"
            val file = File(filePath)
            // The icon is written once, so an existing file is kept. A null icon passes a null
            // bitmap to saveBitmap.
            if ((icon == null || icon is Drawable) && !file.exists()) {
                val bitmap = if (icon is Drawable) AppUtils.drawableToBitmap(icon) else null
                AppUtils.saveBitmap(file.absolutePath, bitmap)
            }
            // A new app joins exactly one group, so only that group's "all selected" flag is reset
            // to false.
            if (isRecommended) {
                service.applicationContext.getSharedPreferences(service.applicationContext.getString(R.string.prefs_locker), 0)
                    .edit().putBoolean("is_all_recommended_selected", false).apply()
            } else {
                service.applicationContext.getSharedPreferences(service.applicationContext.getString(R.string.prefs_locker), 0)
                    .edit().putBoolean("is_all_general_selected", false).apply()
            }

            val sharedPref = service.applicationContext.getSharedPreferences(service.applicationContext.getString(R.string.prefs_locker), 0)
            val enabled = sharedPref.getBoolean("is_new_app_lock_enabled", false)

            // If the flag is false or was never set, the new row and its icon are handed to
            // AppLockHelper through the callback.
            if (!enabled) {
                AppLockHelper.register(service, PackageAddedCallback(service, appDataToSave, icon))
            }
        } catch (e: Exception) {
            logMessage("ACTION_PACKAGE_ADDED error : " + e.message, service.logTag)
        }
    }
}
