/*
 * Deletes the database row of an uninstalled package. If no shared database instance exists yet,
 * it builds one first.
 */
package lockscreen.handlers

import android.content.Context
import android.content.Intent
import androidx.room.Room
import com.zennolix.applocker.lockapps.password.locker.data.db.AppsDatabase
import app.database.AppDatabaseHolder
import app.locker.util.logMessage

/**
 * Deletes a removed package from the database unless it is being replaced.
 */
class PackageRemovedRunnable(private val intent: Intent, private val appContext: Context?) : Runnable {
    override fun run() {
        if (intent.data != null) {
            val intentExtras = intent.extras
            // The row is deleted only when extras are present and contain no REPLACING key at all.
            // A broadcast with no extras removes nothing.
            if (intentExtras != null && !intentExtras.containsKey("android.intent.extra.REPLACING") && !intentExtras.getBoolean("android.intent.extra.REPLACING")) {
                val packageName = intent.dataString
                // "package:com.example.app" becomes "com.example.app", the name that
                // deleteByPackageName matches.
                val str = packageName?.substring("package:".length)
                logMessage("$str PACKAGE REMOVED -----", "PackageReceiver")
                // Without a context the database cannot be built, so nothing is deleted.
                if (appContext != null && str != null) {
                    if (AppDatabaseHolder.instance == null) {
                        synchronized(AppsDatabase::class) {
                            AppDatabaseHolder.instance = Room.databaseBuilder(
                                appContext.applicationContext,
                                AppsDatabase::class.java,
                                "locker-db"
                            ).build()
                        }
                    }
                    val db = AppDatabaseHolder.instance!!
                    db.appDao().deleteByPackageName(str)
                }
            }
        }
    }
}
