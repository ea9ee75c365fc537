/*
 * Draws a full-screen overlay over a locked app and unlocks it by a drawn pattern, a PIN or a
 * fingerprint, checked against secrets in the locker preferences. show attaches the view to the
 * WindowManager, inflates the pattern or PIN stub and calls configure, which wires listeners,
 * global fingerprint callbacks and the theme. PatternListener and pinTextWatcher check input,
 * count failures in failedAttempts and may ask the service for a countdown, whose ticks arrive
 * through ActivityRefHolder. A correct entry posts ActionRunnable and calls closeWindow, which
 * clears the global hooks and detaches the view. Helper runnables share lockTimer and the
 * bindings.
 */
package app.click.listeners

import app.locker.util.LockerPrefs
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.PixelFormat
import android.net.Uri
import android.os.Build
import android.text.Editable
import android.text.Html
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextWatcher
import android.text.style.ClickableSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.VideoView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBindings
import app.camera.SelfieCapture
import flags.DebugFlags
import app.database.PrefsRunnable
import app.locker.util.AppUtils
import app.locker.util.BackPressHandler
import app.locker.util.DelayedTask
import app.locker.util.MaskTransformation
import app.locker.util.PrefsHelper
import app.locker.util.logMessage
import app.ui.binding.CounterBinding
import app.ui.binding.FingerprintBinding
import app.ui.binding.PatternLockBinding
import app.ui.binding.PinLockBinding
import app.listeners.LockActivityTouchListener
import app.window.BaseWindow
import ads.AdsManager
import ads.AdsUtils
import lockscreen.handlers.UiRunner
import com.zennolix.applocker.lockapps.password.MainApplication
import com.zennolix.applocker.lockapps.password.locker.R
import com.zennolix.applocker.lockapps.password.locker.service.LockScreenService
import com.zennolix.applocker.lockapps.password.locker.ui.activities.TransparentBackgroundActivity
import com.bumptech.glide.Glide
import com.hm.admanagerx.AdConfigManager
import com.wei.android.lib.fingerprintidentify.base.BaseFingerprint
import com.wei.android.lib.fingerprintidentify.impl.AndroidFingerprint
import com.wei.android.lib.fingerprintidentify.impl.SamsungFingerprint
import com.itsxtt.patternlock.PatternLockView
import constraint.solver.ActivityRefHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.io.File
import java.lang.ref.WeakReference

/**
 * Also acts as its own back-press handler. One instance can be shown and closed repeatedly: show
 * returns early while attached, and closeWindow resets the counters and flags.
 */
class LockWindow(context: Context, lifecycleOwner: LifecycleOwner) : BaseWindow(context), BackPressHandler {
    val lockContext: Context = context
    var lifecycleOwner: LifecycleOwner = lifecycleOwner
    var windowManager: WindowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val logTag = "PatternWindow"
    /**
     * Package reported to intruder capture and to the try record. configure sets it to this app's
     * own package when locking system UI.
     */
    var targetPackage: String = ""
    /**
     * Most branches test only for "pattern_lock" and treat any other value as a PIN lock.
     * closeWindow and the text choice in showForgotLink test for "pin_lock" instead.
     */
    var lockType: String = ""

    init {
        logMessage("LockWindow init called", "PatternWindow")
    }

    /**
     * The full-screen overlay type is TYPE_APPLICATION_OVERLAY on API 26 and later, and
     * TYPE_SYSTEM_ALERT before that. The layout flags let the window extend under the status bar
     * and past the screen limits. TRANSLUCENT gives the surface an alpha channel.
     */
    var windowParams: WindowManager.LayoutParams = WindowManager.LayoutParams(
        WindowManager.LayoutParams.MATCH_PARENT,
        WindowManager.LayoutParams.MATCH_PARENT,
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        else WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
        WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN or
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS or
                WindowManager.LayoutParams.FLAG_FULLSCREEN or
                WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR or
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
        PixelFormat.TRANSLUCENT
    ).apply {
        // From API 28 the content may extend into short-edge display cutouts. Setting
        // windowAnimations to 0 removes the window's open and close animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }
        windowAnimations = 0
    }

    /**
     * Built in init and never reset to null in this class, yet every caller still uses safe calls
     * or !!.
     */
    var viewBinding: FingerprintBinding? = null
    /**
     * Both stay null until set elsewhere. inflateLockViews inflates a stub only while its binding
     * is null; otherwise it just makes the stub visible.
     */
    var patternBinding: PatternLockBinding? = null
    var pinBinding: PinLockBinding? = null

    /**
     * True while this window locks system UI. Starting fingerprint auth, back press handling and
     * the package reported for intruder capture all depend on it.
     */
    var usingSystemUi: Boolean = false
    var intruderCamera: SelfieCapture? = null
    var imageSource: Any? = null
    /**
     * Wrong entries since configure last reset it. Six or more, or attemptsExceeded, leads to a
     * countdown request. While counting down, onTick holds it at 6.
     */
    var failedAttempts = 0
    /**
     * Set as soon as an intruder capture starts, so each showing captures at most once.
     * closeWindow clears it.
     */
    var lockedOut = false
    var retryCount = 0
    /**
     * Loaded from the "try" preference only when intruder selfies are off. A wrong PIN stores
     * savedTryCount + 1 while it is below 2.
     */
    var savedTryCount = 0
    /**
     * show sets this to false and BannerLoadedAction sets it to true, so it tracks whether the
     * banner has loaded. resetLockState uses it to pick which lock label to restore.
     */
    var showPinForgotLink = false
    /**
     * The single pending delayed task. Every scheduler cancels the previous task before replacing
     * it, so a newer error reset, toast reset or fingerprint start supersedes an older one.
     */
    var lockTimer: DelayedTask? = null
    /**
     * Null until the countdown stub is inflated. Code elsewhere uses it to tell whether the
     * counter view exists.
     */
    var countdownBinding: CounterBinding? = null
    /**
     * These weak references are set in show and cleared in closeWindow. onLoadBackground returns
     * early when the context reference is missing.
     */
    var contextWeakReference: WeakReference<Context>? = null
    var lifeCycleWeakReference: WeakReference<LifecycleOwner>? = null
    var adViewFrameLayoutWeakReference: WeakReference<FrameLayout>? = null

    /**
     * True from the first non-zero countdown tick until resumeAfterCountdown. While it is set, a
     * four-character PIN is cleared without being checked.
     */
    var countdownActive = false
    /**
     * Forces the countdown path whatever failedAttempts holds. It is cleared only by closeWindow.
     */
    var attemptsExceeded = false
    /**
     * Guard against re-entry. removeViewImmediate detaches the view at once, and
     * onDetachedFromWindow then calls closeWindow again while the first call is still running.
     */
    private var closing = false

    companion object {
        /**
         * Shared by all instances. It is true from show until closeWindow, and
         * resumeAfterCountdown and onBackPressed check it.
         */
        var isOpen: Boolean = false

        @JvmStatic
        fun captureIntruder(lockWindow: LockWindow, isSystemUi: Boolean) {
            val intruderAttempts = PrefsHelper.getInstance(lockWindow.lockContext).getInt("INTRUDER_ATTEMPTS")
            if (!lockWindow.lockedOut && lockWindow.lockContext.applicationContext.let { it.getSharedPreferences(it.getString(R.string.prefs_locker), 0) }.getBoolean("is_intruder_slefie_enable", false)
                && (intruderAttempts == -1 || intruderAttempts == lockWindow.failedAttempts)
            ) {
                lockWindow.lockedOut = true
                AdsUtils.logFirebaseEvent(lockWindow.lockContext, "taking_pic_other_app_wrong_pattern")
                lockWindow.intruderCamera?.startCapture(lockWindow.lockContext, if (isSystemUi) "com.android.systemui" else lockWindow.targetPackage, lockWindow.windowManager.defaultDisplay)
            }
        }

        @JvmStatic
        fun unlockSuccess(lockWindow: LockWindow) {
            // Hands ActionRunnable kind 0 to UiRunner.post. Both unlock paths call closeWindow as
            // soon as this returns.
            UiRunner.post(ActionRunnable(lockWindow, 0))
        }

        @JvmStatic
        fun resumeAfterCountdown(lockWindow: LockWindow) {
            // Ends the countdown UI first. Then, only if fingerprint is enabled, a window is open
            // and it does not cover system UI, it shows the icon and schedules fingerprint auth
            // again.
            lockWindow.resetLockState()
            if (lockWindow.lockContext.applicationContext.let { it.getSharedPreferences(it.getString(R.string.prefs_locker), 0) }.getBoolean("is_fingerprint_enabled", false) && isOpen && !lockWindow.usingSystemUi) {
                lockWindow.viewBinding?.ivFingerprint?.visibility = View.VISIBLE
                lockWindow.startFingerprintAuth()
            }
        }
    }

    init {
        // Inflates popup_window without attaching it and looks up every required child. A missing
        // view fails at once with its resource name. The found views then go into
        // FingerprintBinding, with the root layout passed twice.
        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = layoutInflater.inflate(R.layout.popup_window, this, false)
        val layout = ViewBindings.findChildViewById<FrameLayout>(view, R.id.adView) ?: missingView(view, R.id.adView)
        val layout1 = view as ConstraintLayout
        val stub = ViewBindings.findChildViewById<ViewStub>(view, R.id.countDownViewStub) ?: missingView(view, R.id.countDownViewStub)
        val guideline = ViewBindings.findChildViewById<Guideline>(view, R.id.guideline3) ?: missingView(view, R.id.guideline3)
        val view2 = ViewBindings.findChildViewById<ImageView>(view, R.id.ivAppIcon) ?: missingView(view, R.id.ivAppIcon)
        val view3 = ViewBindings.findChildViewById<ImageView>(view, R.id.ivAppIconAd) ?: missingView(view, R.id.ivAppIconAd)
        val view4 = ViewBindings.findChildViewById<ImageView>(view, R.id.ivFingerprint) ?: missingView(view, R.id.ivFingerprint)
        val view5 = ViewBindings.findChildViewById<ImageView>(view, R.id.ivTheme) ?: missingView(view, R.id.ivTheme)

        val view6 = ViewBindings.findChildViewById<ImageFilterView>(view, R.id.iv_theme_bg) ?: missingView(view, R.id.iv_theme_bg)
        val stub1 = ViewBindings.findChildViewById<ViewStub>(view, R.id.patternLayout) ?: missingView(view, R.id.patternLayout)
        val stub2 = ViewBindings.findChildViewById<ViewStub>(view, R.id.pinLayout) ?: missingView(view, R.id.pinLayout)
        val view7 = ViewBindings.findChildViewById<View>(view, R.id.status_bar_margin) ?: missingView(view, R.id.status_bar_margin)
        val layout2 = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.topContainer) ?: missingView(view, R.id.topContainer)
        val view8 = ViewBindings.findChildViewById<TextView>(view, R.id.tvError) ?: missingView(view, R.id.tvError)
        val view9 = ViewBindings.findChildViewById<TextView>(view, R.id.tvFingerprintToast) ?: missingView(view, R.id.tvFingerprintToast)
        val view10 = ViewBindings.findChildViewById<TextView>(view, R.id.tvLockType) ?: missingView(view, R.id.tvLockType)
        val view11 = ViewBindings.findChildViewById<TextView>(view, R.id.tvLockTypeAdView) ?: missingView(view, R.id.tvLockTypeAdView)
        val view12 = ViewBindings.findChildViewById<VideoView>(view, R.id.view_video) ?: missingView(view, R.id.view_video)

        viewBinding = FingerprintBinding(layout1, layout, layout1, stub, guideline, view2, view3, view4, view5, view6, stub1, stub2, view7, layout2, view8, view9, view10, view11, view12)
        // Inflate listeners are set here, before show can inflate any stub, so each listener runs
        // on the first inflate.
        stub1.setOnInflateListener(PatternLockInflateListener(this))
        viewBinding?.pinLayout?.setOnInflateListener(PinLockInflateListener(this))
        viewBinding?.countDownViewStub?.setOnInflateListener(LockScreenBindingListener(this))
        setSystemUiVisibility(5122)
        val layoutParams = viewBinding?.statusBarMargin?.layoutParams as ViewGroup.LayoutParams
        // The status bar spacer takes the real status bar height, so the top content starts below
        // the bar.
        layoutParams.height = AppUtils.getStatusBarHeight(context)
        viewBinding?.statusBarMargin?.layoutParams = layoutParams
        logMessage("floating set", logTag)
    }
    /**
     * Returns Nothing, so every elvis lookup above either yields a non-null view or throws.
     */
    private fun missingView(view: View, id: Int): Nothing {
        val name = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $name")
    }
    val forgotClickListener = DialogClickListener(this, 0)

    /**
     * The PIN is checked only when the field holds exactly four characters; shorter text is
     * ignored. During a countdown a full entry is cleared without being checked.
     */
    var pinTextWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            if (s?.length == 4) {
                val entered = s.toString()
                if (entered.isEmpty()) return
                if (countdownActive) { clearPinEntry(); return }
                // A missing or empty stored PIN skips the check, and only the error text is
                // blanked.
                val savedPin: String = lockContext.applicationContext.let { it.getSharedPreferences(it.getString(R.string.prefs_locker), 0) }.getString("pin", "") ?: ""
                if (savedPin != "") {
                    // The field is cleared first. The watcher then sees length 0 and ignores it,
                    // and unlock and close follow.
                    if (entered == savedPin) {
                        logMessage("unlocked", logTag)
                        pinBinding?.etPin?.setText("")
                        unlockSuccess(this@LockWindow)
                        closeWindow()
                    } else if (entered.length >= savedPin.length) {
                        failedAttempts++
                        logMessage("attemptss $failedAttempts", logTag)

                        // On the entry that takes failedAttempts from 5 to 6, with a reset
                        // pending, the fingerprint icon is hidden. A running LockScreenService is
                        // then asked to start its countdown, and the field is cleared.
                        if (failedAttempts >= 6 || attemptsExceeded) {
                            if (LockScreenService.resetPending) {
                                viewBinding?.ivFingerprint?.visibility = View.GONE
                                if (AppUtils.isServiceRunning(lockContext, LockScreenService::class.java)) {
                                    val serviceIntent = Intent(lockContext, LockScreenService::class.java).apply {
                                        action = "START_SERVICE_ACTION__START_COUNTDOWN_TIMER"
                                    }
                                    try { lockContext.startService(serviceIntent) } catch (e: Exception) { ContextCompat.startForegroundService(lockContext, serviceIntent) }
                                }
                                clearPinEntry()
                            }
                        }
                        // With selfies off and savedTryCount under 2, a wrong PIN records the try
                        // count, the current time and the target package.
                        if (!lockContext.applicationContext.let { it.getSharedPreferences(it.getString(R.string.prefs_locker), 0) }.getBoolean("is_intruder_slefie_enable", false)
                            && savedTryCount < 2) {
                            PrefsHelper.getInstance(lockContext).putInt("try", savedTryCount + 1)
                            PrefsHelper.getInstance(lockContext).putLong("time", System.currentTimeMillis())
                            PrefsHelper.getInstance(lockContext).putString("packageName", targetPackage)
                        }
                        // Shows and shakes the mismatch message and makes it unclickable.
                        // UiTaskRunnable kind 0 is then scheduled with a 2000 ms delay value to
                        // clear the message and the field.
                        viewBinding?.tvError?.visibility = View.VISIBLE
                        viewBinding?.tvError?.text = lockContext.getString(R.string.pins_do_not_match)
                        val shakeAnimation = AnimationUtils.loadAnimation(lockContext, R.anim.shake_pf)
                        viewBinding?.tvError?.startAnimation(shakeAnimation)
                        viewBinding?.tvError?.isClickable = false
                        lockTimer?.cancel()
                        lockTimer = DelayedTask(2000L, UiTaskRunnable(this@LockWindow, 0))

                        // With a security question set, the forgot link appears from the third
                        // wrong PIN onward. PatternListener shows it only at exactly three.
                        if ((lockContext.applicationContext.let { it.getSharedPreferences(it.getString(R.string.prefs_locker), 0) }.getString("security_question", "") ?: "") != "") {
                            if (failedAttempts >= 3) showForgotLink()
                        }
                        // Same rule as captureIntruder, written inline with a PIN-specific event
                        // name.
                        val intruderAttempts = PrefsHelper.getInstance(lockContext).getInt("INTRUDER_ATTEMPTS")
                        if (!lockedOut && lockContext.applicationContext.let { it.getSharedPreferences(it.getString(R.string.prefs_locker), 0) }.getBoolean("is_intruder_slefie_enable", false)
                            && (intruderAttempts == -1 || intruderAttempts == failedAttempts)) {
                            lockedOut = true
                            AdsUtils.logFirebaseEvent(lockContext, "taking_pic_other_app_wrong_pin")
                            intruderCamera?.startCapture(lockContext, if (usingSystemUi) "com.android.systemui" else targetPackage, windowManager.defaultDisplay)
                        }
                    }
                } else {
                    viewBinding?.tvError?.text = ""
                }
            }
        }
        override fun afterTextChanged(s: Editable?) {}
    }
    val keypadClickListener = ActionClickListener(this, 0)

    /**
     * Makes the video view visible and loads the path as a URI. What happens once it is prepared
     * is left to VideoPreparedListener kind 0.
     */
    private fun setVideo(path: String) {
        viewBinding?.viewVideo?.visibility = View.VISIBLE
        viewBinding?.viewVideo?.setVideoURI(Uri.parse(path))
        viewBinding?.viewVideo?.setOnPreparedListener(VideoPreparedListener(this, 0))
    }

    /**
     * Does nothing if the view already has a window token or a parent, so a second call while
     * shown changes nothing. The root is added and the stubs inflated before the WindowManager
     * attach. configure runs after inflateLockViews because it wires patternBinding or pinBinding.
     */
    fun show(packageName: String, isSystemUi: Boolean, lockTypeX: String, icon: Any?) {
        contextWeakReference = WeakReference(lockContext)
        lifeCycleWeakReference = WeakReference(lifecycleOwner)
        // Exceptions are logged and swallowed; by then isOpen may already be true.
        try {
            if (windowToken != null || parent != null) return
            lockType = lockTypeX
            showPinForgotLink = false
            isOpen = true

            addView(viewBinding?.rootView, ViewGroup.LayoutParams(-1, -1))
            backPressEvent = this
            this.isSystemUi = isSystemUi

            inflateLockViews()
            restoreCountdownState()
            windowManager.addView(this, windowParams)
            initIntruderCapture()
            configure(packageName, isSystemUi, lockTypeX, icon)

            logMessage("Window opened", logTag)
            // The first layout follows the service's landscape flag. Later rotations come through
            // onOrientationChanged.
            if (LockScreenService.landscapeMode) {
                logMessage("Landscape mode", logTag)
                applyLandscapeLayout()
            } else {
                logMessage("portrait mode", logTag)
                applyPortraitLayout()
            }

            // Countdown ticks from the service. A tick of 0 ends the countdown. Any other value
            // blocks pattern input, holds failedAttempts at 6, hides the labels and theme icon,
            // and shows the message as HTML. For example, a tick of 12 formats
            // please_try_again_in_seconds with 12.
            ActivityRefHolder.onTick = { remainingSeconds: Long ->
                if (remainingSeconds.toInt() == 0) {
                    resumeAfterCountdown(this)
                } else {
                    countdownActive = true
                    failedAttempts = 6
                    if (lockType == "pattern_lock") patternBinding?.patternLockView?.isInputDisabled = true
                    viewBinding?.tvError?.visibility = View.GONE
                    viewBinding?.tvLockType?.visibility = View.GONE
                    viewBinding?.tvLockTypeAdView?.visibility = View.GONE
                    viewBinding?.ivTheme?.visibility = View.INVISIBLE
                    // The countdown stub is inflated only while countdownBinding is null; later
                    // ticks just make it visible.
                    if (countdownBinding == null) viewBinding?.countDownViewStub?.inflate() else viewBinding?.countDownViewStub?.visibility = View.VISIBLE
                    val formattedMessage = lockContext.getString(R.string.please_try_again_in_seconds, remainingSeconds)
                    countdownBinding?.tvCounter?.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Html.fromHtml(formattedMessage, Html.FROM_HTML_MODE_COMPACT) else Html.fromHtml(formattedMessage)
                }
            }
            // Resumes only if a non-zero tick actually started the countdown.
            ActivityRefHolder.onFinish = { if (countdownActive) resumeAfterCountdown(this) }
            // GlobalScope ties this coroutine to no window lifecycle. It runs on the main
            // dispatcher.
            GlobalScope.launch(Dispatchers.Main) { loadAdsAfterDelay() }
        } catch (e: Exception) {
            logMessage(e.toString(), logTag)
        }
    }
    /**
     * After one second, an offline device first gets the plain label and icon back and the ad
     * frame hidden. A non-premium portrait window still goes on to clear the frame, show it and
     * request a banner. Only premium or landscape windows reach the plain-label block at the end.
     */
    private suspend fun loadAdsAfterDelay() {
        delay(1000L)
        val isOnline = AdsUtils.isOnline(lockContext)
        if (!isOnline) {
            viewBinding?.tvLockType?.visibility = View.VISIBLE
            viewBinding?.ivAppIcon?.visibility = View.VISIBLE
            viewBinding?.tvLockTypeAdView?.visibility = View.GONE
            viewBinding?.ivAppIconAd?.visibility = View.GONE
            viewBinding?.adView?.visibility = View.GONE
        }
        val isPremium = PrefsHelper.getInstance(lockContext).getBoolean("is_premium", false)

        // Banners are requested only for non-premium users in portrait; the previous banner's
        // views are removed first.
        if (!isPremium && !LockScreenService.landscapeMode) {
            viewBinding?.adView?.removeAllViews()
            viewBinding?.adView?.visibility = View.VISIBLE
            val frameLayout = viewBinding?.adView
            if (frameLayout != null) {
                logMessage("PatternWindow: banner ad load request", "BannerAdsLoaderX")
                adViewFrameLayoutWeakReference = WeakReference(frameLayout)
                val adView = adViewFrameLayoutWeakReference?.get()
                if (adView != null) {
                    // The banner is requested for the service's lifecycle; once it loads,
                    // BannerLoadedAction swaps the plain label and icon for the ones beside it.
                    AdsManager.loadBannerAd(lifecycleOwner, AdConfigManager.BANNER_AD, adView, BannerLoadedAction(this))
                }
            }
            // Label visibility stays as set so far until BannerLoadedAction swaps it on load.
            return
        }
        viewBinding?.tvLockType?.visibility = View.VISIBLE
        viewBinding?.ivAppIcon?.visibility = View.VISIBLE
        viewBinding?.tvLockTypeAdView?.visibility = View.GONE
        viewBinding?.ivAppIconAd?.visibility = View.GONE
        logMessage("PatternWindow: adView visibility gone", "BannerAdsLoaderX")
    }

    /**
     * Re-anchors the top container, the error text and the inflated pattern or PIN view to fixed
     * targets instead of guideline3. The pattern view takes 75% of the width below the error text.
     * The !! requires viewBinding, and the inflated view ids must exist for the constraints to
     * take effect, so call this after inflateLockViews.
     */
    fun applyPortraitLayout() {
        logMessage("Portrait changes", logTag)
        val constraintSet = ConstraintSet()
        constraintSet.clone(viewBinding!!.constraintLayout)
        constraintSet.connect(R.id.topContainer, 7, 0, 7, 0)
        constraintSet.connect(R.id.tvError, 7, 0, 7, 0)
        if (lockType == "pattern_lock") {
            constraintSet.connect(R.id.patternInflatedViewStub, 6, 0, 6, 0)
            constraintSet.connect(R.id.patternInflatedViewStub, 3, R.id.tvError, 4, 0)
            constraintSet.constrainPercentWidth(R.id.patternInflatedViewStub, 0.75f)
            logMessage("pattern set: $lockType", logTag)
        } else {
            constraintSet.connect(R.id.pinInflatedViewStub, 6, 0, 6, 0)
            constraintSet.connect(R.id.pinInflatedViewStub, 3, R.id.topContainer, 4, 0)
            constraintSet.connect(R.id.tvForgotPin, 6, 0, 6, 0)
        }
        constraintSet.applyTo(viewBinding!!.constraintLayout)
    }

    /**
     * Binds the window to one app. It records the icon and target package, sets texts and click
     * listeners, installs the global fingerprint callbacks, applies the theme and the forgot link,
     * and resets failedAttempts for a pattern or a registered PIN. It then decides whether
     * fingerprint auth starts.
     */
    fun configure(packageName: String, isSystemUi: Boolean, lockTypeX: String, icon: Any?) {
        imageSource = icon
        AdsUtils.logFirebaseEvent(lockContext, "open_lock_screen_on_app_detected")
        lockType = lockTypeX
        targetPackage = if (isSystemUi) lockContext.packageName else packageName
        val isPremium = PrefsHelper.getInstance(lockContext).getBoolean("is_premium", false)

        if (isPremium) {
            viewBinding?.adView?.visibility = View.GONE
            logMessage("adView visibility gone", logTag)
        }

        // Both forgot links start empty; showForgotLink fills in the one for the current lock
        // type.
        pinBinding?.tvForgotPin?.text = ""
        patternBinding?.tvForgotPattern?.text = ""
        if (lockType == "pattern_lock") {
            viewBinding?.tvLockType?.text = lockContext.getString(R.string.draw_pattern_to_unlock)
            viewBinding?.tvLockTypeAdView?.text = lockContext.getString(R.string.draw_pattern_to_unlock)
            viewBinding?.tvError?.isClickable = true
            viewBinding?.tvError?.text = ""
            patternBinding?.tvForgotPattern?.setOnClickListener(forgotClickListener)
        } else {
            // On every configure the PIN container is forced visible and the field emptied. It
            // then gets the shared touch listener, the checking watcher and a masking
            // transformation.
            pinBinding?.pinContainer?.visibility = View.VISIBLE
            pinBinding?.etPin?.setText("")
            viewBinding?.tvError?.isClickable = true
            pinBinding?.etPin?.setOnTouchListener(LockActivityTouchListener.INSTANCE)
            pinBinding?.etPin?.addTextChangedListener(pinTextWatcher)
            pinBinding?.etPin?.transformationMethod = MaskTransformation()
            viewBinding?.tvError?.text = ""
            viewBinding?.tvLockType?.text = lockContext.getString(R.string.enter_pin_to_unlock)
            viewBinding?.tvLockTypeAdView?.text = lockContext.getString(R.string.enter_pin_to_unlock)
            pinBinding?.tvForgotPin?.setOnClickListener(forgotClickListener)
        }

        usingSystemUi = isSystemUi
        onLoadBackground(icon, isSystemUi)
        // Fingerprint outcomes arrive through global AppUtils fields, so only the most recently
        // configured window receives them. closeWindow sets them back to null.
        AppUtils.onIntCallback = FingerprintMismatchCallback(this)
        AppUtils.onCompleteCallback = FingerprintSuccessCallback(this)
        AppUtils.onToggleCallback = FingerprintFailureCallback(this)
        AppUtils.onCancelCallback = DeviceLockedAction(this)
        viewBinding?.ivFingerprint?.setOnClickListener(MultiActionClickListener(this, 0))
        applyTheme()

        // With no reset pending and a security question set, the forgot link shows at once.
        // Otherwise the wrong-entry paths show it after three failures.
        if (!LockScreenService.resetPending) {
            if (((lockContext.applicationContext.let { it.getSharedPreferences(it.getString(R.string.prefs_locker), 0) }.getString("security_question", "") ?: "") != "")) {
                showForgotLink()
            }
        }

        viewBinding?.ivTheme?.setOnClickListener(ActionClickListener2(this, 0))

        // The stored pattern string from pattern_created is compared with the drawn dot ids.
        // pattern_draw_hide turns on secure mode, and isSystemUi is passed to PatternListener as
        // editMode.
        if (lockType == "pattern_lock") {
            failedAttempts = 0
            val savedPattern = PrefsHelper.getInstance(lockContext).getString("pattern_created", "")
            val hide = lockContext.applicationContext.let { it.getSharedPreferences(it.getString(R.string.prefs_locker), 0) }.getBoolean("pattern_draw_hide", false)
            patternBinding?.patternLockView?.isSecureMode = hide
            patternBinding?.patternLockView?.setOnPatternListener(PatternListener(savedPattern, this, isSystemUi))
        } else if (lockContext.applicationContext.let { it.getSharedPreferences(it.getString(R.string.prefs_locker), 0) }.getBoolean("is_pin_registered", false)) {
            failedAttempts = 0
            pinBinding?.key1?.setOnClickListener(keypadClickListener)
            pinBinding?.key2?.setOnClickListener(keypadClickListener)
            pinBinding?.key3?.setOnClickListener(keypadClickListener)
            pinBinding?.key4?.setOnClickListener(keypadClickListener)
            pinBinding?.key5?.setOnClickListener(keypadClickListener)
            pinBinding?.key6?.setOnClickListener(keypadClickListener)
            pinBinding?.key7?.setOnClickListener(keypadClickListener)
            pinBinding?.key8?.setOnClickListener(keypadClickListener)
            pinBinding?.key9?.setOnClickListener(keypadClickListener)
            pinBinding?.key0?.setOnClickListener(keypadClickListener)
            pinBinding?.ivDelete?.setOnClickListener(keypadClickListener)
        }

        // fingerprint hardware: first implementation, then fallback; null when neither is usable
        val applicationContext = lockContext.applicationContext
        // A candidate stays only while it has hardware and an enrolled finger. Otherwise the
        // second one is tried, and if it also fails, fingerprint is null.
        var fingerprint: BaseFingerprint? = AndroidFingerprint(applicationContext, null, false)
        if (fingerprint?.isHardwareEnable != true || fingerprint.isRegisteredFingerprint != true) {
            fingerprint = SamsungFingerprint(applicationContext, null)
            if (!fingerprint.isHardwareEnable || !fingerprint.isRegisteredFingerprint) {
                fingerprint = null
            }
        }

        // Starts from a neutral state: the fingerprint icon is untinted and hidden, the toast is
        // hidden and the theme icon is shown.
        viewBinding?.ivFingerprint?.imageTintList = null
        viewBinding?.ivFingerprint?.visibility = View.INVISIBLE
        viewBinding?.tvFingerprintToast?.visibility = View.GONE
        viewBinding?.ivTheme?.visibility = View.VISIBLE

        // Fingerprint auth starts only when it is enabled, the lock does not cover system UI, the
        // hardware is usable with an enrolled finger and a reset is pending. Otherwise, on API 30
        // and later, the icon is removed, but auth is still scheduled for other apps' packages
        // when intruder selfies are on.
        if (lockContext.applicationContext.let { it.getSharedPreferences(it.getString(R.string.prefs_locker), 0) }.getBoolean("is_fingerprint_enabled", false)
            && !isSystemUi && fingerprint != null && fingerprint.isHardwareEnable && fingerprint.isRegisteredFingerprint && LockScreenService.resetPending) {
            viewBinding?.ivFingerprint?.visibility = View.VISIBLE
            startFingerprintAuth()
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            viewBinding?.ivFingerprint?.visibility = View.GONE
            if (packageName != lockContext.packageName && lockContext.applicationContext.let { it.getSharedPreferences(it.getString(R.string.prefs_locker), 0) }.getBoolean("is_intruder_slefie_enable", false)) {
                startFingerprintAuth()
            }
        }
    }

    /**
     * Sets the fingerprint icon's visibility and loads the same app icon into both icon views at
     * 100x100, passing no_image_e to loadSizedImage. It returns early without a binding or a live
     * context reference.
     */
    fun onLoadBackground(icon: Any?, isSystemUi: Boolean) {
        val binding = viewBinding ?: return
        val context = contextWeakReference?.get() ?: return
        // The icon is visible only when fingerprint is enabled, the lock is outside system UI and
        // a reset is pending. Otherwise it is INVISIBLE, so it keeps its space in the layout.
        if (context.applicationContext.let { it.getSharedPreferences(it.getString(R.string.prefs_locker), 0) }.getBoolean("is_fingerprint_enabled", false) && !isSystemUi) {
            if (LockScreenService.resetPending) {
                binding.ivFingerprint?.visibility = View.VISIBLE
            } else {
                binding.ivFingerprint?.visibility = View.INVISIBLE
            }
        } else {
            binding.ivFingerprint?.visibility = View.INVISIBLE
        }

        binding.ivAppIcon?.let { target ->
            val request =
                loadSizedImage(
                    100,
                    100,
                    Glide.with(context).asDrawable().load(icon),
                    R.drawable.no_image_e
                )
            request.into(target)
        }
        binding.ivAppIconAd?.let { target ->
            val request =
                loadSizedImage(
                    100,
                    100,
                    Glide.with(context).asDrawable().load(icon),
                    R.drawable.no_image_e
                )
            request.into(target)
        }
    }

    /**
     * Shows exactly one of the two stubs. A ViewStub inflates only once; after that, setting the
     * stub's visibility reaches the inflated view.
     */
    fun inflateLockViews() {
        val areEqual: Boolean = lockType == "pattern_lock"
        if (areEqual) {
            if (patternBinding == null) viewBinding?.patternLayout?.inflate() else viewBinding?.patternLayout?.visibility = View.VISIBLE
            viewBinding?.pinLayout?.visibility = View.GONE
        } else {
            if (pinBinding == null) viewBinding?.pinLayout?.inflate() else viewBinding?.pinLayout?.visibility = View.VISIBLE
            viewBinding?.patternLayout?.visibility = View.GONE
        }
    }

    /**
     * Builds an underlined white span in lexend_medium over the whole forgot text and sets it on
     * the current lock type's view at 18sp. The span's onClick does nothing, and the view's own
     * click listener is the one set in configure.
     */
    fun showForgotLink() {
        // The text choice tests for "pin_lock", while the target view below is chosen by
        // "pattern_lock".
        val string: String = if (lockType != "pin_lock") {
            lockContext.getString(R.string.forgot_pattern)
        } else {
            lockContext.getString(R.string.forgot_pin)
        }

        val spannable = SpannableString(string)
        val clickableSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(textView: View) {}
            override fun updateDrawState(textPaint: TextPaint) {
                super.updateDrawState(textPaint)
                textPaint.isUnderlineText = true
                textPaint.typeface = ResourcesCompat.getFont(lockContext, R.font.lexend_medium)
                textPaint.color = ContextCompat.getColor(lockContext, R.color.white_uc)
            }
        }
        spannable.setSpan(clickableSpan, 0, spannable.length, 0)
        val areEqual: Boolean = lockType == "pattern_lock"
        if (areEqual) {
            patternBinding?.tvForgotPattern?.textSize = 18f
            patternBinding?.tvForgotPattern?.text = spannable
            patternBinding?.tvForgotPattern?.isClickable = true
        } else {
            pinBinding?.tvForgotPin?.textSize = 18f
            pinBinding?.tvForgotPin?.text = spannable
            pinBinding?.tvForgotPin?.isClickable = true
        }
    }

    fun resetPattern() {
        patternBinding?.patternLockView?.reset()
    }

    /**
     * Undoes the countdown UI. It hides the counter if it was inflated, re-enables pattern input
     * and restores the label variant picked by showPinForgotLink.
     */
    fun resetLockState() {
        countdownActive = false
        if (countdownBinding != null) viewBinding?.countDownViewStub?.visibility = View.GONE
        if (lockType == "pattern_lock") patternBinding?.patternLockView?.isInputDisabled = false
        if (showPinForgotLink) viewBinding?.tvLockTypeAdView?.visibility = View.VISIBLE else viewBinding?.tvLockType?.visibility = View.VISIBLE
        viewBinding?.ivTheme?.visibility = View.VISIBLE
    }
    /**
     * Acts only on a full four-character entry, so partial input survives.
     */
    fun clearPinEntry() {
        val pin = pinBinding?.etPin?.text
        if (pin != null && pin.length == 4) {
            viewBinding?.tvError?.visibility = View.GONE
            viewBinding?.tvError?.text = ""
            pinBinding?.etPin?.setText("")
        }
    }

    /**
     * Runs in show before the WindowManager attach. With a reset pending, it hides a counter left
     * from an earlier showing, re-enables pattern input and shows the plain label.
     */
    fun restoreCountdownState() {
        if (LockScreenService.resetPending) {
            if (countdownBinding != null) viewBinding?.countDownViewStub?.visibility = View.GONE
            if (lockType == "pattern_lock") patternBinding?.patternLockView?.isInputDisabled = false
            viewBinding?.tvLockType?.visibility = View.VISIBLE
        }
    }

    /**
     * Reads THEME_LOCK. An empty value gives a purple_500 background. A /data/ path is played as a
     * video if it ends in .mp4, restyles the pattern dots if it names an emoji theme, and is
     * otherwise loaded as an image. "default" gives purple_500. Any other non-null value is then
     * tried as a colour name.
     */
    fun applyTheme() {
        val string = PrefsHelper.getInstance(lockContext.applicationContext).getString("THEME_LOCK", "")
        if (string != "") {

            if (string != null && string.startsWith("/data/")) {
                if (string.endsWith(".mp4")) {
                    resetPattern()
                    setVideo(string)
                } else if (string.contains("emoji_") && lockType == "pattern_lock") {
                    viewBinding?.ivThemeBg?.let { target ->
                        Glide.with(this).asDrawable().load(string).into(target)
                    }
                    val keyName: String = File(string).nameWithoutExtension
                    // Switches on the file name's hash, then confirms the exact name, so a name
                    // whose hash collides changes nothing. Each of ic_emoji_1 to ic_emoji_10 sets
                    // regular, selected and error dot drawables, and the error drawable reuses the
                    // selected one.
                    when (keyName.hashCode()) {
                        -1270248365 -> if (keyName == "ic_emoji_1") {
                            val regular = ContextCompat.getDrawable(lockContext, R.drawable.smile_unseletected)
                            if (regular != null) patternBinding?.patternLockView?.setRegularBackground(regular)
                            val selected = ContextCompat.getDrawable(lockContext, R.drawable.smile_seletected)
                            if (selected != null) patternBinding?.patternLockView?.setSelectedBackground(selected)
                            val error = ContextCompat.getDrawable(lockContext, R.drawable.smile_seletected)
                            if (error != null) patternBinding?.patternLockView?.setErrorBackground(error)
                        }
                        -1270248364 -> if (keyName == "ic_emoji_2") {
                            val regular = ContextCompat.getDrawable(lockContext, R.drawable.heart_unselected)
                            if (regular != null) patternBinding?.patternLockView?.setRegularBackground(regular)
                            val selected = ContextCompat.getDrawable(lockContext, R.drawable.heart_selected)
                            if (selected != null) patternBinding?.patternLockView?.setSelectedBackground(selected)
                            val error = ContextCompat.getDrawable(lockContext, R.drawable.heart_selected)
                            if (error != null) patternBinding?.patternLockView?.setErrorBackground(error)
                        }
                        -1270248363 -> if (keyName == "ic_emoji_3") {
                            val regular = ContextCompat.getDrawable(lockContext, R.drawable.pink_unselected)
                            if (regular != null) patternBinding?.patternLockView?.setRegularBackground(regular)
                            val selected = ContextCompat.getDrawable(lockContext, R.drawable.pink_selected)
                            if (selected != null) patternBinding?.patternLockView?.setSelectedBackground(selected)
                            val error = ContextCompat.getDrawable(lockContext, R.drawable.pink_selected)
                            if (error != null) patternBinding?.patternLockView?.setErrorBackground(error)
                        }
                        -1270248362 -> if (keyName == "ic_emoji_4") {
                            val regular = ContextCompat.getDrawable(lockContext, R.drawable.bomb_unselected)
                            if (regular != null) patternBinding?.patternLockView?.setRegularBackground(regular)
                            val selected = ContextCompat.getDrawable(lockContext, R.drawable.bomb_seletected)
                            if (selected != null) patternBinding?.patternLockView?.setSelectedBackground(selected)
                            val error = ContextCompat.getDrawable(lockContext, R.drawable.bomb_seletected)
                            if (error != null) patternBinding?.patternLockView?.setErrorBackground(error)
                        }
                        -1270248361 -> if (keyName == "ic_emoji_5") {
                            val regular = ContextCompat.getDrawable(lockContext, R.drawable.tiger_unselected)
                            if (regular != null) patternBinding?.patternLockView?.setRegularBackground(regular)
                            val selected = ContextCompat.getDrawable(lockContext, R.drawable.tiger_selected)
                            if (selected != null) patternBinding?.patternLockView?.setSelectedBackground(selected)
                            val error = ContextCompat.getDrawable(lockContext, R.drawable.tiger_selected)
                            if (error != null) patternBinding?.patternLockView?.setErrorBackground(error)
                        }
                        -1270248360 -> if (keyName == "ic_emoji_6") {
                            val regular = ContextCompat.getDrawable(lockContext, R.drawable.girl_unselected)
                            if (regular != null) patternBinding?.patternLockView?.setRegularBackground(regular)
                            val selected = ContextCompat.getDrawable(lockContext, R.drawable.girl_selected)
                            if (selected != null) patternBinding?.patternLockView?.setSelectedBackground(selected)
                            val error = ContextCompat.getDrawable(lockContext, R.drawable.girl_selected)
                            if (error != null) patternBinding?.patternLockView?.setErrorBackground(error)
                        }
                        -1270248359 -> if (keyName == "ic_emoji_7") {
                            val regular = ContextCompat.getDrawable(lockContext, R.drawable.capsule_unselected)
                            if (regular != null) patternBinding?.patternLockView?.setRegularBackground(regular)
                            val selected = ContextCompat.getDrawable(lockContext, R.drawable.capsule_selected)
                            if (selected != null) patternBinding?.patternLockView?.setSelectedBackground(selected)
                            val error = ContextCompat.getDrawable(lockContext, R.drawable.capsule_selected)
                            if (error != null) patternBinding?.patternLockView?.setErrorBackground(error)
                        }
                        -1270248358 -> if (keyName == "ic_emoji_8") {
                            val regular = ContextCompat.getDrawable(lockContext, R.drawable.cat_unselected)
                            if (regular != null) patternBinding?.patternLockView?.setRegularBackground(regular)
                            val selected = ContextCompat.getDrawable(lockContext, R.drawable.cat_selected)
                            if (selected != null) patternBinding?.patternLockView?.setSelectedBackground(selected)
                            val error = ContextCompat.getDrawable(lockContext, R.drawable.cat_selected)
                            if (error != null) patternBinding?.patternLockView?.setErrorBackground(error)
                        }
                        -1270248357 -> if (keyName == "ic_emoji_9") {
                            val regular = ContextCompat.getDrawable(lockContext, R.drawable.umbrella_unselected)
                            if (regular != null) patternBinding?.patternLockView?.setRegularBackground(regular)
                            val selected = ContextCompat.getDrawable(lockContext, R.drawable.umbrella_selected)
                            if (selected != null) patternBinding?.patternLockView?.setSelectedBackground(selected)
                            val error = ContextCompat.getDrawable(lockContext, R.drawable.umbrella_selected)
                            if (error != null) patternBinding?.patternLockView?.setErrorBackground(error)
                        }
                        else -> if (keyName == "ic_emoji_10") {
                            val regular = ContextCompat.getDrawable(lockContext, R.drawable.man_unselected)
                            if (regular != null) patternBinding?.patternLockView?.setRegularBackground(regular)
                            val selected = ContextCompat.getDrawable(lockContext, R.drawable.man_selected)
                            if (selected != null) patternBinding?.patternLockView?.setSelectedBackground(selected)
                            val error = ContextCompat.getDrawable(lockContext, R.drawable.man_selected)
                            if (error != null) patternBinding?.patternLockView?.setErrorBackground(error)
                        }
                    }
                } else {
                    resetPattern()
                    viewBinding?.ivThemeBg?.let { target ->
                        Glide.with(this).asDrawable().load(string).into(target)
                    }
                }
            } else if (string == "default") {
                resetPattern()
                viewBinding?.ivThemeBg?.setImageDrawable(ContextCompat.getDrawable(lockContext, R.color.purple_500))
            } else {
                resetPattern()
            }

            // Paths and "default" match no colour name, so this changes the background only for
            // names such as blue_1.
            if (string != null) {
                applyColorTheme(string)
            }
        } else {
            viewBinding?.ivThemeBg?.setImageDrawable(ContextCompat.getDrawable(lockContext, R.color.purple_500))
        }
    }

    /**
     * Maps a colour theme name to a colour resource and fills ivThemeBg with it. Unknown names, or
     * a missing ivThemeBg, leave it unchanged.
     */
    private fun applyColorTheme(themeName: String) {
        val colorName = when (themeName) {
            "blue_1" -> R.color.blue_1
            "blue_2" -> R.color.blue_2
            "blue_3" -> R.color.blue_3
            "blue_4" -> R.color.blue_4
            "blue_5" -> R.color.blue_5
            "blue_6" -> R.color.blue_6
            "yellow_1" -> R.color.yellow_1
            "yellow_2" -> R.color.yellow_2
            "yellow_3" -> R.color.yellow_3
            "yellow_4" -> R.color.yellow_4
            "yellow_5" -> R.color.yellow_5
            "yellow_6" -> R.color.yellow_6
            "red_1" -> R.color.red_1
            "red_2" -> R.color.red_2
            "red_3" -> R.color.red_3
            "red_4" -> R.color.red_4
            "red_5" -> R.color.red_5
            "red_6" -> R.color.red_6
            "green_1" -> R.color.green_1
            "green_2" -> R.color.green_2
            "green_3" -> R.color.green_3
            "green_4" -> R.color.green_4
            "green_5" -> R.color.green_5
            "green_6" -> R.color.green_6
            "orange_0" -> R.color.orange_0
            "orange_1" -> R.color.orange_1
            "orange_2" -> R.color.orange_2
            "orange_3" -> R.color.orange_3
            "orange_4" -> R.color.orange_4
            "orange_5" -> R.color.orange_5
            "purple_1" -> R.color.purple_1
            "purple_2" -> R.color.purple_2
            "purple_3" -> R.color.purple_3
            "purple_4" -> R.color.purple_4
            "purple_5" -> R.color.purple_5
            "purple_6" -> R.color.purple_6
            else -> null
        } ?: return
        val image = viewBinding?.ivThemeBg ?: return
        image.setImageDrawable(ContextCompat.getDrawable(lockContext, colorName))
    }
    /**
     * Back closes the window only while it is open and not locking system UI.
     */
    override fun onBackPressed() {
        if (!usingSystemUi && isOpen) closeWindow()
    }

    /**
     * Teardown runs before the superclass detach logic, whatever caused the detach.
     */
    override fun onDetachedFromWindow() {
        closeWindow()
        super.onDetachedFromWindow()
    }

    /**
     * Opens the home screen as a new task, then finishes this app's activities. The application
     * context must be MainApplication, or the cast throws.
     */
    override fun goHome() {
        val intent = Intent(Intent.ACTION_MAIN).apply {
            addCategory(Intent.CATEGORY_HOME)
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        (lockContext.applicationContext as MainApplication).startActivity(intent)
        (lockContext.applicationContext as MainApplication).finishAllActivities()
    }

    /**
     * Tears down in order. It clears the ad frame, global callbacks, counters, the timer and the
     * countdown hooks, then stops a visible video and removes the PIN watcher. Next it runs
     * onPositiveCallback and removes the root and this view. Exceptions are logged, and the
     * finally block always drops the guard so a later showing can close again.
     */
    fun closeWindow() {
        if (closing) return
        closing = true
        try {
            viewBinding?.adView?.removeAllViews()
            logMessage("closeX: called", logTag)
            AdsUtils.logFirebaseEvent(lockContext, "close_lock_screen_on_app_detected")
            // With these hooks cleared, late fingerprint or countdown events are no longer
            // delivered to this window through them.
            AppUtils.onDismissCallback = null
            lockedOut = false
            failedAttempts = 0
            // Resets service-wide flags as well, so the service treats the next lock as new.
            LockScreenService.userPresentCalled = false
            attemptsExceeded = false
            countdownActive = false
            countdownBinding?.tvCounter?.text = ""
            AppUtils.onCompleteCallback = null
            AppUtils.onIntCallback = null
            AppUtils.onCancelCallback = null
            AppUtils.onToggleCallback = null
            LockScreenService.recentsHandled = false
            lockTimer?.cancel()
            lockTimer = null
            ActivityRefHolder.onFinish = null
            ActivityRefHolder.onTick = null

            // Only a video that is attached and visible is stopped and suspended. Its source is
            // then set to null and the view is hidden.
            val video = viewBinding?.viewVideo
            if (video != null && video.isAttachedToWindow && video.visibility == View.VISIBLE) {
                video.stopPlayback()
                video.clearAnimation()
                video.suspend()
                video.setVideoURI(null)
                video.visibility = View.GONE
            }
            if (lockType == "pin_lock") pinBinding?.etPin?.removeTextChangedListener(pinTextWatcher)

            try {
                AppUtils.onPositiveCallback?.invoke()
                // The root is removed from its parent before the window is removed. A repeated
                // call then finds no parent and skips this block.
                if (viewBinding?.rootView?.parent != null) {
                    val viewGroup = viewBinding?.rootView?.parent as ViewGroup
                    viewGroup.removeAllViews()
                    if (isAttachedToWindow) windowManager.removeViewImmediate(this)
                }
            } catch (e: Exception) {
                logMessage(e.toString(), logTag)
            }
            logMessage("Window Closed", logTag)
            // Dropped so that the next show builds a fresh capture state through
            // initIntruderCapture.
            intruderCamera = null
            isOpen = false
            // When DebugFlags.enabled is set, closing also finishes every activity.
            if (DebugFlags.enabled) (lockContext.applicationContext as MainApplication).finishAllActivities()

            adViewFrameLayoutWeakReference?.clear(); adViewFrameLayoutWeakReference = null
            contextWeakReference?.clear(); contextWeakReference = null
            lifeCycleWeakReference?.clear(); lifeCycleWeakReference = null
        } catch (e: Exception) {
            logMessage(e.toString(), logTag)
        } finally {
            closing = false
        }
    }

    /**
     * Orientation values other than portrait and landscape leave the layout unchanged.
     */
    fun onOrientationChanged(orientation: Int) {
        logMessage("orientation changed $orientation", logTag)
        when (orientation) {
            Configuration.ORIENTATION_PORTRAIT -> applyPortraitLayout()
            Configuration.ORIENTATION_LANDSCAPE -> applyLandscapeLayout()
        }
    }

    /**
     * Places the top container and error text against guideline3 and the pattern or PIN view on
     * its other side at 50% width. The forgot PIN link follows the PIN view. Like the portrait
     * version, it needs viewBinding and the inflated view ids.
     */
    fun applyLandscapeLayout() {
        logMessage("Landscape changes", logTag)
        val constraintSet = ConstraintSet()
        constraintSet.clone(viewBinding!!.constraintLayout)
        constraintSet.connect(R.id.topContainer, 7, R.id.guideline3, 6, 0)
        constraintSet.connect(R.id.tvError, 7, R.id.guideline3, 6, 0)
        if (lockType == "pattern_lock") {
            constraintSet.connect(R.id.patternInflatedViewStub, 6, R.id.guideline3, 7, 0)
            constraintSet.connect(R.id.patternInflatedViewStub, 3, R.id.status_bar_margin, 4, 0)
            constraintSet.constrainPercentWidth(R.id.patternInflatedViewStub, 0.5f)
        } else {
            constraintSet.connect(R.id.pinInflatedViewStub, 6, R.id.guideline3, 7, 0)
            constraintSet.connect(R.id.pinInflatedViewStub, 3, 0, 3, 0)
            constraintSet.connect(R.id.tvForgotPin, 6, R.id.guideline3, 7, 0)
            constraintSet.constrainPercentWidth(R.id.pinInflatedViewStub, 0.5f)
        }
        constraintSet.applyTo(viewBinding!!.constraintLayout)
    }

    /**
     * Schedules DispatchRunnable kind 0 with a 200 ms delay value, replacing any pending task, so
     * a pending error reset is cancelled. Nothing is scheduled while TransparentBackgroundActivity
     * is visible or the lock covers system UI.
     */
    fun startFingerprintAuth() {
        try {
            if (!TransparentBackgroundActivity.isVisible && !usingSystemUi) {
                lockTimer?.cancel()
                lockTimer = DelayedTask(200L, DispatchRunnable(this, 0))
            }
        } catch (e: Exception) {
            Log.e(logTag, "openTransparentActivityX")
        }
    }

    fun vibrateOnPin() {
        if (!lockContext.applicationContext.let { it.getSharedPreferences(it.getString(R.string.prefs_locker), 0) }.getBoolean("pin_vibration", false)) {
            try {
                CoroutineScope(Dispatchers.Default).launch {
                    pinBinding?.etPin?.performHapticFeedback(1, 2)
                }
            } catch (e: Exception) {
                logMessage("onProgress called patternLockView", logTag)
            }
        }
    }

    /**
     * Called in show after the attach and before configure. With selfies on, a new SelfieCapture
     * is made for this showing; otherwise the stored try count is loaded for the PIN try record.
     */
    fun initIntruderCapture() {
        if (lockContext.applicationContext.let { it.getSharedPreferences(it.getString(R.string.prefs_locker), 0) }.getBoolean("is_intruder_slefie_enable", false)) {
            intruderCamera = SelfieCapture()
        } else {
            savedTryCount = PrefsHelper.getInstance(lockContext).getInt("try")
        }
    }
}

/**
 * Checks a completed pattern against the stored string and drives the failure path on the shared
 * LockWindow state. editMode receives the isSystemUi flag from configure.
 */
class PatternListener(
    private val savedPattern: String,
    private val lockWindow: LockWindow,
    private val editMode: Boolean
) : PatternLockView.OnPatternListener {

    /**
     * The drawn dot ids are joined with no separator, so [0, 1, 2, 5] becomes "0125", and compared
     * with the stored string.
     */
    override fun onComplete(ids: ArrayList<Int>): Boolean {
        val enteredPattern = ids.joinToString("")
        val isCorrect = savedPattern == enteredPattern

        if (isCorrect) {
            LockWindow.unlockSuccess(lockWindow)
            Log.d(lockWindow.logTag, "onComplete: ")
            lockWindow.closeWindow()
        } else {
            lockWindow.failedAttempts = lockWindow.failedAttempts + 1
            // The counter rises before this check, so the sixth wrong attempt is the first to
            // reach it; a fingerprint locked by the sensor also qualifies.
            if (lockWindow.failedAttempts >= 6 || lockWindow.attemptsExceeded) {
                if (LockScreenService.resetPending) {
                    lockWindow.viewBinding?.ivFingerprint?.visibility = View.GONE

                    if (AppUtils.isServiceRunning(
                            lockWindow.context,
                            LockScreenService::class.java
                        )
                    ) {
                        val intent = Intent(lockWindow.context, LockScreenService::class.java)
                        intent.action = "START_SERVICE_ACTION__START_COUNTDOWN_TIMER"
                        // If startService throws, the same intent goes through startForegroundService.
                        try {
                            lockWindow.context.startService(intent)
                        } catch (e: Exception) {
                            ContextCompat.startForegroundService(lockWindow.context, intent)
                        }
                    }
                }
            }

            // PrefsRunnable kind 1 goes through UiRunner.run before the error text is shown.
            UiRunner.run(PrefsRunnable(lockWindow, 1))
            lockWindow.viewBinding?.tvError?.visibility = View.VISIBLE

            // Three or fewer dots get the "at least 4 dots" message but still count as a wrong
            // attempt.
            if (ids.size <= 3) {
                lockWindow.viewBinding?.tvError?.text =
                    lockWindow.context.getString(R.string.connect_at_least_4_dots)
            } else {
                lockWindow.viewBinding?.tvError?.text =
                    lockWindow.context.getString(R.string.wrong_pattern_try_again)
            }
            // play shake anim

            val shakeAnimation =
                AnimationUtils.loadAnimation(lockWindow.context, R.anim.shake_pf)
            lockWindow.viewBinding?.tvError?.startAnimation(shakeAnimation)

            // Uses the same UiTaskRunnable kind 0 as a wrong PIN, with a 1000 ms delay value
            // instead of 2000 ms.
            lockWindow.lockTimer?.cancel()
            lockWindow.lockTimer =
                DelayedTask(1000L, UiTaskRunnable(lockWindow, 0))
            lockWindow.viewBinding?.tvError?.isClickable = false

            // security question feature
            val question =
                LockerPrefs(lockWindow.context.applicationContext).getString("security_question")
            if (question != "") {
                // Only the third failure shows the link, and configure may already have shown it.
                if (lockWindow.failedAttempts == 3) {
                    lockWindow.showForgotLink()
                }
            }

            // Runs last, after failedAttempts has been incremented, so INTRUDER_ATTEMPTS is
            // compared with the updated count.
            LockWindow.captureIntruder(lockWindow, editMode)
        }

        return isCorrect
    }

    override fun onProgress(ids: ArrayList<Int>) {}

    override fun onStarted() {}
}
