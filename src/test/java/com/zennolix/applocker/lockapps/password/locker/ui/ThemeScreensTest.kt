/*
 * Drives the theme screens under Robolectric with a paused main looper and native graphics, so
 * queued main-thread work runs only when a test idles the looper or calls waitFor. Each test
 * builds the gallery ThemeActivity, selects a tab with page, and taps a row with clickRow. It then
 * takes the Intent the gallery started and builds ApplyThemeActivity from it with preview. The
 * preview's result goes back to the gallery through receiveResult, and the test checks the tab
 * adapters and the THEME_LOCK preference. The download test points the app at a local ThemeServer
 * through the theme.server.url system property, which stopServer clears again.
 */
package com.zennolix.applocker.lockapps.password.locker.ui

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.locker.util.PrefsHelper
import app.ui.adapters.CategoryPagerAdapter
import app.vault.ThemeFragment
import com.google.android.material.tabs.TabLayout
import com.zennolix.applocker.lockapps.password.locker.R
import com.zennolix.applocker.lockapps.password.locker.ui.activities.ApplyThemeActivity
import com.zennolix.applocker.lockapps.password.locker.ui.activities.LockActivity
import com.zennolix.applocker.lockapps.password.locker.ui.activities.ThemeActivity
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.ServerSocket
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode
import server.ThemeServer
import org.junit.Before

/** The theme gallery, the preview with download from the theme server, apply, and the custom image. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ThemeScreensTest {
    /**
     * The Robolectric application, used for private directories, strings and shared preferences.
     */
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * A getter, not a stored value, so every use calls PrefsHelper.getInstance again.
     */
    private val prefs get() = PrefsHelper.getInstance(app)
    /**
     * Set only by the download test and null otherwise, which the safe call in stopServer allows
     * for.
     */
    private var server: HttpServer? = null

    @Before
    fun freshState() = freshAppState()

    @After
    fun stopServer() {
        // stop(0) shuts the HttpServer down without waiting for open exchanges. Clearing the
        // property keeps later tests from reading the stopped server's address.
        server?.stop(0)
        System.clearProperty("theme.server.url")
    }


    /**
     * Selects the tab, then matches the pager adapter's fragments by their "category" argument
     * rather than by index; for example tab 6 maps to CATEGORIES[6], "Animals". It waits until
     * that fragment reports dataLoaded, so callers can read its adapter at once. The !! calls make
     * the test fail with a NullPointerException if a view or tab is missing.
     */
    private fun page(gallery: ThemeActivity, tab: Int): ThemeFragment {
        gallery.findViewById<TabLayout>(R.id.tabs)!!.getTabAt(tab)!!.select()
        val pager = gallery.findViewById<ViewPager2>(R.id.pager)!!
        val pages = (pager.adapter as CategoryPagerAdapter).fragments
        waitFor { pages.any { it.arguments?.getString("category") == CATEGORIES[tab] && it.dataLoaded } }
        return pages.first { it.arguments?.getString("category") == CATEGORIES[tab] }
    }

    private fun clickRow(list: RecyclerView, position: Int) {
        // A RecyclerView has view holders only for bound rows, so the click waits until the row at
        // that position exists; performClick then runs its click listener directly.
        waitFor { list.findViewHolderForAdapterPosition(position) != null }
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    // Opens the preview as a gallery tap started it, taps a button and returns the finished screen.
    private fun preview(started: Intent, button: (ApplyThemeActivity) -> Unit = {}): ApplyThemeActivity {
        // Checks that the gallery targeted ApplyThemeActivity, then builds it from that same
        // Intent, so the preview reads the extras the gallery set; setup takes it to the resumed,
        // visible state.
        assertEquals(ApplyThemeActivity::class.java.name, started.component!!.className)
        val screen = Robolectric.buildActivity(ApplyThemeActivity::class.java, started).setup().get()
        button(screen)
        return screen
    }

    @Test
    fun galleryTabsListThemesAndATapOpensThePreview() {
        // The applied theme before the gallery opens; the last assertion checks that browsing
        // leaves it unchanged.
        prefs.putString("THEME_LOCK", "blue_2")
        // A one-byte file in theme_images is enough for the Downloaded tab to list its absolute
        // path after "default".
        val downloaded = File(app.getDir("theme_images", Context.MODE_PRIVATE), "ic_animal_3.png").apply { writeBytes(byteArrayOf(1)) }
        val gallery = Robolectric.buildActivity(ThemeActivity::class.java).setup().get()
        // Eight tabs, one for each entry of CATEGORIES that page indexes.
        assertEquals(8, gallery.findViewById<TabLayout>(R.id.tabs)!!.tabCount)

        // page is called inside the condition, so the tab is reselected on every check until the
        // Downloaded list holds exactly these two entries in this order.
        waitFor { page(gallery, 0).themeAdapter?.items == listOf("default", downloaded.absolutePath) }
        val trending = page(gallery, 2)
        // The Trending tab's adapter shows the fragment's own trendingIcons list unchanged.
        assertEquals(trending.trendingIcons, trending.themeAdapter!!.items)
        clickRow(trending.binding.secondaryList, 0)
        // A plain start here, whereas the Animals row in the next test is started for a result.
        val started = shadowOf(gallery).nextStartedActivity
        assertEquals("ic_Trending_1", started.getStringExtra("SELECTED_THEME"))
        assertEquals("Trending", started.getStringExtra("THEME_CATEGORY"))
        // Browsing the gallery keeps the applied theme.
        assertEquals("blue_2", prefs.getString("THEME_LOCK", ""))
    }

    @Test
    fun aThemeDownloadedFromTheServerIsAppliedAndListedAsDownloaded() {
        // Port 0 lets the system pick a free port, which is read back from the server address. The
        // URL is set before any screen is built.
        server = ThemeServer.start(0)
        System.setProperty("theme.server.url", "http://127.0.0.1:${server!!.address.port}/")
        val gallery = Robolectric.buildActivity(ThemeActivity::class.java).setup().get()
        val downloaded = page(gallery, 0)
        // This Downloaded fragment is kept so its list can be checked again after the download;
        // for now it holds only "default".
        waitFor { downloaded.themeAdapter?.items == listOf("default") }
        val animals = page(gallery, 6)
        // The second Animals row; the file name checked below, ic_animal_2.png, shows which theme
        // that position maps to.
        clickRow(animals.binding.secondaryList, 1)
        val started = shadowOf(gallery).nextStartedActivityForResult.intent

        // The Download button fetches from the local server, and hasDownloaded turns true once the
        // download has finished.
        val screen = preview(started) { it.binding.btnDownload.performClick() }
        waitFor { screen.hasDownloaded }
        val file = File(app.getDir("theme_images", Context.MODE_PRIVATE), "ic_animal_2.png")
        // A non-empty ic_animal_2.png in theme_images shows that the bytes were stored under the
        // theme's name with a .png suffix.
        assertTrue(file.length() > 0)
        assertEquals(View.VISIBLE, screen.binding.btnApply.visibility)
        screen.binding.btnApply.performClick()
        // Apply finishes the preview and stores the file's absolute path under THEME_LOCK, not the
        // theme name.
        assertTrue(screen.isFinishing)
        assertEquals(file.absolutePath, prefs.getString("THEME_LOCK", ""))
        // The lock screen of a set PIN draws the downloaded image.
        app.getSharedPreferences(app.getString(R.string.prefs_locker), Context.MODE_PRIVATE).edit()
            .putString("lock_type", "pin_lock").putString("pin", "2580").putBoolean("is_pin_registered", true).commit()
        // The lock settings are written with commit, so they are stored before LockActivity reads
        // them. With a PIN lock registered, the lock screen for this package shows the THEME_LOCK
        // image, and a BitmapDrawable in filterImage shows the file was decoded.
        val lock = Robolectric.buildActivity(LockActivity::class.java,
            Intent(app, LockActivity::class.java).putExtra("package", app.packageName)).setup().get()
        waitFor { lock.binding.filterImage.drawable is BitmapDrawable }

        // Hands the preview's result code and Intent to the gallery as the answer to its original
        // request; idling the looper then lets the gallery's result handler run.
        shadowOf(gallery).receiveResult(started, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        shadowOf(Looper.getMainLooper()).idle()
        // After that result the Downloaded tab lists the new file, and the Animals tab marks it as
        // its themeItem.
        assertEquals(listOf("default", file.absolutePath), downloaded.themeAdapter!!.items)
        assertEquals(file.absolutePath, animals.themeAdapter!!.themeItem)
    }

    @Test
    fun aFailedDownloadLeavesNoFileAndTheAppliedThemeCannotBeReapplied() {
        // Binding port 0 and closing the socket at once leaves a port with nothing listening, so
        // the download fails to connect.
        val closedPort = ServerSocket(0).use { it.localPort }
        System.setProperty("theme.server.url", "http://127.0.0.1:$closedPort/")
        // Built by hand without the gallery, with the lowercase "live" category; the file expected
        // below for this theme ends in .mp4.
        val started = Intent(app, ApplyThemeActivity::class.java)
            .putExtra("SELECTED_THEME", "live_4").putExtra("THEME_CATEGORY", "live")
        val screen = preview(started) { it.binding.btnDownload.performClick() }
        // Waits only for the task to stop running, not for success. Idling afterwards runs any
        // failure handling the task posted to the main thread before the checks.
        waitFor { screen.downloadTask?.isRunning == false }
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(screen.hasDownloaded)
        // No partial live_4.mp4 is left behind, and the Download button shows its original label
        // again.
        assertFalse(File(app.getDir("theme_images", Context.MODE_PRIVATE), "live_4.mp4").exists())
        assertEquals(app.getString(R.string.download), screen.binding.btnDownload.text.toString())
        // Going back without applying returns RESULT_CANCELED to whoever started the preview.
        screen.onBackPressed()
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).resultCode)

        // Makes orange_3 the applied theme, so its own preview under Custom shows Apply disabled.
        prefs.putString("THEME_LOCK", "orange_3")
        val again = preview(Intent(app, ApplyThemeActivity::class.java)
            .putExtra("SELECTED_THEME", "orange_3").putExtra("THEME_CATEGORY", "Custom"))
        assertFalse(again.binding.btnApply.isEnabled)
    }

    @Test
    fun customTabAppliesAColourAndAPickedImage() {
        val gallery = Robolectric.buildActivity(ThemeActivity::class.java).setup().get()
        // Tab 1 is Custom.
        val custom = page(gallery, 1)

        // A colour is saved under its name.
        clickRow(custom.binding.secondaryList, 0)
        // Row 0 is a colour; applying it stores the entry from the fragment's colorThemes list
        // rather than a file path.
        val colour = shadowOf(gallery).nextStartedActivity
        preview(colour) { it.binding.btnApply.performClick() }
        assertEquals(custom.colorThemes[0], prefs.getString("THEME_LOCK", ""))

        // A picked image goes through the preview and is saved as the app's own copy.
        val picked = File(app.cacheDir, "picked.png")
        // A decodable 40 by 30 red PNG serves as the picked image; quality 100 is ignored because
        // PNG is lossless.
        picked.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The banner starts a chooser for a result, and the chooser wraps an ACTION_GET_CONTENT
        // Intent.
        custom.binding.banner.performClick()
        val chooser = shadowOf(gallery).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.action)
        // The picked file's Uri comes back as the chooser result. Idling lets the gallery start
        // the preview with that Uri as a string extra.
        shadowOf(gallery).receiveResult(chooser, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        shadowOf(Looper.getMainLooper()).idle()
        val toPreview = shadowOf(gallery).nextStartedActivityForResult.intent
        assertEquals(Uri.fromFile(picked).toString(), toPreview.getStringExtra("PICKED_IMAGE"))
        val screen = preview(toPreview) { it.binding.btnApply.performClick() }
        // Right after Apply, THEME_LOCK still holds the colour; the image path is stored only once
        // the gallery receives the preview's result.
        assertEquals(custom.colorThemes[0], prefs.getString("THEME_LOCK", ""))
        shadowOf(gallery).receiveResult(toPreview, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)

        val folder = app.getDir("applock_custom_images", Context.MODE_PRIVATE)
        // The copy into applock_custom_images may finish after the result handler returns, so the
        // test waits until THEME_LOCK points inside that folder.
        waitFor { prefs.getString("THEME_LOCK", "").startsWith(folder.absolutePath) }
        val saved = File(prefs.getString("THEME_LOCK", ""))
        assertTrue(saved.length() > 0)
        // The new copy becomes the first entry of the Custom adapter's themes.
        assertEquals(saved.absolutePath, custom.customAdapter!!.themes[0])
    }

    companion object {
        /**
         * Each tab's category argument, in tab order. page matches fragments against this list, so
         * its order must follow the TabLayout.
         */
        val CATEGORIES = listOf("Downloaded", "Custom", "Trending", "Anime", "gradients", "live", "Animals", "Emojis")
    }
}
