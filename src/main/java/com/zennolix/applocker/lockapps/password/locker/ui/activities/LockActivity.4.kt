/*
 * Runs the pattern screen of the locker in one of two modes, chosen by whether a saved pattern
 * string exists. In unlock mode each drawn pattern is checked against that string. In set-up mode
 * a new pattern is drawn twice and then saved. setupGesturePatternView must run first: it shows
 * the view stubs, picks the mode and registers a listener whose completion callback drives
 * everything after. That callback shares the attemptsLeft counter and the countdownActive flag
 * with the rest of the class, and hands follow-up work to posted runnables and to
 * LockScreenService through intent actions.
 */
package com.zennolix.applocker.lockapps.password.locker.ui.activities

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import android.view.HapticFeedbackConstants
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Toast
import androidx.core.content.ContextCompat
import ads.AdsUtils
import app.camera.SelfieCapture
import com.zennolix.applocker.lockapps.password.locker.R
import com.zennolix.applocker.lockapps.password.locker.service.LockScreenService
import com.itsxtt.patternlock.PatternLockView
import app.ui.binding.CounterBinding
import app.ui.binding.LockActivityBinding
import app.ui.binding.MediaStubBinding
import app.ui.binding.PatternLockBinding2
import databinding.PatternSetupBinding
import app.ui.binding.StepProgressBinding
import fingerprint.FingerprintCheck
import h.e_2
import lockscreen.handlers.UiRunner
import java.lang.ref.WeakReference
import kotlinx.coroutines.Job
import app.listeners.CancelClickListener
import app.listeners.ClickHandler
import app.listeners.DelayedActionRunnable
import app.listeners.DelayedRunnable
import app.listeners.DispatchRunnable
import app.listeners.FaqOrLockClickListener
import app.listeners.LockViewStubListener2
import listeners.ResetAttemptRunnable
import app.listeners.RunnableTask
import app.locker.util.AppUtils
import utils.PrefsHelper

/**
 * Besides the pattern, the activity listens for fingerprint results; fingerprintFailed lowers the
 * threshold for starting the lockout countdown after a wrong pattern.
 */
class LockActivity : e_2(), FingerprintCheck.FingerprintListener {
    /**
     * When true, a single wrong pattern already meets the countdown threshold, without reaching
     * six failures.
     */
    var fingerprintFailed = false
    lateinit var binding: LockActivityBinding
    var patternBinding: PatternLockBinding2? = null
    var isHandled = false
    var isPendingLock = false
    var isPrepared = false
    var fromSplash = false
    var forgotPassword = false
    var isReady = false
    var fromSetting = false
    /**
     * Limits the intruder photo to at most one capture per activity instance.
     */
    var hasTakenIntruderPic = false
    var firstPatternCount = 0
    var intruderCapture: SelfieCapture? = null
    /**
     * Despite its name this counts up. In unlock mode it is the number of wrong draws; in set-up
     * mode it is the step, 1 after the first drawing and 2 at confirmation.
     */
    var attemptsLeft = 0
    var lastClickTime: Long = 0
    /**
     * While true, the completion callback rejects every draw; resetLockScreen clears it.
     */
    var countdownActive = false
    var isAltLayout = false
    var headerBinding: MediaStubBinding? = null
    var progressBinding: StepProgressBinding? = null
    var keypadBinding: PatternSetupBinding? = null
    var activityBinding: CounterBinding? = null
    var firstEntry = ""
    var coroutineScope: Job = Job()
    var lockedPackage = ""
    val logTag: String = "LockActivity"
    var lockType: String? = null
    /**
     * Two separate handlers let removeCallbacksAndMessages(null) clear one kind of pending task
     * without cancelling the other.
     */
    var attemptHandler: Handler = Handler(Looper.getMainLooper())
    var identifyHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * Empty or null selects set-up mode; otherwise it holds the saved pattern's digits, joined
     * without separators.
     */
    var patternCreated: String? = null
    /**
     * Used as the context for the service intent and the success toast after a new pattern is
     * saved; if it is null or cleared, both are skipped.
     */
    var contextRef: WeakReference<Context>? = null

    /**
     * Shows the pattern stub, decides between set-up and unlock mode, and installs the completion
     * listener that holds all verification logic. A later call reuses the inflated bindings by
     * toggling visibility, because a ViewStub can be inflated only once.
     */
    fun setupGesturePatternView() {
        if (patternBinding == null) {
            binding.patternStub.setOnInflateListener(LockViewStubListener2(this))
            binding.patternStub.inflate()
        } else {
            binding.middleStub.visibility = View.GONE
            binding.patternStub.visibility = View.VISIBLE
        }
        patternBinding?.titleText?.visibility = View.GONE
        // A fresh screen starts at draw one in either mode; a leftover count would otherwise skip
        // the first set-up step or carry over wrong draws.
        attemptsLeft = 0
        // The view's C flag ends up equal to the stored pattern_draw_hide preference, which is
        // false when the key is missing.
        if (!applicationContext.getSharedPreferences(getString(R.string.prefs_locker), Context.MODE_PRIVATE)
                .getBoolean("pattern_draw_hide", false)
        ) {
            patternBinding?.patternView?.C = false
        } else {
            patternBinding?.patternView?.C = true
        }
        patternBinding?.titleText?.setOnClickListener(FaqOrLockClickListener(this, 1))
        // The step progress stub appears only while is_first_pattern_opened is false; that flag is
        // set to true once a confirmed pattern is saved below.
        if (!applicationContext.getSharedPreferences(getString(R.string.prefs_locker), Context.MODE_PRIVATE)
                .getBoolean("is_first_pattern_opened", false)
        ) {
            AdsUtils.logPrefixedEvent(this, "set_pattern_screen_displayed", AdsUtils.showAds)
            if (progressBinding == null) {
                binding.progressStub.inflate()
                progressBinding?.let { p ->
                    p.stepProgress?.let { step ->
                        val state = step.a
                        if (!state.d(-1)) {
                            state.a(state.a, 3)
                        }
                    }
                }
            } else {
                binding.progressStub.visibility = View.VISIBLE
            }
        }

        val prefsHelper = PrefsHelper.getInstance(this)
        // A missing value becomes an empty string, which leads to set-up mode.
        patternCreated  = prefsHelper.getString("pattern_created", "") ?: ""

        Log.e(logTag, "pattern set : ${!patternCreated.isNullOrEmpty()}")
        // Coming from settings, a pending lock or a forgotten password forces set-up mode even
        // when a pattern is stored, so a new pattern is drawn instead of the old one being
        // checked.
        if (fromSetting || isPendingLock || forgotPassword) {
            patternCreated = ""
        }
        if (patternCreated.isNullOrEmpty()) {
            if (keypadBinding == null) {
                binding.setupStub.inflate()
            } else {
                binding.setupStub.visibility = View.VISIBLE
            }
            patternBinding?.messageText?.run {

                setTextColor(ContextCompat.getColor(this@LockActivity, R.color.txt_grey))
            }
            patternBinding?.messageText?.text = getString(R.string.connect_at_least_4_dots)
            keypadBinding?.subtitleText?.visibility = View.VISIBLE
            keypadBinding?.titleText?.text = getString(R.string.set_a_pattern)
            keypadBinding?.subtitleText?.text = getString(R.string.for_added_security_set_a_pattern_to_nunlock_the_device)
            // On a first set-up there is no earlier pattern to change or return to, so those
            // controls are hidden and the info layout is shown instead.
            if (!applicationContext.getSharedPreferences(getString(R.string.prefs_locker), Context.MODE_PRIVATE)
                    .getBoolean("is_first_pattern_opened", false)
            ) {
                keypadBinding?.changeText?.visibility = View.GONE
                keypadBinding?.backButton?.visibility = View.GONE
                keypadBinding?.infoLayout?.visibility = View.VISIBLE
            } else {
                keypadBinding?.changeText?.text = getString(R.string.change_pattern)
                keypadBinding?.backButton?.setOnClickListener(CancelClickListener(this, 2))
            }
        } else {

            // In unlock mode the launcher icon is set only for a locked app other than this one or
            // the settings app. For those two, the icon and name become INVISIBLE and so still
            // keep their space.
            showPatternView()
           if(lockedPackage != packageName && lockedPackage != "com.android.settings")activityBinding?.appIcon?.setImageResource(AppUtils.getLauncherIconRes(this))
            else{
               activityBinding?.appIcon?.visibility = View.INVISIBLE
               activityBinding?.appName?.visibility = View.INVISIBLE
           }

                // Users without the is_premium flag see the premium prompt on the unlock screen.
                if (!prefsHelper.getBoolean("is_premium", false)) {
                    showPremiumPrompt()
                }

            }

        binding.level.setOnClickListener(ClickHandler(this, 2))
        // The anonymous listener keeps its own copy of the first set-up drawing, which lasts as
        // long as this listener stays registered on the view.
        patternBinding?.patternView?.setOnPatternListener(object :
            PatternLockView.a_2 {
            // First drawing of a new pattern, kept for the confirmation step
            var cmpPattrenList = ArrayList<Int>()
            // Called while a pattern is being drawn, as its log text says. Haptic feedback plays
            // unless pattern_vibration is true, and its flags make it fire even when system or
            // view haptic settings are off. Any exception is only logged, so drawing goes on.
            override fun b(ids: ArrayList<Int>) {
                if (!applicationContext.getSharedPreferences(getString(R.string.prefs_locker), Context.MODE_PRIVATE)
                        .getBoolean("pattern_vibration", false)
                ) {
                    try {
                        patternBinding?.patternView?.performHapticFeedback(
                            HapticFeedbackConstants.VIRTUAL_KEY,
                            HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING or HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING
                        )
                    } catch (e: Exception) {
                        Log.e(logTag, "onProgress called patternLockView")
                    }
                }
            }

            // Completion callback. It returns true for an accepted draw (a correct unlock, a valid
            // first drawing or a matching confirmation) and false otherwise.
            override fun a(ids: ArrayList<Int>): Boolean {
                Log.e("patternLockView", "onComplete")
                // During the countdown a draw is rejected before anything is counted.
                if (countdownActive) return false
                if (!patternCreated.isNullOrEmpty()) {
                    // The comparison is on strings: ids [0, 4, 8, 5] become "0485" and match a
                    // stored "0485".
                    val patternCreated2 = patternCreated == ids.joinToString("")

                    if (patternCreated2) {
                        if (fromSplash) {
                            var appOpenCount = PrefsHelper.getInstance(this@LockActivity)
                                .getInt("APP_OPEN_COUNT")

                            val securityQuestion = applicationContext
                                .getSharedPreferences(getString(R.string.prefs_locker), Context.MODE_PRIVATE)
                                .getString("security_question", "") ?: ""

                            // A launch from the splash with APP_OPEN_COUNT at -1 and no security
                            // question goes to SecurityActivity: -1 becomes 1, and 2 is stored as
                            // the new count.
                            if (appOpenCount == -1 && securityQuestion == "") {
                                appOpenCount += 2

                                PrefsHelper.getInstance(this@LockActivity).putInt("APP_OPEN_COUNT", appOpenCount + 1)

                                startActivity(Intent(this@LockActivity, SecurityActivity::class.java).apply {
                                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS or Intent.FLAG_ACTIVITY_CLEAR_TASK
                                    putExtra("isFromSplashX", true)
                                })
                            } else {

                                startActivity(Intent(this@LockActivity, MainActivity::class.java).apply {
                                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                                })
                            }
                            AppUtils.isCameraEnabled = true
                        } else {
                            // Unlocking another app posts a follow-up runnable to UiRunner before
                            // this screen finishes; unlocking this app itself only finishes.
                            if (lockedPackage != packageName) {
                                Log.e(logTag, "skjdfkjsdfjshfjks ${lockedPackage}")
                                UiRunner.post(DispatchRunnable(this@LockActivity, 1))
                            }
                        }
                        finish()

                    } else {

                        // Here the counter counts wrong draws, so the sixth wrong draw, or any
                        // wrong draw after a fingerprint failure, can start the countdown.
                        attemptsLeft++
                        if (attemptsLeft >= 6 || fingerprintFailed) {
                            // The countdown starts only when the service reports resetPending and
                            // is already running. If startService throws, as background starts can
                            // on newer Android versions, the foreground variant is used.
                            if (LockScreenService.resetPending){
                                    activityBinding?.statusIcon?.visibility = View.GONE
                                    if (AppUtils.isServiceRunning(this@LockActivity, LockScreenService::class.java)) {
                                        val serviceIntent = Intent(this@LockActivity, LockScreenService::class.java)
                                        serviceIntent.action = "START_SERVICE_ACTION__START_COUNTDOWN_TIMER"
                                        try {
                                            startService(serviceIntent)
                                        } catch (e: Exception) {
                                            ContextCompat.startForegroundService(this@LockActivity, serviceIntent)
                                        }
                                    }
                            }
                        }


                        patternBinding?.messageText?.visibility = View.VISIBLE
                        // A draw of three dots or fewer is reported as too short rather than
                        // wrong, but it still counts as a failure.
                        if (ids.size <= 3) {
                            patternBinding?.messageText?.text = getString(R.string.connect_at_least_4_dots)
                        } else {
                            patternBinding?.messageText?.text = getString(R.string.wrong_pattern_try_again)
                        }
                        val shake: Animation = AnimationUtils.loadAnimation(this@LockActivity, R.anim.shake_pf)
                        patternBinding?.messageText?.startAnimation(shake)

                        // Clearing the handler first leaves only one reset pending, so quick wrong
                        // draws do not queue several resets one second apart.
                        identifyHandler.removeCallbacksAndMessages(null)
                        identifyHandler.postDelayed(ResetAttemptRunnable(
                            this@LockActivity,
                            0
                        ), 1000)

                        UiRunner.post(DelayedActionRunnable(this@LockActivity, 0))
                        val securityQuestion = applicationContext
                            .getSharedPreferences(getString(R.string.prefs_locker), Context.MODE_PRIVATE)
                            .getString("security_question", "") ?: ""
                        // The security-question option appears only on exactly the third wrong
                        // draw, and only if a question was saved.
                        if (securityQuestion != "" && attemptsLeft == 3) {
                            showSecurityQuestionOption()
                        }
                        val prefsHelper = PrefsHelper.getInstance(this@LockActivity)
                        val attemptsCount = prefsHelper.getInt("INTRUDER_ATTEMPTS")
                        // INTRUDER_ATTEMPTS of -1 captures on the first wrong draw. Any other
                        // value waits for that count: for example, 2 captures on the second wrong
                        // draw, and later draws take no more photos.
                        if (!hasTakenIntruderPic && applicationContext
                                .getSharedPreferences(getString(R.string.prefs_locker), Context.MODE_PRIVATE)
                                .getBoolean("is_intruder_slefie_enable", false)
                            && (attemptsCount == -1 || attemptsCount == attemptsLeft)
                        ) {
                            hasTakenIntruderPic = true
                            Log.e("LockActivity", "taking pic")
                            AdsUtils.logFirebaseEvent(this@LockActivity, "taking_pic_on_wrong_pattern")
                            // The capture object is created lazily and reused on later captures.
                            if (intruderCapture == null) intruderCapture = SelfieCapture()
                            intruderCapture?.startCapture(
                                application, lockedPackage, windowManager.defaultDisplay
                            )

                        }
                    }
                    return patternCreated2
                } else {
                    // Set-up mode: the counter becomes the step number, 1 for the first drawing
                    // and 2 for its confirmation.
                    attemptsLeft++

                    if (attemptsLeft == 1) {
                        // A first drawing of three dots or fewer is rejected, and the step goes
                        // back to 0, so the next draw is again a first drawing. The method then
                        // falls through to return false.
                        if (ids.size <= 3) {
                            patternBinding?.messageText?.run {
                                setTextColor(ContextCompat.getColor(this@LockActivity, R.color.red))
                            }
                            patternBinding?.messageText?.visibility = View.VISIBLE
                            patternBinding?.messageText?.text = getString(R.string.connect_at_least_4_dots)

                            val shake = AnimationUtils.loadAnimation(this@LockActivity, R.anim.shake_pf)
                            patternBinding?.messageText?.startAnimation(shake)
                            attemptHandler.removeCallbacksAndMessages(null)
                            attemptHandler.postDelayed(DelayedRunnable(this@LockActivity, 0), 1000)
                            attemptsLeft = 0

                        } else {
                            if (!PrefsHelper.getInstance(this@LockActivity)
                                    .getBoolean("set_pattern_first_time_complete", false)
                            ) {
                                AdsUtils.logPrefixedEvent(this@LockActivity,
                                    "redraw_pattern_screen_displayed",
                                    AdsUtils.showAds)
                                AdsUtils.logPrefixedEvent(this@LockActivity, "set_pattern_done", AdsUtils.showAds)
                            }
                            val patternLock = applicationContext
                                .getSharedPreferences(getString(R.string.prefs_locker), Context.MODE_PRIVATE)
                                .getString("lock_type", "") ?: ""
                            // If no lock_type is stored yet, the info layout is hidden once a
                            // first drawing is accepted.
                            if (patternLock.isEmpty()) {
                                keypadBinding?.infoLayout?.visibility = View.GONE
                            }
                            if (!applicationContext.getSharedPreferences(getString(R.string.prefs_locker), Context.MODE_PRIVATE)
                                    .getBoolean("is_first_pattern_opened", false)
                            ) {
                                progressBinding?.stepProgress?.e(true)
                                progressBinding?.let { p ->
                                    p.stepProgress?.let { step ->
                                        val state = step.a
                                        if (!state.d(-1)) {
                                            state.a(state.a, 3)
                                        }
                                    }
                                }
                                // Counts accepted first drawings made before any pattern has been
                                // saved.
                                firstPatternCount++
                            }
                            // Kept so the confirmation drawing at step 2 can be compared against
                            // it.
                            cmpPattrenList = ids
                            keypadBinding?.titleText?.text = getString(R.string.reendter_your_pattern)
                            keypadBinding?.subtitleText?.visibility = View.GONE
                            patternBinding?.titleText?.visibility = View.VISIBLE
                            return true
                        }
                    } else if (attemptsLeft == 2) {
                        // ArrayList equality compares element by element and in order, so [1, 2,
                        // 3, 6] is confirmed only by [1, 2, 3, 6], not by [6, 3, 2, 1].
                        if (cmpPattrenList == ids) {
                            // Saved in the same joined form that the unlock branch compares
                            // against.
                            PrefsHelper.getInstance(this@LockActivity).putString("pattern_created", cmpPattrenList.joinToString(""))
                            val lockPrefs = applicationContext.getSharedPreferences(
                                getString(R.string.prefs_locker),
                                Context.MODE_PRIVATE
                            )
                            lockPrefs.edit().putString("lock_type", "pattern_lock")
                                .apply()
                            // The service is told to reset only if it is already running; the
                            // pattern and lock type are saved either way.
                            if (AppUtils.isServiceRunning(this@LockActivity, LockScreenService::class.java)) {
                                contextRef?.get()?.let { ctx ->
                                    val serviceIntent = Intent(ctx, LockScreenService::class.java)
                                    serviceIntent.action = "START_SERVICE_ACTION_PASSWORD_RESET"
                                    try {
                                        ctx.startService(serviceIntent)
                                    } catch (e: Exception) {
                                        ContextCompat.startForegroundService(ctx, serviceIntent)
                                    }
                                }
                            }
                            contextRef?.get()?.let { ctx ->
                                val alertToast = Toast.makeText(
                                    ctx,
                                    getString(R.string.pattern_set_successfully),
                                    Toast.LENGTH_SHORT
                                )
                                alertToast.show()
                            }
                            // Saving a pattern clears the PIN-registered flag and ends first-time
                            // set-up, so later set-up screens skip the progress stub and the info
                            // layout.
                            applicationContext.getSharedPreferences(getString(R.string.prefs_locker), Context.MODE_PRIVATE)
                                .edit().putBoolean("is_pin_registered", false).apply()

                            applicationContext.getSharedPreferences(getString(R.string.prefs_locker), Context.MODE_PRIVATE)
                                .edit().putBoolean("is_first_pattern_opened", true).apply()
                            // The first set-up ever completed goes to SuggestionLockActivity in a
                            // cleared task. Later set-ups call navigateAfterUnlock instead.
                            if (!PrefsHelper.getInstance(this@LockActivity)
                                    .getBoolean("set_pattern_first_time_complete", false)
                            ) {
                                AdsUtils.logPrefixedEvent(this@LockActivity,
                                    "redraw_pattern_done",
                                    AdsUtils.showAds)
                                PrefsHelper.getInstance(this@LockActivity)
                                    .putBoolean("set_pattern_first_time_complete", true)
                                AppUtils.isCameraEnabled = true
                                startActivity(Intent(this@LockActivity, SuggestionLockActivity::class.java).apply {
                                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS or Intent.FLAG_ACTIVITY_CLEAR_TASK
                                })
                                finish()
                            } else {
                                navigateAfterUnlock(this@LockActivity)
                            }
                            return true

                        } else {
                            // Moving back to step 1 means the next draw is compared again with the
                            // first drawing instead of starting set-up over.
                            attemptsLeft--
                            patternBinding?.messageText?.run {
                                setTextColor(ContextCompat.getColor(this@LockActivity, R.color.red))
                            }
                            patternBinding?.messageText?.visibility = View.VISIBLE
                            if (ids.size <= 3) {
                                patternBinding?.messageText?.text = getString(R.string.connect_at_least_4_dots)
                            } else {
                                patternBinding?.messageText?.text = getString(R.string.patterns_do_not_mathc)
                            }
                            val shake = AnimationUtils.loadAnimation(this@LockActivity, R.anim.shake_pf)
                            patternBinding?.messageText?.startAnimation(shake)
                            attemptHandler.removeCallbacksAndMessages(null)
                            // The pending task on attemptHandler is replaced, so only the latest
                            // mismatch schedules a follow-up one second later.
                            attemptHandler.postDelayed(RunnableTask(this@LockActivity, 0), 1000)
                            return false
                        }
                    }
                }
                // Reached for a rejected short first drawing and for any step other than 1 or 2.
                return false
            }

            override fun onStarted() {
            }
        })
    }

    // Allows at most one click per 1.5 seconds.
    fun canPerformClick(): Boolean {
        // elapsedRealtime is monotonic, so changing the wall clock does not affect the window. A
        // click at 10000 ms passes, one at 11000 ms fails (1000 < 1500), and because a rejection
        // leaves lastClickTime unchanged, one at 11600 ms passes.
        if (SystemClock.elapsedRealtime() - lastClickTime < 1500L) {
            return false
        }
        lastClickTime = SystemClock.elapsedRealtime()
        return true
    }

    /**
     * Nothing happens if the pattern stub was never inflated, because patternBinding is then null.
     */
    fun resetPatternView() {
        patternBinding?.patternView?.d()
    }

    /**
     * Clearing countdownActive lets the completion callback accept and count draws again.
     */
    fun resetLockScreen() {
        countdownActive = false
        patternBinding?.patternView?.d = false

        // The media stub is hidden only when its binding exists.
        headerBinding?.let {
            binding.mediaStub.setVisibility(View.GONE)
        }
        activityBinding?.unlockIcon?.visibility = View.VISIBLE
         // Only one hint becomes visible, chosen by isAltLayout.
         if(isAltLayout)activityBinding?.altHintText?.visibility = View.VISIBLE
        else activityBinding?.hintText?.visibility = View.VISIBLE

    }

}
