package app.camouflage

import android.content.ComponentName
import android.content.pm.PackageManager
import android.os.Looper
import android.widget.TextView
import com.zennolix.applocker.lockapps.password.locker.R
import com.zennolix.applocker.lockapps.password.locker.service.LockScreenService
import com.zennolix.applocker.lockapps.password.locker.ui.activities.CamouflageActivity
import com.zennolix.applocker.lockapps.password.locker.ui.activities.SplashActivity
import java.time.Duration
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

/** Icon camouflage switches the launcher alias and the label of the lock service's notification. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class CamouflageTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs get() = app.getSharedPreferences(app.getString(R.string.prefs_locker), 0)

    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun state(name: String) = app.packageManager.getComponentEnabledSetting(ComponentName(app, name))

    /** Apply, then Set in the confirmation sheet; the loading sheet runs five seconds of wall-clock time. Returns the sheet's title. */
    private fun apply(screen: CamouflageActivity): String {
        screen.binding.btnApplyX.performClick()
        idle()
        val sheet = screen.supportFragmentManager.findFragmentByTag("IconCamouflageBottomSheet") as IconCamouflageSheet
        val title = sheet.requireView().findViewById<TextView>(R.id.tvIconNameX)!!.text.toString()
        sheet.requireView().findViewById<android.view.View>(R.id.btnSetX)!!.performClick()
        idle()
        assertTrue(screen.supportFragmentManager.findFragmentByTag("SetIconCamouflageBottomSheet") is LoadingCamouflageDialog)
        repeat(80) { if (!screen.isFinishing) { Thread.sleep(100); idle(100) } }
        return title
    }

    @Before
    fun freshState() = freshAppState()

    @Test
    fun aCalculatorTileBecomesTheLauncherAndTheNotificationLabel() {
        val screen = Robolectric.buildActivity(CamouflageActivity::class.java).setup().get()
        screen.binding.ivCal1x.performClick()
        assertEquals(app.getString(R.string.calculator), apply(screen))
        assertTrue(prefs.getBoolean("is_camouflage_enabled", false))
        assertEquals("com.domobile.applockwatcher.calculator1", prefs.getString("camouflage_component", ""))
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, state("com.domobile.applockwatcher.calculator1"))
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, state(SplashActivity::class.java.name))
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, state("com.domobile.applockwatcher.compass2"))
        assertTrue(screen.isFinishing)

        val service = Robolectric.buildService(LockScreenService::class.java).get()
        service.showForegroundNotification()
        val shown = shadowOf(service).lastForegroundNotification.contentView.apply(app, null)
        assertEquals("${app.getString(R.string.tap_to_open)} ${app.getString(R.string.calculator)}",
            shown.findViewById<TextView>(R.id.tvRemoteTitle)!!.text.toString())
    }

    @Test
    fun theDefaultTileTurnsCamouflageOff() {
        prefs.edit().putBoolean("is_camouflage_enabled", true).putString("camouflage_component", "com.domobile.applockwatcher.compass1").apply()
        val screen = Robolectric.buildActivity(CamouflageActivity::class.java).setup().get()
        assertEquals(android.view.View.VISIBLE, screen.binding.ivCompass1Selectedx.visibility)
        screen.binding.ivDefaultx.performClick()
        assertEquals(app.getString(R.string.app_name), apply(screen))
        assertEquals(false, prefs.getBoolean("is_camouflage_enabled", true))
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, state(SplashActivity::class.java.name))
        assertTrue(state("com.domobile.applockwatcher.compass1") != PackageManager.COMPONENT_ENABLED_STATE_ENABLED)
    }
}
