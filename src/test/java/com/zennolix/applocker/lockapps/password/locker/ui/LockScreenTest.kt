/*
 * Exercises the app's own lock on LockActivity and SecurityActivity: first setup, unlock, wrong
 * entries, the forgot flow, changes from settings and the intruder capture. Lock state is split
 * over two stores. The locker shared preferences hold lock_type, the PIN and the security
 * question. PrefsHelper holds the pattern, the first-time flag and the attempt counters. storePin
 * and storePattern write both stores as a finished setup would, before an activity is opened.
 * Digits are tapped on the keypad's buttons and patterns drawn on the pattern view. Fingerprint,
 * camera and running-service state come from Robolectric shadows, and the paused main looper is
 * advanced by hand after each input.
 */
package com.zennolix.applocker.lockapps.password.locker.ui

import android.Manifest
import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.hardware.fingerprint.FingerprintManager
import android.media.Image
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.ListPopupWindow
import app.camera.SelfieCapture
import app.database.AppDatabaseHolder
import app.locker.util.PrefsHelper
import com.itsxtt.patternlock.PatternLockView
import com.zennolix.applocker.lockapps.password.locker.R
import com.zennolix.applocker.lockapps.password.locker.service.LockScreenService
import com.zennolix.applocker.lockapps.password.locker.ui.activities.LockActivity
import com.zennolix.applocker.lockapps.password.locker.ui.activities.MainActivity
import com.zennolix.applocker.lockapps.password.locker.ui.activities.SecurityActivity
import com.zennolix.applocker.lockapps.password.locker.ui.activities.SuggestionLockActivity
import com.zennolix.applocker.lockapps.password.locker.ui.activities.ThemeActivity
import java.nio.ByteBuffer
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowFingerprintManager

/** Set, use, reset and change the app's own lock on LockActivity and SecurityActivity. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class LockScreenTest {
    /**
     * The same Application instance backs both preference stores and every system service used
     * below.
     */
    private val app: Application = RuntimeEnvironment.getApplication()
    private val lockerPrefs get() = app.getSharedPreferences(app.getString(R.string.prefs_locker), Context.MODE_PRIVATE)
    /**
     * A getter, so each access asks PrefsHelper.getInstance again after the state reset.
     */
    private val prefs get() = PrefsHelper.getInstance(app)

    @Before
    fun freshInstall() = freshAppState()

    /**
     * idle() with 0 runs only tasks already due; a larger value moves the looper clock forward, so
     * delayed posts such as the 1.5 s forgot-link guard can pass.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun open(vararg extras: Pair<String, Any>): LockActivity {
        // By default the lock guards the app itself; a "package" pair in extras is written after
        // this and replaces it.
        val intent = Intent(app, LockActivity::class.java).putExtra("package", app.packageName)
        for ((key, value) in extras) {
            // Booleans stay booleans and every other value is stored as its toString(), so
            // "lock_type" to "pin_lock" arrives as a String extra.
            when (value) {
                is Boolean -> intent.putExtra(key, value)
                else -> intent.putExtra(key, value.toString())
            }
        }
        // The idle after setup runs tasks posted during creation before the caller types or draws.
        return Robolectric.buildActivity(LockActivity::class.java, intent).setup().get().also { idle() }
    }

    private fun typePin(activity: LockActivity, pin: String) {
        // keyButton1 to keyButton10 are listed in order, so list index and binding name differ by
        // one.
        val keys = activity.passwordBinding!!.run {
            listOf(keyButton1, keyButton2, keyButton3, keyButton4, keyButton5, keyButton6, keyButton7, keyButton8, keyButton9, keyButton10)
        }
        // The index is the digit's value: '0' taps keyButton1 and '9' taps keyButton10; a
        // non-digit character would fall outside 0..9 and throw.
        for (digit in pin) keys[digit - '0'].performClick()
        // The looper runs once after the whole entry, so checks on a full PIN see its posted
        // result.
        idle()
    }

    /**
     * Looks at the activity's queue first, then the application's, because some screens start from
     * the application context; each read consumes the intent it returns.
     */
    private fun nextStarted(activity: Activity): String? =
        (shadowOf(activity).nextStartedActivity ?: shadowOf(app).nextStartedActivity)?.component?.className

    private fun storePin(pin: String) {
        // commit() writes synchronously, so the next activity reads these values at once; the
        // security question is set so unlock does not detour to SecurityActivity.
        lockerPrefs.edit().putString("lock_type", "pin_lock").putString("pin", pin).putBoolean("is_pin_registered", true)
            .putBoolean("is_first_pattern_opened", true).putString("security_question", app.getString(R.string.q1)).commit()
        // The first-time flag sits in PrefsHelper, not in the locker preferences.
        prefs.putBoolean("set_pattern_first_time_complete", true)
    }

    /**
     * Only lock_type goes to the locker preferences; any stored PIN stays as it was.
     */
    private fun storePattern(pattern: String) {
        lockerPrefs.edit().putString("lock_type", "pattern_lock").putBoolean("is_first_pattern_opened", true)
            .putString("security_question", app.getString(R.string.q1)).commit()
        // The pattern is kept as a string of cell indexes, for example "036" for cells 0, 3 and 6.
        prefs.putString("pattern_created", pattern)
        prefs.putBoolean("set_pattern_first_time_complete", true)
    }

    private fun serviceRunning() {
        // The activity manager shadow then lists LockScreenService as running, for code that looks
        // for it among running services.
        val info = ActivityManager.RunningServiceInfo().apply { service = ComponentName(app, LockScreenService::class.java) }
        shadowOf(app.getSystemService(ActivityManager::class.java)).setServices(listOf(info))
    }

    @Test
    fun firstLockIsAPatternDrawnTwiceThenTheAppSuggestsAppsToLock() {
        // isFromSplash with nothing stored puts the lock into first setup, where a pattern is
        // asked for.
        val lock = open("isFromSplash" to true)
        val pad = lock.patternBinding!!.patternView
        draw(pad, 0, 1, 2, 5)
        // The first drawing is only held; the header then asks for the pattern again.
        assertEquals(app.getString(R.string.reendter_your_pattern), lock.keypadBinding!!.headerText.text.toString())
        draw(pad, 0, 1, 2, 5)

        // The confirmed drawing of cells 0, 1, 2 and 5 is stored as "0125".
        assertEquals("0125", prefs.getString("pattern_created", ""))
        assertEquals("pattern_lock", lockerPrefs.getString("lock_type", ""))
        assertEquals(SuggestionLockActivity::class.java.name, nextStarted(lock))
    }

    @Test
    fun firstLockCanBeSwitchedToAPinEnteredTwice() {
        val lock = open("isFromSplash" to true)
        // switchText swaps the pattern pad for the PIN pad before any digit is typed.
        lock.keypadBinding!!.switchText.performClick()
        idle()
        typePin(lock, "4821")
        typePin(lock, "4821")

        assertEquals("4821", lockerPrefs.getString("pin", ""))
        assertEquals("pin_lock", lockerPrefs.getString("lock_type", ""))
        assertTrue(lockerPrefs.getBoolean("is_pin_registered", false))
        // The old pattern is cleared where the unlock paths read it: the default prefs.
        assertEquals("[]", prefs.getString("pattern_created", ""))
        assertFalse(lockerPrefs.contains("pattern_created"))
        assertEquals(SuggestionLockActivity::class.java.name, nextStarted(lock))
    }

    @Test
    fun pinThatDoesNotMatchItsConfirmationIsNotStored() {
        val lock = open("isFromSplash" to true)
        lock.keypadBinding!!.switchText.performClick()
        idle()
        typePin(lock, "1111")
        // The confirmation 2222 differs from 1111, so nothing is saved and the message changes.
        typePin(lock, "2222")
        assertEquals(app.getString(R.string.incorrect_information), lock.passwordBinding!!.messageText.text.toString())
        // contains() checks the key itself, so even an empty saved PIN would fail this.
        assertFalse(lockerPrefs.contains("pin"))
    }

    @Test
    fun firstUnlockAsksTheSecurityQuestionWhichIsPickedAnsweredAndSaved() {
        storePin("2580")
        // Removing the question after storePin makes the first unlock go to SecurityActivity.
        lockerPrefs.edit().remove("security_question").commit()
        val lock = open("isFromSplash" to true)
        typePin(lock, "2580")
        val ask = shadowOf(lock).nextStartedActivity
        assertEquals(SecurityActivity::class.java.name, ask.component!!.className)

        // Built from the intent the lock started, so its extras reach SecurityActivity unchanged.
        val security = Robolectric.buildActivity(SecurityActivity::class.java, ask).setup().get()
        security.binding.llX.performClick()
        // 300 ms of looper time lets the question popup open before it is read.
        idle(300)
        val popup = security.questionPopup!!
        // Item 1 is the second question, so q2 is saved with Q_NO 1, the item's index.
        popup.performItemClick(1)
        security.binding.etAnswerX.setText("Rex")
        // The counter shows the answer length over the 30-character limit: "Rex" gives 3/30.
        assertEquals("3/30", security.binding.answerCounter.text.toString())
        security.binding.tvDoneX.performClick()

        assertEquals("Rex", lockerPrefs.getString("security_answer", ""))
        assertEquals(app.getString(R.string.q2), lockerPrefs.getString("security_question", ""))
        assertEquals(1, prefs.getInt("Q_NO"))
        assertEquals(MainActivity::class.java.name, nextStarted(security))
    }

    @Test
    fun securityQuestionCanBeSkippedOnFirstRun() {
        val intent = Intent(app, SecurityActivity::class.java).putExtra("isFromSplashX", true)
        val security = Robolectric.buildActivity(SecurityActivity::class.java, intent).setup().get()
        security.binding.tvSkipNow.performClick()
        assertEquals(MainActivity::class.java.name, nextStarted(security))
        // Skipping must leave no question stored.
        assertFalse(lockerPrefs.contains("security_question"))
    }

    @Test
    fun securityAnswerRefusesSpecialCharactersAndStopsAtThirtyCharacters() {
        // Built with no extras, outside the first-run path.
        val security = Robolectric.buildActivity(SecurityActivity::class.java).setup().get()
        security.binding.etAnswerX.setText("#")
        // The special character is rejected, so the field stays empty.
        assertEquals("", security.binding.etAnswerX.text.toString())
        security.binding.etAnswerX.setText("a".repeat(40))
        // Forty characters are cut to 30, the limit the counter shows.
        assertEquals(30, security.binding.etAnswerX.text.length)
    }

    @Test
    fun storedPinAndPatternUnlockTheAppIntoHome() {
        storePin("2580")
        val pinLock = open("isFromSplash" to true)
        typePin(pinLock, "2580")
        assertEquals(MainActivity::class.java.name, nextStarted(pinLock))

        // The PIN stays stored, but lock_type now says pattern, so the second lock reads the
        // pattern.
        storePattern("036")
        val patternLock = open("isFromSplash" to true)
        draw(patternLock.patternBinding!!.patternView, 0, 3, 6)
        assertEquals(MainActivity::class.java.name, nextStarted(patternLock))
    }

    @Test
    fun fingerprintUnlocksTheApp() {
        storePin("2580")
        lockerPrefs.edit().putBoolean("is_fingerprint_enabled", true).commit()
        // Shadow.extract reaches the shadow of the fingerprint service, where hardware and
        // enrolment are faked.
        val fingerprints = Shadow.extract<ShadowFingerprintManager>(app.getSystemService(FingerprintManager::class.java))
        fingerprints.setIsHardwareDetected(true)
        fingerprints.setHasEnrolledFingerprints(true)
        // Set on LockScreenService before the lock opens.
        LockScreenService.resetPending = true

        val lock = open("isFromSplash" to true)
        // Twenty rounds of 50 ms real sleep and an idle give background start-up about 1 s to post
        // back before authentication succeeds.
        repeat(20) { Thread.sleep(50); idle() }
        fingerprints.authenticationSucceeds()
        // 300 ms of looper time lets a delayed move to home run after the success.
        idle(300)
        assertEquals(MainActivity::class.java.name, nextStarted(lock))
    }

    @Test
    fun themeIconOpensTheThemeGalleryAndTheFingerprintIconAsksForAFinger() {
        storePin("2580")
        lockerPrefs.edit().putBoolean("is_fingerprint_enabled", true).commit()
        // Guarding another package shows the header with the fingerprint and theme icons.
        val header = open("package" to "com.example.bank").activityBinding!!
        header.fingerprintIcon.performClick()
        // Tapping the fingerprint icon only shows the prompt and starts nothing.
        assertEquals(app.getString(R.string.please_place_finger_to_unlock), header.messageText.text.toString())
        assertNull(shadowOf(app).nextStartedActivity)
        header.moreButton.performClick()
        // The theme gallery is started from the application context, so the application's queue is
        // read.
        assertEquals(ThemeActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun wrongPinsShowTheErrorTheForgotLinkAfterThreeAndTheLockoutAfterSix() {
        storePin("2580")
        // The running-service listing and resetPending are set before the lock opens.
        serviceRunning()
        LockScreenService.resetPending = true
        val lock = open("package" to "com.example.bank")

        repeat(2) { typePin(lock, "1111") }
        // After two wrong PINs only the mismatch message shows; the forgot link text is still
        // empty.
        assertEquals(app.getString(R.string.pins_do_not_match), lock.passwordBinding!!.messageText.text.toString())
        assertEquals("", lock.binding.statusText.text.toString())
        typePin(lock, "1111")
        // The third wrong PIN shows the forgot link and stores the time and the guarded package.
        assertEquals(app.getString(R.string.forgot_pin), lock.binding.statusText.text.toString())
        assertTrue(prefs.getLong("time", 0) > 0)
        assertEquals("com.example.bank", prefs.getString("packageName", ""))

        // Three more wrong PINs, six in all, start the countdown service rather than an activity.
        repeat(3) { typePin(lock, "1111") }
        val countdown = shadowOf(app).nextStartedService
        assertEquals("START_SERVICE_ACTION__START_COUNTDOWN_TIMER", countdown.action)
    }

    @Test
    fun forgotPasswordAnswerLeadsToSettingANewLock() {
        storePin("2580")
        // A stored answer lets the forgot flow check "Rex".
        lockerPrefs.edit().putString("security_answer", "Rex").commit()
        val lock = open("package" to "com.example.bank")
        repeat(3) { typePin(lock, "1111") }
        // The forgot link answers at most one tap per 1.5 s of uptime.
        idle(1600)
        lock.binding.statusText.performClick()
        val forgot = shadowOf(lock).nextStartedActivity
        assertEquals(SecurityActivity::class.java.name, forgot.component!!.className)

        val security = Robolectric.buildActivity(SecurityActivity::class.java, forgot).setup().get()
        security.binding.etAnswerX.setText("Rex")
        security.binding.tvDoneX.performClick()
        val reset = shadowOf(security).nextStartedActivity
        // A correct answer starts a lock marked isForgotPassword.
        assertTrue(reset.getBooleanExtra("isForgotPassword", false))

        // Built from that intent, the new lock takes a new PIN entered twice.
        val newLock = Robolectric.buildActivity(LockActivity::class.java, reset).setup().get()
        idle()
        typePin(newLock, "9999")
        typePin(newLock, "9999")
        assertEquals("9999", lockerPrefs.getString("pin", ""))
    }

    @Test
    fun settingsChangePinFlowStoresTheNewPin() {
        storePattern("036")
        // Strings come through as String extras and the Booleans stay Boolean, so the lock opens
        // in settings mode to set a PIN.
        val lock = open("isFromSetting" to true, "lock_type" to "pin_lock", "pin_change" to true)
        typePin(lock, "7412")
        typePin(lock, "7412")
        assertEquals("7412", lockerPrefs.getString("pin", ""))
        assertEquals("pin_lock", lockerPrefs.getString("lock_type", ""))
        // The settings flow finishes the lock after saving instead of starting another screen.
        assertTrue(lock.isFinishing)
    }

    @Test
    fun deleteKeyStillWorksOnAFullEntryInTheSetupFlows() {
        // No lock is stored; the settings flag alone puts the pad in setup mode.
        val lock = open("isFromSetting" to true, "lock_type" to "pin_lock")
        val pin = lock.passwordBinding!!
        // In a setup flow a full entry (here a confirmation that does not match) freezes every key but delete.
        typePin(lock, "7412")
        typePin(lock, "1111")
        // Typing on the frozen full entry changes nothing: the field still reads 1111.
        typePin(lock, "7")
        assertEquals("1111", pin.pinView.text.toString())
        pin.deleteImage.performClick()
        // Delete still removes a digit, so the entry drops below four characters.
        assertTrue(pin.pinView.text!!.length < 4)
    }

    @Test
    fun intruderSelfieOnTheSetWrongAttemptSavesAPhotoAndARow() {
        storePin("2580")
        lockerPrefs.edit().putBoolean("is_intruder_slefie_enable", true).commit()
        // With INTRUDER_ATTEMPTS at 2 the capture starts on the second wrong PIN, not the first.
        prefs.putInt("INTRUDER_ATTEMPTS", 2)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
        shadowOf(characteristics).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_FRONT)
        // A front-facing camera with id "1" is registered, and the CAMERA grant above lets the
        // capture open it.
        shadowOf(app.getSystemService(CameraManager::class.java)).addCamera("1", characteristics)

        val lock = open("package" to "com.example.bank")
        typePin(lock, "1111")
        // One wrong PIN is below the set count, so no capture exists yet.
        assertEquals(null, lock.intruderCapture)
        typePin(lock, "1111")
        val capture = lock.intruderCapture
        assertNotNull(capture)
        // The front camera opens on the capture's thread, settles its hidden preview and asks for a still.
        repeat(10) { Thread.sleep(100); idle(100) }
        assertEquals(SelfieCapture.STATE_WAIT_LOCK, capture!!.state)
        // The host's camera gives no frames; the JPEG it would deliver is handed over here.
        // It arrives on a worker thread, as on the capture's background handler.
        val row = onWorker {
            // saveImage runs off the main thread, as it would on the capture's background handler.
            capture.saveImage(JpegImage(byteArrayOf(-1, -40, -1, -39)))
            // The newest row is read on the same worker thread, after the save returned.
            AppDatabaseHolder.getDatabase(app).intruderDao().latest()!!
        }
        assertEquals("com.example.bank", row.packageName)
        assertTrue(java.io.File(row.filePath).exists())
        // The capture raises can_show_intruder, the flag the home screen reads to show the
        // intruder alert.
        assertTrue(lockerPrefs.getBoolean("can_show_intruder", false))
    }


    /** A one-plane JPEG frame as the camera's ImageReader hands it over. */
    private class JpegImage(private val bytes: ByteArray) : Image() {
        /**
         * Declared as JPEG, so a reader handling JPEG frames takes its bytes from the single
         * plane.
         */
        override fun getFormat() = android.graphics.ImageFormat.JPEG
        /**
         * The size is fixed at 1 by 1 whatever the bytes hold.
         */
        override fun getWidth() = 1
        override fun getHeight() = 1
        override fun getTimestamp() = 0L
        override fun getTransform() = 0
        override fun getScalingMode() = 0
        /**
         * A single plane whose buffer wraps the given array without copying; position 0 and limit
         * equal to its length, so all bytes remain to be read.
         */
        override fun getPlanes(): Array<Plane> = arrayOf(object : Plane() {
            override fun getRowStride() = 0
            override fun getPixelStride() = 0
            override fun getBuffer(): ByteBuffer = ByteBuffer.wrap(bytes)
        })
        /**
         * close() does nothing, so closing it more than once has no effect.
         */
        override fun close() {}
    }
}
