/*
 * Drives the notification lock screen under Robolectric with the main looper paused. Rows are
 * written straight into tbl_notification_lock, then the activity is built and set up, and the test
 * waits on its RecyclerView child count. Each check pairs the rows on screen with titlesInTable,
 * so a tap or clear all must reach both the list and the table. freshAppState runs before every
 * test, so rows from one test do not carry into the next.
 */
package app.pelletro

import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.database.AppDatabaseHolder
import com.zennolix.applocker.lockapps.password.locker.R
import com.zennolix.applocker.lockapps.password.locker.ui.activities.NotificationLockActivityX
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import com.zennolix.applocker.lockapps.password.locker.ui.freshAppState
import org.junit.Before
import com.zennolix.applocker.lockapps.password.locker.ui.waitFor

/** The locked notifications list shows the rows of tbl_notification_lock; a tap deletes one, clear all the rest. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class LockedNotificationsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val database by lazy { AppDatabaseHolder.getDatabase(app) }

    @Before
    fun freshState() = freshAppState()

    /**
     * Reads every row on the IO dispatcher while blocking the test thread. The titles are sorted
     * so the comparison does not depend on the DAO's order; after Chat is tapped, for example, the
     * expected value is [Bank, Mail].
     */
    private fun titlesInTable() = runBlocking(Dispatchers.IO) { database.dataDao().getAll() }.map { it.title }.sorted()


    @Test
    fun rowsShowAndATapOrClearAllDeletesThem() {
        // One row per app; each row shows the icon of its (installed) app.
        for (title in listOf("Chat", "Mail", "Bank")) {
            // Each title gets its own package, for example Mail becomes com.example.mail. The
            // shadow package manager gets an icon for that package before its row is written.
            val pkg = "com.example.${title.lowercase()}"
            shadowOf(app.packageManager).setApplicationIcon(pkg, ColorDrawable(0))
            // Rows go in by raw SQL with bound arguments, bypassing the DAO, each with
            // notificationCount 1.
            database.openHelper.writableDatabase.execSQL(
                "INSERT INTO tbl_notification_lock (title, text, packageName, notificationCount) VALUES (?, ?, ?, ?)",
                arrayOf<Any>(title, "New message", pkg, 1))
        }
        val screen = Robolectric.buildActivity(NotificationLockActivityX::class.java).setup().get()
        val list = screen.binding.rvNotificationsX
        // Looks only at the children the RecyclerView has laid out and matches their tvTitle text.
        // It returns null when no such row is bound, so a !! after a call fails the test.
        fun row(title: String): View? = (0 until list.childCount).map { list.getChildAt(it) }
            .firstOrNull { it.findViewById<TextView>(R.id.tvTitle)!!.text == title }
        // With the looper paused, the list fills only while waitFor lets queued work run. The
        // check on Mail's description needs all three rows bound.
        waitFor { list.childCount == 3 }
        assertEquals("New message", row("Mail")!!.findViewById<TextView>(R.id.tvDesc)!!.text.toString())

        // The first row, then the last one: each tap deletes the row it shows.
        row("Chat")!!.performClick()
        // The list and the table are checked in one wait, so it ends only when both show the
        // deletion.
        waitFor { list.childCount == 2 && titlesInTable() == listOf("Bank", "Mail") }
        row("Bank")!!.performClick()
        waitFor { list.childCount == 1 && titlesInTable() == listOf("Mail") }

        // Clear all must empty both the list and the table of the one remaining row, Mail.
        screen.binding.tvClearAllX.performClick()
        waitFor { list.childCount == 0 && titlesInTable().isEmpty() }
    }

    @Test
    fun aRowOfAnUninstalledAppStillShows() {
        // No icon is registered for com.example.removed, so the package manager knows nothing of
        // this app, yet the row must still be bound with its title.
        database.openHelper.writableDatabase.execSQL(
            "INSERT INTO tbl_notification_lock (title, text, packageName, notificationCount) VALUES (?, ?, ?, ?)",
            arrayOf<Any>("Gone", "Old message", "com.example.removed", 1))
        val list = Robolectric.buildActivity(NotificationLockActivityX::class.java).setup().get().binding.rvNotificationsX
        waitFor { list.childCount == 1 }
        assertEquals("Gone", list.getChildAt(0).findViewById<TextView>(R.id.tvTitle)!!.text.toString())
    }
}
