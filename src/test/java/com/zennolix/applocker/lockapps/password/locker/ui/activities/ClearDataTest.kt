/*
 * Checks ClearDataActivity, the manage-space screen, under Robolectric with a paused main looper.
 * The first test marks the welcome screen as shown and writes a 2 MB cache file. It then checks
 * the size labels, clears the cache, and clears all data through a confirm dialog and a delayed
 * package-manager call. The second test leaves the welcome flag unset and expects a redirect to
 * SplashActivity.
 */
package com.zennolix.applocker.lockapps.password.locker.ui.activities

import android.os.Looper
import android.view.View
import com.zennolix.applocker.lockapps.password.locker.R
import java.io.File
import java.time.Duration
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
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowApplicationPackageManager
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import com.zennolix.applocker.lockapps.password.locker.ui.freshAppState
import org.junit.Before
import com.zennolix.applocker.lockapps.password.locker.ui.waitFor

/** The manage-space screen shows the sizes, clears the cache, and clears all data. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class ClearDataTest {
    private val app = RuntimeEnvironment.getApplication()


    @Before
    fun freshState() = freshAppState()

    @Test
    fun sizesThenClearCacheThenClearAll() {
        // Without this flag the screen goes to SplashActivity instead, as the second test shows.
        app.getSharedPreferences(app.getString(R.string.prefs_locker), 0).edit().putBoolean("is_welcome_screen_shown", true).apply()
        // 2 * 1024 * 1024 bytes, which the cache label is expected to show as "Cache 2 MB".
        val cached = File(app.cacheDir, "thumbs.bin").apply { writeBytes(ByteArray(2 * 1024 * 1024)) }
        val screen = Robolectric.buildActivity(ClearDataActivity::class.java).setup().get()
        // The screen is guarded by the lock screen of the app itself.
        val lock = shadowOf(screen).nextStartedActivity
        assertEquals(LockActivity::class.java.name, lock.component?.className)
        assertTrue(lock.getBooleanExtra("isFromClearData", false))
        waitFor { screen.binding.tvCacheSizeX.text == "Cache 2 MB" }
        // The data label may read 2 or 3 MB, since files besides the 2 MB cache file can add to
        // the total.
        waitFor { screen.binding.tvDataSizeX.text.startsWith("Data 2 MB") || screen.binding.tvDataSizeX.text.startsWith("Data 3 MB") }

        screen.binding.clearCacheX.performClick()
        waitFor { screen.binding.tvCacheSizeX.text == "Cache 0 MB" }
        assertFalse(cached.exists())

        screen.binding.clearDataX.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnDelete)!!.performClick()
        // The clear is delayed behind this toast, so the looper is advanced four seconds of
        // virtual time. The test then expects the package manager to have been asked exactly once
        // to clear this app's user data.
        assertEquals(app.getString(R.string.close_in_3_sesconds), ShadowToast.getTextOfLatestToast())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        assertEquals(listOf(app.packageName), Shadow.extract<ShadowApplicationPackageManager>(screen.packageManager).clearedApplicationUserDataPackages)
    }

    @Test
    fun beforeTheWelcomeScreenItGoesToTheSplash() {
        val screen = Robolectric.buildActivity(ClearDataActivity::class.java).setup().get()
        // The screen also finishes itself after starting the splash.
        assertEquals(SplashActivity::class.java.name, shadowOf(screen).nextStartedActivity.component?.className)
        assertTrue(screen.isFinishing)
    }
}
