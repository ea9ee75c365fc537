/*
 * Runs the lock screen's response to fingerprint mismatches, alongside lifecycle handling for the
 * fingerprint helper and cleanup. Each mismatch reported through onNotMatch raises a counter. For
 * the first five mismatches it shows a shaking failure message on the pattern or PIN layout. From
 * the sixth on, it hides the fingerprint icon and asks LockScreenService to start a countdown.
 * onPause cancels identification and onResume resumes it, linked by a paused flag, while onDestroy
 * clears handlers, references and the coroutine job.
 */
package com.zennolix.applocker.lockapps.password.locker.ui.activities

import analytics.logFirebaseEvent
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.animation.AnimationUtils
import androidx.core.view.isVisible
import base.BaseHolder
import app.ui.binding.LockActivityBinding
import app.ui.binding.PatternLockBinding2
import app.ui.binding.PinKeypadBinding
import biometric.FingerprintCheck
import app.camera.SelfieCapture
import com.zennolix.applocker.lockapps.password.locker.R
import com.zennolix.applocker.lockapps.password.locker.service.LockScreenService
import com.mbridge.msdk.video.signal.communication.b_2
import compat.ColorHelper
import coroutine.CoroutineFactory
import fingerprint.FingerprintIdentifier
import flags.DebugFlags
import constraint.solver.ActivityRefHolder
import screen.HostScreen
import app.locker.util.AppUtils
import app.locker.util.LockerPrefs
import app.locker.util.PrefsHelper
import app.vault.VaultFlags
import java.lang.ref.WeakReference

class LockActivity : BaseHolder(), FingerprintCheck.FingerprintListener {

    private var activityBinding: LockActivityBinding? = null
    private var patternBinding: PatternLockBinding2? = null
    private var passwordBinding: PinKeypadBinding? = null

    private var fingerPrintHelperr: FingerprintIdentifier? = null


    // State management
    private var lockType: String? = null
    /**
     * Not counted here: each mismatch in the first five overwrites it with the availableTimes
     * value the fingerprint callback reports.
     */
    private var failedAttempts = 0
    /**
     * Despite its name, this counts mismatches upward from zero and is checked against 6, 3 and
     * the intruder setting.
     */
    private var attemptsLeft = 0
    private var fromSetting = false
    /**
     * Limits the intruder capture to once per activity instance, however many mismatches follow.
     */
    private var hasTakenIntruderPic = false

    /**
     * Passed to the selfie capture as the locked package; it stays empty unless set elsewhere.
     */
    private var pkg = ""

    // Intruder capture
    private var intruderCapture: SelfieCapture? = null

    private val tag: String = TAG

    // Handlers
    private var fallbackHandler: Handler = Handler(Looper.getMainLooper())
    private var identifyHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * Posts the 2-second message resets; onDestroy clears its queue so a pending reset cannot run
     * after teardown.
     */
    private var attemptHandler: Handler = Handler(Looper.getMainLooper())

    /**
     * Used only to build and start the countdown service intent.
     */
    private var contextRef: WeakReference<Context>? = WeakReference(this)


    /**
     * Set in onPause so onResume resumes identification only after a pause and only while a helper
     * exists.
     */
    private var fingerprintPaused = false
    private var created = false

    private var activityRef: WeakReference<HostScreen>? = null
    private var coroutineScope = CoroutineFactory.createJob()

    companion object {
        private const val TAG = "LockActivity"
    }

    override fun onDestroy() {
        activityRef?.apply {
            clear()
        }
        activityRef = null
        intruderCapture = null

        created = false
        DebugFlags.enabled = false
        AppUtils.isRefreshing = false
        ActivityRefHolder.apply {
            activity = null
            context = null
        }
        // Drops pending delayed resets before the bindings and helper below are released.
        attemptHandler.removeCallbacksAndMessages(null)
        identifyHandler.removeCallbacksAndMessages(null)
        fallbackHandler.removeCallbacksAndMessages(null)

        fingerPrintHelperr?.stop()
        fingerPrintHelperr = null
        hideVideo()

        activityBinding?.apply {
            container?.removeAllViews()
        }

        // Cancels work launched in this job so nothing outlives the activity.
        coroutineScope.cancel(null)
        super.onDestroy()
    }


    override fun onPause() {
        super.onPause()
        fingerprintPaused = true
        // Cancels a running identification while the activity is not in front; onResume restarts
        // it through resume().
        fingerPrintHelperr?.cancelHandle?.let {
            Log.e("cancelIdentifyOnPause", "cancelIdentify called")
            it.cancel()
        }
        overridePendingTransition(0, 0)
    }

    override fun onResume() {
        super.onResume()
        overridePendingTransition(0, 0)
        // VaultFlags is on only between onResume and onStop, while DebugFlags stays on until
        // onDestroy.
        VaultFlags.enabled = true

        DebugFlags.enabled = true
        if (fingerPrintHelperr != null && fingerprintPaused) {
            fingerprintPaused = false
            Log.e(tag, "onResume: fingerprintt resumeIdentify")
            fingerPrintHelperr?.resume()

        }
    }

    override fun onStop() {
        super.onStop()
        VaultFlags.enabled = false
    }

    override fun onNotMatch(availableTimes: Int) {
        Log.e(
            "fingerprintIdentifyy",
            "onNotMatch called, available Times $availableTimes"
        )

        // When no reset is pending, the mismatch is ignored entirely, including the counter, the
        // forgot text and the intruder capture.
        if (!LockScreenService.resetPending) {
            return
        }
        // The increment happens before the comparison: the sixth mismatch makes the counter 6 and
        // enters this branch. Every later mismatch keeps the counter at 6 or more, so it stays
        // here.
        if (++attemptsLeft >= 6) {
            activityBinding?.fingerprintIcon?.visibility = View.GONE
            if (AppUtils.isServiceRunning(this, LockScreenService::class.java)) {
                contextRef?.get()?.apply {
                    val serviceIntent = Intent(this, LockScreenService::class.java)

                    serviceIntent.action = "START_SERVICE_ACTION__START_COUNTDOWN_TIMER"
                    // Starting a service from the background can throw on newer Android versions,
                    // so it falls back to a foreground start.
                    try {
                        startService(serviceIntent)
                    } catch (e: Exception) {
                        ColorHelper.startForegroundCompat(this, serviceIntent)
                    }
                }

            }
        } else {
            // Runs for counter values 1 through 5.
            failedAttempts = availableTimes
            activityBinding?.fingerprintIcon
                ?.imageTintList = ColorHelper.getColorStateList(this, R.color.red)


            // Any other lock type, null included, uses the PIN layout.
            if (lockType == "pattern_lock") {

                patternBinding?.messageText?.visibility = View.VISIBLE
                patternBinding?.messageText?.text = getString(R.string.verification_failed)

                val shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake_pf)

                patternBinding?.messageText?.startAnimation(shakeAnimation)


                attemptHandler.postDelayed({

                    // The prompt is restored only if the failure text is still shown, so a message
                    // set during the 2 seconds is kept.
                    patternBinding?.messageText?.text?.takeIf { it == getString(R.string.verification_failed) }
                        ?.let {
                            patternBinding?.messageText?.text =
                                getString(R.string.draw_an_unlock_pattern)
                        }
                    patternBinding?.messageText?.isVisible = true


                }, 2000) // 2000ms = 2 seconds
            } else {
                passwordBinding?.messageText?.visibility = View.VISIBLE
                passwordBinding?.messageText?.text = getString(R.string.verification_failed)

                val shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake_pf)

                passwordBinding?.messageText?.startAnimation(shakeAnimation)


                attemptHandler.postDelayed({

                    passwordBinding?.messageText?.text?.takeIf { it == getString(R.string.verification_failed) }
                        ?.let {
                            passwordBinding?.messageText?.text =
                                getString(R.string.enter_password_to_unlock)
                        }
                    passwordBinding?.messageText?.isVisible = true


                }, 2000) // 2000ms = 2 seconds
            }
        }
        // Fires only on the mismatch that makes the counter exactly 3, and only if a security
        // question is stored, so it runs at most once.
        if (LockerPrefs(applicationContext).getString("security_question") != "" && attemptsLeft == 3) {
            setForgotText()
        }


        // Intruder selfie logic
        val attemptsSetting =
            PrefsHelper.getInstance(this).getInt("INTRUDER_ATTEMPTS")
        if (!(hasTakenIntruderPic) && b_2.b(applicationContext, "is_intruder_slefie_enable")) {
            // A setting of -1 captures on the first mismatch that gets here. Otherwise the capture
            // happens when the counter equals the setting; for example, a setting of 2 captures on
            // the second mismatch, including counts past 6.
            if (attemptsSetting == -1 || attemptsSetting == attemptsLeft) {
                hasTakenIntruderPic = true
                Log.e(TAG, "taking pic")
                logFirebaseEvent("taking_pic_on_incorrect_fingerprint")

                // Created on first use and reused for later captures.
                if (intruderCapture == null)
                    intruderCapture = SelfieCapture()
                intruderCapture?.startCapture(application, pkg, windowManager.defaultDisplay)
            }
        }
    }

}
