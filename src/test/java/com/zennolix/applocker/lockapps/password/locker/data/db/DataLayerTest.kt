/*
 * Runs the app, vault and intruder DAOs against Room databases opened through AppDatabaseHolder.
 * freshAppState resets shared state before each test. Most tests call the DAOs from runBlocking on
 * the IO dispatcher. The LiveData test instead observes on the main thread and pumps the paused
 * main looper until the write shows up.
 */
package com.zennolix.applocker.lockapps.password.locker.data.db

import android.app.Application
import android.os.Environment
import android.os.Looper
import androidx.lifecycle.Observer
import androidx.room.Room
import app.database.AppDatabaseHolder
import com.zennolix.applocker.lockapps.password.locker.data.model.AppData
import com.zennolix.applocker.lockapps.password.locker.data.model.IntruderData
import com.zennolix.applocker.lockapps.password.locker.data.model.PelleTroData
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import com.zennolix.applocker.lockapps.password.locker.ui.freshAppState
import org.junit.Before

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DataLayerTest {
    private val context: Application = RuntimeEnvironment.getApplication()

    /**
     * Id 0 leaves the key to Room, and the name defaults to the package.
     */
    private fun app(pkg: String, name: String = pkg) = AppData(0, name, pkg, "social", false, false, false, "")

    /**
     * The derived paths follow the original, so "/a" gets "/a.enc" and "/a.jpg". The folder
     * defaults to "Camera".
     */
    private fun media(path: String, folder: String = "Camera") =
        PelleTroData(originalPath = path, encryptedPath = "$path.enc", previewPath = "$path.jpg",
            duration = "", mediaType = "image", folderName = folder)

    // The vault file as every vault caller opens it: on external storage, so it outlives the app.
    private fun vaultDatabase(): VaultDatabase {
        // Opened lazily and cached in the holder, so later calls in the same process reuse one
        // instance. The file lives under .private_locker on external storage.
        if (AppDatabaseHolder.vaultDatabase == null) {
            AppDatabaseHolder.vaultDatabase = Room.databaseBuilder(context, VaultDatabase::class.java,
                Environment.getExternalStorageDirectory().absolutePath + File.separator + ".private_locker/locker-db").build()
        }
        return AppDatabaseHolder.vaultDatabase!!
    }

    @Before
    fun freshState() = freshAppState()

    @Test
    fun appsLockByIdAndByPackageAndEachPackageIsStoredOnce() = runBlocking(Dispatchers.IO) {
        val dao = AppDatabaseHolder.getDatabase(context).appDao()
        // These three rows are inserted in a different order from the one getAllAppsLockedFirst
        // returns.
        dao.insertAll(listOf(app("com.b.chat", "Chat"), app("com.a.mail", "mail"), app("com.c.maps", "Maps")))
        // A second scan of the same package neither adds a row nor overwrites the stored one.
        dao.insertAll(listOf(app("com.b.chat", "Renamed")))

        // Locks one app by id and another by package, so both update paths are covered.
        dao.updateLockedById(dao.findByPackageName("com.c.maps")!!.id, true)
        dao.updateLockedByPackage("com.b.chat", true)

        // Locked rows come first, then the unlocked "mail". "Chat" keeps its name because the
        // second insert was ignored.
        val apps = dao.getAllAppsLockedFirst()
        assertEquals(listOf("Chat", "Maps", "mail"), apps.map { it.name })
        assertEquals(listOf(true, true, false), apps.map { it.isLocked })

        // An uninstalled app loses its row, by name or by missing from the installed list.
        dao.deleteByPackageName("com.a.mail")
        // Keeps only the listed packages, which drops com.c.maps even though it was locked.
        dao.deleteAppsNotIn(arrayListOf("com.b.chat"))
        assertEquals(listOf("com.b.chat"), dao.getAllAppsLockedFirst().map { it.packageName })
        assertNull(dao.findByPackageName("com.c.maps"))
    }

    @Test
    fun aWriteThroughOneHolderNameReachesObserversOpenedThroughAnother() {
        // Observes through getDatabase but writes through instance, so both holder names must
        // reach the same database.
        val locked = AppDatabaseHolder.getDatabase(context).appDao().observeAppsByLockState(true)
        var seen: List<AppData> = emptyList()
        locked.observeForever(Observer { seen = it })
        runBlocking(Dispatchers.IO) {
            AppDatabaseHolder.instance!!.appDao().insertAll(listOf(app("com.b.chat")))
            AppDatabaseHolder.instance!!.appDao().updateLockedByPackage("com.b.chat", true)
        }
        // Polls up to 100 times with 20 ms sleeps, about two seconds in all. Each idle delivers
        // whatever LiveData posted to the paused main looper.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (seen.isNotEmpty()) break
            Thread.sleep(20)
        }
        assertEquals(listOf("com.b.chat"), seen.map { it.packageName })
    }

    @Test
    fun vaultSoftDeleteToRecycleBinRestoreAndPurgeOfExpiredRows() = runBlocking(Dispatchers.IO) {
        val dao = vaultDatabase().pelleTroDao()
        listOf("/a", "/b", "/c", "/d").forEach { dao.insert(media(it)) }
        // The duplicate original path is ignored, so "/a" stays in "Camera" and ids still has four
        // entries.
        dao.insert(media("/a", "Other")) // the original path is stored once
        val ids = dao.getByFolder("Camera").associate { it.originalPath to it.id }
        assertEquals(4, ids.size)

        val now = System.currentTimeMillis()
        // A non-zero expiry moves "/a", "/b" and "/c" into the recycle bin and out of the folder
        // listing.
        dao.updateExpiryDateForIds(now + TimeUnit.DAYS.toMillis(31), listOf(ids["/a"]!!, ids["/b"]!!, ids["/c"]!!))
        // One hour in the past makes "/b" the only row already due.
        dao.updateExpiryDate(now - TimeUnit.HOURS.toMillis(1), ids["/b"]!!)
        assertEquals(listOf("/d"), dao.getByFolder("Camera").map { it.originalPath })
        // The bin lists every row with an expiry set, whether or not it is due.
        assertEquals(listOf("/a", "/b", "/c"), dao.getExpiredMedia().map { it.originalPath })

        // Restoring from the recycle bin clears the expiry date.
        dao.updateExpiryDateForIds(0L, listOf(ids["/c"]!!))
        // Sorted so the check depends only on membership, not on the order getByFolder returns.
        assertEquals(listOf("/c", "/d"), dao.getByFolder("Camera").map { it.originalPath }.sorted())

        // Only rows past their date are due and purged; rows with days left stay in the bin.
        assertEquals(listOf("/b"), dao.getExpiredMediaWithDays(now).map { it.media!!.originalPath })
        // Removes only "/b", whose expiry is before now. "/a" still has about 31 days left.
        dao.deleteExpired(now)
        assertEquals(listOf("/a"), dao.getExpiredMedia().map { it.originalPath })

        // Deleting a list removes exactly those rows.
        dao.delete(dao.getByFolder("Camera"))
        // Only "/a" survives, still in the bin.
        assertEquals(listOf("/a"), dao.getAll().map { it.originalPath })
    }

    @Test
    fun intruderLatestIsTheNewestSelfie() = runBlocking(Dispatchers.IO) {
        val dao = AppDatabaseHolder.getDatabase(context).intruderDao()
        // An empty table gives null rather than throwing.
        assertNull(dao.latest())
        dao.insert(IntruderData(filePath = "/s1", packageName = "com.b.chat", dateTime = 2000))
        dao.insert(IntruderData(filePath = "/s2", packageName = "com.a.mail", dateTime = 3000))
        // Inserted out of time order, so latest must pick by dateTime (3000) rather than by
        // insertion.
        dao.insert(IntruderData(filePath = "/s0", packageName = "com.a.mail", dateTime = 1000))
        assertEquals("/s2", dao.latest()!!.filePath)

        dao.delete(dao.latest()!!)
        // After the newest is deleted, the 2000 entry is next.
        assertEquals("/s1", dao.latest()!!.filePath)
        // Passing the full list to deleteAll empties the table.
        dao.deleteAll(dao.getAll())
        assertTrue(dao.getAll().isEmpty())
    }
}
