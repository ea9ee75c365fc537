package app.database

import android.content.Context
import androidx.room.Room
import com.zennolix.applocker.lockapps.password.locker.data.db.AppsDatabase
import com.zennolix.applocker.lockapps.password.locker.data.db.VaultDatabase

/**
 * The one place both databases are kept, so each file is opened by a single RoomDatabase and
 * every LiveData sees the writes of every caller. `instance` and `database` are the names some
 * callers use for the same two fields.
 */
object AppDatabaseHolder {
    @Volatile
    var appsDatabase: AppsDatabase? = null

    @Volatile
    var vaultDatabase: VaultDatabase? = null

    var instance: AppsDatabase?
        get() = appsDatabase
        set(value) {
            appsDatabase = value
        }

    var database: VaultDatabase?
        get() = vaultDatabase
        set(value) {
            vaultDatabase = value
        }

    fun getDatabase(context: Context): AppsDatabase {
        if (appsDatabase == null) {
            synchronized(AppsDatabase::class.java) {
                if (appsDatabase == null) {
                    appsDatabase = Room.databaseBuilder(context.applicationContext, AppsDatabase::class.java, "locker-db").build()
                }
            }
        }
        return appsDatabase!!
    }
}
