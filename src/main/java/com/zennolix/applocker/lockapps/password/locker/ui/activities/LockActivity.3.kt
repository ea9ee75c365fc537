/*
 * Shows the PIN lock screen inside a layout built from view stubs, feeds keypad taps into the PIN
 * field, and after an unlock decides which screen to open next. setupPinViews inflates or re-shows
 * the PIN stub and reads "is_pin_registered" from the locker preferences. That value is forced
 * false in the camouflage, settings, pattern and forgot-password flows, and it picks between an
 * unlock screen and a set-a-PIN screen. onDigitEntered appends to the PIN field, so digit handling
 * reaches textWatcher. The companion extension functions read the same flags, so those flags must
 * be set before checkFingerprintPrompt or navigateAfterUnlock runs.
 */
package com.zennolix.applocker.lockapps.password.locker.ui.activities

import ads.AdsUtils
import android.content.ComponentName
import android.content.Intent
import android.view.View
import base.BaseHolder
import com.zennolix.applocker.lockapps.password.locker.R
import coroutines.CoroutineFactory
import app.ui.binding.LockActivityBinding
import databinding.LockKeypadBinding
import app.ui.binding.MediaStubBinding
import app.ui.binding.PatternLockBinding2
import app.ui.binding.PinKeypadBinding
import fingerprint.FingerprintCheck
import app.listeners.ActionClickListener5
import app.listeners.LockActionClickListener
import app.listeners.LockBindingInflater
import app.listeners.MultiActionClickListener
import app.locker.util.AppUtils
import app.locker.util.MaskTransformation
import util.PrefsHelper

// This file is an excerpt of the LockActivity class. It holds the part that
// builds the PIN lock screen, handles digit entry, and decides
// where to go after a successful unlock.
//
// Members used here, declared elsewhere in the class:
// fun resetLockScreen()
// fun applyThemeBackground()
// fun setUpFingerprint()
// fun showUpgradePrompt()
// fun loadAppIcon(pkg: String)
// fun vibrateOnPin()
class LockActivity
    : BaseHolder(),
    FingerprintCheck.FingerprintListener {

    // ───────────────────────────────────────────────────────────────── View Binding

    private lateinit var binding: MediaStubBinding
    // Stays null until assigned; setupPinViews inflates extraStub while it is null and only makes
    // the stub visible after that.
    private var keypadBinding: LockKeypadBinding? = null
    private var activityBinding: LockActivityBinding? = null
    private var patternBinding: PatternLockBinding2? = null
    // A null value means the middle stub has not been inflated yet, and setupPinViews relies on
    // that. Each access uses ?., so calls made before it is assigned do nothing.
    private var passwordBinding: PinKeypadBinding? = null
    private var isFromSplash = false
    private var isForgotPassword = false
    private var isFromRestart = false
    private var isFromSetting = false
    private var isCreatedOrClickImage = false
    private var isCamouflageStarting = false
    // Recomputed on every setupPinViews call, so a value from an earlier call is never reused.
    private var isPinRegistered = false
    private var isPendingLockRequest = false

    private val logTag = "LockActivity"
    private var isAuthenticated = false
    // Defaults to "", which matches neither this app's package nor the settings package.
    private var lockedPackage: String = ""
    private var isPatternLock = false
    private val coroutineScope = CoroutineFactory.createJob()
    // Compared with "pin_lock", "password_lock" and "pattern_lock"; null matches none of them, so
    // the PIN wording is used.
    private var lockType: String? = null

    private lateinit var touchListener: View.OnTouchListener
    private lateinit var textWatcher: PinTextWatcher
    private lateinit var clickListener: View.OnClickListener


    // ───────────────────────────────────────────────────────────────── View setups

    private fun setupPinViews() {
        // On the first call the stub is inflated; later calls take the else branch and reuse the
        // existing views.
        if (passwordBinding == null) {
            binding.middleStub.setOnInflateListener(LockBindingInflater(this@LockActivity))
            binding.middleStub.inflate()
            binding.topStub.visibility = View.GONE
        } else {
            binding.topStub.visibility = View.GONE
            binding.middleStub.visibility = View.VISIBLE
            // The field is cleared while the watcher is still attached, so the watcher sees the
            // clear before it is removed.
            passwordBinding?.pinView?.text?.clear()
            passwordBinding?.pinView?.removeTextChangedListener(textWatcher)
        }
        passwordBinding?.titleText?.visibility = View.GONE
        passwordBinding?.pinView?.setOnTouchListener(touchListener)

        val appContext = applicationContext
        isPinRegistered = appContext.getSharedPreferences(appContext.getString(R.string.prefs_locker), 0)
            .getBoolean("is_pin_registered", false)

        if (isCamouflageStarting || isFromSetting
            || isPatternLock || isForgotPassword) isPinRegistered = false

        // Removing the watcher first and adding it here keeps exactly one copy attached across
        // repeated setup calls.
        passwordBinding?.pinView?.addTextChangedListener(textWatcher)

        // The ten key buttons and the delete image share one listener, which has to tell them
        // apart by the clicked view.
        passwordBinding?.keyButton1?.setOnClickListener(clickListener)
        passwordBinding?.keyButton2?.setOnClickListener(clickListener)
        passwordBinding?.keyButton3?.setOnClickListener(clickListener)
        passwordBinding?.keyButton4?.setOnClickListener(clickListener)
        passwordBinding?.keyButton5?.setOnClickListener(clickListener)
        passwordBinding?.keyButton6?.setOnClickListener(clickListener)
        passwordBinding?.keyButton7?.setOnClickListener(clickListener)
        passwordBinding?.keyButton8?.setOnClickListener(clickListener)
        passwordBinding?.keyButton9?.setOnClickListener(clickListener)
        passwordBinding?.keyButton10?.setOnClickListener(clickListener)
        passwordBinding?.deleteImage?.setOnClickListener(clickListener)

        // Unlock mode: the field is masked and the title asks for the existing PIN or password.
        if (isPinRegistered) {
            applyThemeBackground()
            passwordBinding?.pinView?.transformationMethod = MaskTransformation()

            // For example, lockType "password_lock" gets the password wording, while "pin_lock" or
            // null gets the PIN wording.
            if (lockType == "password_lock") {
                activityBinding?.titleText?.text = getString(R.string.enter_password_to_unlock)
                activityBinding?.subtitleText?.text = getString(R.string.enter_password_to_unlock)
            } else {
                activityBinding?.titleText?.text = getString(R.string.enter_pin_to_unlock)
                activityBinding?.subtitleText?.text = getString(R.string.enter_pin_to_unlock)
            }
            // For this app's own package or the system settings package, the icon and name are
            // hidden instead of showing the launcher icon.
            if (lockedPackage == packageName || lockedPackage == "com.android.settings") {
                activityBinding?.appIcon?.setVisibility(View.INVISIBLE)
                activityBinding?.appName?.setVisibility(View.INVISIBLE)
            } else
                activityBinding?.appIcon?.setImageResource(
                    AppUtils.getLauncherIconRes(this)
                )

            binding.statusText.setOnClickListener(
                MultiActionClickListener(this@LockActivity, 1)
            )

            // The upgrade prompt appears on each unlock screen until "is_premium" is true.
            if (!PrefsHelper.instance(this).getBoolean("is_premium", false)) {
                showUpgradePrompt()
            }

        } else {
            // Setup mode: the extra stub holds the set-a-PIN header, the security note and the
            // action button.
            if (keypadBinding == null) {
                binding.extraStub.inflate()
            } else {
                binding.extraStub.visibility = View.VISIBLE
            }
            if (isFromSetting || isForgotPassword) {
                binding.videoStub.visibility = View.GONE
            }
            // The keypad layout is shown and the display event is logged only while
            // "is_first_pattern_opened" is still false.
            if (!appContext.getSharedPreferences(appContext.getString(R.string.prefs_locker), 0)
                    .getBoolean("is_first_pattern_opened", false)
            ) {
                keypadBinding?.keypadLayout?.visibility = View.VISIBLE
                AdsUtils.logEvent(this, "set_pin_screen_displayed", AdsUtils.eventParams)
            }
            passwordBinding?.titleText?.setOnClickListener(ActionClickListener5(this@LockActivity, 0))
            keypadBinding?.headerText?.text = getString(R.string.set_a_pin)
            keypadBinding?.changePinText?.text = getString(R.string.change_pin)
            keypadBinding?.securityText?.visibility = View.VISIBLE
            keypadBinding?.securityText?.text = getString(R.string.for_added_security_set_a_pin_to_nunlock_the_device)
            keypadBinding?.actionButton?.setOnClickListener(LockActionClickListener(this@LockActivity, 0))
        }
        // Runs in both modes, even when lockedPackage is still "".
        loadAppIcon(lockedPackage)
    }

    // Starts the launcher home screen as a new task and closes this activity.
    private fun goToHome() {
        val startMain = Intent(Intent.ACTION_MAIN)
        startMain.addCategory(Intent.CATEGORY_HOME)
        startMain.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(startMain)
        finish()
    }

    private fun hideVideo() {
        // Release happens only while the video view is visible; the playback is stopped and its
        // URI dropped before the view is hidden.
        if (binding.videoView.visibility == View.VISIBLE) {
            binding.videoView.apply {
                stopPlayback()
                clearAnimation()
                suspend()
                setVideoURI(null)
            }
            binding.videoView.visibility = View.GONE
        }
    }

    // ───────────────────────────────────────────────────────────────── Pattern & PIN handling

    /**
     * Main digit-entry handler for PIN/Password.
     */
    private fun onDigitEntered(digit: String) {
        // Only single-character input is accepted, so empty or multi-character strings are
        // ignored. For example, "7" with "12" already entered gives "127".
        if (digit.length != 1) return
        val currentText = passwordBinding?.pinView?.text.toString()
        // setText fires textWatcher, so PIN checking follows each digit from here.
        passwordBinding?.pinView?.setText(currentText + digit)
        vibrateOnPin()
    }

    companion object {
        /**
         * Resets the screen, then shows the fingerprint view only when every condition in
         * canShowFingerprint holds.
         */
        fun LockActivity.checkFingerprintPrompt() {
            resetLockScreen()
            if (lockType == "pin_lock")
                passwordBinding?.pinView?.visibility = View.VISIBLE

            val appContext = applicationContext
            val isFingerprintEnabled =
                appContext.getSharedPreferences(appContext.getString(R.string.prefs_locker), 0)
                    .getBoolean("is_fingerprint_enabled", false)
            val isFirstPatternOpened =
                appContext.getSharedPreferences(appContext.getString(R.string.prefs_locker), 0)
                    .getBoolean("is_first_pattern_opened", false)

            // For example, with fingerprint enabled but "is_first_pattern_opened" false, or when
            // opened from settings, the fingerprint view stays hidden.
            val canShowFingerprint =
                (isFingerprintEnabled
                        && !isFromSetting
                        && !isForgotPassword
                        && isFirstPatternOpened)

            if (canShowFingerprint) {
                activityBinding?.fingerprintView?.visibility = View.VISIBLE
                setUpFingerprint()
            }
        }


        /**
         * The forgot-password flow restarts the entry screen, relaunches the lock, or just closes.
         * Other flows open MainActivity from splash, or log a lock-mode event when opened from
         * settings, and then close.
         */
        fun LockActivity.navigateAfterUnlock() {
            if (isForgotPassword) {
                if (isFromSplash) {
                    // The default target is the SplashActivity class in this app's package.
                    var shouldRestartActivity: String =
                        packageName + ".ui.activities.SplashActivity"

                    val appContext = applicationContext
                    val isCameraEnabled =
                        appContext.getSharedPreferences(appContext.getString(R.string.prefs_locker), 0)
                            .getBoolean("is_camouflage_enabled", false)
                    if (isCameraEnabled) {
                        val isCameraComponent =
                            appContext.getSharedPreferences(appContext.getString(R.string.prefs_locker), 0)
                                .getString("camouflage_component", "").orEmpty()

                        // A stored camouflage component that is not empty replaces the target with
                        // the launcher component's class name.
                        if (isCameraComponent.isNotEmpty()) {
                            shouldRestartActivity =
                                AppUtils.getLauncherComponent(this).className
                        }
                    }

                    val restartIntent = Intent()
                    restartIntent.component =
                        ComponentName(packageName, shouldRestartActivity)
                    // Assignment replaces all flags, so NEW_TASK and CLEAR_TASK are the only flags set.
                    restartIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    startActivity(restartIntent)
                    finish()
                } else if (isFromRestart) {
                    // In the restart case a fresh LockActivity is launched, with "package" set to
                    // this app's own package name.
                    val intent = Intent(this, LockActivity::class.java)
                    intent.putExtra("package", packageName)
                    startActivity(intent)
                    finish()
                } else {
                    // No splash or restart origin means the activity simply closes and returns to
                    // the previous screen.
                    finish()
                }
            } else {
                if (isFromSplash) {
                    // The shared AppUtils flag is set before MainActivity starts.
                    AppUtils.isCameraEnabled = true
                    startActivity(Intent(this, MainActivity::class.java))
                    finish()
                } else {
                    // The pattern event is skipped while a lock request is pending. The PIN event
                    // is skipped when isPatternLock is set, so at most one event is logged.
                    if (isFromSetting && lockType == "pattern_lock"
                        && !isPendingLockRequest
                    ) {
                        AdsUtils.logFirebaseEvent(
                            this,
                            "lock_modes_pattern_complete"
                        )
                    } else if (isFromSetting && lockType == "pin_lock" && !isPatternLock) {
                        AdsUtils.logFirebaseEvent(
                            this,
                            "lock_modes_pin_complete"
                        )
                    }
                    finish()
                }
            }
        }
    }

}
