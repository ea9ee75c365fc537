package app.vault

import android.app.Application
import android.os.Looper
import app.database.AppDatabaseHolder
import com.zennolix.applocker.lockapps.password.locker.data.db.VaultDatabase
import com.zennolix.applocker.lockapps.password.locker.ui.activities.MediaAlbumActivity
import java.io.File
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/** Jobs 21-26: hide media, the vault page, viewer, unhide, recycle bin, recovery. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(shadows = [ScannerShadow::class])
class VaultJobsTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private lateinit var media: FakeMediaStore
    private val vaultDao get() = AppDatabaseHolder.vaultDatabase!!.pelleTroDao()

    @Before
    fun setUp() {
        media = FakeMediaStore.install(app)
        ScannerShadow.scanned.clear()
    }

    @After
    fun closeDatabases() {
        AppDatabaseHolder.appsDatabase?.close()
        AppDatabaseHolder.appsDatabase = null
        AppDatabaseHolder.vaultDatabase?.close()
        AppDatabaseHolder.vaultDatabase = null
    }

    // Runs the main looper, with time for the background work, until the check holds.
    private fun waitFor(check: () -> Boolean) {
        repeat(300) {
            if (check()) return
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
        assertTrue("timed out", check())
    }

    private fun <T> io(block: suspend () -> T): T = runBlocking(Dispatchers.IO) { block() }

    @Test
    fun hidingAllAlbumsEncryptsEachFileStoresItsRowsAndRemovesTheOriginals() {
        val photo = media.add("Camera", "a.jpg")
        val clip = media.add("Camera", "b.mp4", video = true)
        val shot = media.add("Screenshots", "c.png")
        val activity = Robolectric.buildActivity(MediaAlbumActivity::class.java).setup().get()
        waitFor { activity.folderAdapter.itemCount == 2 }

        activity.binding.secondIcon.performClick()
        activity.binding.actionButton.performClick()
        waitFor { activity.isFinishing }

        val rows = io { vaultDao.getAll() }
        assertEquals(setOf(photo.path, clip.path, shot.path), rows.map { it.originalPath }.toSet())
        assertEquals(setOf("Camera", "Screenshots"), rows.map { it.folderName }.toSet())
        assertEquals("Video", rows.single { it.originalPath == clip.path }.mediaType)
        assertTrue(rows.all { File(it.encryptedPath).exists() && File(it.previewPath).exists() })
        assertTrue(io { AppDatabaseHolder.vaultDatabase!!.keyChainDao().getAll() }.isNotEmpty())
        assertFalse(photo.exists() || clip.exists() || shot.exists())
        assertTrue(shadowOf(activity).resultIntent.getBooleanExtra("shouldClose", false))
    }
}
