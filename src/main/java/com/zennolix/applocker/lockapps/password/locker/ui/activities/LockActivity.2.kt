/*
 * Checks or sets up a four-digit PIN on the lock screen. The text watcher reacts each time the PIN
 * field reaches four characters, and pinRegistered decides which of two paths it takes. In setup
 * mode the first entry is held in firstEntry, and the second entry must match it before the PIN,
 * the registration flag and the lock type are written to the prefs_locker preferences. In unlock
 * mode the entry is compared with the stored pin: a match routes onward and finishes the activity,
 * while each miss raises attemptsLeft, which drives the lockout countdown, the forgot-password
 * prompt and the optional intruder selfie. The main-looper handlers reset the screen after a
 * delay, and each one clears its own pending callbacks before posting, so only one reset is ever
 * queued.
 */
package com.zennolix.applocker.lockapps.password.locker.ui.activities

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.Toast
import ads.AdsUtils
import c.k0_2
import app.database.ActionRunnable2
import app.database.ViewActionRunnable
import app.camera.SelfieCapture
import com.zennolix.applocker.lockapps.password.locker.R
import com.zennolix.applocker.lockapps.password.locker.service.LockScreenService
import app.ui.binding.CounterBinding
import databinding.KeypadBinding
import app.ui.binding.LockActivityBinding
import app.ui.binding.MediaStubBinding
import app.ui.binding.PatternLockBinding2
import app.ui.binding.PinKeypadBinding
import app.ui.binding.StepProgressBinding
import lockscreen.handlers.UiRunner
import java.lang.ref.WeakReference
import ke.p1_2
import app.listeners.ClickListener
import app.listeners.DispatchRunnable
import app.listeners.LockActivityTouchListener
import q1.h_2
import app.locker.util.AppUtils
import util.PrefsHelper
import ya.i_2

/**
 * Hosts the PIN setup and PIN unlock flows. Most of the state lives in mutable fields that the
 * text watcher reads and updates in place, so those values carry over from one four-digit entry to
 * the next for as long as this activity instance lives.
 */
class LockActivity : h.e_2(), kd.a_2.e_2 {
    var lastClickTime = 0L
    /**
     * When true, the next wrong PIN in unlock mode takes the lockout path no matter what the
     * attempt count is.
     */
    var fingerprintFailed = false
    /**
     * Limits the intruder selfie to one capture per activity instance; it is set just before
     * capture starts, so later misses skip it.
     */
    var hasTakenIntruderPic = false
    val logTag = "LockActivity"
    var coroutineScope: p1_2 = k0_2.a(null, 1, null)
    /**
     * Counts upward despite its name. In setup it is the step number (1 after the first entry, 2
     * after the second); in unlock mode it counts wrong PINs, and reaching 6 triggers the lockout
     * check.
     */
    var attemptsLeft = 0
    /**
     * Selects the watcher branch: false runs the enter-and-confirm setup, true compares the entry
     * against the stored pin.
     */
    var pinRegistered = false
    var failedAttempts = 0
    var patternCreated = ""
    var fromSplash = false
    var fromSetting = false
    /**
     * Package of the locked app. After a correct PIN it is compared with this app's own package,
     * and it is also passed to the selfie capture and stored with each failed-attempt record.
     */
    var lockedPackage = ""
    /**
     * Only the value password_lock is checked, to choose the re-enter password prompt over the
     * re-enter PIN prompt.
     */
    var lockType = ""
    /**
     * First setup entry, kept until the second entry is compared against it.
     */
    var firstEntry = ""
    var firstPatternCount = 0
    /**
     * Created on the first selfie capture and reused after that.
     */
    var intruderCapture: SelfieCapture? = null
    var isCamouflageStarting = false
    var isPendingLock = false
    var redrawPending = false
    var isPatternMode: Boolean = false
    var isAltLayout: Boolean = false
    var binding: MediaStubBinding? = null
    var patternBinding: PatternLockBinding2? = null
    var passwordBinding: PinKeypadBinding? = null
    var headerBinding: CounterBinding? = null
    var progressBinding: StepProgressBinding? = null
    var keypadBinding: KeypadBinding? = null
    var activityBinding: LockActivityBinding? = null

    /**
     * Handlers bound to the main looper, so any runnable posted to them runs on the UI thread and
     * can touch the views.
     */
    var attemptHandler = Handler(Looper.getMainLooper())
    var identifyHandler = Handler(Looper.getMainLooper())
    var fallbackHandler = Handler(Looper.getMainLooper())

    val requestCode = 495

    /**
     * Weak reference to this activity. The toast and the password-reset service intent go through
     * it, so both are skipped if the reference has been cleared.
     */
    var contextRef: WeakReference<Context>? = WeakReference<Context>(this)
    var activityRef: WeakReference<h_2>? = null
    var tryCount = 0
    var fingerprintHelper: id.a_2? = null
    var fingerprintPaused = false
    var countdownActive = false
    var created = false
    var forgotPassword = false

    companion object {
        val defaultFlags = 0
    }

    /**
     * Only onTextChanged does any work; the before and after callbacks are empty.
     */
    val textWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(
            charSequence: CharSequence,
            i: Int,
            i2: Int,
            i3: Int
        ) {
        }

        override fun onTextChanged(
            charSequence: CharSequence?,
            i: Int,
            i2: Int,
            i3: Int
        ) {
            // Acts only when the field holds exactly four characters. Shorter input is ignored
            // until the fourth digit arrives, and a null or longer value also falls through.
            if (charSequence != null && charSequence.length == 4) {
                val pass = charSequence.toString()

                if (!pinRegistered) {
                    // Advances the setup step. The when below dispatches on the new value and
                    // ignores anything other than 1 or 2.
                    attemptsLeft++
                    Log.e(
                        logTag,
                        "attemptsX : $attemptsLeft"
                    )
                    when (attemptsLeft) {

                        // First entry: remember it and ask for confirmation
                        1 -> {
                            firstEntry = pass
                            progressBinding?.stepProgress?.e(true)
                            if (lockType == "password_lock") {
                                keypadBinding?.messageText?.setText(
                                    getString(R.string.re_enter_your_password)
                                )
                            } else {
                                keypadBinding?.messageText?.setText(
                                    getString(
                                        R.string.re_enter_your_pin
                                    )
                                )
                            }
                            keypadBinding?.hintText?.visibility = View.GONE
                            // Reads the lock type that is already saved. When none is stored, as
                            // in first-time setup, the dots layout is hidden for the confirm step.
                            val savedLockType = applicationContext.getSharedPreferences(
                                applicationContext.getString(R.string.prefs_locker), 0
                            ).getString("lock_type", "")
                            if ((savedLockType ?: "").isEmpty()) {
                                keypadBinding?.dotsLayout?.visibility = View.GONE
                            }
                            passwordBinding?.titleText?.visibility = View.VISIBLE
                            // The two analytics events are logged only while
                            // is_first_pattern_opened is still false. A successful confirm below
                            // sets it to true, so they fire during the first setup only.
                            if (!applicationContext.getSharedPreferences(
                                    applicationContext.getString(R.string.prefs_locker), 0
                                ).getBoolean("is_first_pattern_opened", false)
                            ){
                                AdsUtils.logPrefixedEvent(this@LockActivity, "set_pin_done", AdsUtils.eventPrefix)
                            AdsUtils.logPrefixedEvent(this@LockActivity, "redraw_pin_screen displayed", AdsUtils.eventPrefix)

                        }
                            Log.e(logTag, "new password entered")
                            // Clears the field for the confirm entry. This edit fires
                            // onTextChanged again with an empty value, which the length check
                            // ignores.
                            passwordBinding?.pinView?.text?.clear()
                        }

                        // Second entry: store the PIN if both entries match
                        2 -> {
                            Log.e(logTag, "new password entered")
                            // Example: entering 1234 and then 1234 saves the PIN. Entering 1234
                            // and then 1243 takes the else branch, which drops attemptsLeft back
                            // to 1, so the next four digits are again compared with 1234 instead
                            // of starting over.
                            if (firstEntry == pass) {
                                // Each preference is written through its own editor with apply,
                                // which updates memory at once and writes to disk in the
                                // background.
                                applicationContext.getSharedPreferences(
                                    applicationContext.getString(R.string.prefs_locker), 0
                                ).edit().putString("pin", firstEntry).apply()
                                applicationContext.getSharedPreferences(
                                    applicationContext.getString(R.string.prefs_locker), 0
                                ).edit().putBoolean("is_pin_registered", true).apply()
                                applicationContext.getSharedPreferences(
                                    applicationContext.getString(R.string.prefs_locker), 0
                                ).edit().putString("lock_type", "pin_lock").apply()
                                contextRef?.get()?.let {
                                    Toast.makeText(
                                        it,
                                        getString(R.string.pin_set_successfully),
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                                // A running lock service is told about the reset. If startService
                                // throws, the same intent is passed to g0.a_2.e instead.
                                if (AppUtils.isServiceRunning(
                                        this@LockActivity,
                                        LockScreenService::class.java
                                    )
                                ) {
                                    contextRef?.get()?.let {
                                        val intent = Intent(it, LockScreenService::class.java).apply {
                                            action = "START_SERVICE_ACTION_PASSWORD_RESET"
                                        }
                                        try {
                                            it.startService(intent)
                                        } catch (e: Exception) {
                                            g0.a_2.e(it, intent)
                                        }
                                    }

                                }


                                // Stores under pattern_created whatever i_2().e returns for an
                                // empty list. It also clears pattern_draw_hide alongside the new
                                // PIN.
                                applicationContext.getSharedPreferences(
                                    applicationContext.getString(R.string.prefs_locker), 0
                                ).edit().putString(
                                    "pattern_created",
                                    i_2().e(ArrayList<String>())
                                ).apply()

                                applicationContext.getSharedPreferences(
                                    applicationContext.getString(R.string.prefs_locker), 0
                                ).edit().putBoolean("pattern_draw_hide", false).apply()

                                // Setting this flag stops the step-one analytics events on later
                                // setups.
                                applicationContext.getSharedPreferences(
                                    applicationContext.getString(R.string.prefs_locker), 0
                                ).edit().putBoolean("is_first_pattern_opened", true).apply()

                                // Only the very first completed setup goes to
                                // SuggestionLockActivity, and it sets the one-time flag before
                                // leaving. Every later setup is handed to navigateAfterUnlock
                                // instead.
                                if (!PrefsHelper.getInstance(this@LockActivity)
                                        .getBoolean("set_pattern_first_time_complete", false)
                                ) {
                                    AdsUtils.logPrefixedEvent(this@LockActivity, "redraw_pin_done", AdsUtils.eventPrefix)
                                    PrefsHelper.getInstance(this@LockActivity)
                                        .putBoolean2("set_pattern_first_time_complete", true)
                                    AppUtils.isCameraEnabled = true
                                    startActivity(
                                        Intent(
                                            this@LockActivity,
                                            SuggestionLockActivity::class.java
                                        )
                                    )
                                    finish()
                                } else {
                                    navigateAfterUnlock(this@LockActivity)
                                }
                            } else {
                                // Undoing the increment keeps the flow in the confirm step after a
                                // mismatch.
                                attemptsLeft--
                                passwordBinding?.messageText?.visibility = View.VISIBLE
                                passwordBinding?.messageText?.text = getString(
                                    R.string.incorrect_information
                                )
                                passwordBinding?.messageText?.startAnimation(
                                    AnimationUtils.loadAnimation(
                                        this@LockActivity,
                                        R.anim.shake_pf
                                    )
                                )

                                // Pending callbacks are dropped first, so rapid mismatches leave
                                // just one ActionRunnable2 waiting. It runs 2 seconds after the
                                // latest mismatch.
                                attemptHandler.removeCallbacksAndMessages(null)
                                attemptHandler.postDelayed(ActionRunnable2(this@LockActivity, 1), 2000L)
                            }
                        }

                        else -> {}
                    }
                } else {
                    // If the stored pin is empty or missing, the whole unlock branch does nothing.
                    val pin = applicationContext.getSharedPreferences(
                        applicationContext.getString(R.string.prefs_locker), 0
                    ).getString("pin", "") ?: ""

                    if (pin.isNotEmpty()) {
                        if (pass == pin) {
                            // A correct PIN leads to one of three routes, and all of them end in
                            // finish(), which removes the lock screen.
                            if (fromSplash) {

                                val adOpenCount = PrefsHelper.getInstance(this@LockActivity).getInt("APP_OPEN_COUNT")
                                val securityQuestion = applicationContext.getSharedPreferences(
                                    applicationContext.getString(R.string.prefs_locker), 0
                                ).getString("security_question", "")
                                // Example: an APP_OPEN_COUNT of -1 with no saved security question
                                // stores 0 and opens SecurityActivity in a fresh task. Any other
                                // count, or a saved question, opens MainActivity in a fresh task
                                // instead.
                                if (adOpenCount == -1 && (securityQuestion ?: "").isEmpty()
                                ) {
                                    PrefsHelper.getInstance(this@LockActivity).putInt2("APP_OPEN_COUNT", adOpenCount + 1)
                                    val intent = Intent(this@LockActivity, SecurityActivity::class.java)
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                                    intent.putExtra("isFromSplashX", true)
                                    startActivity(intent)
                                }else{
                                    val intent = Intent(this@LockActivity, MainActivity::class.java)

                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                                    startActivity(intent)
                                }


                                AppUtils.isCameraEnabled = true
                            }else  if (lockedPackage != packageName) {
                                Log.e(
                                    logTag,
                                    "skjdfkjsdfjshfjks $lockedPackage"
                                )
                                UiRunner.post(DispatchRunnable(this@LockActivity, 1))
                            }

                            finish()
                        }
                        else if (pass.length >= pin.length) {


                            // Too many failed attempts: start the lockout countdown
                            if (++attemptsLeft >= 6 || fingerprintFailed) {
                                // Past the limit, the selfie view is hidden and the field is
                                // cleared only while LockScreenService.resetPending is true. The
                                // countdown intent is sent only if the service is also running.
                                // Because the check is >= 6, the sixth wrong PIN and every later
                                // one take this path.
                                if (LockScreenService.resetPending) {
                                    activityBinding?.selfieImage?.visibility = View.GONE
                                    passwordBinding?.pinView?.text?.clear()
                                    if (AppUtils.isServiceRunning(this@LockActivity, LockScreenService::class.java)) {
                                        val intent =
                                            Intent(this@LockActivity, LockScreenService::class.java)
                                                .apply {
                                                    action = "START_SERVICE_ACTION__START_COUNTDOWN_TIMER"
                                                }
                                        // Uses the same fallback as the reset intent: if
                                        // startService fails, the intent goes to g0.a_2.e.
                                        try {
                                            startService(intent)
                                        } catch (e: Exception) {
                                            g0.a_2.e(this@LockActivity, intent)
                                        }
                                    }
                                }
                            }

                            // Intruder selfie disabled: only record the failed attempt
                            if (!applicationContext.getSharedPreferences(
                                    applicationContext.getString(R.string.prefs_locker), 0
                                ).getBoolean("is_intruder_slefie_enable", false)
                            ) {
                                // Records try as tryCount + 1, together with the current time and
                                // the locked package, but only while tryCount is below 2.
                                if (tryCount < 2) {
                                    PrefsHelper.getInstance(this@LockActivity)
                                        .putInt2("try", tryCount + 1)
                                    PrefsHelper.getInstance(this@LockActivity)
                                        .putLong2("time", System.currentTimeMillis())
                                    PrefsHelper.getInstance(this@LockActivity)
                                        .putString2("packageName", lockedPackage)
                                }
                            }

                            // This wrong-PIN feedback runs on every miss, whether or not the
                            // lockout path was taken.
                            passwordBinding?.messageText?.startAnimation(
                                AnimationUtils.loadAnimation(
                                    this@LockActivity,
                                    R.anim.shake_pf
                                )
                            )
                            passwordBinding?.messageText?.visibility = View.VISIBLE
                            passwordBinding?.messageText?.text = getString(R.string.pins_do_not_match)
                            passwordBinding?.messageText?.isClickable = false
                            // Works like the setup mismatch: only one ViewActionRunnable is left
                            // pending, and it runs 2.5 seconds after the latest miss.
                            identifyHandler.removeCallbacksAndMessages(null)
                            identifyHandler.postDelayed(ViewActionRunnable(this@LockActivity, 1), 2500L)
                            val question = applicationContext.getSharedPreferences(
                                applicationContext.getString(R.string.prefs_locker), 0
                            ).getString("security_question", "")
                            // The forgot prompt appears only on exactly the third miss, and only
                            // when a security question has been saved.
                            if ((question ?: "").isNotEmpty()) {
                                if (attemptsLeft == 3) setForgotText()
                            }
                            val intrEnable = PrefsHelper.getInstance(this@LockActivity).getInt("INTRUDER_ATTEMPTS")
                            if (!hasTakenIntruderPic && applicationContext.getSharedPreferences(
                                    applicationContext.getString(R.string.prefs_locker), 0
                                ).getBoolean("is_intruder_slefie_enable", false)) {
                                // An INTRUDER_ATTEMPTS value of -1 captures on the first miss. Any
                                // other value captures when the miss count equals it, so 2 waits
                                // for the second wrong PIN. A value already below the current
                                // count never matches, because the count only rises here.
                                if (intrEnable == -1 || intrEnable == attemptsLeft) {
                                    hasTakenIntruderPic = true
                                    Log.e("LockActivity", "taking pic")
                                    AdsUtils.logFirebaseEvent(this@LockActivity,"taking_pic_on_wrong_pin")
                                    if (intruderCapture == null) intruderCapture = SelfieCapture()
                                    // The capture receives the application, the locked package and
                                    // the default display.
                                    intruderCapture?.startCapture(application, lockedPackage, windowManager.defaultDisplay)
                                }
                            }
                        }
                    }
                }
            }
        }

        override fun afterTextChanged(editable: Editable?) {
        }
    }

    /**
     * Built once per activity from ClickListener, given this activity and the argument 1.
     */
    val clickListener: View.OnClickListener = ClickListener(this, 1)

    /**
     * Assigns the LockActivityTouchListener object itself, so every LockActivity shares that one
     * instance.
     */
    val touchListener: View.OnTouchListener = LockActivityTouchListener


}
