/*
 * Runs the vault's screens end to end: hiding from the album and folder pickers, the vault page in
 * MainActivity or in a bare host, the folder screen, the viewer, unhiding, deleting, the recycle
 * bin, and recovery after a reinstall. Each test starts from freshAppState and a FakeMediaStore
 * installed on the application, with ScannerShadow applied. hidden builds vault content the way
 * the album screen hides a file, so screen tests can start from a filled vault. The main looper is
 * paused: idle runs 100 ms of it after clicks, and the shared waitFor drives it until background
 * results show. rows reads the database directly, so each test checks the stored outcome and not
 * only the screen.
 */
package app.vault

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.database.AppDatabaseHolder
import app.locker.util.MediaEncryptor
import app.locker.util.PrefsHelper
import com.zennolix.applocker.lockapps.password.locker.R
import com.zennolix.applocker.lockapps.password.locker.data.db.VaultDatabase
import com.zennolix.applocker.lockapps.password.locker.data.model.PelleTroData
import com.zennolix.applocker.lockapps.password.locker.ui.activities.ExpiryMediaActivity
import com.zennolix.applocker.lockapps.password.locker.ui.activities.MainActivity
import com.zennolix.applocker.lockapps.password.locker.ui.activities.MediaAlbumActivity
import com.zennolix.applocker.lockapps.password.locker.ui.activities.MediaDetailActivity
import com.zennolix.applocker.lockapps.password.locker.ui.activities.MediaViewerActivity
import java.io.File
import java.time.Duration
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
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
import org.robolectric.shadows.ShadowDialog
import com.zennolix.applocker.lockapps.password.locker.ui.freshAppState
import com.zennolix.applocker.lockapps.password.locker.ui.waitFor

/** Hide media, the vault page, viewer, unhide, recycle bin, recovery. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(shadows = [ScannerShadow::class])
class VaultJobsTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * Set in setUp after freshAppState, before any test adds media.
     */
    private lateinit var media: FakeMediaStore

    @Before
    fun setUp() {
        freshAppState()
        media = FakeMediaStore.install(app)
    }

    // Runs the main looper, with time for the background work, until the check holds.

    private fun <T> io(block: suspend () -> T): T = runBlocking(Dispatchers.IO) { block() }

    /**
     * Runs queued and delayed main looper work up to 100 ms ahead, which is enough for the click
     * handlers and dialogs used here to post and run.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    /**
     * A RecyclerView binds holders only after layout on the looper, so the holder at this position
     * is awaited before its itemView is returned.
     */
    private fun RecyclerView.item(position: Int): View {
        waitFor { findViewHolderForAdapterPosition(position) != null }
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Acts on the newest dialog, so calls must follow the order in which dialogs open; several
     * calls in a row act on the same sort sheet until Done closes it.
     */
    private fun clickInLatestDialog(id: Int) {
        ShadowDialog.getLatestDialog().findViewById<View>(id)!!.performClick()
        idle()
    }

    // A file hidden as the album screen hides it: encrypted copy, preview, row; the original gone.
    private fun hidden(bucket: String, name: String, modified: Long, video: Boolean = false,
                       added: Long = modified, bytes: Int = 3000): PelleTroData {
        // The original is created through the fake store in the given bucket, with the given
        // number of bytes.
        val original = media.add(bucket, name, video, bytes)
        var encrypted: File? = null
        // The bucket is the encryption folder, and the callback must have run by the next lines
        // for encrypted!! to hold.
        MediaEncryptor(app).encryptFile(original, bucket, false) { encrypted = it }
        // The preview is a plain copy of the original bytes in the app's private vault directory;
        // the share and unhide checks compare against it.
        val preview = File(app.getDir("vault", Context.MODE_PRIVATE), name).apply { writeBytes(original.readBytes()) }
        // dateAdded defaults to modified, so the sort test can give date added and last modified
        // different orders.
        val row = PelleTroData(size = original.length(), dateAdded = added, modified = modified,
            originalPath = original.path, encryptedPath = encrypted!!.path, previewPath = preview.path,
            duration = "", mediaType = if (video) "Video" else "Image", folderName = bucket)
        // The original's store entry is deleted, as hiding does.
        media.delete(media.uriOf(original.path)!!, null, null)
        // Returns the stored row with the id Room gave it, on the basis that the new row comes
        // last from getAll.
        return io { vault().pelleTroDao().insert(row); vault().pelleTroDao().getAll().last() }
    }

    /**
     * Builds the vault database only when the holder has none and stores the new one there, so the
     * screens and the test share it.
     */
    private fun vault(): VaultDatabase = AppDatabaseHolder.vaultDatabase ?: androidx.room.Room.databaseBuilder(app,
        VaultDatabase::class.java, android.os.Environment.getExternalStorageDirectory().absolutePath + "/.private_locker/locker-db")
        .build().also { AppDatabaseHolder.vaultDatabase = it }

    private fun rows() = io { vault().pelleTroDao().getAll() }

    /**
     * Adds an external dir and sets the MANAGE_EXTERNAL_STORAGE app op for this uid and package;
     * MODE_IGNORED makes access look denied.
     */
    private fun grantAllFilesAccess(mode: Int = android.app.AppOpsManager.MODE_ALLOWED) {
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("emulated")
        app.getSystemService(android.app.AppOpsManager::class.java)!!.setMode(android.app.AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
            android.os.Process.myUid(), app.packageName, mode)
    }

    // The vault page as MainActivity shows it: a fragment, with all-files access granted.
    private fun vaultPage(): VaultFragment {
        grantAllFilesAccess()
        return vaultPageWithoutAccess()
    }

    private fun vaultPageWithoutAccess(): VaultFragment {
        // A bare AppCompatActivity host runs the fragment without MainActivity's pager, and
        // commitNow attaches it before it is returned.
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        return VaultFragment().also {
            host.supportFragmentManager.beginTransaction().add(android.R.id.content, it).commitNow()
        }
    }

    /**
     * With isFromVault true, the folder screen fills vaultAdapter with the folder's hidden rows.
     */
    private fun folderScreen(folder: String) = Robolectric.buildActivity(MediaDetailActivity::class.java,
        Intent(app, MediaDetailActivity::class.java).putExtra("folder", folder).putExtra("isFromVault", true)).setup().get()

    @Test
    fun hidingAllAlbumsEncryptsEachFileStoresItsRowsAndRemovesTheOriginals() {
        val photo = media.add("Camera", "a.jpg")
        val clip = media.add("Camera", "b.mp4", video = true)
        val shot = media.add("Screenshots", "c.png")
        // The store refuses to delete this one, so it goes by its path.
        media.refused.add(shot)
        val activity = Robolectric.buildActivity(MediaAlbumActivity::class.java).setup().get()
        // Two albums: Camera with the photo and the clip, and Screenshots with the shot.
        waitFor { activity.folderAdapter.itemCount == 2 }

        // secondIcon selects every album and the action button hides them all. The screen finishes
        // once the work is done, with shouldClose true in its result.
        activity.binding.secondIcon.performClick()
        activity.binding.actionButton.performClick()
        waitFor { activity.isFinishing }

        val rows = io { vault().pelleTroDao().getAll() }
        assertEquals(setOf(photo.path, clip.path, shot.path), rows.map { it.originalPath }.toSet())
        assertEquals(setOf("Camera", "Screenshots"), rows.map { it.folderName }.toSet())
        assertEquals("Video", rows.single { it.originalPath == clip.path }.mediaType)
        assertTrue(rows.all { File(it.encryptedPath).exists() && File(it.previewPath).exists() })
        // The first hide also writes the key chain row used later for recovery.
        assertTrue(io { AppDatabaseHolder.vaultDatabase!!.keyChainDao().getAll() }.isNotEmpty())
        assertFalse(photo.exists() || clip.exists() || shot.exists())
        assertTrue(shadowOf(activity).resultIntent.getBooleanExtra("shouldClose", false))
    }

    @Test
    fun pickingFilesInAnAlbumHidesOnlyThose() {
        media.add("Camera", "a.jpg")
        media.add("Camera", "b.jpg")
        val album = Robolectric.buildActivity(MediaAlbumActivity::class.java).setup().get()
        waitFor { album.folderAdapter.itemCount == 1 }
        // Opening an album starts the folder screen, and that intent is then used to build the
        // activity, as the system would.
        album.binding.itemList.item(0).performClick()
        val opened = shadowOf(album).nextStartedActivity
        assertEquals(MediaDetailActivity::class.java.name, opened.component!!.className)

        val detail = Robolectric.buildActivity(MediaDetailActivity::class.java, opened).setup().get()
        // A long click selects one file, so only that path reaches the vault and one entry is left
        // in the store.
        detail.binding.itemList.item(0).performLongClick()
        detail.binding.actionButton.performClick()
        waitFor { detail.isFinishing }
        val picked = detail.mediaDetailAdapterX.list[0].path
        assertEquals(listOf(picked), rows().map { it.originalPath })
        assertEquals(1, media.rows.size)
        assertFalse(File(picked).exists())
    }

    @Test
    fun theVaultPageListsHiddenFoldersSortsAsSavedAndSelects() {
        // Camera has files modified at 1000 and 2000 and Trips at 3000, so Trips comes first when
        // sorted by last modified.
        hidden("Camera", "a.jpg", 1000)
        hidden("Trips", "b.jpg", 3000)
        hidden("Camera", "c.jpg", 2000)
        grantAllFilesAccess()
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The pages draw their own headers: no action bar above them.
        assertEquals(null, home.supportActionBar)
        // Bottom bar item 1 is the vault page, whose fragment is read back through the pager
        // adapter.
        home.binding.bottomBar.selectItem(1, true)
        idle()
        val page = home.pagerAdapter!!.getFragment(1) as VaultFragment
        waitFor { page.adapter?.itemCount == 2 }
        // Last modified first, by default.
        assertEquals(listOf("Trips", "Camera"), page.adapter!!.mediaList.map { it.first })

        // Name ascending is stored as SORTING_NAME and SORTING_TYPE_ASCENDING and reorders the
        // list to Camera, Trips.
        page.binding!!.ivSortingX.performClick()
        idle()
        clickInLatestDialog(R.id.llName)
        clickInLatestDialog(R.id.llAscending)
        clickInLatestDialog(R.id.btnDone)
        assertEquals("SORTING_NAME", PrefsHelper.getInstance(app).getString("SORTING", ""))
        assertEquals("SORTING_TYPE_ASCENDING", PrefsHelper.getInstance(app).getString("SORTING_TYPE", ""))
        waitFor { page.adapter!!.mediaList.map { it.first } == listOf("Camera", "Trips") }

        // A long click enters selection with one item and a click adds the other. With both
        // selected, the first select-all press clears the selection and the second selects both
        // again.
        page.binding!!.rvVaultX.item(0).performLongClick()
        idle()
        assertEquals("1 Selected", page.binding!!.textView56.text.toString())
        page.binding!!.rvVaultX.item(1).performClick()
        idle()
        assertEquals(2, page.adapter!!.selectedItems.size)
        page.binding!!.ivSelectAllX.performClick()
        idle()
        assertEquals(0, page.adapter!!.selectedItems.size)
        page.binding!!.ivSelectAllX.performClick()
        idle()
        assertEquals("2 Selected", page.binding!!.textView56.text.toString())

        // Back first leaves the selection, then leaves home.
        home.onBackPressed()
        idle()
        assertFalse(page.adapter!!.isSelectionMode)
        assertFalse(home.isFinishing)
        home.onBackPressed()
        assertTrue(home.isFinishing)
    }

    @Test
    fun aHiddenFolderOpensInTheViewerThatZoomsPlaysShowsInfoAndShares() {
        hidden("Camera", "a.jpg", 1000)
        hidden("Camera", "b.mp4", 2000, video = true)
        val page = vaultPage()
        waitFor { page.adapter!!.itemCount == 1 }
        // The folder opens with isFromVault true, and that intent is used to build
        // MediaDetailActivity.
        page.binding!!.rvVaultX.item(0).performClick()
        val open = shadowOf(page.requireActivity()).nextStartedActivity
        assertTrue(open.getBooleanExtra("isFromVault", false))

        val folder = Robolectric.buildActivity(MediaDetailActivity::class.java, open).setup().get()
        waitFor { folder.vaultAdapter!!.itemCount == 2 }
        folder.binding.itemList.item(0).performClick()
        val viewer = Robolectric.buildActivity(MediaViewerActivity::class.java,
            shadowOf(folder).nextStartedActivity).setup().get()
        waitFor { viewer.vaultList.size == 2 }
        // The photo's index is looked up, because the order is the viewer's own, and the pager is
        // moved there.
        val photo = viewer.vaultList.indexOfFirst { it.mediaType == "Image" }
        viewer.binding.viewPagerX.setCurrentItem(photo, false)
        // sliders keeps only the VaultSliderFragments whose view exists, so a page is checked only
        // once it has been built.
        waitFor { sliders(viewer).any { it.pelleTro.mediaType == "Image" } }
        val image = sliders(viewer).first { it.pelleTro.mediaType == "Image" }
        // Once loaded, the image page has zoom enabled with a maximum zoom of 5.
        waitFor { image.binding.gestureImage.controller.settings.maxZoom == 5f }
        assertTrue(image.binding.gestureImage.controller.settings.isZoomEnabled)

        // secondRow shows an info dialog. thirdRow shares through a chooser whose single stream is
        // a content Uri that reads back the preview bytes.
        viewer.binding.secondRow.performClick()
        idle()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        viewer.binding.thirdRow.performClick()
        val share = shadowOf(viewer).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        val shared = share.getParcelableArrayListExtra<android.net.Uri>(Intent.EXTRA_STREAM)!!.single()
        assertEquals("content", shared.scheme)
        assertArrayEquals(File(viewer.vaultList[photo].previewPath).readBytes(),
            app.contentResolver.openInputStream(shared)!!.readBytes())

        // With two items, 1 - photo is the other position, the video.
        viewer.binding.viewPagerX.setCurrentItem(1 - photo, false)
        waitFor { sliders(viewer).any { it.pelleTro.mediaType == "Video" } }
        val video = sliders(viewer).first { it.pelleTro.mediaType == "Video" }
        // Tapping the thumbnail starts the player, which then leaves the idle state.
        video.binding.thumbnail.performClick()
        idle()
        assertTrue(video.player!!.playbackState != com.google.android.exoplayer2.Player.STATE_IDLE)
    }

    private fun sliders(viewer: MediaViewerActivity) =
        viewer.supportFragmentManager.fragments.filterIsInstance<VaultSliderFragment>().filter { it.view != null }

    @Test
    fun unhidingPutsFilesBackAtTheirOriginalPathFromTheFolderAndTheViewer() {
        val a = hidden("Camera", "a.jpg", 1000)
        val b = hidden("Camera", "b.jpg", 2000)
        // The preview holds the original bytes, so these are the content expected at the path
        // unhide writes back to.
        val bytes = File(a.previewPath).readBytes()
        val folder = folderScreen("Camera")
        waitFor { folder.vaultAdapter!!.itemCount == 2 }
        val first = folder.vaultAdapter!!.mediaList[0]
        folder.binding.itemList.item(0).performLongClick()
        // A long click selects the first item and the action button asks for confirmation.
        // Confirming decrypts the item back to its original path and removes the encrypted copy.
        folder.binding.actionButton.performClick()
        idle()
        clickInLatestDialog(R.id.btnConfirmX)
        waitFor { rows().size == 1 }
        assertArrayEquals(bytes, File(first.originalPath).readBytes())
        assertFalse(File(first.encryptedPath).exists())

        val second = rows().single()
        // The viewer, opened on Camera at position 0, unhides the remaining file through
        // fourthRow.
        val viewer = Robolectric.buildActivity(MediaViewerActivity::class.java,
            Intent(app, MediaViewerActivity::class.java).putExtra("folder", "Camera").putExtra("pos", 0)).setup().get()
        waitFor { viewer.vaultList.size == 1 }
        viewer.binding.fourthRow.performClick()
        idle()
        clickInLatestDialog(R.id.btnConfirmX)
        waitFor { rows().isEmpty() }
        assertTrue(File(second.originalPath).exists())
        // Between them the two unhides restored both a and b, whichever of the two came first in
        // the list.
        assertEquals(setOf(a.originalPath, b.originalPath), setOf(first.originalPath, second.originalPath))
    }

    @Test
    fun unhidingAFileThatCanNoLongerBeDecryptedKeepsItInTheVault() {
        val a = hidden("Camera", "a.jpg", 1000)
        // The preview is removed and the encrypted file is cut to half its length, so unhide
        // cannot decrypt it.
        File(a.previewPath).delete()
        val encrypted = File(a.encryptedPath)
        encrypted.writeBytes(encrypted.readBytes().copyOf(encrypted.length().toInt() / 2))

        val folder = folderScreen("Camera")
        waitFor { folder.vaultAdapter!!.itemCount == 1 }
        folder.binding.itemList.item(0).performLongClick()
        folder.binding.actionButton.performClick()
        idle()
        clickInLatestDialog(R.id.btnConfirmX)
        // The wait ends once mediaHelper is set; by then the row and its encrypted copy must both
        // still be there.
        waitFor { folder.mediaHelper != null }
        assertEquals(listOf(a.id), rows().map { it.id })
        assertTrue(encrypted.exists())
    }

    @Test
    fun oneFileThatCannotBeReadDoesNotStopTheOthersFromBeingHidden() {
        media.add("Camera", "a.jpg")
        media.add("Camera", "b.jpg")
        val album = Robolectric.buildActivity(MediaAlbumActivity::class.java).setup().get()
        waitFor { album.folderAdapter.itemCount == 1 }
        album.binding.itemList.item(0).performClick()
        val detail = Robolectric.buildActivity(MediaDetailActivity::class.java, shadowOf(album).nextStartedActivity).setup().get()
        waitFor { detail.mediaDetailAdapterX.list.size == 2 }
        val unreadable = detail.mediaDetailAdapterX.list[0].path
        // The first file's path is replaced by a directory, so reading it fails; the second file
        // is still hidden and becomes the only row.
        File(unreadable).delete()
        File(unreadable).mkdir()
        // rightIcon selects both files before the action button hides them.
        detail.binding.rightIcon.performClick()
        detail.binding.actionButton.performClick()
        waitFor { detail.isFinishing }
        assertEquals(listOf(detail.mediaDetailAdapterX.list[1].path), rows().map { it.originalPath })
    }

    @Test
    fun deletedMediaWaitsInTheRecycleBinToBeRestoredOrDeletedAndExpires() {
        hidden("Camera", "a.jpg", 1000)
        hidden("Camera", "b.jpg", 2000)
        val old = hidden("Old", "c.jpg", 500)
        // Old gets an expiry already in the past, so opening the bin purges its row and its
        // encrypted file.
        io { vault().pelleTroDao().updateExpiryDate(System.currentTimeMillis() - 1000, old.id) }
        val folder = folderScreen("Camera")
        waitFor { folder.vaultAdapter!!.itemCount == 2 }
        // rightIcon selects both Camera files and centerIcon offers deletion. The dialog's
        // btnCancel choice sends them to the bin, which gives each an expiry date.
        folder.binding.rightIcon.performClick()
        folder.binding.centerIcon.performClick()
        idle()
        clickInLatestDialog(R.id.btnCancel)
        // Three dated rows: the two Camera files plus the expired Old one, which stays in the
        // table until the bin opens.
        waitFor { rows().count { it.expiryDate > 0 } == 3 }
        val inBin = System.currentTimeMillis() + TimeUnit.DAYS.toMillis(31)
        // Each Camera expiry must be within a minute of now plus 31 days.
        assertTrue(rows().filter { it.folderName == "Camera" }.all { Math.abs(it.expiryDate - inBin) < 60_000 })

        grantAllFilesAccess()
        val bin = Robolectric.buildActivity(ExpiryMediaActivity::class.java).setup().get()
        waitFor { bin.pelleTroAdapterr.itemCount == 2 }
        assertTrue(rows().none { it.id == old.id })
        assertFalse(File(old.encryptedPath).exists())

        // Select all, then a click on the first item, leaves one item selected. Deleting it
        // through btnDeleteX removes its row, encrypted copy and preview.
        bin.binding.ivSelectAllx.performClick()
        assertEquals(2, bin.pelleTroAdapterr.selectedMedia.size)
        bin.binding.rvMediax.item(0).performClick()
        val doomed = bin.pelleTroAdapterr.selectedMedia.single()
        bin.binding.ivDeletex.performClick()
        idle()
        clickInLatestDialog(R.id.btnDeleteX)
        waitFor { rows().size == 1 }
        assertFalse(File(doomed.encryptedPath).exists() || File(doomed.previewPath).exists())

        // Once the loading dialog is gone the bin shows one item. Selecting all and pressing
        // btnHidex restores it by setting its expiry back to 0.
        waitFor { bin.loadingDialog?.isShowing == false }
        assertEquals(1, bin.pelleTroAdapterr.itemCount)
        bin.binding.ivSelectAllx.performClick()
        bin.binding.btnHidex.performClick()
        waitFor { rows().single().expiryDate == 0L }
    }

    @Test
    fun theVaultComesBackAfterAReinstallFromItsKeyChain() {
        val crypto = app.getSharedPreferences("crypto.KEY_256", Context.MODE_PRIVATE)
        val photo = hidden("Camera", "a.jpg", 1000)
        val bytes = File(photo.previewPath).readBytes()
        // The key chain row is written by hand from the keys currently stored.
        io {
            vault().keyChainDao().insert(com.zennolix.applocker.lockapps.password.locker.data.model.KeyChainData(
                cipherKeyPrefName = crypto.getString(app.getString(R.string.cipher_key_locker), "")!!,
                macKeyPrefName = crypto.getString(app.getString(R.string.mac_key_locker), "")!!))
        }
        // A reinstall: app-private files and preferences are gone, shared storage is kept.
        File(photo.previewPath).delete()
        crypto.edit().clear().commit()

        val page = vaultPage()
        // Opening the vault page brings the keys back from the key chain and rebuilds the missing
        // preview with the original bytes, then stores isRestored.
        waitFor { File(photo.previewPath).exists() }
        assertArrayEquals(bytes, File(photo.previewPath).readBytes())
        waitFor { PrefsHelper.getInstance(app).getBoolean("isRestored", false) }
        assertEquals(1, page.adapter!!.itemCount)
    }

    @Test
    fun theVaultPageMovesOutOrDeletesOnlyTheSelectedFoldersAndElseOpensTheRecycleBin() {
        val camera = listOf(hidden("Camera", "a.jpg", 1000), hidden("Camera", "b.jpg", 2000))
        val trip = hidden("Trips", "c.jpg", 3000)
        val page = vaultPage()
        waitFor { page.adapter!!.itemCount == 2 }
        // Selects the Camera folder at whatever position the sort gave it.
        page.binding!!.rvVaultX.item(page.adapter!!.mediaList.indexOfFirst { it.first == "Camera" }).performLongClick()
        page.binding!!.btnHideX.performClick()
        idle()
        clickInLatestDialog(R.id.btnConfirmX)
        // The progress text counts out of 2, the number of files in the selected folder.
        assertTrue(page.vaultAnimationBindingLayout.countText.text.endsWith("/2"))
        waitFor { rows().size == 1 && page.adapter!!.itemCount == 1 }
        // Moving out decrypts each Camera file to its original path and removes its encrypted
        // copy, while Trips stays in the vault.
        assertTrue(camera.all { File(it.originalPath).exists() && !File(it.encryptedPath).exists() })

        waitFor { page.processingDialog?.isShowing != true }
        // With Trips selected, the recycle bin icon followed by btnDelete deletes it for good, so
        // row, copy, preview and original are all gone.
        page.binding!!.rvVaultX.item(0).performLongClick()
        page.binding!!.ivRecycleBinX.performClick()
        idle()
        clickInLatestDialog(R.id.btnDelete)
        waitFor { rows().isEmpty() && page.processingDialog?.isShowing == false }
        assertFalse(File(trip.encryptedPath).exists() || File(trip.previewPath).exists() || File(trip.originalPath).exists())

        // With nothing selected, the same icon opens ExpiryMediaActivity.
        page.binding!!.ivRecycleBinX.performClick()
        assertEquals(ExpiryMediaActivity::class.java.name,
            shadowOf(page.requireActivity()).nextStartedActivity.component!!.className)
    }

    @Test
    fun theViewerSendsToTheRecycleBinOrDeletesAndTheBinsViewerRestoresOrDeletes() {
        // a, b and c get modified times 0, 1000 and 2000.
        listOf("a.jpg", "b.jpg", "c.jpg").forEachIndexed { i, name -> hidden("Camera", name, 1000L * i) }
        val viewer = Robolectric.buildActivity(MediaViewerActivity::class.java,
            Intent(app, MediaViewerActivity::class.java).putExtra("folder", "Camera").putExtra("pos", 0)).setup().get()
        waitFor { viewer.vaultList.size == 3 }
        // Twice, firstRow then btnCancel sends the current item to the bin; each round waits for
        // one more dated row and for the dialog to close.
        repeat(2) {
            viewer.binding.firstRow.performClick()
            idle()
            clickInLatestDialog(R.id.btnCancel)
            waitFor { rows().count { it.expiryDate > 0 } == it + 1 && viewer.dialog?.isShowing != true }
        }
        // The third time, btnDelete removes the item for good, and the viewer finishes.
        viewer.binding.firstRow.performClick()
        idle()
        clickInLatestDialog(R.id.btnDelete)
        waitFor { rows().size == 2 && viewer.isFinishing }

        grantAllFilesAccess()
        val bin = Robolectric.buildActivity(ExpiryMediaActivity::class.java).setup().get()
        waitFor { bin.pelleTroAdapterr.itemCount == 2 }
        bin.binding.rvMediax.item(0).performClick()
        val binViewer = Robolectric.buildActivity(MediaViewerActivity::class.java,
            shadowOf(bin).nextStartedActivity).setup().get()
        waitFor { binViewer.vaultList.size == 2 }
        // In the bin's viewer, fourthRow restores the current item and clears its expiry; firstRow
        // with btnDeleteX then deletes the other one.
        binViewer.binding.fourthRow.performClick()
        waitFor { rows().count { it.expiryDate == 0L } == 1 && binViewer.dialog?.isShowing != true }
        binViewer.binding.firstRow.performClick()
        idle()
        clickInLatestDialog(R.id.btnDeleteX)
        waitFor { rows().size == 1 && binViewer.isFinishing }
        // The only row left is the restored one.
        assertEquals(0L, rows().single().expiryDate)
    }

    @Test
    fun theFolderScreenDeletesTheSelectionForGoodAndClosesOnceTheViewerEmptiesIt() {
        hidden("Camera", "a.jpg", 1000)
        hidden("Camera", "b.jpg", 2000)
        val folder = folderScreen("Camera")
        waitFor { folder.vaultAdapter!!.itemCount == 2 }
        // The first item is deleted for good through centerIcon and btnDelete, not sent to the
        // bin.
        val doomed = folder.vaultAdapter!!.mediaList[0]
        folder.binding.itemList.item(0).performLongClick()
        folder.binding.centerIcon.performClick()
        idle()
        clickInLatestDialog(R.id.btnDelete)
        waitFor { rows().size == 1 && folder.processingDialog?.isShowing == false }
        assertFalse(File(doomed.encryptedPath).exists() || File(doomed.previewPath).exists())
        assertEquals(1, folder.vaultAdapter!!.itemCount)

        folder.binding.itemList.item(0).performClick()
        // The viewer is started for a result, and its result is handed back to the folder screen
        // by hand below.
        val opened = shadowOf(folder).nextStartedActivityForResult
        val viewer = Robolectric.buildActivity(MediaViewerActivity::class.java, opened.intent).setup().get()
        waitFor { viewer.vaultList.size == 1 }
        viewer.binding.fourthRow.performClick()
        idle()
        clickInLatestDialog(R.id.btnConfirmX)
        waitFor { rows().isEmpty() && viewer.isFinishing }
        // Passing the emptied viewer's result back makes the folder screen, now without items,
        // finish.
        shadowOf(folder).receiveResult(opened.intent, shadowOf(viewer).resultCode, shadowOf(viewer).resultIntent)
        waitFor { folder.isFinishing }
    }

    @Test
    fun theAlbumScreenCountsTheFilesOfTheSelectedFoldersAndBackFirstLeavesSelection() {
        media.add("Camera", "a.jpg")
        media.add("Camera", "b.mp4", video = true)
        media.add("Screenshots", "c.png")
        val album = Robolectric.buildActivity(MediaAlbumActivity::class.java).setup().get()
        assertEquals(app.getString(R.string.albums), album.binding.headerText.text.toString())
        waitFor { album.folderAdapter.itemCount == 2 }
        // Finds the Camera album's position, because the order is the adapter's own.
        val camera = album.folderAdapter.folders.indexOfFirst { (it as app.files.FileFolder).folderName == "Camera" }
        album.binding.itemList.item(camera).performLongClick()
        idle()
        // The button counts files, not folders: Camera's 2, then 3 once Screenshots is added.
        assertEquals(app.getString(R.string.hide) + " 2", album.binding.actionButton.text.toString())
        album.binding.itemList.item(1 - camera).performClick()
        idle()
        assertEquals(app.getString(R.string.hide) + " 3", album.binding.actionButton.text.toString())
        // secondIcon, pressed with everything selected, clears the selection and hides the button.
        album.binding.secondIcon.performClick()
        idle()
        assertEquals(View.GONE, album.binding.actionButton.visibility)

        // After selecting all again, the first firstIcon press only leaves selection mode, and
        // only a second press finishes the screen.
        album.binding.secondIcon.performClick()
        album.binding.firstIcon.performClick()
        idle()
        assertTrue(album.folderAdapter.selectedFolders.isEmpty())
        assertFalse(album.isFinishing)
        album.binding.firstIcon.performClick()
        assertTrue(album.isFinishing)
    }

    @Test
    fun everySortKeyAndDirectionOfTheSheetOrdersTheFolders() {
        // Each key orders the three folders differently. Name gives Alpha, Beta, Gamma. Added
        // dates 1000, 2000, 3000 give Gamma, Alpha, Beta. Sizes 100, 200, 300 give Beta, Gamma,
        // Alpha. Modified times 1000, 2000, 3000 give Alpha, Gamma, Beta.
        hidden("Alpha", "a.jpg", modified = 1000, added = 2000, bytes = 300)
        hidden("Beta", "b.jpg", modified = 3000, added = 3000, bytes = 100)
        hidden("Gamma", "c.jpg", modified = 2000, added = 1000, bytes = 200)
        val page = vaultPage()
        waitFor { page.adapter!!.itemCount == 3 }
        val expected = mapOf(
            R.id.llName to listOf("Alpha", "Beta", "Gamma"),
            R.id.llDate to listOf("Gamma", "Alpha", "Beta"),
            R.id.llSize to listOf("Beta", "Gamma", "Alpha"),
            R.id.llLastModified to listOf("Alpha", "Gamma", "Beta"))
        for ((key, ascending) in expected) {
            // Descending must be exactly the ascending order reversed, for every key.
            for ((direction, order) in listOf(R.id.llAscending to ascending, R.id.llDescending to ascending.reversed())) {
                page.binding!!.ivSortingX.performClick()
                idle()
                clickInLatestDialog(key)
                clickInLatestDialog(direction)
                clickInLatestDialog(R.id.btnDone)
                waitFor { page.adapter!!.mediaList.map { it.first } == order }
            }
        }
    }

    @Test
    fun addingMediaAsksForAllFilesAccessFirstAndReturnsHomeOnceGranted() {
        // With MODE_IGNORED, all-files access is denied, so the floating button first shows the
        // allow dialog, whose button opens the system screen for that permission.
        grantAllFilesAccess(android.app.AppOpsManager.MODE_IGNORED)
        val page = vaultPageWithoutAccess()
        page.binding!!.ivFloatingBtnX.performClick()
        idle()
        clickInLatestDialog(R.id.btnAllowX)
        val host = shadowOf(page.requireActivity())
        assertEquals("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION", host.nextStartedActivity.action)

        // Once the app op is allowed and the looper runs, the page starts MainActivity. After
        // that, the floating button opens the album picker directly.
        grantAllFilesAccess()
        idle()
        assertEquals(com.zennolix.applocker.lockapps.password.locker.ui.activities.MainActivity::class.java.name,
            host.nextStartedActivity.component!!.className)
        page.binding!!.ivFloatingBtnX.performClick()
        assertEquals(MediaAlbumActivity::class.java.name, host.nextStartedActivity.component!!.className)
    }
}
