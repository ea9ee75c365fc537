/*
 * Runs the launch path as the app does: SplashActivity with its consent step, the Pro offer,
 * onboarding, SelectLanguage, then the permission sheet and tutorial. Consent and ads start on
 * their own threads, so nextStarted alternates short real sleeps with looper time until the
 * activity starts another one or the budget runs out. Each activity is built from the intent the
 * previous one started, so extras travel along the chain. Every test starts from freshAppState;
 * tests that begin later in the path first write the flags a returning user would have.
 */
package com.zennolix.applocker.lockapps.password.locker.ui

import android.app.Activity
import android.app.AppOpsManager
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.os.Process
import android.provider.Settings
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.locker.util.PrefsHelper
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import remoteconfig.RemoteFlagHelper
import com.zennolix.applocker.lockapps.password.MainApplication
import com.zennolix.applocker.lockapps.password.locker.R
import com.zennolix.applocker.lockapps.password.locker.ui.activities.LockActivity
import com.zennolix.applocker.lockapps.password.locker.ui.activities.OnBoardingActivity
import com.zennolix.applocker.lockapps.password.locker.ui.activities.PermissionTutorialActivity
import com.zennolix.applocker.lockapps.password.locker.ui.activities.ProActivity
import com.zennolix.applocker.lockapps.password.locker.ui.activities.SelectLanguage
import com.zennolix.applocker.lockapps.password.locker.ui.activities.SplashActivity
import com.zennolix.applocker.lockapps.password.locker.ui.bottomSheets.MainPermissionBottomSheet
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowSettings

/** Launch, consent, language, onboarding and the permission sheet, as the app runs them. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class StartFlowTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * Welcome, autostart and other flags asserted here live in this named file; consent and
     * language flags go through PrefsHelper.
     */
    private val lockerPrefs get() = app.getSharedPreferences(app.getString(R.string.prefs_locker), Context.MODE_PRIVATE)

    // Runs the main looper until the activity starts another one, or the time is up.
    private fun nextStarted(activity: Activity, seconds: Long = 15): Intent? {
        // seconds times 4 rounds of 250 ms looper time: 15 gives 60 rounds, 2 gives 8 rounds,
        // about 200 ms of real sleep.
        repeat((seconds * 4).toInt()) {
            Thread.sleep(25) // time for the consent and ads start-up on their own threads
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
            // A non-local return out of the inline repeat ends the wait as soon as an intent
            // appears, and consumes it from the queue.
            shadowOf(activity).nextStartedActivity?.let { return it }
        }
        // Null means nothing was started within the time allowed.
        return null
    }

    @Before
    fun freshState() = freshAppState()

    // Starts the splash of a first launch and agrees to the GDPR step.
    private fun agreeOnFirstLaunch(): SplashActivity {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The consent form is recorded as shown right after the splash has run its posted
        // start-up.
        assertTrue(PrefsHelper.getInstance(app).getBoolean("consent_form_showed", false))
        // Nothing moves on before the GDPR step is agreed to.
        assertEquals(null, nextStarted(splash, 2))
        // The agree button sits inside the splash's animation view, not its root binding.
        splash.animationVIew.findViewById<View>(R.id.btnAgreeX)!!.performClick()
        return splash
    }

    @Test
    fun firstLaunchStoresConsentAndAfterAgreeGoesToTheLanguageScreen() {
        val splash = agreeOnFirstLaunch()
        val next = nextStarted(splash)
        assertEquals(SelectLanguage::class.java.name, next?.component?.className)
        // The welcome flag is set on the way to the language screen.
        assertTrue(lockerPrefs.getBoolean("is_welcome_screen_shown", false))
    }

    @Test
    fun returningUserIsSentToUnlockTheAppItself() {
        // These three flags mark consent, welcome and language as done, so the splash skips them
        // all.
        lockerPrefs.edit().putBoolean("is_welcome_screen_shown", true).commit()
        PrefsHelper.getInstance(app).putBoolean("consent_form_showed", true)
        PrefsHelper.getInstance(app).putBoolean("is_first_time_language_screen_shown", true)

        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val next = nextStarted(splash)
        assertEquals(LockActivity::class.java.name, next?.component?.className)
        // The lock is opened for the app's own package.
        assertEquals(app.packageName, next?.getStringExtra("package"))
    }

    @Test
    fun proOfferOnFirstLaunchLeadsThroughOnboardingToTheLanguageScreen() {
        val splash = agreeOnFirstLaunch()
        // The remote in_app_toggle turns the Pro offer on.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(RemoteFlagHelper.defaultValues + ("in_app_toggle" to 1))
        val offer = nextStarted(splash)!!
        assertEquals(ProActivity::class.java.name, offer.component?.className)

        val pro = Robolectric.buildActivity(ProActivity::class.java, offer).setup().get()
        // Closing the offer continues to onboarding rather than ending the flow.
        pro.binding.closeButton.performClick()
        val toOnboarding = nextStarted(pro)!!
        assertEquals(OnBoardingActivity::class.java.name, toOnboarding.component?.className)

        val onboarding = Robolectric.buildActivity(OnBoardingActivity::class.java, toOnboarding).setup().get()
        // Three taps on next, each followed by an idle, take the pager through its pages to the
        // end.
        repeat(3) {
            onboarding.binding.nextButton.performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(SelectLanguage::class.java.name, shadowOf(onboarding).nextStartedActivity.component?.className)
        // Onboarding finishes as it hands over to the language screen.
        assertTrue(onboarding.isFinishing)
    }

    @Test
    fun languageDoneSavesAndAppliesTheLocaleThenGoesToTheLockScreen() {
        val screen = Robolectric.buildActivity(SelectLanguage::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The index in languageList is both the adapter position and the value stored as
        // dl_language.
        val french = screen.languageList.indexOf("French (française)")
        // Scrolling first makes sure the row has a holder before it is looked up.
        screen.binding.itemList.scrollToPosition(french)
        shadowOf(Looper.getMainLooper()).idle()
        screen.binding.itemList.findViewHolderForAdapterPosition(french)!!.itemView.performClick()
        screen.binding.doneImage.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // applyLanguage returns a context built with the saved locale, here French.
        val localized = MainApplication.languageManager!!.applyLanguage(app)
        assertEquals("fr", localized.resources.configuration.locales[0].language)
        assertEquals(french, PrefsHelper.getInstance(app).getInt("dl_language"))
        assertEquals(LockActivity::class.java.name, shadowOf(screen).nextStartedActivity.component?.className)
    }

    @Test
    fun languageBackOnTheFirstRunMovesOnOnceThenOnlyCloses() {
        val first = Robolectric.buildActivity(SelectLanguage::class.java).setup().get()
        // On the first run, back counts as done: it moves on to the lock and records the language
        // screen as shown.
        first.binding.backImage.performClick()
        assertEquals(LockActivity::class.java.name, shadowOf(first).nextStartedActivity?.component?.className)
        assertTrue(PrefsHelper.getInstance(app).getBoolean("is_first_time_language_screen_shown", false))

        val later = Robolectric.buildActivity(SelectLanguage::class.java).setup().get()
        later.binding.backImage.performClick()
        // Once the flag is set, back only finishes the screen and starts nothing.
        assertEquals(null, shadowOf(later).nextStartedActivity)
        assertTrue(later.isFinishing)
    }

    @Test
    fun permissionSheetOpensUsageAccessAndTicksEachGrantedRow() {
        val appOps = app.getSystemService(AppOpsManager::class.java)!!
        // Usage access is denied first, so the sheet's button sends the user to its settings.
        appOps.setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.packageName, AppOpsManager.MODE_ERRORED)
        // A plain AppCompatActivity hosts the sheet, so only the sheet's own code is involved.
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val sheet = MainPermissionBottomSheet.getInstance(Bundle().apply { putString("activityName", "SearchActivity") })
        sheet.show(host.supportFragmentManager, "PermissionBottomSheet")
        shadowOf(Looper.getMainLooper()).idle()

        sheet.binding!!.actionButton.performClick()
        // The usage access settings are opened for a result.
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(host).nextStartedActivityForResult.intent.action)

        appOps.setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.packageName, AppOpsManager.MODE_ALLOWED)
        // onPermissionGranted is called directly with the "usage" key after the grant, as the
        // return from settings would.
        sheet.onPermissionGranted("usage")
        // The third row's icon becomes the check drawable once usage access is granted.
        assertEquals(R.drawable.ic_checkboc_dialog_, shadowOf(sheet.binding!!.thirdIcon.drawable).createdFromResId)
        // Overlay is still missing, so the sheet stays.
        assertTrue(sheet.isAdded)
        // The second row's icon is not the check drawable yet, as overlay permission is still
        // missing.
        assertFalse(shadowOf(sheet.binding!!.secondIcon.drawable).createdFromResId == R.drawable.ic_checkboc_dialog_)
        // With overlay granted too, the sheet closes.
        ShadowSettings.setCanDrawOverlays(true)
        sheet.onPermissionGranted("overlay")
        // The dismissal is posted, so the looper runs before isAdded is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(sheet.isAdded)

        // The tutorial's last page leads to the autostart settings and records the step.
        val tutorial = Robolectric.buildActivity(PermissionTutorialActivity::class.java).setup().get()
        // Setting the page to index 2 jumps straight to the tutorial's last page.
        tutorial.binding.viewPager.currentItem = 2
        tutorial.binding.nextButton.performClick()
        // Next on the last page records autostart as enabled and starts another activity.
        assertTrue(lockerPrefs.getBoolean("is_autostart_enabled", false))
        assertNotNull(shadowOf(tutorial).nextStartedActivity)
    }
}
