/*
 * Drives the home screens under Robolectric with a paused main looper. Each test resets the
 * singletons, installs launchable packages with matching database rows, and opens an activity. It
 * then polls with waitFor while worker threads fill lists and write lock flags, and reads the rows
 * back through the DAO on a worker thread. Other tests check the native ad and the pro icon
 * against is_premium, buying through PaidStore with the splash restore, and the in-app update flow
 * through FakeAppUpdateManager.
 */
package com.zennolix.applocker.lockapps.password.locker.ui

import android.app.AppOpsManager
import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.os.Process
import android.provider.Settings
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
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.android.play.core.install.model.AppUpdateType
import com.zennolix.applocker.lockapps.password.locker.data.model.AppData
import com.zennolix.applocker.lockapps.password.locker.ui.activities.MainActivity
import com.zennolix.applocker.lockapps.password.locker.ui.activities.ProActivity
import com.zennolix.applocker.lockapps.password.locker.ui.activities.SearchAppActivity
import com.zennolix.applocker.lockapps.password.locker.ui.activities.SplashActivity
import com.zennolix.applocker.lockapps.password.locker.ui.bottomSheets.MainPermissionBottomSheet
import com.zennolix.applocker.lockapps.password.locker.ui.activities.SuggestionLockActivity
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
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
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowSettings

/** Choosing apps to lock, home and search lock/unlock, premium, app update. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class HomeFlowTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * A getter, because freshAppState nulls the database holder before each test, so each use gets
     * the current database.
     */
    private val dao get() = AppDatabaseHolder.getDatabase(app).appDao()

    /**
     * Positional: 0, then name, package and category, three false flags, and an empty description;
     * tests set isLocked with apply.
     */
    private fun row(pkg: String, name: String, category: String = "") =
        AppData(0, name, pkg, category, false, false, false, "")

    // Installs each app as a launchable package (the app drops rows of apps not installed) and
    // stores its row, off the main thread.
    private fun seed(vararg rows: AppData) {
        rows.forEach {
            val main = ComponentName(it.packageName, "${it.packageName}.Main")
            shadowOf(app.packageManager).addActivityIfNotPresent(main)
            // The MAIN/LAUNCHER filter makes the activity appear in launcher queries.
            shadowOf(app.packageManager).addIntentFilterForActivity(main,
                IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        }
        onWorker { dao.insertAll(rows.toList()) }
    }

    /**
     * The !! fails the test if the row was dropped.
     */
    private fun stored(pkg: String) = onWorker { dao.findByPackageName(pkg)!! }

    // Runs the main looper, with time for the background work, until the check holds.

    private fun grantLockPermissions() {
        // With both permissions allowed, a tap locks an app without asking for access.
        ShadowSettings.setCanDrawOverlays(true)
        app.getSystemService(AppOpsManager::class.java)!!
            .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.packageName, AppOpsManager.MODE_ALLOWED)
    }

    @Before
    fun freshState() = freshAppState()

    @After
    fun closeDatabases() {
        // PaidStore is a static switch that the pro test turns on, so it is reset here to keep
        // later tests unpaid.
        PaidStore.set(false)
    }

    @Test
    fun lockButtonLocksOnlyTheSelectedApps() {
        // WhatsApp is in Social, the bank in finance, and notes has no category.
        seed(row("com.whatsapp", "WhatsApp", "Social"), row("com.example.bank", "Bank", "finance"), row("com.example.notes", "Notes"))
        val screen = Robolectric.buildActivity(SuggestionLockActivity::class.java).setup().get()
        // The list fills on a worker thread, so a read may meet it mid-change.
        waitFor { runCatching { screen.allApps.any { it.packageName == "com.example.bank" } }.getOrDefault(false) }

        // A finance app sits under the Payment header; selecting it keeps that header in step.
        val bank = screen.allApps.first { it.packageName == "com.example.bank" }
        // Selecting the bank row also marks its header, which the assertion finds by packageName
        // "4".
        screen.adapter.onItemClicked(bank, screen.allApps.indexOf(bank))
        assertTrue(screen.allApps.first { it.packageName == "4" }.isSelected)
        // The count is 2: the bank, plus WhatsApp, which ends locked without a click and so was
        // selected when the list loaded.
        assertEquals("${app.getString(com.zennolix.applocker.lockapps.password.locker.R.string.lock)} (2)",
            screen.binding.actionButton.text.toString())

        screen.binding.actionButton.performClick()
        // Finishing follows the lock button, and the rows are read after that.
        waitFor { screen.isFinishing }
        assertTrue(stored("com.whatsapp").isLocked)
        assertTrue(stored("com.example.bank").isLocked)
        assertFalse(stored("com.example.notes").isLocked)
    }

    @Test
    fun homeTapLocksAnAppAndTheUnlockSheetUnlocksIt() {
        PrefsHelper.getInstance(app).putBoolean("is_rated", true)
        seed(row("com.example.mail", "Mail"))
        // Page 1 is the All page.
        val page = categoryPage(openHome(), 1)
        waitFor { page.adapter.apps.any { it.packageName == "com.example.mail" } }

        val mail = page.adapter.apps.indexOfFirst { it.packageName == "com.example.mail" }
        page.adapter.onItemClick(page.adapter.apps[mail], mail)
        waitFor { stored("com.example.mail").isLocked }

        // Waits for both the stored row and the adapter's copy, so the second tap sees a locked
        // app and opens unlockDialog.
        waitFor { page.adapter.apps[mail].isLocked }
        page.adapter.onItemClick(page.adapter.apps[mail], mail)
        shadowOf(Looper.getMainLooper()).idle()
        // yesLayout confirms the unlock.
        page.unlockDialog!!.findViewById<View>(com.zennolix.applocker.lockapps.password.locker.R.id.yesLayout)!!.performClick()
        waitFor { !stored("com.example.mail").isLocked }
    }

    private fun homePage(home: MainActivity): MainFragment {
        // getFragment(0) is null until the pager creates the page, and view is null until its view
        // exists; waitFor polls both.
        waitFor { (home.pagerAdapter?.getFragment(0) as MainFragment?)?.view != null }
        return home.pagerAdapter!!.getFragment(0) as MainFragment
    }

    // MainFragment's category pages: 0 locked, 1 All.
    private fun categoryPage(home: MainActivity, index: Int): AppCategoryFragment {
        val main = homePage(home)
        waitFor { main.pagerAdapter?.fragments?.get(index)?.view != null }
        return main.pagerAdapter!!.fragments[index]!!
    }

    private fun openHome(): MainActivity {
        grantLockPermissions()
        ShadowEnvironment.addExternalDir(app.filesDir.resolve("sdcard").path)
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    @Test
    fun aTapWithoutUsageAccessAsksForItAndLocksTheAppOnceGranted() {
        PrefsHelper.getInstance(app).putBoolean("is_rated", true)
        seed(row("com.example.mail", "Mail"))
        val home = openHome()
        val appOps = app.getSystemService(AppOpsManager::class.java)!!
        // Revoked after home opens, so only the tap runs into the missing access.
        appOps.setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.packageName, AppOpsManager.MODE_ERRORED)
        val page = categoryPage(home, 1)
        waitFor { page.adapter.apps.any { it.packageName == "com.example.mail" } }
        val mail = page.adapter.apps.indexOfFirst { it.packageName == "com.example.mail" }
        page.adapter.onItemClick(page.adapter.apps[mail], mail)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(stored("com.example.mail").isLocked)

        // The sheet's allow button opens usage access; coming back with it granted locks the app.
        val sheet = home.supportFragmentManager.findFragmentByTag("PermissionBottomSheet") as MainPermissionBottomSheet
        sheet.binding!!.actionButton.performClick()
        // The request is started for a result. Handing back RESULT_OK after granting access runs
        // the pending lock.
        val request = shadowOf(home).nextStartedActivityForResult
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, request.intent.action)
        appOps.setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.packageName, AppOpsManager.MODE_ALLOWED)
        shadowOf(home).receiveResult(request.intent, Activity.RESULT_OK, null)
        waitFor { stored("com.example.mail").isLocked }
    }

    @Test
    fun bottomBarSwitchesPagesAndTheIntruderTabClearsItsAlert() {
        val home = openHome()
        homePage(home)
        // Mode 0 is MODE_PRIVATE, the same file the app reads.
        val lockerPrefs = app.getSharedPreferences(app.getString(com.zennolix.applocker.lockapps.password.locker.R.string.prefs_locker), 0)
        lockerPrefs.edit().putBoolean("can_show_intruder", true).commit()
        // Moving to item 2 switches the pager, clears can_show_intruder and sets is_picture_Shown.
        home.binding.bottomBar.selectItem(2, true)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, home.binding.pager.currentItem)
        assertFalse(lockerPrefs.getBoolean("can_show_intruder", true))
        assertTrue(lockerPrefs.getBoolean("is_picture_Shown", false))
    }

    @Test
    fun unlockAllOnTheLockedPageUnlocksEveryLockedApp() {
        // Two rows are locked and one is not, so the locked page must list just mail and maps.
        seed(row("com.example.mail", "Mail").apply { isLocked = true }, row("com.example.maps", "Maps").apply { isLocked = true },
            row("com.example.notes", "Notes"))
        val locked = categoryPage(openHome(), 0)
        waitFor { locked.adapter.apps.map { it.packageName }.toSet() == setOf("com.example.mail", "com.example.maps") }
        assertEquals(View.VISIBLE, locked.binding!!.unlockAllButton.visibility)

        locked.binding!!.unlockAllButton.performClick()
        // Unlock All empties the locked page, and both stored rows turn unlocked.
        waitFor { locked.adapter.apps.isEmpty() }
        assertFalse(stored("com.example.mail").isLocked)
        assertFalse(stored("com.example.maps").isLocked)
    }

    @Test
    fun homeShowsTheNativeAdAndProIconToUnpaidUsersOnly() {
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        // Wi-Fi on the active network, so the app sees itself online.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI) })
        // The splash's Remote Config default for the home native ad.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("is_show_home_native" to true))
        val unpaid = homePage(openHome())
        // nativeAd is set once an ad loads, and then adView holds its view.
        waitFor { unpaid.nativeAd != null }
        assertTrue(unpaid.binding!!.adView.childCount > 0)
        assertEquals(View.VISIBLE, unpaid.binding!!.lottieIcon.visibility)

        // Set before a second MainActivity opens, whose home page must hold no ad and hide the pro
        // icon.
        PrefsHelper.getInstance(app).putBoolean("is_premium", true)
        val paid = homePage(Robolectric.buildActivity(MainActivity::class.java).setup().get())
        assertEquals(null, paid.nativeAd)
        assertEquals(View.GONE, paid.binding!!.lottieIcon.visibility)
    }

    @Test
    fun searchFiltersTheListAndATapLocksTheApp() {
        grantLockPermissions()
        seed(row("com.example.maps", "Maps"), row("com.example.music", "Music"))
        val search = Robolectric.buildActivity(SearchAppActivity::class.java).setup().get()
        waitFor { search.appSearchAdapter.filteredApps.size == 2 }

        search.binding.searchInput.setText("map")
        // filteredApps changes during setText itself, since it is read right after with no looper
        // run.
        assertEquals(listOf("Maps"), search.appSearchAdapter.filteredApps.map { it.name })
        // The tap locks maps and leaves music alone.
        search.appSearchAdapter.onItemClick(search.appSearchAdapter.filteredApps[0], 0)
        waitFor { stored("com.example.maps").isLocked }
        assertFalse(stored("com.example.music").isLocked)
    }

    @Test
    fun proIconOpensThePlansWithPricesAndPremiumStaysUnpaidUnlessTheStorePays() {
        val home = openHome()
        val page = homePage(home)
        // The phone reports its network: the app connects billing, which gets the store's prices.
        app.sendBroadcast(Intent("android.net.conn.CONNECTIVITY_CHANGE"))
        shadowOf(Looper.getMainLooper()).idle()
        page.binding!!.lottieIcon.performClick()
        val started = shadowOf(home).nextStartedActivity
        assertEquals(ProActivity::class.java.name, started.component!!.className)
        val pro = Robolectric.buildActivity(ProActivity::class.java, started).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("USD 19.99", pro.binding.yearlyPrice.text.toString())
        // With PaidStore off, continue leaves is_premium false.
        pro.binding.continueButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(PrefsHelper.getInstance(app).getBoolean("is_premium", false))

        // With PaidStore on, buying the monthly plan sets is_premium and finishes ProActivity.
        PaidStore.set(true)
        pro.binding.monthlyPlan.performClick()
        pro.binding.continueButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(PrefsHelper.getInstance(app).getBoolean("is_premium", false))
        assertTrue(pro.isFinishing)

        // The next start restores the owned subscription.
        PrefsHelper.getInstance(app).putBoolean("is_premium", false)
        // PaidStore is still on, so the splash finds the subscription and sets is_premium again.
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(PrefsHelper.getInstance(app).getBoolean("is_premium", false))
    }

    @Test
    fun downloadedUpdateOffersARestart() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The CoordinatorLayout hosts the snackbar.
        val coordinator = CoordinatorLayout(host).also { host.setContentView(it) }
        val helper = AppUpdateHelper()
        // FakeAppUpdateManager replaces the helper's manager, so the flow runs with no Play Store.
        val fake = FakeAppUpdateManager(host).also { helper.appUpdateManager = it }
        fake.registerListener(UpdateDownloadListener(helper, coordinator))
        // Offers a flexible update with version code 2.
        fake.setUpdateAvailable(2, AppUpdateType.FLEXIBLE)
        // A launcher with an empty callback, which startUpdateFlow uses to launch the
        // confirmation.
        val launcher = host.activityResultRegistry.register("update", ActivityResultContracts.StartIntentSenderForResult()) { }
        AppUpdateHelper.startUpdateFlow(helper, host, coordinator, launcher = launcher)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(fake.isConfirmationDialogVisible)
        // The fake walks the user's acceptance and the download through to the end, and the
        // listener then shows the restart snackbar.
        fake.userAcceptsUpdate()
        fake.downloadStarts()
        fake.downloadCompletes()
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(SnackbarHelper.snackbar)
        // A check made after the download offers the restart too.
        SnackbarHelper.snackbar = null
        AppUpdateHelper.startUpdateFlow(helper, host, coordinator, launcher = launcher)
        shadowOf(Looper.getMainLooper()).idle()
        // Clicking bgInstall on the snackbar leads to the fake's install splash screen.
        SnackbarHelper.snackbar!!.view.findViewById<View>(com.zennolix.applocker.lockapps.password.locker.R.id.bgInstall)!!.performClick()
        assertTrue(fake.isInstallSplashScreenVisible)
    }
}
