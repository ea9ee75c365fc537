/*
 * Declares the reads and writes of the app table. The suspend methods can only be called from a
 * coroutine, the plain ones return their result directly on the calling thread, and the observe
 * methods hand back LiveData for screens to watch.
 */
package app.db

import androidx.lifecycle.LiveData
import com.zennolix.applocker.lockapps.password.locker.data.model.AppData

/**
 * DAO of the `app` table; AppDaoImpl holds the SQL of each method.
 */
interface AppDao {
    fun insertAll(apps: List<AppData>)

    suspend fun updateLockedById(id: Long, isLocked: Boolean)

    suspend fun updateLockedByPackage(packageName: String, isLocked: Boolean)

    suspend fun updateAll(apps: List<AppData>)

    suspend fun deleteAppsNotIn(packages: ArrayList<String>)

    fun deleteByPackageName(packageName: String)

    fun observeAllApps(): LiveData<List<AppData>>

    fun observeAppsByCategory(category: String): LiveData<List<AppData>>

    fun observeAppsByLockState(isLocked: Boolean): LiveData<List<AppData>>

    fun observeSystemApps(): LiveData<List<AppData>>

    fun observeRecommendedApps(): LiveData<List<AppData>>

    fun observeLockedApps(): LiveData<List<AppData>>

    fun getAppsExcludingSystemUi(): List<AppData>

    fun findByPackageName(packageName: String): AppData?

    fun getAllAppsLockedFirst(): List<AppData>

    fun findAppByPackageName(packageName: String): AppData?
}
