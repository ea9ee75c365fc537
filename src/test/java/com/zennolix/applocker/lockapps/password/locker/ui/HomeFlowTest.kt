package com.zennolix.applocker.lockapps.password.locker.ui

import android.app.AppOpsManager
import android.app.Application
import android.os.Looper
import android.os.Process
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.appcompat.app.AppCompatActivity
import app.database.AppDatabaseHolder
import app.locker.util.PrefsHelper
import app.update.AppUpdateHelper
import app.update.SnackbarHelper
import app.update.UpdateDownloadListener
import app.vault.AppCategoryFragment
import app.vault.MainFragment
import billing.PaidStore
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.google.android.play.core.install.model.AppUpdateType
import com.zennolix.applocker.lockapps.password.locker.data.model.AppData
import com.zennolix.applocker.lockapps.password.locker.ui.activities.MainActivity
import com.zennolix.applocker.lockapps.password.locker.ui.activities.ProActivity
import com.zennolix.applocker.lockapps.password.locker.ui.activities.SearchAppActivity
import com.zennolix.applocker.lockapps.password.locker.ui.activities.SuggestionLockActivity
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowSettings

/** Jobs 13-15, 35, 36: choosing apps to lock, home and search lock/unlock, premium, app update. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class HomeFlowTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val dao get() = AppDatabaseHolder.getDatabase(app).appDao()

    private fun row(pkg: String, name: String, category: String = "") =
        AppData(0, name, pkg, category, false, false, false, "")

    private fun stored(pkg: String) = dao.findByPackageName(pkg)!!

    // Runs the main looper, with time for the background work, until the check holds.
    private fun waitFor(check: () -> Boolean) {
        repeat(200) {
            if (check()) return
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
        assertTrue("timed out", check())
    }

    private fun grantLockPermissions() {
        ShadowSettings.setCanDrawOverlays(true)
        app.getSystemService(AppOpsManager::class.java)
            .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.packageName, AppOpsManager.MODE_ALLOWED)
    }

    @After
    fun closeDatabases() {
        AppDatabaseHolder.appsDatabase?.close()
        AppDatabaseHolder.appsDatabase = null
        AppDatabaseHolder.vaultDatabase = null
        PaidStore.set(false)
    }

    @Test
    fun lockButtonLocksOnlyTheSelectedApps() {
        dao.insertAll(listOf(row("com.whatsapp", "WhatsApp", "Social"), row("com.example.bank", "Bank", "finance"),
            row("com.example.notes", "Notes")))
        val screen = Robolectric.buildActivity(SuggestionLockActivity::class.java).setup().get()
        waitFor { screen.allApps.any { it.packageName == "com.example.bank" } }

        // A finance app sits under the Payment header; selecting it keeps that header in step.
        val bank = screen.allApps.first { it.packageName == "com.example.bank" }
        screen.adapter.onItemClicked(bank, screen.allApps.indexOf(bank))
        assertTrue(screen.allApps.first { it.packageName == "4" }.isSelected)
        assertEquals("${app.getString(com.zennolix.applocker.lockapps.password.locker.R.string.lock)} (2)",
            screen.binding.actionButton.text.toString())

        screen.binding.actionButton.performClick()
        waitFor { screen.isFinishing }
        assertTrue(stored("com.whatsapp").isLocked)
        assertTrue(stored("com.example.bank").isLocked)
        assertFalse(stored("com.example.notes").isLocked)
    }

    @Test
    fun homeTapLocksAnAppAndTheUnlockSheetUnlocksIt() {
        grantLockPermissions()
        PrefsHelper.getInstance(app).putBoolean("is_rated", true)
        dao.insertAll(listOf(row("com.example.mail", "Mail")))
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val page = waitForAllAppsPage(home)
        waitFor { page.adapter.apps.any { it.packageName == "com.example.mail" } }

        val mail = page.adapter.apps.indexOfFirst { it.packageName == "com.example.mail" }
        page.adapter.onItemClick(page.adapter.apps[mail], mail)
        waitFor { stored("com.example.mail").isLocked }

        waitFor { page.adapter.apps[mail].isLocked }
        page.adapter.onItemClick(page.adapter.apps[mail], mail)
        shadowOf(Looper.getMainLooper()).idle()
        page.unlockDialog!!.findViewById<View>(com.zennolix.applocker.lockapps.password.locker.R.id.yesLayout)!!.performClick()
        waitFor { !stored("com.example.mail").isLocked }
    }

    private fun waitForAllAppsPage(home: MainActivity): AppCategoryFragment {
        var page: AppCategoryFragment? = null
        waitFor {
            val main = home.pagerAdapter?.getFragment(0) as MainFragment?
            page = main?.pagerAdapter?.fragments?.get(1)
            page?.view != null
        }
        return page!!
    }

    @Test
    fun searchFiltersTheListAndATapLocksTheApp() {
        grantLockPermissions()
        dao.insertAll(listOf(row("com.example.maps", "Maps"), row("com.example.music", "Music")))
        val search = Robolectric.buildActivity(SearchAppActivity::class.java).setup().get()
        waitFor { search.appSearchAdapter.filteredApps.size == 2 }

        search.binding.searchInput.setText("map")
        assertEquals(listOf("Maps"), search.appSearchAdapter.filteredApps.map { it.name })
        search.appSearchAdapter.onItemClick(search.appSearchAdapter.filteredApps[0], 0)
        waitFor { stored("com.example.maps").isLocked }
        assertFalse(stored("com.example.music").isLocked)
    }

    @Test
    fun premiumStaysUnpaidUnlessTheStorePays() {
        val pro = Robolectric.buildActivity(ProActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        pro.binding.continueButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(PrefsHelper.getInstance(app).getBoolean("is_premium", false))

        PaidStore.set(true)
        pro.binding.monthlyPlan.performClick()
        pro.binding.continueButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(PrefsHelper.getInstance(app).getBoolean("is_premium", false))
        assertTrue(pro.isFinishing)
    }

    @Test
    fun downloadedUpdateOffersARestart() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val coordinator = CoordinatorLayout(host).also { host.setContentView(it) }
        val helper = AppUpdateHelper()
        val fake = FakeAppUpdateManager(host).also { helper.appUpdateManager = it }
        fake.registerListener(UpdateDownloadListener(helper, coordinator))
        fake.setUpdateAvailable(2, AppUpdateType.FLEXIBLE)
        val launcher = host.activityResultRegistry.register("update", ActivityResultContracts.StartIntentSenderForResult()) { }
        AppUpdateHelper.startUpdateFlow(helper, host, coordinator, launcher = launcher)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(fake.isConfirmationDialogVisible)
        fake.userAcceptsUpdate()
        fake.downloadStarts()
        fake.downloadCompletes()
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(SnackbarHelper.snackbar)
        SnackbarHelper.snackbar!!.view.findViewById<View>(com.zennolix.applocker.lockapps.password.locker.R.id.bgInstall).performClick()
        assertTrue(fake.isInstallSplashScreenVisible)
    }
}
