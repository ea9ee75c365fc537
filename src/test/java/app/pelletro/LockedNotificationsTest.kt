package app.pelletro

import android.app.Application
import app.database.AppDatabaseHolder
import com.zennolix.applocker.lockapps.password.locker.data.model.NotificationLockData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * Job 34, the part of the locked notifications list that compiles so far: the delete helpers the
 * list's rows and its clear-all use remove rows of tbl_notification_lock (they used to throw).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LockedNotificationsTest {
    private val context: Application = RuntimeEnvironment.getApplication()
    private val database = AppDatabaseHolder.getDatabase(context)
    private val viewModel = NotificationLockViewModel(database)

    @After
    fun close() {
        AppDatabaseHolder.appsDatabase?.close()
        AppDatabaseHolder.appsDatabase = null
    }

    private fun rows(): List<NotificationLockData> = runBlocking(Dispatchers.IO) { database.dataDao().getAll() }

    @Test
    fun theDeleteHelpersRemoveOneRowAndThenTheRest() {
        runBlocking(Dispatchers.IO) {
            for ((i, pkg) in listOf("com.a.chat", "com.b.mail", "com.c.bank").withIndex()) {
                database.openHelper.writableDatabase.execSQL(
                    "INSERT INTO tbl_notification_lock (title, text, packageName, notificationCount) VALUES (?, ?, ?, ?)",
                    arrayOf<Any>("Title $i", "Text $i", pkg, 1))
            }
        }
        runBlocking(Dispatchers.IO) { deleteNotification(viewModel, rows().first { it.packageName == "com.b.mail" }) }
        assertEquals(listOf("com.a.chat", "com.c.bank"), rows().map { it.packageName }.sorted())
        runBlocking(Dispatchers.IO) { deleteAllNotifications(viewModel, rows()) }
        assertEquals(0, rows().size)
    }
}
