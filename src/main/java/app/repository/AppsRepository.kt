package app.repository

import com.zennolix.applocker.lockapps.password.locker.data.db.AppsDatabase

/**
 * The app table behind the home and search screens.
 */
class AppsRepository(val database: AppsDatabase) {

    suspend fun updateLockState(id: Long, locked: Boolean) {
        database.appDao().updateLockedById(id, locked)
    }
}
