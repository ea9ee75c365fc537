/*
 * Runs the lock screen: it listens for a fingerprint, shows a banner ad, sets the "forgot" link
 * text and the locked app's icon, and restores the window after a started activity returns.
 * setUpFingerprint starts listening on an IO coroutine and passes this activity as the listener,
 * so results come back through onSucceed, onFailed and onStartFailedByDeviceLocked. Those
 * callbacks act only while LockScreenService.resetPending is set, and onFailed also needs a device
 * lock or a failed-attempt count of one. They share attemptHandler, clearing it before each post
 * so only the latest delayed action stays queued. lockType picks which pattern or PIN strings are
 * shown.
 */
package com.zennolix.applocker.lockapps.password.locker.ui.activities

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import app.locker.util.AppUtils
import app.locker.util.getAppIcon
import c.DialogCloseClick
import c.DismissDialogListener
import com.zennolix.applocker.lockapps.password.MainApplication
import com.zennolix.applocker.lockapps.password.locker.R
import com.zennolix.applocker.lockapps.password.locker.service.LockScreenService
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.request.RequestOptions
import com.hm.admanagerx.AdConfigManager
import ads.AdsManager
import ads.AdsUtils
import h.BaseHolder
import id.FingerprintIdentifier
import java.lang.ref.WeakReference
import app.click.listeners.DispatchRunnable
import kd.FingerprintCheck.FingerprintListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.ui.binding.LockActivityBinding
import app.ui.binding.MediaStubBinding
import app.ui.binding.PatternLockBinding2
import app.ui.binding.PinKeypadBinding
import lockscreen.handlers.UiRunner
import app.listeners.ActivityRunnable
import app.listeners.BannerAdCallback

class LockActivity : BaseHolder(), FingerprintListener {

    lateinit var binding: MediaStubBinding
    private var patternBinding: PatternLockBinding2? = null
    private var passwordBinding: PinKeypadBinding? = null
    /**
     * Set to true when onFailed reports a device lock. Nothing here sets it back to false.
     */
    private var fingerprintFailed = false
    private var isCamouflageStarting = false
    private var isPatternMode: Boolean = false
    private var fromSplash: Boolean = false
    private var forgotPassword: Boolean = false
    private var isLockedOut: Boolean = false
    private var fromSetting: Boolean = false
    private var created: Boolean = false
    private var hasTakenIntruderPic: Boolean = false
    /**
     * onFailed compares this count with 1 to decide whether to show the lock-out message.
     */
    private var failedAttempts = 0
    /**
     * onFailed sets this to 6 each time it shows the fingerprint lock-out message.
     */
    private var attemptsLeft = 0
    private var fingerprintHelper: FingerprintIdentifier? = null
    /**
     * onActivityResult restores the window only for results that carry this code, 0.
     */
    private val requestCode = 0
    /**
     * Set to true once showBannerAd has swapped the forgot text for the ad views.
     */
    private var isAltLayout = false
    private var activityBinding: LockActivityBinding? = null
    private var activityRef: WeakReference<q1.h_2>? = null
    /**
     * Starts as an empty Job so the first cancel in setUpFingerprint does nothing. Each later call
     * cancels the previous listener before launching a new one.
     */
    private var fingerprintJob: Job = Job()
    private val logTag = javaClass.simpleName
    /**
     * Only "pin_lock" and "pattern_lock" are checked, and the two checks default differently. For
     * example, "" gives the forgot-pattern text in setForgotText but the PIN lock-out message in
     * onFailed.
     */
    private var lockType: String? = ""
    /**
     * Bound to the main looper, so the delayed runnables posted by the fingerprint callbacks run
     * on the UI thread.
     */
    private var attemptHandler: Handler = Handler(Looper.getMainLooper())

    fun setUpFingerprint() {
        try {
            fingerprintJob.cancel()
            fingerprintJob = CoroutineScope(Dispatchers.IO).launch {
                // The helper is created once, on the IO thread, and reused on later calls.
                if (fingerprintHelper == null) {
                    fingerprintHelper = FingerprintIdentifier(applicationContext)
                }
                // Clears the listening flag before startListening so every call begins listening
                // again.
                fingerprintHelper?.listening = false
                fingerprintHelper?.startListening()
                if (fingerprintHelper?.isAvailable() == true) {
                    // Passes this activity as the listener, so the outcome arrives in the
                    // callbacks below.
                    fingerprintHelper?.authenticate(5, this@LockActivity)
                } else {
                    // Fingerprint unavailable: update the UI on the main thread
                    withContext(Dispatchers.Main) {
                        activityBinding?.fingerprintIcon?.visibility = View.GONE
                    }
                }
            }
        } catch (e: Exception) {
            Log.e(logTag, "setUpFingerprint error : " + e.message)
        }
    }

    fun showBannerAd() {
        // Clears any earlier ad so repeated calls do not stack banners.
        activityBinding?.adContainer?.removeAllViews()
        AdsUtils.logFirebaseEvent(this, "banner_ad_Shown")
        // If the weak reference is null or cleared, no ad is loaded, yet the container is still
        // shown and the flags below still change.
        activityRef?.get()?.let {
            AdsManager.loadBannerAd(
                it,
                AdConfigManager.BANNER_AD,
                activityBinding?.adContainer,
                BannerAdCallback(this@LockActivity),
                null,
                null,
                null
            )
        }
        activityBinding?.adContainer?.visibility = View.VISIBLE
        isAltLayout = true
        activityBinding?.forgotText?.visibility = View.GONE
        activityBinding?.bannerPlaceholder?.visibility = View.VISIBLE
    }

    fun setForgotText() {
        val string: String
        // Any lockType other than "pin_lock", including null or "", shows the pattern text.
        if (lockType != "pin_lock") {
            string = getString(R.string.forgot_pattern)
        } else {
            string = getString(R.string.forgot_pin)
        }
        val spannableString = SpannableString(string)
        // The span covers the whole string. Its onClick is empty, so only the underline, bold and
        // white styling take effect.
        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(textView: View) {
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = true
                ds.typeface = Typeface.DEFAULT_BOLD
                ds.color =
                    ContextCompat.getColor(this@LockActivity, R.color.white_uc)
            }
        }, 0, spannableString.length, 0)
        // binding is lateinit and must be assigned before this runs, or Kotlin throws
        // UninitializedPropertyAccessException.
        binding.statusText.textSize = 18.0f
        binding.statusText.text = spannableString
        binding.statusText.isClickable = true
    }

    // Shows the icon of the app with this package name, or the launcher icon for this app
    fun String.loadAppIcon() {
        try {
            // The receiver is a package name. When it is this app's own package, the launcher icon
            // resource is used and no lookup is made.
            if (this == packageName) {
                val icon = AppUtils.getLauncherIconRes(this@LockActivity)
                activityBinding?.appIcon?.setImageResource(icon)
            } else {
                // A missing package throws NameNotFoundException, which the catch below handles by
                // showing the launcher icon instead.
                val appIcon = getAppIcon(this@LockActivity, this)
                activityBinding?.appIcon?.let { iconView ->
                    (Glide.with(this@LockActivity).load(appIcon)
                        .apply(RequestOptions().override(100, 100))
                        .i(R.drawable.no_image_e) as RequestBuilder<*>)
                        .into(iconView)
                }
            }
        } catch (e: PackageManager.NameNotFoundException) {
            val icon = AppUtils.getLauncherIconRes(this@LockActivity)
            activityBinding?.appIcon?.setImageResource(icon)
        }
    }

    fun vibrateOnPin() {
        val appContext = applicationContext
        // Reads "pin_vibration" from the private preferences file named by R.string.prefs_locker,
        // defaulting to false. Haptic feedback runs only when the flag is false.
        val vibrationStatus: Boolean =
            appContext.getSharedPreferences(appContext.getString(R.string.prefs_locker), 0)
                .getBoolean("pin_vibration", false)
        if (!vibrationStatus) {
            try {
                CoroutineScope(Dispatchers.Default).launch {
                    passwordBinding?.pinView?.performHapticFeedback(1, 2)
                }
            } catch (e: Exception) {
                Log.e(logTag, "onProgress called patternLockView")
            }
        }
    }

    override fun onFailed(isDeviceLocked: Boolean) {
        Log.e("fingerprintIdentifyy", "onFailed called " + isDeviceLocked)
        if (isDeviceLocked) {
            fingerprintFailed = true
        }
        // Example: with resetPending true, no device lock and failedAttempts 1, the lock-out
        // message is shown. With failedAttempts 0, the call only logs.
        if (LockScreenService.resetPending && (isDeviceLocked || failedAttempts == 1)) {
            attemptsLeft = 6
            if (lockType == "pattern_lock") {
                // Hides the active lock view's own message so that only the activity-level message
                // is visible.
                patternBinding?.messageText?.visibility = View.INVISIBLE
                activityBinding?.messageText?.text =
                    getString(R.string.finger_print_locked_pattern)
            } else {
                passwordBinding?.messageText?.visibility = View.INVISIBLE
                activityBinding?.messageText?.text =
                    getString(R.string.fingerprint_locked_pin)
            }
            activityBinding?.messageText?.visibility = View.VISIBLE
            // Drops any queued delayed action before posting this one to run after 3000 ms.
            attemptHandler.removeCallbacksAndMessages(null)
            attemptHandler.postDelayed(DismissDialogListener(this, 2), 3000)
        }
    }

    override fun attachBaseContext(base: Context) {
        // Hands the superclass a context with the app's language applied instead of the raw base.
        super.attachBaseContext(MainApplication.appHelper?.applyLanguage(base))
    }

    override fun onSucceed() {
        Log.e("fingerprintIdentifyy", "onSucceed called")
        // Success is ignored unless a reset is pending.
        if (!LockScreenService.resetPending) {
            return
        }
        activityBinding?.fingerprintIcon?.imageTintList =
            ContextCompat.getColorStateList(this, R.color.done)
        // The order is: tint the icon, reset the lock screen, queue the UI runnable, then replace
        // any pending delayed action with one that runs 200 ms later.
        resetLockScreen()
        UiRunner.execute(ActivityRunnable(this, 1))
        attemptHandler.removeCallbacksAndMessages(null)
        attemptHandler.postDelayed(DispatchRunnable(this, 2), 200L)
    }

    override fun onStartFailedByDeviceLocked() {
        Log.e("fingerprintIdentifyy", "onStartFailedByDeviceLocked called")
        // As in onSucceed, nothing happens unless a reset is pending.
        if (!LockScreenService.resetPending) {
            return
        }
        if (lockType == "pattern_lock") {
            activityBinding?.messageText?.text = getString(R.string.finger_print_locked_pattern)
        } else {
            activityBinding?.messageText?.text = getString(R.string.fingerprint_locked_pin)
        }
        activityBinding?.messageText?.visibility = View.VISIBLE
        attemptHandler.removeCallbacksAndMessages(null)
        // Like onFailed, this clears the handler and then posts its action to run after 3000 ms.
        attemptHandler.postDelayed(DialogCloseClick(this, 1), 3000)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the code stored in this.requestCode hides the video and restores the theme
        // background, system UI flags and status bar color.
        if (requestCode == this.requestCode) {
            hideVideo()
            applyThemeBackground()
            window.decorView.systemUiVisibility = 5378
            window.statusBarColor = 0
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // super runs first. goToHome follows only when no camouflage start is in progress and the
        // screen was not opened from settings.
        if (!isCamouflageStarting && !fromSetting) {
            goToHome()
        }
    }
}
