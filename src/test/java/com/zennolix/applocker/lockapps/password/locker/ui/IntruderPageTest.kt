/*
 * Drives the intruder-selfie screens end to end under Robolectric with a paused main looper. Rows
 * are seeded in two places: a file in the app's private "intruder" directory and a matching row in
 * the intruder DAO. Then the home activity, the list fragment on pager page 2 and the detail
 * activity are built and clicked. Assertions read back the table, the files, the adapter's list
 * and the flags in the locker shared preferences. Posted work only runs when the test advances the
 * looper, so each click that posts is followed by an idle, a settle() or a waitFor poll before
 * anything is checked.
 */
package com.zennolix.applocker.lockapps.password.locker.ui

import android.Manifest
import android.app.AppOpsManager
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Environment
import android.os.Looper
import android.os.Process
import android.provider.Settings
import android.view.View
import app.database.AppDatabaseHolder
import app.locker.util.PrefsHelper
import app.vault.IntruderListFragment
import com.zennolix.applocker.lockapps.password.locker.R
import com.zennolix.applocker.lockapps.password.locker.data.model.IntruderData
import com.zennolix.applocker.lockapps.password.locker.ui.activities.IntruderSelfieDetailActivity
import com.zennolix.applocker.lockapps.password.locker.ui.activities.MainActivity
import com.zennolix.applocker.lockapps.password.locker.ui.activities.ProActivity
import java.io.File
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment

/** The intruder page (list, detail, delete, save, attempts, selfie switch) and the home alert sheet. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class IntruderPageTest {
    /**
     * The same Application instance serves every helper below, so database, preferences and system
     * services all resolve against one context.
     */
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * A getter rather than a stored value, so each access asks AppDatabaseHolder again and follows
     * whatever database it hands out after the state reset.
     */
    private val dao get() = AppDatabaseHolder.getDatabase(app).intruderDao()
    /**
     * The intruder alert flags (can_show_intruder, is_new_intruder_watched,
     * is_intruder_slefie_enable) live in this named preferences file, not in PrefsHelper.
     */
    private val lockerPrefs get() = app.getSharedPreferences(app.getString(R.string.prefs_locker), Context.MODE_PRIVATE)

    // The host has no shared storage volume until one is added; the vault page and the gallery save ask for it.
    @Before
    fun addStorageVolume() {
        // The app state is reset first, so the storage volume is added to a clean state for every
        // test.
        freshAppState()
        // The gallery save below writes under Environment.getExternalStorageDirectory(), which
        // resolves against this added directory.
        ShadowEnvironment.addExternalDir("emulated")
    }

    /**
     * Blocks the test thread until the query on the IO dispatcher returns, so each call reflects
     * the table at that moment.
     */
    private fun rows(): List<IntruderData> = runBlocking(Dispatchers.IO) { dao.getAll() }

    // Stores a selfie as the lock screen's capture does: a JPEG in the app's intruder folder and its row.
    private fun seedSelfie(pkg: String, time: Long): IntruderData {
        // The file name comes only from the time, so two seeds with the same time would share and
        // overwrite one file.
        val file = File(app.getDir("intruder", Context.MODE_PRIVATE), "intruder_$time.jpg")
        // time.toByte() keeps only the low 8 bits, so 1_000 gives -24 and 2_000 gives -48; this
        // makes each seeded file's content differ, which the gallery copy check relies on.
        file.writeBytes(byteArrayOf(-1, -40, -1, -32, time.toByte(), -1, -39))
        // Writes the row the list and the detail read, pointing at the absolute path of the file
        // just written.
        runBlocking(Dispatchers.IO) { dao.insert(IntruderData(filePath = file.absolutePath, packageName = pkg, dateTime = time)) }
        // Returns the row as the table now holds it, so later equality checks against parcel
        // extras compare with the stored form; first throws if no row has this path.
        return rows().first { it.filePath == file.absolutePath }
    }


    // Gives background work time to post back, with no condition to wait for.
    private fun settle() = repeat(30) {
        // The real sleep lets worker threads finish and post; idleFor then moves the paused
        // looper's clock forward and runs whatever is due.
        Thread.sleep(10)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    }

    /**
     * Returns both the host and the page, because results and started activities go through the
     * activity while list state sits in the fragment.
     */
    private fun openIntruderPage(): Pair<MainActivity, IntruderListFragment> {
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Page index 2 is the intruder tab here; the fragment is taken from the pager adapter at
        // that same index.
        home.binding.bottomBar.selectItem(2, true)
        val page = home.pagerAdapter!!.getFragment(2) as IntruderListFragment
        // Waits until the view exists and the adapter count equals the table size, so the list has
        // loaded; with an empty table the adapter must still exist for this to pass.
        waitFor { page.view != null && page.adapter?.itemCount == rows().size }
        return home to page
    }

    private fun row(page: IntruderListFragment, position: Int): View {
        // A RecyclerView only has holders for positions that are laid out, so this waits until the
        // row at that position has been bound.
        waitFor { page.binding.rvIntrudersX.findViewHolderForAdapterPosition(position) != null }
        return page.binding.rvIntrudersX.findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun homeAlertLeadsToTheListWhoseRowOpensTheDetail() {
        // Times 1_000 and 2_000 set the order: the list puts the newest row first, as asserted
        // below.
        val older = seedSelfie("com.example.chat", 1_000L)
        val newest = seedSelfie("com.example.bank", 2_000L)
        // Both flags are committed synchronously before the activity starts, so its launch reads
        // them and shows the alert sheet.
        lockerPrefs.edit().putBoolean("can_show_intruder", true).putBoolean("is_new_intruder_watched", true).commit()

        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The sheet appears asynchronously, so the test polls for it instead of checking right
        // after setup.
        waitFor { home.currentDialog?.isShowing == true }
        home.dialogBinding!!.btnCheck.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The check button moves the pager to page 2 and clears the flag.
        assertEquals(2, home.binding.pager.currentItem)
        // Default true means this passes only if the key exists and holds false, so a missing key
        // would fail.
        assertFalse(lockerPrefs.getBoolean("can_show_intruder", true))
        assertFalse(home.currentDialog?.isShowing == true)

        val page = home.pagerAdapter!!.getFragment(2) as IntruderListFragment
        waitFor { page.adapter?.itemCount == 2 }
        // Newest first: the 2_000 row comes before the 1_000 row.
        assertEquals(listOf(newest.filePath, older.filePath), page.adapter!!.intruders.map { it.filePath })
        row(page, 0).performClick()
        // nextStartedActivity removes the intent from the shadow's queue, so a second call would
        // not return it again.
        val started = shadowOf(home).nextStartedActivity
        assertEquals(IntruderSelfieDetailActivity::class.java.name, started.component!!.className)
        // The tapped row travels to the detail as the "obj" parcelable and must equal the stored
        // row.
        assertEquals(newest, started.getParcelableExtra<IntruderData>("obj"))

        // The detail's delete result takes the entry off the list.
        shadowOf(home).receiveResult(started, android.app.Activity.RESULT_OK, Intent().putExtra("obj", newest))
        // receiveResult delivers the result to the activity at once, so the list shrinks without
        // idling the looper.
        assertEquals(listOf(older.filePath), page.adapter!!.intruders.map { it.filePath })
    }

    @Test
    fun homeAlertShowsOnlyForAnUncheckedIntruderAndTheListTakesItIn() {
        // Only a row is seeded and no alert flag is raised, so the sheet must stay hidden.
        seedSelfie("com.example.chat", 1_000L)
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val home = controller.get()
        val page = home.pagerAdapter!!.getFragment(2) as IntruderListFragment
        waitFor { page.adapter?.itemCount == 1 }
        // settle() gives any late dialog time to appear before the negative check.
        settle()
        // Checking isShowing == true also passes when no dialog was ever created.
        assertFalse(home.currentDialog?.isShowing == true)

        // A capture while home waits in the background raises the flag: the sheet shows on return
        // and its check opens the list with the new photo.
        controller.pause().stop()
        val newest = seedSelfie("com.example.bank", 2_000L)
        // Unlike the first test, only can_show_intruder is raised; that alone is enough for the
        // sheet on return.
        lockerPrefs.edit().putBoolean("can_show_intruder", true).commit()
        // Restart and resume run the return path that reads the flag.
        controller.restart().resume()
        waitFor { home.currentDialog?.isShowing == true }
        home.dialogBinding!!.btnCheck.performClick()
        // The list already open on page 2 picks up the new row, so its count goes from 1 to 2.
        waitFor { page.adapter?.itemCount == 2 }
        assertEquals(newest.filePath, page.adapter!!.intruders[0].filePath)

        // After the check cleared the flag, another pause and resume must not raise the sheet
        // again.
        controller.pause().resume()
        settle()
        assertFalse(home.currentDialog?.isShowing == true)
    }

    @Test
    fun detailSavesTheSelfieToTheGalleryAndDeletesIt() {
        // Time 3_000 gives this file its own content byte.
        val selfie = seedSelfie("com.example.chat", 3_000L)
        // Kept to compare against the gallery copy, which must match byte for byte; the seeded
        // file is 7 bytes.
        val bytes = File(selfie.filePath).readBytes()
        val appOps = app.getSystemService(AppOpsManager::class.java)!!
        // Denying all-files access makes the save ask the system settings first.
        appOps.setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), app.packageName, AppOpsManager.MODE_ERRORED)
        val detail = Robolectric.buildActivity(IntruderSelfieDetailActivity::class.java,
            Intent(app, IntruderSelfieDetailActivity::class.java).putExtra("obj", selfie)).setup().get()

        // Without all-files access the save asks for it in the system settings and saves on return.
        detail.binding.btnSaveGallery.performClick()
        // The settings screen is opened for a result; the save continues in that result.
        val settings = shadowOf(detail).nextStartedActivityForResult.intent
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, settings.action)
        // Access is granted before the result arrives, so the save on return succeeds.
        appOps.setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), app.packageName, AppOpsManager.MODE_ALLOWED)
        shadowOf(detail).receiveResult(settings, android.app.Activity.RESULT_OK, null)
        // Pictures/App Locker under the external storage root added in setup.
        val gallery = File(Environment.getExternalStorageDirectory(), "${Environment.DIRECTORY_PICTURES}/App Locker")
        // The copy is written in the background, so the test waits for exactly one file whose
        // length equals the seeded 7 bytes.
        waitFor { gallery.listFiles()?.size == 1 && gallery.listFiles()!![0].length() == bytes.size.toLong() }
        assertArrayEquals(bytes, gallery.listFiles()!![0].readBytes())

        detail.binding.btnDel.performClick()
        // The confirm dialog is posted, so the looper runs before the latest dialog is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnDeleteX)!!.performClick()
        // The detail finishes once deletion has removed the file and the row.
        waitFor { detail.isFinishing }
        assertFalse(File(selfie.filePath).exists())
        assertEquals(0, rows().size)
        // RESULT_OK carrying the deleted entry as "obj" is what the first test feeds to the list
        // to remove that entry.
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(detail).resultCode)
        assertEquals(selfie, shadowOf(detail).resultIntent.getParcelableExtra<IntruderData>("obj"))
    }

    @Test
    fun selectedSelfiesAreDeletedFromTheListTheTableAndTheFolder() {
        // With times 1_000, 2_000 and 3_000 and newest first, row 0 is second, row 1 is first and
        // row 2 is keep.
        val keep = seedSelfie("com.example.chat", 1_000L)
        val first = seedSelfie("com.example.bank", 2_000L)
        val second = seedSelfie("com.example.mail", 3_000L)
        val (_, page) = openIntruderPage()

        // A long press starts selection; the delete icon replaces the attempts icon.
        row(page, 0).performLongClick()
        shadowOf(Looper.getMainLooper()).idle()
        // In selection mode a plain tap adds row 1 to the selection instead of opening the detail.
        row(page, 1).performClick()
        assertEquals(View.VISIBLE, page.binding.ivDeleteX.visibility)
        // imageView9 is the attempts icon; it is hidden while the delete icon shows.
        assertEquals(View.GONE, page.binding.imageView9.visibility)

        // Cancel keeps everything; delete removes the two selected.
        page.binding.ivDeleteX.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Cancel dismisses the dialog and must leave all three rows in the table.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnCancelX)!!.performClick()
        assertEquals(3, rows().size)
        page.binding.ivDeleteX.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnDeleteX)!!.performClick()
        // Deletion finishes off the main thread, so the wait covers the table, the adapter and the
        // selection mode ending together.
        waitFor { rows().size == 1 && page.adapter!!.itemCount == 1 && page.binding.ivDeleteX.visibility == View.GONE }
        assertEquals(keep.filePath, rows().single().filePath)
        assertEquals(keep.filePath, page.adapter!!.intruders.single().filePath)
        // Both selected files are gone from the folder, while the unselected one stays.
        assertFalse(File(first.filePath).exists() || File(second.filePath).exists())
        assertTrue(File(keep.filePath).exists())

        // Deleting the last one shows the empty state.
        row(page, 0).performLongClick()
        page.binding.ivDeleteX.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnDeleteX)!!.performClick()
        // With no rows left the empty-state layout becomes visible.
        waitFor { rows().isEmpty() && page.binding.notFoundLayoutX.visibility == View.VISIBLE }
    }

    @Test
    fun attemptsSheetIsBehindThePremiumGateAndTheSwitchNeedsTheCamera() {
        // One row is seeded so the page has content to open.
        seedSelfie("com.example.chat", 1_000L)
        val (home, page) = openIntruderPage()

        // Unpaid: the attempts icon leads to the premium screen.
        page.binding.imageView9.performClick()
        // Without is_premium the attempts icon starts ProActivity instead of opening the sheet.
        assertEquals(ProActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)

        // Paid: the sheet saves the chosen count.
        PrefsHelper.getInstance(app).putBoolean("is_premium", true)
        page.binding.imageView9.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = ShadowDialog.getLatestDialog()
        sheet.findViewById<View>(R.id.time3)!!.performClick()
        sheet.findViewById<View>(R.id.btnOk)!!.performClick()
        // Choosing time3 and confirming stores 3 as INTRUDER_ATTEMPTS and closes the sheet.
        assertEquals(3, PrefsHelper.getInstance(app).getInt("INTRUDER_ATTEMPTS"))
        assertFalse(sheet.isShowing)

        // Without the camera the switch asks for it; with it, each tap flips the stored flag.
        page.binding.switchIntruderLayoutX.performClick()
        // With no camera grant the first tap only requests the CAMERA permission, and nothing
        // else.
        assertEquals(Manifest.permission.CAMERA, shadowOf(home).lastRequestedPermission.requestedPermissions.single())
        // The flag keeps its default false while permission is missing.
        assertFalse(lockerPrefs.getBoolean("is_intruder_slefie_enable", false))
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // The request is only recorded, so the grant result is handed to the activity by hand with
        // its own camera request code.
        home.onRequestPermissionsResult(home.requestCodeCamera, arrayOf(Manifest.permission.CAMERA), intArrayOf(PackageManager.PERMISSION_GRANTED))
        shadowOf(Looper.getMainLooper()).idle()
        // Granting turns the flag on and checks the switch.
        assertTrue(lockerPrefs.getBoolean("is_intruder_slefie_enable", false))
        assertTrue(page.binding.switchIntruderX.isChecked)
        page.binding.switchIntruderLayoutX.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Default true means this passes only if the key now holds false.
        assertFalse(lockerPrefs.getBoolean("is_intruder_slefie_enable", true))
        assertFalse(page.binding.switchIntruderX.isChecked)
    }
}
