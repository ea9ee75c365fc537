/*
 * Checks the settings page of MainActivity under Robolectric with the main looper paused.
 * openSettings stores the lock type and starts MainActivity with isLangChange so it opens on the
 * settings page. It polls until the page's view exists, then drains the activities started during
 * launch. From then on, click performs a click and runs the looper, and started pops the next
 * intent the home screen launched. Each test reads back the prefs_locker preferences, the switch
 * states and texts on the binding, or the intents sent, so a stored choice, its display and each
 * navigation are all checked through the same page.
 */
package app.vault

import android.Manifest
import android.app.Activity
import android.app.admin.DevicePolicyManager
import org.robolectric.shadows.ShadowEnvironment
import android.content.Intent
import android.hardware.fingerprint.FingerprintManager
import android.os.Looper
import android.provider.Settings
import android.view.View
import com.shawnlin.numberpicker.NumberPicker
import app.camouflage.FingerprintRegistrationSheet
import app.database.AppDatabaseHolder
import app.locker.util.AppUtils
import app.locker.util.PrefsHelper
import com.willy.ratingbar.BaseRatingBar
import com.zennolix.applocker.lockapps.password.locker.R
import com.zennolix.applocker.lockapps.password.locker.receiver.DeviceAdminListener
import com.zennolix.applocker.lockapps.password.locker.ui.activities.CamouflageActivity
import com.zennolix.applocker.lockapps.password.locker.ui.activities.FaqActivity
import com.zennolix.applocker.lockapps.password.locker.ui.activities.FeedbackActivity
import com.zennolix.applocker.lockapps.password.locker.ui.activities.LockActivity
import com.zennolix.applocker.lockapps.password.locker.ui.activities.MainActivity
import com.zennolix.applocker.lockapps.password.locker.ui.activities.SecurityActivity
import com.zennolix.applocker.lockapps.password.locker.ui.activities.SelectLanguage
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.LooperMode
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowFingerprintManager
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import com.zennolix.applocker.lockapps.password.locker.ui.freshAppState
import org.junit.Before

/** The settings page (MainActivity page 3), its rows that store a choice and those that open a screen. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class SettingsTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, not a stored value: each use asks the application for the preferences file named
     * by R.string.prefs_locker, and mode 0 is private.
     */
    private val prefs get() = app.getSharedPreferences(app.getString(R.string.prefs_locker), 0)
    private lateinit var home: MainActivity
    private lateinit var controller: ActivityController<MainActivity>

    @Before
    fun freshState() = freshAppState()

    /**
     * Moves the paused main looper forward by ms milliseconds and runs everything that falls due;
     * the default of 0 runs only what is already queued.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Starts the home screen on its settings page and returns the page once its view is made. */
    private fun openSettings(lockType: String = "pattern_lock"): SettingsFragment {
        // Written before the activity starts so the page reads this lock type when it first builds
        // its rows. apply is enough because getSharedPreferences hands the page the same cached
        // preferences object.
        prefs.edit().putString("lock_type", lockType).apply()
        // A phone has shared storage; the vault page asks about it.
        ShadowEnvironment.addExternalDir("sdcard")
        // The app lands on the settings page this way after a language change.
        controller = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java).putExtra("isLangChange", true)).setup()
        home = controller.get()
        var page: SettingsFragment? = null
        // Up to 100 tries with 50 ms of looper time each, about five seconds of simulated time.
        // The fragment at pager index 3 is fetched again after each idle, because the adapter may
        // not have created it yet.
        repeat(100) {
            if (page?.view != null) {
                // Empties the queue of started activities, so a later started() returns only what
                // a test's own click launched.
                while (shadowOf(home).nextStartedActivity != null) { }
                return page!!
            }
            idle(50)
            page = home.pagerAdapter?.getFragment(3) as SettingsFragment?
        }
        return page!!
    }

    /**
     * Runs queued looper work after each click, so listeners, popups and dialogs posted by the
     * click exist before the next step.
     */
    private fun click(view: View) { view.performClick(); idle() }

    /**
     * Clicks a row inside the most recent popup window, such as the relock menu. The id must be in
     * that popup's content view, or the !! fails.
     */
    private fun popupClick(id: Int) = click(shadowOf(app).latestPopupWindow.contentView.findViewById<View>(id)!!)

    /**
     * Each call consumes one intent from the queue, so calls must follow the order in which the
     * page started activities.
     */
    private fun started(): Intent = shadowOf(home).nextStartedActivity

    @Test
    fun rowsThatStoreAChoiceSaveItAndShowIt() {
        val page = openSettings()
        val b = page.binding

        // One click stores pattern_draw_hide true and leaves the switch checked.
        click(b.switchPatternVisibilityX)
        assertTrue(prefs.getBoolean("pattern_draw_hide", false))
        assertTrue(b.switchPatternVisibilityX.isChecked)

        // Vibration on is stored as pattern_vibration false, as the lock screens read it.
        assertTrue(b.switchVibrationX.isChecked)
        click(b.switchVibrationX)
        assertTrue(prefs.getBoolean("pattern_vibration", false))
        assertFalse(b.switchVibrationX.isChecked)

        // "Lock new apps" on means the install prompt is shown (flag false); the switch keeps that after a refresh.
        assertTrue(b.lockNewAppSwitchX.isChecked)
        click(b.lockNewAppSwitchX)
        assertTrue(prefs.getBoolean("is_new_app_lock_enabled", false))
        // refreshLockSettings rereads the stored flag, which shows the switch state comes from
        // is_new_app_lock_enabled and not only from the click.
        page.refreshLockSettings()
        assertFalse(b.lockNewAppSwitchX.isChecked)

        // The intruder selfie needs the camera: without it the click asks for it, with it the click turns the selfie on.
        click(b.switchIntruderLayoutX)
        // The first click, made without camera permission, only asks for it, and CAMERA is the
        // single permission asked for.
        assertEquals(listOf(Manifest.permission.CAMERA), shadowOf(home).lastRequestedPermission.requestedPermissions.toList())
        // Granting through the application shadow lets the second click pass the permission check.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        click(b.switchIntruderLayoutX)
        assertTrue(prefs.getBoolean("is_intruder_slefie_enable", false))
        assertTrue(b.switchIntruderX.isChecked)

        click(b.relockLayout)
        // After screen off is stored as the constant AFTER_SCREEN_OFF, while tvRelock shows its
        // localized label.
        popupClick(R.id.rlAfterScreenOff)
        assertEquals("AFTER_SCREEN_OFF", prefs.getString("RELOCK_SETTING", ""))
        assertEquals(app.getString(R.string.after_screen_off), b.tvRelock.text.toString())

        click(b.relockLayout)
        popupClick(R.id.rlCustomTime)
        val sheet = ShadowDialog.getLatestDialog()
        // Five on the minutes picker becomes 5 × 60 × 1000 = 300000 ms in CUSTOM_TIME_LONG, and
        // the label shows that value passed through AppUtils.formatDuration.
        sheet.findViewById<NumberPicker>(R.id.number_picker_mins)!!.value = 5
        click(sheet.findViewById<View>(R.id.btnSave)!!)
        assertEquals("CUSTOM_TIME", prefs.getString("RELOCK_SETTING", ""))
        // The value is read through PrefsHelper, with -1 as the default, so a missing entry fails
        // the check.
        assertEquals(300_000L, PrefsHelper.getInstance(app).getLong("CUSTOM_TIME_LONG", -1L))
        assertEquals(AppUtils.formatDuration(300_000L), b.tvRelock.text.toString())
    }

    @Test
    fun rowsThatOpenAScreenStartIt() {
        val page = openSettings()
        val b = page.binding

        // Change lock opens LockActivity with pattern_change true, which matches the pattern_lock
        // type openSettings stored.
        click(b.lockChangeLayoutX)
        started().let {
            assertEquals(LockActivity::class.java.name, it.component?.className)
            assertTrue(it.getBooleanExtra("pattern_change", false))
        }
        click(b.lockTypeModesX)
        // Choosing PIN in the lock type popup opens LockActivity with lock_type pin_lock.
        popupClick(R.id.rlPin)
        started().let {
            assertEquals(LockActivity::class.java.name, it.component?.className)
            assertEquals("pin_lock", it.getStringExtra("lock_type"))
        }
        // Each of these rows starts exactly its own activity. started() consumes one intent per
        // row, so the checks run in the same order as the clicks.
        for ((row, screen) in listOf(b.feedbackLayout to FeedbackActivity::class.java, b.faqLayout to FaqActivity::class.java,
            b.languageLayoutX to SelectLanguage::class.java, b.iconCamouflageLayoutX to CamouflageActivity::class.java,
            b.securityLayoutX to SecurityActivity::class.java)) {
            click(row)
            assertEquals(screen.name, started().component?.className)
        }
        click(b.rlShareWithFriendsX)
        // Share goes through a chooser: the ACTION_SEND intent is carried as the chooser's
        // EXTRA_INTENT.
        assertEquals(Intent.ACTION_SEND, started().getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)?.action)
        click(b.privacyPolicyLayoutX)
        // Privacy policy sends a VIEW intent whose data is an https address.
        started().let { assertEquals(Intent.ACTION_VIEW, it.action); assertTrue(it.dataString!!.startsWith("https://")) }
        // The version row's text begins with the localized version label.
        assertTrue(b.tvVersionNameX.text.startsWith(app.getString(R.string.version)))
    }

    @Test
    fun fingerprintNeedsAnEnrolledFingerFirst() {
        // The fingerprint manager shadow decides both whether the row is shown and whether a
        // finger is enrolled. Hardware is reported before the page opens, so the row is visible.
        val fingerprints = Shadow.extract<ShadowFingerprintManager>(app.getSystemService(FingerprintManager::class.java))
        fingerprints.setIsHardwareDetected(true)
        val page = openSettings()
        val b = page.binding
        assertEquals(View.VISIBLE, b.relativeLayout2X.visibility)

        // Nothing enrolled: the registration sheet opens; Set goes to the system settings, Cancel just closes.
        click(b.switchFingerprintX)
        // With no finger enrolled, the switch stays off and the sheet is shown under the tag
        // FingerprintRegisterBottomSheet.
        assertFalse(b.switchFingerprintX.isChecked)
        var sheet = page.childFragmentManager.findFragmentByTag("FingerprintRegisterBottomSheet") as FingerprintRegistrationSheet
        click(sheet.requireView().findViewById<View>(R.id.btnSetX)!!)
        // Set opens the general system settings screen.
        assertEquals(Settings.ACTION_SETTINGS, started().action)
        click(b.switchFingerprintX)
        sheet = page.childFragmentManager.findFragmentByTag("FingerprintRegisterBottomSheet") as FingerprintRegistrationSheet
        click(sheet.requireView().findViewById<View>(R.id.btnCancelX)!!)
        // Cancel removes the sheet from the child fragment manager and starts nothing.
        assertTrue(page.childFragmentManager.findFragmentByTag("FingerprintRegisterBottomSheet") == null)
        assertEquals(null, shadowOf(home).nextStartedActivity)

        // Back from the settings with a finger enrolled: the switch turns on, and a click turns it off again.
        fingerprints.setDefaultFingerprints(1)
        // Calling onActivityResult with code 909090 and RESULT_OK once one fingerprint is enrolled
        // turns the switch on and stores is_fingerprint_enabled true.
        page.onActivityResult(909090, Activity.RESULT_OK, null)
        assertTrue(b.switchFingerprintX.isChecked)
        assertTrue(prefs.getBoolean("is_fingerprint_enabled", false))
        click(b.switchFingerprintX)
        // Reading with a default of true means the check passes only if false was actually stored.
        assertFalse(prefs.getBoolean("is_fingerprint_enabled", true))
    }

    @Test
    fun rateUsReadsTheStarsOfTheRatingBar() {
        val page = openSettings()
        // Five stars leads to a VIEW intent and three stars to FeedbackActivity. Both store
        // is_rated and hide the row.
        for ((stars, screen) in listOf(5f to null, 3f to FeedbackActivity::class.java.name)) {
            // The row is made visible again at the start of each round, because the previous
            // rating hid it.
            page.binding.rlRateUsX.visibility = View.VISIBLE
            click(page.binding.rlRateUsX)
            // Runs 1500 ms of delayed looper work, so the rating dialog is showing when the latest
            // dialog is read.
            idle(1500)
            val dialog = ShadowDialog.getLatestDialog()
            dialog.findViewById<BaseRatingBar>(R.id.ratingBarX)!!.rating = stars
            click(dialog.findViewById<View>(R.id.btnRateFeedbackX)!!)
            assertTrue(prefs.getBoolean("is_rated", false))
            val next = started()
            if (screen == null) assertEquals(Intent.ACTION_VIEW, next.action) else assertEquals(screen, next.component?.className)
            assertEquals(View.GONE, page.binding.rlRateUsX.visibility)
        }
    }

    @Test
    fun uninstallRowAsksForAdminThenOffersTheSecurityQuestion() {
        val page = openSettings()
        click(page.binding.uninstallLayoutX)
        // Activate in the uninstall dialog asks the system, for a result, to add the app as a
        // device admin.
        click(ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnActivateX)!!)
        val ask = shadowOf(home).nextStartedActivityForResult
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, ask.intent.action)

        // Allowed in the system screen: the receiver reports it and the result offers the security question.
        shadowOf(page.devicePolicyManager).setActiveAdmin(page.adminComponent)
        // The receiver is called directly, as the system would call it on enable, and it shows the
        // enabled toast.
        DeviceAdminListener().onEnabled(app, Intent())
        assertEquals(app.getString(R.string.admin_receiver_status_enabled), ShadowToast.getTextOfLatestToast())
        // The result arrives with the page's own admin request code and opens the security
        // question dialog, whose Set button starts SecurityActivity.
        page.onActivityResult(page.requestCodeAdmin, Activity.RESULT_OK, null)
        idle()
        click(ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnSetX)!!)
        assertEquals(SecurityActivity::class.java.name, started().component?.className)
        // Pausing and resuming makes the page read the admin state again, after which the
        // prevent-uninstall switch is on.
        controller.pause().resume()
        assertTrue(page.binding.preventUninstallSwitchX.isChecked)
    }

    @Test
    fun savedSettingsAreShownWhenThePageOpens() {
        // These preferences are stored before the page opens, to check that its first build shows
        // them: camouflage on with a component the page labels Calculator, relock after screen
        // off, and German chosen.
        prefs.edit().putBoolean("is_camouflage_enabled", true).putString("camouflage_component", "com.domobile.applockwatcher.calculator2")
            .putString("RELOCK_SETTING", "AFTER_SCREEN_OFF").apply()
        PrefsHelper.getInstance(app).putString("current_language", "German (Deutsch)")
        // With pin_lock as the type, the page uses PIN rows instead of pattern rows: pattern
        // visibility is hidden, vibration writes pin_vibration, and change lock sends pin_change.
        val page = openSettings("pin_lock")
        val b = page.binding
        assertEquals(View.VISIBLE, b.cvCamouflageX.visibility)
        assertEquals(app.getString(R.string.Calculator), b.tvCamouflageX.text.toString())
        assertTrue(b.switchCamouflageX.isChecked)
        assertEquals(app.getString(R.string.after_screen_off), b.tvRelock.text.toString())
        assertEquals("German (Deutsch)", b.tvLanguageX.text.toString())
        // The consent stand-in never requires privacy options, so that row stays hidden.
        assertEquals(View.GONE, b.rlUpdateConsent.visibility)
        assertEquals(app.getString(R.string.pin), b.tvCurrentLockTypeX.text.toString())
        assertEquals(View.GONE, b.rlPattenVisibleX.visibility)
        // No fingerprint hardware: the row is hidden.
        assertEquals(View.GONE, b.relativeLayout2X.visibility)
        click(b.switchVibrationX)
        assertTrue(prefs.getBoolean("pin_vibration", false))
        click(b.lockChangeLayoutX)
        assertTrue(started().getBooleanExtra("pin_change", false))
    }
}
