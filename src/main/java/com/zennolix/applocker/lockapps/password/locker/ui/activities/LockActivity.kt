/*
 * Chooses an entry mode in onCreate from the intent extras and the locker preferences, then builds
 * the matching input by inflating view stubs through setupPatternView or setupPinViews. Typed PINs
 * reach textWatcher once four characters are present, drawn patterns reach the listener's
 * onComplete, and fingerprint results arrive through the IdentifyListener callbacks. All three
 * share attemptsLeft, which serves as the setup step and as the failure count. At six failures the
 * activity asks LockScreenService to start a countdown, and the lockout display is driven by the
 * onTick and onFinish handlers this activity installs on ActivityRefHolder. Stub inflate listeners
 * must be set before any inflate, and onDestroy clears the handlers, the fingerprint job and the
 * shared callbacks.
 */
package com.zennolix.applocker.lockapps.password.locker.ui.activities

import ads.AdsManager
import ads.AdsUtils
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Typeface
import android.media.MediaPlayer
import android.media.MediaPlayer.OnPreparedListener
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.Editable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextWatcher
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.HapticFeedbackConstants
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView
import android.widget.Toast
import android.widget.VideoView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBindings
import app.camera.SelfieCapture
import app.click.listeners.UiTaskRunnable
import app.listeners.ActionClickListener5
import app.listeners.BannerAdCallback
import app.listeners.CancelClickListener
import app.listeners.ClickHandler
import app.listeners.ClickListener
import app.listeners.DelayedActionRunnable
import app.listeners.DelayedRunnable
import app.listeners.FaqOrLockClickListener
import app.listeners.LockActionClickListener
import app.listeners.LockActivityTouchListener
import app.listeners.LockBindingInflater
import app.listeners.LockStepInflateListener
import app.listeners.LockViewInflateListener
import app.listeners.LockViewStubListener
import app.listeners.LockViewStubListener2
import app.listeners.MultiActionClickListener
import app.listeners.RunnableTask
import app.listeners.ToggleClickListener
import app.locker.util.AppUtils
import app.locker.util.LockerPrefs
import app.locker.util.MaskTransformation
import app.locker.util.PrefsHelper
import app.locker.util.getAppIcon
import app.database.ActionRunnable2
import app.database.ViewActionRunnable
import app.ui.binding.CounterBinding
import app.ui.binding.LockActivityBinding
import app.ui.binding.LockKeypadBinding
import app.ui.binding.MediaStubBinding
import app.ui.binding.PatternLockBinding2
import app.ui.binding.PinKeypadBinding
import app.ui.binding.StepProgressBinding
import app.vault.VaultFlags
import base.BaseHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.gson.Gson
import com.hm.admanagerx.AdConfigManager
import com.itsxtt.patternlock.PatternLockView
import com.wei.android.lib.fingerprintidentify.FingerprintIdentify
import com.wei.android.lib.fingerprintidentify.base.BaseFingerprint
import com.zennolix.applocker.lockapps.password.MainApplication
import com.zennolix.applocker.lockapps.password.locker.R
import com.zennolix.applocker.lockapps.password.locker.service.LockScreenService
import constraint.solver.ActivityRefHolder
import flags.DebugFlags
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import listeners.ActivityClickListener
import listeners.LockExtraInflateListener
import listeners.ResetAttemptRunnable
import lockscreen.handlers.UiRunner
import java.io.File
import java.lang.ref.WeakReference
import app.click.listeners.DispatchRunnable as UnlockRouteRunnable
import app.listeners.DispatchRunnable as RelockRecordRunnable

/**
 * Block run during the fingerprint setup: hides the fingerprint icon if the lock screen layout is bound.
 */
fun LockActivity.hideFingerprintIconBlock(): suspend CoroutineScope.() -> Unit = {
    activityBinding?.fingerprintIcon?.visibility = View.GONE
}

/**
 * The app's own lock screen. It sets a first or new lock (pattern: draw, then redraw to confirm;
 * PIN: enter, then re-enter), unlocks this app, Settings and the other screens the service sends
 * here with PIN, pattern or fingerprint, counts wrong attempts (forgot link, lockout countdown,
 * intruder selfie) and draws the saved theme behind it. attemptsLeft counts attempts upward; it
 * is not a remaining count.
 */
class LockActivity : BaseHolder(), BaseFingerprint.IdentifyListener {
    /**
     * The log tag for most of this activity's log lines; a few calls pass other tags directly.
     */
    val logTag = "LockActivity"
    /**
     * Time of the last accepted click, in SystemClock.elapsedRealtime milliseconds.
     * canPerformClick compares against it and updates it. It starts at 0, so the first check
     * passes once uptime exceeds 1.5 seconds.
     */
    var lastClickTime = 0L
    /**
     * Set by onFailed when the sensor reports the device as locked. After that, every wrong PIN or
     * pattern takes the countdown branch whatever the count, because both checks also accept this
     * flag.
     */
    var fingerprintFailed = false
    /**
     * Limits the intruder selfie to one capture per activity instance. The PIN, pattern and
     * fingerprint failure paths each set it before starting SelfieCapture and skip capture once it
     * is true. Nothing in this class sets it back to false.
     */
    var hasTakenIntruderPic = false
    /**
     * A Job that onDestroy cancels. No coroutine in this class is launched as its child.
     */
    var coroutineScope: CompletableJob = Job()
    /**
     * Handle for the coroutine started by setUpFingerprint. It starts as an idle Job, so the
     * cancel at the top of setUpFingerprint and the one in onDestroy always have a target. Each
     * setUpFingerprint call cancels the previous job before replacing it.
     */
    var fingerprintJob: Job = Job()
    /**
     * In a set flow this is the step: 1 after the first entry, 2 on the confirming one, and
     * dropped back on a mismatch. In unlock mode it counts wrong PINs, wrong drawings and
     * fingerprint mismatches together. At 3 the forgot link appears, and at 6 or more the
     * countdown is requested. onTick and onFailed force it to 6.
     */
    var attemptsLeft = 0
    /**
     * When true, textWatcher compares input with the stored PIN; when false, it runs the two-step
     * set flow. setupPinViews reloads it from is_pin_registered, then forces false in the change,
     * settings and forgot modes.
     */
    var pinRegistered = false
    /**
     * The last availableTimes reported by onNotMatch. onFailed treats a value of 1 like a device
     * lock: it forces the counter to 6 and shows the locked message.
     */
    var failedAttempts = 0
    /**
     * The stored pattern as dot ids joined with no separator, read from the PrefsHelper key
     * pattern_created. When it is null or empty, onComplete runs the set flow. setupPatternView
     * blanks it in settings, pattern_change and forgot modes.
     */
    var patternCreated: String? = null
    var fromSplash = false
    var fromSetting = false
    /**
     * Comes from the isForgotPassword extra. It forces set flows, keeps the fingerprint from
     * starting, makes onTick and onFinish ignore the countdown, and changes the routing in
     * navigateAfterUnlock.
     */
    var forgotPassword = false
    var isMyPackage = false
    var isFromRestart = false
    /**
     * The guarded package, taken from the package extra. It is compared with this app's
     * packageName and the Settings names to choose the icon and label and to decide whether relock
     * bookkeeping is posted.
     */
    var lockedPackage = ""
    /**
     * The active lock kind: pattern_lock, pin_lock or password_lock. It comes from the extra in
     * settings mode, is forced by the change modes, and otherwise is read from lock_type. It
     * chooses labels, which input the countdown hides and the wording of the forgot link.
     */
    var lockType: String? = null
    /**
     * The first four-character entry of the PIN set flow, compared with the confirming entry.
     */
    var firstEntry = ""
    var firstPatternCount = 0
    /**
     * Created on the first intruder capture and released in onDestroy.
     */
    var intruderCapture: SelfieCapture? = null
    /**
     * Read from the password_change extra. It selects PIN setup with lockType password_lock, keeps
     * Back from opening the home screen and forces pinRegistered to false.
     */
    var isCamouflageStarting = false
    /**
     * Read from the pattern_change extra. It selects pattern setup, discards the stored pattern
     * and suppresses the pattern-completion analytics event in navigateAfterUnlock.
     */
    var isPendingLock = false
    var redrawPending = false
    /**
     * Read from the pin_change extra. It selects PIN setup with lockType pin_lock and suppresses
     * the PIN-completion analytics event.
     */
    var isPatternMode: Boolean = false
    /**
     * Set by showBannerAd. After a lockout, resetLockScreen uses it to restore subtitleText rather
     * than titleText.
     */
    var isAltLayout: Boolean = false
    /**
     * The root binding built in onCreate. Because it is lateinit, every method that reads it needs
     * onCreate to have run.
     */
    lateinit var binding: MediaStubBinding
    /**
     * The bindings for views inside the stubs, which may be null. Every use goes through ?., so a
     * call on an unset binding does nothing. setupPinViews, setupPatternView and onTick test them
     * for null to choose between inflating a stub and only showing it again.
     */
    var patternBinding: PatternLockBinding2? = null
    var passwordBinding: PinKeypadBinding? = null
    var headerBinding: CounterBinding? = null
    var progressBinding: StepProgressBinding? = null
    var keypadBinding: LockKeypadBinding? = null
    var activityBinding: LockActivityBinding? = null

    /**
     * Main-thread handlers for delayed UI resets. attemptHandler serves setup mismatches and
     * fingerprint messages, and identifyHandler serves wrong-unlock resets. Most posts clear their
     * handler first so only the newest reset stays pending. onDestroy clears all three.
     */
    var attemptHandler = Handler(Looper.getMainLooper())
    var identifyHandler = Handler(Looper.getMainLooper())
    var fallbackHandler = Handler(Looper.getMainLooper())

    /**
     * The request code that onActivityResult answers by restoring the theme and window styling.
     */
    val requestCode = 495

    /**
     * A weak reference used for toasts and service starts, so those calls do nothing once the
     * activity has been collected.
     */
    var contextRef: WeakReference<Context>? = WeakReference<Context>(this)
    /**
     * Set in onCreate and cleared in onDestroy. showBannerAd loads a banner only while this still
     * resolves to the activity.
     */
    var activityRef: WeakReference<LockActivity>? = null
    /**
     * The stored failure count under the key try, loaded in onCreate only while intruder selfie is
     * off. While it is below 2, textWatcher writes tryCount + 1 along with the time and package.
     * The field itself is not updated there.
     */
    var tryCount = 0
    /**
     * Created in onCreate before the first pattern setup, or on demand in setUpFingerprint.
     * onPause cancels identification, onResume resumes it, and onDestroy cancels it and drops the
     * helper.
     */
    var fingerprintHelper: FingerprintIdentify? = null
    /**
     * Set by onPause. onResume resumes identification only when this is set and a helper exists,
     * then clears the flag.
     */
    var fingerprintPaused = false
    /**
     * True while the lockout countdown is shown. onComplete rejects drawings while it is set, and
     * onFinish restores the screen only when it is set. resetLockScreen clears it.
     */
    var countdownActive = false
    /**
     * True from onCreate until onDestroy.
     */
    var created = false
    /**
     * The onTick and onFinish handlers this instance installed. onDestroy resets the shared
     * ActivityRefHolder handlers only if they are still these exact objects, so a newer
     * LockActivity that replaced them keeps its own.
     */
    private var installedOnTick: Any? = null
    private var installedOnFinish: Any? = null

    companion object {
        val defaultFlags = 0
    }

    /**
     * Builds the root binding, the window styling and the stub listeners, then reads the mode
     * extras and runs the mode chain that sets up the PIN or pattern views. Afterwards it may
     * start fingerprint identification, and it installs the countdown handlers.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.e("LockActivity", "lock activity created ${Thread.currentThread().name}")

        // The lock-screen event is logged only when AdsUtils.showAds is false.
        if (!AdsUtils.showAds) AdsUtils.logFirebaseEvent(this, "lock_screen_displayed")
        // Raised for the activity's lifetime and lowered again in onDestroy.
        AppUtils.isRefreshing = true
        created = true
        val view = layoutInflater.inflate(R.layout.activity_lock_screen, null, false)
        // Every child of the layout is required; a missing one fails with its resource name.
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        // Each lookup either returns the view or throws through missingView, so the
        // MediaStubBinding constructor never receives a null.
        val bottomContainerx = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.bottomContainerx)
            ?: missingView(R.id.bottomContainerx)
        val countDownViewStub = ViewBindings.findChildViewById<ViewStub>(view, R.id.countDownViewStub)
            ?: missingView(R.id.countDownViewStub)
        val indicatorViewStub = ViewBindings.findChildViewById<ViewStub>(view, R.id.indicatorViewStub)
            ?: missingView(R.id.indicatorViewStub)
        val ivTheme = ViewBindings.findChildViewById<ImageFilterView>(view, R.id.iv_theme)
            ?: missingView(R.id.iv_theme)
        val patternLayoutx = ViewBindings.findChildViewById<ViewStub>(view, R.id.patternLayoutx)
            ?: missingView(R.id.patternLayoutx)
        val pinLayoutx = ViewBindings.findChildViewById<ViewStub>(view, R.id.pinLayoutx)
            ?: missingView(R.id.pinLayoutx)
        val registerViewStub = ViewBindings.findChildViewById<ViewStub>(view, R.id.registerViewStub)
            ?: missingView(R.id.registerViewStub)
        val topContainerx = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.topContainerx)
            ?: missingView(R.id.topContainerx)
        val topViewx = ViewBindings.findChildViewById<View>(view, R.id.topViewx)
            ?: missingView(R.id.topViewx)
        val tvForgotPatternX = ViewBindings.findChildViewById<TextView>(view, R.id.tvForgotPatternX)
            ?: missingView(R.id.tvForgotPatternX)
        val unregisterViewStub = ViewBindings.findChildViewById<ViewStub>(view, R.id.unregisterViewStub)
            ?: missingView(R.id.unregisterViewStub)
        val viewVideo = ViewBindings.findChildViewById<VideoView>(view, R.id.view_video)
            ?: missingView(R.id.view_video)
        val rootLayout = view as ConstraintLayout
        // Arguments follow MediaStubBinding's constructor order. Swapping two views of the same
        // type would still compile but would bind the wrong views.
        binding = MediaStubBinding(
            rootLayout, bottomContainerx, countDownViewStub, indicatorViewStub, ivTheme, patternLayoutx,
            pinLayoutx, registerViewStub, topContainerx, topViewx, tvForgotPatternX, unregisterViewStub, viewVideo
        )
        setContentView(rootLayout)
        // The decor flags hide the navigation bar in sticky immersive mode and lay content out
        // behind the system bars. The transparent status bar lets the theme show through.
        window.apply {
            decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
            statusBarColor = Color.TRANSPARENT
        }
        // Because the layout extends under the status bar, the overlay gets a top margin equal to
        // its height. A 72 px status bar, for example, pushes the overlay down 72 px.
        val statusBarHeight = AppUtils.getStatusBarHeight(this)
        val layoutParams = binding.overlay.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.setMargins(0, statusBarHeight, 0, 0)
        binding.overlay.layoutParams = layoutParams

        activityRef = WeakReference(this)
        // The stored try count is loaded only while intruder selfie is off, which is also the only
        // case in which textWatcher writes it.
        if (!getPrefBoolean("is_intruder_slefie_enable", false))
            tryCount = PrefsHelper.getInstance(this).getInt("try")

        // Inflate listeners are attached before any inflate below, including the bottomStub
        // inflate a few lines down, so each stub's listener is in place when it first inflates.
        binding.imageStub.setOnInflateListener(LockViewStubListener(this))
        binding.extraStub.setOnInflateListener(LockExtraInflateListener(this))
        binding.bottomStub.setOnInflateListener(LockViewInflateListener(this))
        binding.videoStub.setOnInflateListener(LockStepInflateListener(this))
        // A missing extra becomes the text null here, because toString on a null String? yields
        // that text. It never equals packageName, so the screen treats it as another app.
        lockedPackage = intent?.getStringExtra("package").toString()
        fromSplash = intent.getBooleanExtra("isFromSplash", false)
        forgotPassword = intent.getBooleanExtra("isForgotPassword", false)
        isMyPackage = intent.getBooleanExtra("isMyPackage", false)
        fromSetting = intent.getBooleanExtra("isFromSetting", false)
        // The password_change, pattern_change and pin_change extras feed isCamouflageStarting,
        // isPendingLock and isPatternMode respectively. Together with the other flags, they pick
        // the branch of the mode chain below.
        isCamouflageStarting = intent.getBooleanExtra("password_change", false)
        isPendingLock = intent.getBooleanExtra("pattern_change", false)
        isPatternMode = intent.getBooleanExtra("pin_change", false)

        // Only the exact value password selects PIN views in the chain; any other value falls
        // through to the later branches.
        val registerPassword = intent.getStringExtra("registerPassword")

            // bottomStub is inflated only when an existing lock will be unlocked. That means a
            // pattern lock with a stored pattern, or any other type with a registered PIN, and in
            // neither case a settings, change or forgot mode.
            if ((getPrefString("lock_type", "") ?: "") == "pattern_lock") {
                patternCreated = PrefsHelper.getInstance(this).getString("pattern_created", "") ?: ""
                if (!fromSetting && !isPendingLock && !forgotPassword && !patternCreated.isNullOrEmpty()) {
                        binding.bottomStub.inflate()
                }
            } else {
                pinRegistered = getPrefBoolean("is_pin_registered", false)
                if (!isCamouflageStarting && !fromSetting && !isPatternMode && !forgotPassword && pinRegistered) binding.bottomStub.inflate()
            }





        // For the Settings app-details screen, both the app name and the icon are hidden.
        if (lockedPackage == "com.android.settings.applications.InstalledAppDetailsTop") activityBinding?.appName?.visibility = View.GONE
        if (lockedPackage == "com.android.settings.applications.InstalledAppDetailsTop") activityBinding?.appIcon?.visibility = View.GONE
        // Branches are tested in order and only the first match runs: settings, then the register
        // extra, password_change, pin_change, forgot, pattern_change, and finally normal unlock. A
        // launch from settings with forgot also set, for example, takes the settings branch.
        if (fromSetting) {

            // Only pattern_lock, pin_lock and password_lock set up views. Any other value,
            // including the text null from a missing extra, leaves both input stubs uninflated.
            lockType = intent?.getStringExtra("lock_type").toString()
            if (lockType == "pattern_lock")  {
                setupPatternView()
                // Passing this app's own package makes loadAppIcon show the launcher icon.
                loadAppIcon(packageName)
            }
            else if (lockType == "pin_lock" || lockType == "password_lock") {

                setupPinViews()
            }

        } else if (!registerPassword.isNullOrEmpty() && registerPassword == "password"){
            setupPinViews()
        }
        else if (isCamouflageStarting) {
            // Both change flows show PIN setup. The lockType set here decides whether headers say
            // password or PIN.
            lockType = "password_lock"
            setupPinViews()

        }
        else if (isPatternMode) {
            lockType = "pin_lock"
            setupPinViews()
        }
        else if (forgotPassword) {
            // Forgot mode follows the saved lock kind. Anything other than pin_lock, including
            // password_lock, gets a new pattern.
            lockType = getPrefString("lock_type", "") ?: ""
            if (lockType == "pin_lock") {
                setupPinViews()
            } else {
                setupPatternView()
                loadAppIcon(lockedPackage)
            }
        } else if (isPendingLock) {
            lockType = "pattern_lock"
            setupPatternView()
            loadAppIcon(lockedPackage)

        } else {

            // The fingerprint icon becomes tappable only when fingerprint is enabled and
            // LockScreenService.resetPending is set. Otherwise it is INVISIBLE but still takes its
            // layout space.
            if (getPrefBoolean("is_fingerprint_enabled", false) && LockScreenService.resetPending) {

                activityBinding?.fingerprintIcon?.apply {
                    this.setOnClickListener(ToggleClickListener(this@LockActivity, 1))
                    this.visibility = View.VISIBLE
                }


            } else {

                activityBinding?.fingerprintIcon?.visibility = View.INVISIBLE
            }

            lockType = getPrefString("lock_type", "") ?: ""
            // An empty or none_lock type is handled as a pattern, so an install with no saved type
            // starts pattern setup.
            if (lockType == "pattern_lock" || lockType == "none_lock" || lockType == "") {
                if (!getPrefBoolean("is_first_pattern_opened", false)){
                    // Before the first lock exists, the helper is created and initialized here and
                    // kept for setUpFingerprint. Either result of isFingerprintEnable continues
                    // with setupPatternView.
                    if (fingerprintHelper==null)
                        fingerprintHelper = FingerprintIdentify(applicationContext)
                    fingerprintHelper?.init()
                    if (fingerprintHelper!=null && fingerprintHelper?.isFingerprintEnable()==true){

                        setupPatternView()
                    } else
                    setupPatternView()
                } else {
                    setupPatternView()
                }

                // The icon shows the guarded app, or this app's launcher icon when lockedPackage
                // is this package.
                loadAppIcon(lockedPackage)


            } else if (lockType == "password_lock" || lockType == "pin_lock") {

                setupPinViews()
            }
            // With resetPending off, the forgot link shows from the start whenever a security
            // question is saved. Otherwise it appears only after the third failure.
            if (!LockScreenService.resetPending) {
                val question = getPrefString("security_question", "") ?: ""
                if (question != "") {
                    setForgotText()

                }
            }
        }
        // Identification starts only when fingerprint is enabled, the mode is neither settings nor
        // forgot, a first lock has been completed, and LockScreenService.resetPending is set.
        if (getPrefBoolean("is_fingerprint_enabled", false))
            if (!fromSetting && !forgotPassword && getPrefBoolean("is_first_pattern_opened", false))
                if (LockScreenService.resetPending) {
                    AdsUtils.logFirebaseEvent(this, "starting_fingerprint_lock_activity")
                    Log.e(logTag, "onCreate: fingerprintt setup")
                    setUpFingerprint()
                }
        activityBinding?.moreButton?.setOnClickListener(ActivityClickListener(this, 1))
        // Lockout tick handler. A value of 0 ends the lockout; any other value locks the inputs,
        // forces attemptsLeft to 6 and shows the countdown.
        ActivityRefHolder.onTick = { millis ->
            if (!forgotPassword) {
                // The value is truncated to Int and shown as the seconds count, so 30 reads try
                // again in 30 seconds. A value of 0 instead restores the screen through
                // checkFingerprintPrompt.
                val seconds = millis.toInt()
                if (seconds == 0) {
                    checkFingerprintPrompt()
                } else {
                    countdownActive = true
                    // resetLockScreen does not lower this value, so the first wrong entry after
                    // the countdown already meets the threshold of 6 again.
                    attemptsLeft = 6
                    patternBinding?.patternView?.isInputDisabled = true
                    patternBinding?.messageText?.visibility = View.INVISIBLE
                    activityBinding?.titleText?.visibility = View.GONE
                    activityBinding?.subtitleText?.visibility = View.GONE
                    activityBinding?.moreButton?.visibility = View.INVISIBLE
                    // Only the PIN field is hidden, and only for non-pattern locks. The pattern
                    // view stays visible but rejects input.
                    if (lockType != "pattern_lock") passwordBinding?.pinView?.visibility = View.GONE
                    // The first tick inflates the header stub; later ticks and later lockouts only
                    // make it visible again.
                    if (headerBinding == null)
                        binding.imageStub.inflate()
                    else binding.imageStub.visibility = View.VISIBLE

                    // The line is rebuilt on every tick: the prompt in white, the number in red,
                    // then the word seconds in white, separated by spaces.
                    headerBinding?.tvCounter?.let { view ->
                        view.text = SpannableStringBuilder().apply {
                            val colorRed = resources.getColor(R.color.red)
                            val colorWhite = resources.getColor(R.color.white_uc)
                            append(SpannableString(getString(R.string.please_try_again_in)).apply {
                                setSpan(ForegroundColorSpan(colorWhite), 0, length, 0)
                            })

                            append(" ")
                            append(SpannableString(seconds.toString()).apply {
                                setSpan(ForegroundColorSpan(colorRed), 0, length, 0)
                            }); append(" ")
                            append(SpannableString(getString(R.string.seconds)).apply {
                                setSpan(ForegroundColorSpan(colorWhite), 0, length, 0)
                            })
                        }
                    }
                }
            }

        }

        // The finish handler restores the screen only if a tick actually started a lockout, and
        // never in forgot mode.
        ActivityRefHolder.onFinish = {
            if (!forgotPassword && countdownActive) checkFingerprintPrompt()
        }
        // Kept so onDestroy can tell whether the shared handlers still belong to this instance.
        installedOnTick = ActivityRefHolder.onTick
        installedOnFinish = ActivityRefHolder.onFinish
    }

    // Reads a flag from the locker's shared preferences.
    private fun getPrefBoolean(key: String, default: Boolean): Boolean {
        // Mode 0 is MODE_PRIVATE. Both helpers read the file named by R.string.prefs_locker, the
        // same file the inline reads in this class use.
        val appContext = applicationContext.applicationContext
        return appContext.getSharedPreferences(appContext.getString(R.string.prefs_locker), 0).getBoolean(key, default)
    }

    // Reads a text value from the locker's shared preferences.
    private fun getPrefString(key: String, default: String): String? {
        val appContext = applicationContext.applicationContext
        return appContext.getSharedPreferences(appContext.getString(R.string.prefs_locker), 0).getString(key, default)
    }

    // ───────────────────────────────────────────────────────────────── PIN flow

    val textWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(
            charSequence: CharSequence,
            i: Int,
            i2: Int,
            i3: Int
        ) {
        }

        // Acts only when the field holds exactly four characters, so clearing the field or any
        // other length does nothing. If pinRegistered is false it runs the set flow step by step;
        // otherwise it checks the entry against the stored PIN.
        override fun onTextChanged(
            charSequence: CharSequence?,
            i: Int,
            i2: Int,
            i3: Int
        ) {
            if (charSequence != null && charSequence.length == 4) {
                val pass = charSequence.toString()

                if (!pinRegistered) {
                    // The counter doubles as the step number: the first full entry makes it 1, and
                    // the confirming entry makes it 2.
                    attemptsLeft++
                    Log.e(
                        logTag,
                        "attemptsX : $attemptsLeft"
                    )
                    // Steps above 2 fall into the empty branch and are ignored.
                    when (attemptsLeft) {

                        // First entry: remember it and ask for confirmation
                        1 -> {
                            // Kept for comparison with the confirming entry. The field is cleared
                            // at the end of this step, which calls onTextChanged again with empty
                            // text that the length check skips.
                            firstEntry = pass
                            progressBinding?.stepProgress?.nextStep(true)
                            if (lockType == "password_lock") {
                                keypadBinding?.headerText?.setText(
                                    getString(R.string.re_enter_your_password)
                                )
                            } else {
                                keypadBinding?.headerText?.setText(
                                    getString(
                                        R.string.re_enter_your_pin
                                    )
                                )
                            }
                            keypadBinding?.securityText?.visibility = View.GONE
                            val savedLockType = applicationContext.getSharedPreferences(
                                applicationContext.getString(R.string.prefs_locker), 0
                            ).getString("lock_type", "")
                            // With no lock type saved yet, the set screen's keypad layout is
                            // hidden once the first entry is taken.
                            if ((savedLockType ?: "").isEmpty()) {
                                keypadBinding?.keypadLayout?.visibility = View.GONE
                            }
                            passwordBinding?.titleText?.visibility = View.VISIBLE
                            // These two analytics events fire only before any first lock has been
                            // completed.
                            if (!applicationContext.getSharedPreferences(
                                    applicationContext.getString(R.string.prefs_locker), 0
                                ).getBoolean("is_first_pattern_opened", false)
                            ){
                                AdsUtils.logPrefixedEvent(this@LockActivity, "set_pin_done", AdsUtils.showAds)
                            AdsUtils.logPrefixedEvent(this@LockActivity, "redraw_pin_screen displayed", AdsUtils.showAds)

                        }
                            Log.e(logTag, "new password entered")
                            passwordBinding?.pinView?.text?.clear()
                        }

                        // Second entry: store the PIN if both entries match
                        2 -> {
                            Log.e(logTag, "new password entered")
                            // Matching entries save the PIN, mark it registered and set lock_type
                            // to pin_lock, each through a separate asynchronous apply.
                            if (firstEntry == pass) {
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
                                // A running LockScreenService is sent the password-reset action.
                                // If startService throws, the same intent is sent through
                                // startForegroundService instead.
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
                                            ContextCompat.startForegroundService(it, intent)
                                        }
                                    }

                                }


                                // The pattern lives in the default prefs, where every unlock path
                                // reads it.
                                PrefsHelper.getInstance(this@LockActivity).putString(
                                    "pattern_created",
                                    Gson().toJson(ArrayList<String>())
                                )

                                // Resets the draw-hide preference, so a later pattern is drawn
                                // visibly; setupPatternView maps false to isSecureMode false.
                                applicationContext.getSharedPreferences(
                                    applicationContext.getString(R.string.prefs_locker), 0
                                ).edit().putBoolean("pattern_draw_hide", false).apply()

                                // Marks that a first lock exists. Fingerprint start, the setup
                                // analytics and the first-time layouts all test this flag.
                                applicationContext.getSharedPreferences(
                                    applicationContext.getString(R.string.prefs_locker), 0
                                ).edit().putBoolean("is_first_pattern_opened", true).apply()

                                // The first completed setup opens SuggestionLockActivity and
                                // finishes. Later setups route through navigateAfterUnlock.
                                if (!PrefsHelper.getInstance(this@LockActivity)
                                        .getBoolean("set_pattern_first_time_complete", false)
                                ) {
                                    AdsUtils.logPrefixedEvent(this@LockActivity, "redraw_pin_done", AdsUtils.showAds)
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
                                    navigateAfterUnlock()
                                }
                            } else {
                                // A mismatch steps back to 1, so the next four characters are
                                // compared with firstEntry again. For example, 1234 gives step 1;
                                // 1243 gives 2 and then back to 1; 1234 again gives 2 and is
                                // saved.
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

                                // Only the newest two-second reset stays queued.
                                attemptHandler.removeCallbacksAndMessages(null)
                                attemptHandler.postDelayed(ActionRunnable2(this@LockActivity, 1), 2000L)
                            }
                        }

                        else -> {}
                    }
                } else {
                    // Verification reads the PIN that the set flow above saved.
                    val pin = applicationContext.getSharedPreferences(
                        applicationContext.getString(R.string.prefs_locker), 0
                    ).getString("pin", "") ?: ""

                    // With no stored PIN, a full entry is neither accepted nor counted as a
                    // failure.
                    if (pin.isNotEmpty()) {
                        if (pass == pin) {
                            // From the splash screen, an APP_OPEN_COUNT of -1 with no security
                            // question opens SecurityActivity and stores 0. Every other case opens
                            // MainActivity. Both clear the task.
                            if (fromSplash) {

                                val adOpenCount = PrefsHelper.getInstance(this@LockActivity).getInt("APP_OPEN_COUNT")
                                val securityQuestion = applicationContext.getSharedPreferences(
                                    applicationContext.getString(R.string.prefs_locker), 0
                                ).getString("security_question", "")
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
                                // Unlocking another app posts the relock bookkeeping through
                                // UiRunner; unlocking this app only finishes.
                                Log.e(
                                    logTag,
                                    "skjdfkjsdfjshfjks $lockedPackage"
                                )
                                UiRunner.post(RelockRecordRunnable(this@LockActivity, 1))
                            }

                            // Every correct entry finishes the screen, whichever route was taken
                            // above.
                            finish()
                        }
                        else if (pass.length >= pin.length) {


                            // Too many failed attempts: start the lockout countdown
                            if (++attemptsLeft >= 6 || fingerprintFailed) {
                                // The countdown request needs resetPending and a running service.
                                // The field is cleared and the fingerprint icon hidden before it
                                // is sent. Wrong entries raise the counter 1, 2 and so on, and the
                                // sixth reaches 6 and lands here.
                                if (LockScreenService.resetPending) {
                                    activityBinding?.fingerprintIcon?.visibility = View.GONE
                                    passwordBinding?.pinView?.text?.clear()
                                    if (AppUtils.isServiceRunning(this@LockActivity, LockScreenService::class.java)) {
                                        val intent =
                                            Intent(this@LockActivity, LockScreenService::class.java)
                                                .apply {
                                                    action = "START_SERVICE_ACTION__START_COUNTDOWN_TIMER"
                                                }
                                        try {
                                            startService(intent)
                                        } catch (e: Exception) {
                                            ContextCompat.startForegroundService(this@LockActivity, intent)
                                        }
                                    }
                                }
                            }

                            // Intruder selfie disabled: only record the failed attempt
                            if (!applicationContext.getSharedPreferences(
                                    applicationContext.getString(R.string.prefs_locker), 0
                                ).getBoolean("is_intruder_slefie_enable", false)
                            ) {
                                // While the loaded count is below 2, the failure is recorded with
                                // its time and package. Because tryCount keeps the value read in
                                // onCreate, every failure in one session writes the same tryCount
                                // + 1.
                                if (tryCount < 2) {
                                    PrefsHelper.getInstance(this@LockActivity)
                                        .putInt2("try", tryCount + 1)
                                    PrefsHelper.getInstance(this@LockActivity)
                                        .putLong2("time", System.currentTimeMillis())
                                    PrefsHelper.getInstance(this@LockActivity)
                                        .putString2("packageName", lockedPackage)
                                }
                            }

                            // The mismatch message is shaken, shown and made non-clickable.
                            // ViewActionRunnable runs 2.5 seconds later, replacing any reset still
                            // pending on identifyHandler.
                            passwordBinding?.messageText?.startAnimation(
                                AnimationUtils.loadAnimation(
                                    this@LockActivity,
                                    R.anim.shake_pf
                                )
                            )
                            passwordBinding?.messageText?.visibility = View.VISIBLE
                            passwordBinding?.messageText?.text = getString(R.string.pins_do_not_match)
                            passwordBinding?.messageText?.isClickable = false
                            identifyHandler.removeCallbacksAndMessages(null)
                            identifyHandler.postDelayed(ViewActionRunnable(this@LockActivity, 1), 2500L)
                            val question = applicationContext.getSharedPreferences(
                                applicationContext.getString(R.string.prefs_locker), 0
                            ).getString("security_question", "")
                            if ((question ?: "").isNotEmpty()) {
                                // The forgot link appears exactly at the third counted failure,
                                // and only if a security question is saved.
                                if (attemptsLeft == 3) setForgotText()
                            }
                            val intrEnable = PrefsHelper.getInstance(this@LockActivity).getInt("INTRUDER_ATTEMPTS")
                            if (!hasTakenIntruderPic && applicationContext.getSharedPreferences(
                                    applicationContext.getString(R.string.prefs_locker), 0
                                ).getBoolean("is_intruder_slefie_enable", false)) {
                                // An INTRUDER_ATTEMPTS value of -1 captures on the first counted
                                // failure. Any other value captures only when the counter equals
                                // it, so 2 captures on the second wrong PIN.
                                if (intrEnable == -1 || intrEnable == attemptsLeft) {
                                    hasTakenIntruderPic = true
                                    Log.e("LockActivity", "taking pic")
                                    AdsUtils.logFirebaseEvent(this@LockActivity,"taking_pic_on_wrong_pin")
                                    if (intruderCapture == null) intruderCapture = SelfieCapture()
                                    // The capture uses the application context, the guarded
                                    // package and the default display.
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
     * One listener instance handles all ten digit keys and the delete key.
     */
    val clickListener: View.OnClickListener = ClickListener(this, 1)

    /**
     * A shared singleton touch listener, set on the PIN field.
     */
    val touchListener: View.OnTouchListener = LockActivityTouchListener.INSTANCE

    /**
     * Shows the PIN views for both setting and unlocking. It can run again after the pattern view
     * was shown, so it must not register textWatcher twice.
     */
    fun setupPinViews() {
        // The first call inflates middleStub with LockBindingInflater as its listener and hides
        // the pattern stub. A repeat call swaps visibility, clears the field and removes
        // textWatcher, so the add below leaves exactly one registration.
        if (passwordBinding == null) {
            binding.middleStub.setOnInflateListener(LockBindingInflater(this@LockActivity))
            binding.middleStub.inflate()
            binding.patternStub.visibility = View.GONE
        } else {
            binding.patternStub.visibility = View.GONE
            binding.middleStub.visibility = View.VISIBLE
            passwordBinding?.pinView?.text?.clear()
            passwordBinding?.pinView?.removeTextChangedListener(textWatcher)
        }
        passwordBinding?.titleText?.visibility = View.GONE
        passwordBinding?.pinView?.setOnTouchListener(touchListener)

        val appContext = applicationContext
        pinRegistered = appContext.getSharedPreferences(appContext.getString(R.string.prefs_locker), 0)
            .getBoolean("is_pin_registered", false)

        // Change, settings and forgot modes always run the set flow, even when a PIN is already
        // registered.
        if (isCamouflageStarting || fromSetting
            || isPatternMode || forgotPassword) pinRegistered = false

        passwordBinding?.pinView?.addTextChangedListener(textWatcher)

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

        // Unlock branch: the theme background, masked digits and an unlock prompt worded for
        // password or PIN.
        if (pinRegistered) {
            applyThemeBackground()
            passwordBinding?.pinView?.transformationMethod = MaskTransformation()

            if (lockType == "password_lock") {
                activityBinding?.titleText?.text = getString(R.string.enter_password_to_unlock)
                activityBinding?.subtitleText?.text = getString(R.string.enter_password_to_unlock)
            } else {
                activityBinding?.titleText?.text = getString(R.string.enter_pin_to_unlock)
                activityBinding?.subtitleText?.text = getString(R.string.enter_pin_to_unlock)
            }
            // For this app or Settings, the icon and name are hidden. Otherwise the launcher icon
            // is set, and loadAppIcon at the end of this method sets the icon again from
            // lockedPackage.
            if (lockedPackage == packageName || lockedPackage == "com.android.settings") {
                activityBinding?.appIcon?.setVisibility(View.INVISIBLE)
                activityBinding?.appName?.setVisibility(View.INVISIBLE)
            } else
                activityBinding?.appIcon?.setImageResource(
                    AppUtils.getLauncherIconRes(this)
                )

            // statusText, which setForgotText turns into the forgot link, gets its click listener
            // here.
            binding.statusText.setOnClickListener(
                MultiActionClickListener(this@LockActivity, 1)
            )

            // The banner appears only when the stored premium flag is false or missing.
            if (!PrefsHelper.getInstance(this).getBoolean("is_premium", false)) {
                showBannerAd()
            }

        } else {
            // Set branch: the keypad stub is inflated the first time and only shown after that.
            if (keypadBinding == null) {
                binding.extraStub.inflate()
            } else {
                binding.extraStub.visibility = View.VISIBLE
            }
            // Settings and forgot modes hide the step progress stub.
            if (fromSetting || forgotPassword) {
                binding.videoStub.visibility = View.GONE
            }
            // Before any first lock exists, the keypad layout is shown and the set-PIN screen
            // event is logged.
            if (!appContext.getSharedPreferences(appContext.getString(R.string.prefs_locker), 0)
                    .getBoolean("is_first_pattern_opened", false)
            ) {
                keypadBinding?.keypadLayout?.visibility = View.VISIBLE
                AdsUtils.logEvent2(this, "set_pin_screen_displayed")
            }
            passwordBinding?.titleText?.setOnClickListener(ActionClickListener5(this@LockActivity, 0))
            keypadBinding?.headerText?.text = getString(R.string.set_a_pin)
            keypadBinding?.changePinText?.text = getString(R.string.change_pin)
            keypadBinding?.securityText?.visibility = View.VISIBLE
            keypadBinding?.securityText?.text = getString(R.string.for_added_security_set_a_pin_to_nunlock_the_device)
            keypadBinding?.actionButton?.setOnClickListener(LockActionClickListener(this@LockActivity, 0))
        }
        // Runs in both branches, so the icon always ends up reflecting lockedPackage.
        loadAppIcon(lockedPackage)
    }

    /**
     * Opens the launcher as a new task and closes the lock screen. onBackPressed calls it outside
     * password_change and settings modes.
     */
    fun goToHome() {
        val startMain = Intent(Intent.ACTION_MAIN)
        startMain.addCategory(Intent.CATEGORY_HOME)
        startMain.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(startMain)
        finish()
    }

    /**
     * Does nothing unless the video is visible. Otherwise it stops playback, suspends the player
     * and clears the Uri before hiding the view.
     */
    fun hideVideo() {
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

    /**
     * Main digit-entry handler for PIN/Password.
     */
    fun onDigitEntered(digit: String) {
        // Only single characters are accepted. The digit is appended, and setText triggers
        // textWatcher, so the fourth digit starts the check.
        if (digit.length != 1) return
        val currentText = passwordBinding?.pinView?.text.toString()
        passwordBinding?.pinView?.setText(currentText + digit)
        vibrateOnPin()
    }

    /**
     * Ends a lockout; it is reached from onTick with 0 or from onFinish. It restores the inputs
     * and shows the PIN field again for pin_lock. It then restarts fingerprint identification
     * under the same conditions as onCreate, except that resetPending is not tested here.
     */
    fun checkFingerprintPrompt() {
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

        val canShowFingerprint =
            (isFingerprintEnabled
                    && !fromSetting
                    && !forgotPassword
                    && isFirstPatternOpened)

        if (canShowFingerprint) {
            activityBinding?.fingerprintIcon?.visibility = View.VISIBLE
            setUpFingerprint()
        }
    }


    /**
     * Routes after a completed setup. Forgot mode restarts from the splash or launcher component,
     * relaunches the lock screen, or just finishes. Otherwise a splash launch goes to
     * MainActivity, and a settings launch logs completion before finishing.
     */
    fun navigateAfterUnlock() {
        if (forgotPassword) {
            if (fromSplash) {
                // By default the restart target is the splash activity class in this package.
                var shouldRestartActivity: String =
                    packageName + ".ui.activities.SplashActivity"

                val appContext = applicationContext
                val isCameraEnabled =
                    appContext.getSharedPreferences(appContext.getString(R.string.prefs_locker), 0)
                        .getBoolean("is_camouflage_enabled", false)
                // With camouflage enabled and a component saved, the target becomes the launcher
                // component reported by AppUtils.
                if (isCameraEnabled) {
                    val isCameraComponent =
                        appContext.getSharedPreferences(appContext.getString(R.string.prefs_locker), 0)
                            .getString("camouflage_component", "").orEmpty()

                    if (isCameraComponent.isNotEmpty()) {
                        shouldRestartActivity =
                            AppUtils.getLauncherComponent(this).className
                    }
                }

                val restartIntent = Intent()
                restartIntent.component =
                    ComponentName(packageName, shouldRestartActivity)
                // NEW_TASK is required for CLEAR_TASK to take effect.
                restartIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(restartIntent)
                finish()
            } else if (isFromRestart) {
                val intent = Intent(this, LockActivity::class.java)
                intent.putExtra("package", packageName)
                startActivity(intent)
                finish()
            } else {
                finish()
            }
        } else {
            if (fromSplash) {
                AppUtils.isCameraEnabled = true
                startActivity(Intent(this, MainActivity::class.java))
                finish()
            } else {
                // Completion events fire only for settings changes that are not the pattern_change
                // or pin_change flows.
                if (fromSetting && lockType == "pattern_lock"
                    && !isPendingLock
                ) {
                    AdsUtils.logFirebaseEvent(
                        this,
                        "lock_modes_pattern_complete"
                    )
                } else if (fromSetting && lockType == "pin_lock" && !isPatternMode) {
                    AdsUtils.logFirebaseEvent(
                        this,
                        "lock_modes_pin_complete"
                    )
                }
                finish()
            }
        }
    }

    // ───────────────────────────────────────────────────────────────── Pattern flow

    fun setupPatternView() {
        // The first call inflates patternStub with LockViewStubListener2. Later calls hide the PIN
        // stub and show the pattern stub again.
        if (patternBinding == null) {
            binding.patternStub.setOnInflateListener(LockViewStubListener2(this))
            binding.patternStub.inflate()
        } else {
            binding.middleStub.visibility = View.GONE
            binding.patternStub.visibility = View.VISIBLE
        }
        patternBinding?.titleText?.visibility = View.GONE
        // Restarts the step count at zero, so the first drawing becomes step 1 and any count left
        // from the PIN flow is discarded.
        attemptsLeft = 0
        // A pattern_draw_hide value of true turns on the view's secure mode; false or missing
        // turns it off.
        if (!applicationContext.getSharedPreferences(getString(R.string.prefs_locker), Context.MODE_PRIVATE)
                .getBoolean("pattern_draw_hide", false)
        ) {
            patternBinding?.patternView?.isSecureMode = false
        } else {
            patternBinding?.patternView?.isSecureMode = true
        }
        patternBinding?.titleText?.setOnClickListener(FaqOrLockClickListener(this, 1))
        // Before any first lock exists, the setup event is logged and the progress stub shown. The
        // step count of 3 is applied only right after the first inflate.
        if (!applicationContext.getSharedPreferences(getString(R.string.prefs_locker), Context.MODE_PRIVATE)
                .getBoolean("is_first_pattern_opened", false)
        ) {
            AdsUtils.logPrefixedEvent(this, "set_pattern_screen_displayed", AdsUtils.showAds)
            if (progressBinding == null) {
                binding.videoStub.inflate()
                progressBinding?.stepProgress?.setStepsCount(3)
            } else {
                binding.videoStub.visibility = View.VISIBLE
            }
        }

        // The stored pattern is read through PrefsHelper, not from the locker preferences.
        val prefsHelper = PrefsHelper.getInstance(this)
        patternCreated  = prefsHelper.getString("pattern_created", "") ?: ""

        Log.e(logTag, "pattern set : ${!patternCreated.isNullOrEmpty()}")
        // Settings, pattern_change and forgot modes discard the stored pattern, so onComplete runs
        // the set flow.
        if (fromSetting || isPendingLock || forgotPassword) {
            patternCreated = ""
        }
        // Set flow: the keypad stub is shown with the set-pattern texts and a grey hint to connect
        // at least four dots.
        if (patternCreated.isNullOrEmpty()) {
            if (keypadBinding == null) {
                binding.extraStub.inflate()
            } else {
                binding.extraStub.visibility = View.VISIBLE
            }
            patternBinding?.messageText?.run {

                setTextColor(ContextCompat.getColor(this@LockActivity, R.color.txt_grey))
            }
            patternBinding?.messageText?.text = getString(R.string.connect_at_least_4_dots)
            keypadBinding?.securityText?.visibility = View.VISIBLE
            keypadBinding?.headerText?.text = getString(R.string.set_a_pattern)
            keypadBinding?.securityText?.text = getString(R.string.for_added_security_set_a_pattern_to_nunlock_the_device)
            // On first setup, the change text and the action button are hidden. Later setups label
            // it change pattern and let the action button cancel.
            if (!applicationContext.getSharedPreferences(getString(R.string.prefs_locker), Context.MODE_PRIVATE)
                    .getBoolean("is_first_pattern_opened", false)
            ) {
                keypadBinding?.changePinText?.visibility = View.GONE
                keypadBinding?.actionButton?.visibility = View.GONE
                keypadBinding?.keypadLayout?.visibility = View.VISIBLE
            } else {
                keypadBinding?.changePinText?.text = getString(R.string.change_pattern)
                keypadBinding?.actionButton?.setOnClickListener(CancelClickListener(this, 2))
            }
        } else {

            // Unlock flow: theme and prompt; the app icon, or hidden icon and name for this app
            // and Settings; and a banner for non-premium users.
            showPatternView()
           if(lockedPackage != packageName && lockedPackage != "com.android.settings")activityBinding?.appIcon?.setImageResource(AppUtils.getLauncherIconRes(this))
            else{
               activityBinding?.appIcon?.visibility = View.INVISIBLE
               activityBinding?.appName?.visibility = View.INVISIBLE
           }

                if (!prefsHelper.getBoolean("is_premium", false)) {
                    showBannerAd()
                }

            }

        // Replaces any statusText listener that setupPinViews set earlier.
        binding.statusText.setOnClickListener(ClickHandler(this, 2))
        // A new listener is installed on every call, and its cmpPattrenList starts empty each
        // time.
        patternBinding?.patternView?.setOnPatternListener(object :
            PatternLockView.OnPatternListener {
            // First drawing of a new pattern, kept for the confirmation step
            var cmpPattrenList = ArrayList<Int>()
            // Gives haptic feedback on each dot unless pattern_vibration is true. The flags make
            // it ignore the global and per-view haptic settings. Any exception is only logged.
            override fun onProgress(ids: ArrayList<Int>) {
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

            // Returns true for a matching unlock or an accepted setup step, and false otherwise.
            override fun onComplete(ids: ArrayList<Int>): Boolean {
                Log.e("patternLockView", "onComplete")
                // Drawings made during a lockout are rejected without being counted.
                if (countdownActive) return false
                if (!patternCreated.isNullOrEmpty()) {
                    // The drawing is compared as its ids joined with no separator. For example,
                    // [0, 1, 2, 5] becomes 0125, the same form the set flow stores.
                    val patternCreated2 = patternCreated == ids.joinToString("")

                    if (patternCreated2) {
                        if (fromSplash) {
                            var appOpenCount = PrefsHelper.getInstance(this@LockActivity)
                                .getInt("APP_OPEN_COUNT")

                            val securityQuestion = applicationContext
                                .getSharedPreferences(getString(R.string.prefs_locker), Context.MODE_PRIVATE)
                                .getString("security_question", "") ?: ""

                            // On the first splash unlock with no security question, -1 becomes 1,
                            // 2 is stored, and SecurityActivity opens. Otherwise MainActivity
                            // opens. Both run in a new cleared task.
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
                            // Unlocking another app posts the relock bookkeeping before the screen
                            // finishes.
                            if (lockedPackage != packageName) {
                                Log.e(logTag, "skjdfkjsdfjshfjks ${lockedPackage}")
                                UiRunner.post(RelockRecordRunnable(this@LockActivity, 1))
                            }
                        }
                        finish()

                    } else {

                        // Wrong drawings share the counter with PIN and fingerprint failures. The
                        // sixth, or any after a fingerprint device lock, requests the countdown
                        // when resetPending is set and the service is running.
                        attemptsLeft++
                        if (attemptsLeft >= 6 || fingerprintFailed) {
                            if (LockScreenService.resetPending){
                                    activityBinding?.fingerprintIcon?.visibility = View.GONE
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
                        // Drawings of three or fewer dots get the at-least-four-dots message but
                        // still count as failures.
                        if (ids.size <= 3) {
                            patternBinding?.messageText?.text = getString(R.string.connect_at_least_4_dots)
                        } else {
                            patternBinding?.messageText?.text = getString(R.string.wrong_pattern_try_again)
                        }
                        val shake: Animation = AnimationUtils.loadAnimation(this@LockActivity, R.anim.shake_pf)
                        patternBinding?.messageText?.startAnimation(shake)

                        // ResetAttemptRunnable is queued one second later, replacing earlier ones,
                        // and DelayedActionRunnable is posted through UiRunner.
                        identifyHandler.removeCallbacksAndMessages(null)
                        identifyHandler.postDelayed(ResetAttemptRunnable(
                            this@LockActivity,
                            0
                        ), 1000)

                        UiRunner.post(DelayedActionRunnable(this@LockActivity, 0))
                        val securityQuestion = applicationContext
                            .getSharedPreferences(getString(R.string.prefs_locker), Context.MODE_PRIVATE)
                            .getString("security_question", "") ?: ""
                        // The forgot link follows the same third-failure rule as the PIN path.
                        if (securityQuestion != "" && attemptsLeft == 3) {
                            setForgotText()
                        }
                        val prefsHelper = PrefsHelper.getInstance(this@LockActivity)
                        val attemptsCount = prefsHelper.getInt("INTRUDER_ATTEMPTS")
                        // Follows the same single-capture rule as the PIN path, with its own
                        // analytics event.
                        if (!hasTakenIntruderPic && applicationContext
                                .getSharedPreferences(getString(R.string.prefs_locker), Context.MODE_PRIVATE)
                                .getBoolean("is_intruder_slefie_enable", false)
                            && (attemptsCount == -1 || attemptsCount == attemptsLeft)
                        ) {
                            hasTakenIntruderPic = true
                            Log.e("LockActivity", "taking pic")
                            AdsUtils.logFirebaseEvent(this@LockActivity, "taking_pic_on_wrong_pattern")
                            if (intruderCapture == null) intruderCapture = SelfieCapture()
                            intruderCapture?.startCapture(
                                application, lockedPackage, windowManager.defaultDisplay
                            )

                        }
                    }
                    return patternCreated2
                } else {
                    // Set flow: the counter is the step, so 1 is the first drawing and 2 is the
                    // confirmation.
                    attemptsLeft++

                    if (attemptsLeft == 1) {
                        // A first drawing of three or fewer dots is refused and the counter
                        // returns to 0, so the next drawing is again a first drawing.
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
                            // Setup events are logged only until set_pattern_first_time_complete
                            // is stored.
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
                            // With no lock type saved yet, the set screen's keypad layout is
                            // hidden after the first drawing.
                            if (patternLock.isEmpty()) {
                                keypadBinding?.keypadLayout?.visibility = View.GONE
                            }
                            // Before any first lock exists, the progress indicator moves forward
                            // one step.
                            if (!applicationContext.getSharedPreferences(getString(R.string.prefs_locker), Context.MODE_PRIVATE)
                                    .getBoolean("is_first_pattern_opened", false)
                            ) {
                                progressBinding?.stepProgress?.nextStep(true)
                                progressBinding?.stepProgress?.setStepsCount(3)
                                firstPatternCount++
                            }
                            // The first drawing is kept as the reference for step 2.
                            cmpPattrenList = ids
                            keypadBinding?.headerText?.text = getString(R.string.reendter_your_pattern)
                            keypadBinding?.securityText?.visibility = View.GONE
                            patternBinding?.titleText?.visibility = View.VISIBLE
                            return true
                        }
                    } else if (attemptsLeft == 2) {
                        // List equality compares ids in order, so [0, 1, 2, 5] matches only [0, 1,
                        // 2, 5] and not its reverse.
                        if (cmpPattrenList == ids) {
                            // Stored joined with no separator, the form onComplete compares during
                            // unlock.
                            PrefsHelper.getInstance(this@LockActivity).putString("pattern_created", cmpPattrenList.joinToString(""))
                            val lockPrefs = applicationContext.getSharedPreferences(
                                getString(R.string.prefs_locker),
                                Context.MODE_PRIVATE
                            )
                            lockPrefs.edit().putString("lock_type", "pattern_lock")
                                .apply()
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
                            // Switching to a pattern clears is_pin_registered, so a later PIN
                            // setup starts from the set flow.
                            applicationContext.getSharedPreferences(getString(R.string.prefs_locker), Context.MODE_PRIVATE)
                                .edit().putBoolean("is_pin_registered", false).apply()

                            applicationContext.getSharedPreferences(getString(R.string.prefs_locker), Context.MODE_PRIVATE)
                                .edit().putBoolean("is_first_pattern_opened", true).apply()
                            // The first completed setup opens SuggestionLockActivity in a new
                            // cleared task. Later ones go through navigateAfterUnlock.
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
                                navigateAfterUnlock()
                            }
                            return true

                        } else {
                            // A mismatch returns to step 1, so the next drawing is compared with
                            // the first one again. RunnableTask runs one second later, replacing
                            // earlier posts.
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
                            attemptHandler.postDelayed(RunnableTask(this@LockActivity, 0), 1000)
                            return false
                        }
                    }
                }
                // Any other step value rejects the drawing.
                return false
            }

            override fun onStarted() {
            }
        })
    }

    // Shows the stored pattern's unlock screen: the saved theme behind the pad and the prompt, as
    // setupPinViews does for a stored PIN.
    fun showPatternView() {
        applyThemeBackground()
        activityBinding?.titleText?.text = getString(R.string.draw_an_unlock_pattern)
        activityBinding?.subtitleText?.text = getString(R.string.draw_an_unlock_pattern)
    }

    // Allows at most one click per 1.5 seconds.
    fun canPerformClick(): Boolean {
        // Example: after a click accepted at 10000 ms, a click at 11000 ms is refused because 1000
        // is below 1500. A click at 11600 ms is accepted and becomes the new reference.
        if (SystemClock.elapsedRealtime() - lastClickTime < 1500L) {
            return false
        }
        lastClickTime = SystemClock.elapsedRealtime()
        return true
    }

    /**
     * applyThemeBackground calls this before every theme except the emoji dot sets.
     */
    fun resetPatternView() {
        patternBinding?.patternView?.reset()
    }

    /**
     * Undoes the lockout view that onTick builds. Input is turned back on, the header is hidden,
     * the more button is shown, and titleText or subtitleText is shown depending on isAltLayout.
     * attemptsLeft is left unchanged.
     */
    fun resetLockScreen() {
        countdownActive = false
        patternBinding?.patternView?.isInputDisabled = false

        headerBinding?.let {
            binding.imageStub.setVisibility(View.GONE)
        }
        activityBinding?.moreButton?.visibility = View.VISIBLE
         if(isAltLayout)activityBinding?.subtitleText?.visibility = View.VISIBLE
        else activityBinding?.titleText?.visibility = View.VISIBLE

    }

    // ───────────────────────────────────────────────────────────────── Theme

    // Applies the saved lock theme (video, image, emoji pattern set or colour) to the lock screen.
    fun applyThemeBackground() {
        // An empty value means the purple default. A path starting with /data/ is a custom video,
        // emoji or image file. The values default and custom also mean purple. Other values are
        // colour keys handled by the when below.
        val themeLock = PrefsHelper.getInstance(this).getString("THEME_LOCK", "")
        if (themeLock != "") {

            if (themeLock != null && themeLock.startsWith("/data/")) {
                //backgroundImage custom image
                if (themeLock.endsWith(".mp4")) {
                    // Video themes loop: once the player is prepared, the listener turns on
                    // looping and starts playback.
                    resetPatternView()
                    binding.videoView.visibility = View.VISIBLE
                    binding.videoView.setVideoURI(Uri.parse(themeLock))
                    binding.videoView.setOnPreparedListener(object : OnPreparedListener {
                        override fun onPrepared(mp: MediaPlayer) {
                            mp.isLooping = true
                            binding.videoView.start()
                        }
                    })
                } else {
                    // Emoji files are used only with a pattern lock. They set the image and also
                    // choose the dot drawables by file name, so a file named ic_emoji_2 picks the
                    // heart set. With a PIN lock, the same file is shown as a plain image.
                    if (themeLock.contains("emoji_") && lockType == "pattern_lock") {
                        Glide.with(this).asDrawable()
                            .load(themeLock).into(binding.filterImage)
                        val fileName = File(themeLock).nameWithoutExtension
                        // Selected and error dots use the same drawable in every set. Names
                        // outside ic_emoji_1 to ic_emoji_10 leave the dots unchanged.
                        when (fileName) {
                            "ic_emoji_1" -> {
                                ContextCompat.getDrawable(
                                    this,
                                    R.drawable.smile_unseletected
                                )?.let {
                                    patternBinding?.patternView?.setRegularBackground(it)
                                }
                                ContextCompat.getDrawable(
                                    this,
                                    R.drawable.smile_seletected
                                )?.let {
                                    patternBinding?.patternView?.setSelectedBackground(it)
                                }
                                ContextCompat.getDrawable(
                                    this,
                                    R.drawable.smile_seletected
                                )?.let {
                                    patternBinding?.patternView?.setErrorBackground(it)
                                }
                            }

                            "ic_emoji_2" -> {
                                ContextCompat.getDrawable(
                                    this,
                                    R.drawable.heart_unselected
                                )?.let {
                                    patternBinding?.patternView?.setRegularBackground(it)
                                }
                                ContextCompat.getDrawable(
                                    this,
                                    R.drawable.heart_selected
                                )?.let {
                                    patternBinding?.patternView?.setSelectedBackground(it)
                                }
                                ContextCompat.getDrawable(
                                    this,
                                    R.drawable.heart_selected
                                )?.let {
                                    patternBinding?.patternView?.setErrorBackground(it)
                                }
                            }

                            "ic_emoji_3" -> {
                                ContextCompat.getDrawable(
                                    this,
                                    R.drawable.pink_unselected
                                )?.let {
                                    patternBinding?.patternView?.setRegularBackground(it)
                                }
                                ContextCompat.getDrawable(
                                    this,
                                    R.drawable.pink_selected
                                )?.let {
                                    patternBinding?.patternView?.setSelectedBackground(it)
                                }
                                ContextCompat.getDrawable(
                                    this,
                                    R.drawable.pink_selected
                                )?.let {
                                    patternBinding?.patternView?.setErrorBackground(it)
                                }
                            }

                            "ic_emoji_4" -> {
                                ContextCompat.getDrawable(
                                    this,
                                    R.drawable.bomb_unselected
                                )?.let {
                                    patternBinding?.patternView?.setRegularBackground(it)
                                }
                                ContextCompat.getDrawable(
                                    this,
                                    R.drawable.bomb_seletected
                                )?.let {
                                    patternBinding?.patternView?.setSelectedBackground(it)
                                }
                                ContextCompat.getDrawable(
                                    this,
                                    R.drawable.bomb_seletected
                                )?.let {
                                    patternBinding?.patternView?.setErrorBackground(it)
                                }
                            }

                            "ic_emoji_5" -> {
                                ContextCompat.getDrawable(
                                    this,
                                    R.drawable.tiger_unselected
                                )?.let {
                                    patternBinding?.patternView?.setRegularBackground(it)
                                }
                                ContextCompat.getDrawable(
                                    this,
                                    R.drawable.tiger_selected
                                )?.let {
                                    patternBinding?.patternView?.setSelectedBackground(it)
                                }
                                ContextCompat.getDrawable(
                                    this,
                                    R.drawable.tiger_selected
                                )?.let {
                                    patternBinding?.patternView?.setErrorBackground(it)
                                }
                            }

                            "ic_emoji_6" -> {
                                ContextCompat.getDrawable(
                                    this,
                                    R.drawable.girl_unselected
                                )?.let {
                                    patternBinding?.patternView?.setRegularBackground(it)
                                }
                                ContextCompat.getDrawable(
                                    this,
                                    R.drawable.girl_selected
                                )?.let {
                                    patternBinding?.patternView?.setSelectedBackground(it)
                                }
                                ContextCompat.getDrawable(
                                    this,
                                    R.drawable.girl_selected
                                )?.let {
                                    patternBinding?.patternView?.setErrorBackground(it)
                                }
                            }

                            "ic_emoji_7" -> {
                                ContextCompat.getDrawable(
                                    this,
                                    R.drawable.capsule_unselected
                                )?.let {
                                    patternBinding?.patternView?.setRegularBackground(it)
                                }
                                ContextCompat.getDrawable(
                                    this,
                                    R.drawable.capsule_selected
                                )?.let {
                                    patternBinding?.patternView?.setSelectedBackground(it)
                                }
                                ContextCompat.getDrawable(
                                    this,
                                    R.drawable.capsule_selected
                                )?.let {
                                    patternBinding?.patternView?.setErrorBackground(it)
                                }
                            }

                            "ic_emoji_8" -> {
                                ContextCompat.getDrawable(
                                    this,
                                    R.drawable.cat_unselected
                                )?.let {
                                    patternBinding?.patternView?.setRegularBackground(it)
                                }
                                ContextCompat.getDrawable(
                                    this,
                                    R.drawable.cat_selected
                                )?.let {
                                    patternBinding?.patternView?.setSelectedBackground(it)
                                }
                                ContextCompat.getDrawable(
                                    this,
                                    R.drawable.cat_selected
                                )?.let {
                                    patternBinding?.patternView?.setErrorBackground(it)
                                }
                            }

                            "ic_emoji_9" -> {
                                ContextCompat.getDrawable(
                                    this,
                                    R.drawable.umbrella_unselected
                                )?.let {
                                    patternBinding?.patternView?.setRegularBackground(it)
                                }
                                ContextCompat.getDrawable(
                                    this,
                                    R.drawable.umbrella_selected
                                )?.let {
                                    patternBinding?.patternView?.setSelectedBackground(it)
                                }
                                ContextCompat.getDrawable(
                                    this,
                                    R.drawable.umbrella_selected
                                )?.let {
                                    patternBinding?.patternView?.setErrorBackground(it)
                                }
                            }

                            "ic_emoji_10" -> {
                                ContextCompat.getDrawable(
                                    this,
                                    R.drawable.man_unselected
                                )?.let {
                                    patternBinding?.patternView?.setRegularBackground(it)
                                }
                                ContextCompat.getDrawable(
                                    this,
                                    R.drawable.man_selected
                                )?.let {
                                    patternBinding?.patternView?.setSelectedBackground(it)
                                }
                                ContextCompat.getDrawable(
                                    this,
                                    R.drawable.man_selected
                                )?.let {
                                    patternBinding?.patternView?.setErrorBackground(it)
                                }
                            }

                        }

                    } else {
                        resetPatternView()
                        Glide.with(this).asDrawable()
                            .load(themeLock).into(binding.filterImage)
                    }
                }
            } else {
                // For non-file values, default, or custom in any letter case, shows purple_500.
                if (themeLock == "default" || themeLock.equals("custom", ignoreCase = true)) {
                    resetPatternView()
                    binding.filterImage.setImageDrawable(
                        ContextCompat.getDrawable(
                            this,
                            R.color.purple_500
                        )
                    )
                } else {
                    resetPatternView()
                }
            }
            // Runs for every non-empty value after the branches above. Only the colour keys match,
            // so file paths, default and custom keep what was set.
            when (themeLock) {
                "blue_1" -> {
                    binding.filterImage.setImageDrawable(
                        ContextCompat.getDrawable(
                            this,
                            R.color.blue_1
                        )
                    )
                }

                "blue_2" -> {
                    binding.filterImage.setImageDrawable(
                        ContextCompat.getDrawable(
                            this,
                            R.color.blue_2
                        )
                    )
                }

                "blue_3" -> {
                    binding.filterImage.setImageDrawable(
                        ContextCompat.getDrawable(
                            this,
                            R.color.blue_3
                        )
                    )
                }

                "blue_4" -> {
                    binding.filterImage.setImageDrawable(
                        ContextCompat.getDrawable(
                            this,
                            R.color.blue_4
                        )
                    )
                }

                "blue_5" -> {
                    binding.filterImage.setImageDrawable(
                        ContextCompat.getDrawable(
                            this,
                            R.color.blue_5
                        )
                    )
                }

                "blue_6" -> {
                    binding.filterImage.setImageDrawable(
                        ContextCompat.getDrawable(
                            this,
                            R.color.blue_6
                        )
                    )
                }

                "yellow_1" -> {
                    binding.filterImage.setImageDrawable(
                        ContextCompat.getDrawable(
                            this,
                            R.color.yellow_1
                        )
                    )
                }

                "yellow_2" -> {
                    binding.filterImage.setImageDrawable(
                        ContextCompat.getDrawable(
                            this,
                            R.color.yellow_2
                        )
                    )
                }

                "yellow_3" -> {
                    binding.filterImage.setImageDrawable(
                        ContextCompat.getDrawable(
                            this,
                            R.color.yellow_3
                        )
                    )
                }

                "yellow_4" -> {
                    binding.filterImage.setImageDrawable(
                        ContextCompat.getDrawable(
                            this,
                            R.color.yellow_4
                        )
                    )
                }

                "yellow_5" -> {
                    binding.filterImage.setImageDrawable(
                        ContextCompat.getDrawable(
                            this,
                            R.color.yellow_5
                        )
                    )
                }

                "yellow_6" -> {
                    binding.filterImage.setImageDrawable(
                        ContextCompat.getDrawable(
                            this,
                            R.color.yellow_6
                        )
                    )
                }

                "red_1" -> {
                    binding.filterImage.setImageDrawable(
                        ContextCompat.getDrawable(
                            this,
                            R.color.red_1
                        )
                    )
                }

                "red_2" -> {
                    binding.filterImage.setImageDrawable(
                        ContextCompat.getDrawable(
                            this,
                            R.color.red_2
                        )
                    )
                }

                "red_3" -> {
                    binding.filterImage.setImageDrawable(
                        ContextCompat.getDrawable(
                            this,
                            R.color.red_3
                        )
                    )
                }

                "red_4" -> {
                    binding.filterImage.setImageDrawable(
                        ContextCompat.getDrawable(
                            this,
                            R.color.red_4
                        )
                    )
                }

                "red_5" -> {
                    binding.filterImage.setImageDrawable(
                        ContextCompat.getDrawable(
                            this,
                            R.color.red_5
                        )
                    )
                }

                "red_6" -> {
                    binding.filterImage.setImageDrawable(
                        ContextCompat.getDrawable(
                            this,
                            R.color.red_6
                        )
                    )
                }

                "green_1" -> {
                    binding.filterImage.setImageDrawable(
                        ContextCompat.getDrawable(
                            this,
                            R.color.green_1
                        )
                    )
                }

                "green_2" -> {
                    binding.filterImage.setImageDrawable(
                        ContextCompat.getDrawable(
                            this,
                            R.color.green_2
                        )
                    )
                }

                "green_3" -> {
                    binding.filterImage.setImageDrawable(
                        ContextCompat.getDrawable(
                            this,
                            R.color.green_3
                        )
                    )
                }

                "green_4" -> {
                    binding.filterImage.setImageDrawable(
                        ContextCompat.getDrawable(
                            this,
                            R.color.green_4
                        )
                    )
                }

                "green_5" -> {
                    binding.filterImage.setImageDrawable(
                        ContextCompat.getDrawable(
                            this,
                            R.color.green_5
                        )
                    )
                }

                "green_6" -> {
                    binding.filterImage.setImageDrawable(
                        ContextCompat.getDrawable(
                            this,
                            R.color.green_6
                        )
                    )
                }

                "orange_0" -> {
                    binding.filterImage.setImageDrawable(
                        ContextCompat.getDrawable(
                            this,
                            R.color.orange_0
                        )
                    )
                }

                "orange_1" -> {
                    binding.filterImage.setImageDrawable(
                        ContextCompat.getDrawable(
                            this,
                            R.color.orange_1
                        )
                    )
                }

                "orange_2" -> {
                    binding.filterImage.setImageDrawable(
                        ContextCompat.getDrawable(
                            this,
                            R.color.orange_2
                        )
                    )
                }

                "orange_3" -> {
                    binding.filterImage.setImageDrawable(
                        ContextCompat.getDrawable(
                            this,
                            R.color.orange_3
                        )
                    )
                }

                "orange_4" -> {
                    binding.filterImage.setImageDrawable(
                        ContextCompat.getDrawable(
                            this,
                            R.color.orange_4
                        )
                    )
                }

                "orange_5" -> {
                    binding.filterImage.setImageDrawable(
                        ContextCompat.getDrawable(
                            this,
                            R.color.orange_5
                        )
                    )
                }

                "purple_1" -> {
                    binding.filterImage.setImageDrawable(
                        ContextCompat.getDrawable(
                            this,
                            R.color.purple_1
                        )
                    )
                }

                "purple_2" -> {
                    binding.filterImage.setImageDrawable(
                        ContextCompat.getDrawable(
                            this,
                            R.color.purple_2
                        )
                    )
                }

                "purple_3" -> {
                    binding.filterImage.setImageDrawable(
                        ContextCompat.getDrawable(
                            this,
                            R.color.purple_3
                        )
                    )
                }

                "purple_4" -> {
                    binding.filterImage.setImageDrawable(
                        ContextCompat.getDrawable(
                            this,
                            R.color.purple_4
                        )
                    )
                }

                "purple_5" -> {
                    binding.filterImage.setImageDrawable(
                        ContextCompat.getDrawable(
                            this,
                            R.color.purple_5
                        )
                    )
                }

                "purple_6" -> {
                    binding.filterImage.setImageDrawable(
                        ContextCompat.getDrawable(
                            this,
                            R.color.purple_6
                        )
                    )
                }

            }
        } else {
            // An empty value shows purple_500.
            binding.filterImage.setImageDrawable(
                ContextCompat.getDrawable(
                    this,
                    R.color.purple_500
                )
            )
        }
    }

    // ───────────────────────────────────────────────────────────────── Fingerprint, banner, icon

    fun setUpFingerprint() {
        // Exceptions thrown while launching are logged. Failures inside the coroutine are not
        // caught by this try.
        try {
            // Cancelling first leaves at most one identification coroutine started by this method.
            fingerprintJob.cancel()
            // The coroutine runs in a standalone IO scope. Its only link to the activity's
            // lifecycle is fingerprintJob, which onDestroy cancels.
            fingerprintJob = CoroutineScope(Dispatchers.IO).launch {
                if (fingerprintHelper == null) {
                    fingerprintHelper = FingerprintIdentify(applicationContext)
                }
                // Android L support stays off before init, so a helper kept from an earlier call
                // starts from a known state.
                fingerprintHelper?.setSupportAndroidL(false)
                fingerprintHelper?.init()
                if (fingerprintHelper?.isFingerprintEnable() == true) {
                    // This activity receives the outcome through onSucceed, onNotMatch, onFailed
                    // and onStartFailedByDeviceLocked.
                    fingerprintHelper?.startIdentify(5, this@LockActivity)
                } else {
                    // Fingerprint unavailable: update the UI on the main thread
                    withContext(Dispatchers.Main, hideFingerprintIconBlock())
                }
            }
        } catch (e: Exception) {
            Log.e(logTag, "setUpFingerprint error : " + e.message)
        }
    }

    /**
     * Clears the container, loads a banner through the weak activity reference and switches the
     * header to the banner layout.
     */
    fun showBannerAd() {
        activityBinding?.adContainer?.removeAllViews()
        AdsUtils.logFirebaseEvent(this, "banner_ad_Shown")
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
        // Records that the banner layout is in use, which also hides the plain label and shows
        // the one beside the banner.
        isAltLayout = true
        activityBinding?.titleText?.visibility = View.GONE
        activityBinding?.subtitleText?.visibility = View.VISIBLE
    }

    /**
     * Only pin_lock gets the forgot-PIN text; pattern and password locks get forgot-pattern. The
     * span only styles the text white, bold and underlined, and its onClick does nothing.
     */
    fun setForgotText() {
        val string: String
        if (lockType != "pin_lock") {
            string = getString(R.string.forgot_pattern)
        } else {
            string = getString(R.string.forgot_pin)
        }
        val spannableString = SpannableString(string)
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
        // 18 is in sp, the default unit of setTextSize.
        binding.statusText.textSize = 18.0f
        binding.statusText.text = spannableString
        binding.statusText.isClickable = true
    }

    // Shows the icon of the app with this package name, or the launcher icon for this app
    fun loadAppIcon(pkg: String) {
        // Another app's icon is loaded through Glide at 100 by 100 with a placeholder. A
        // NameNotFoundException from the lookup falls back to this app's launcher icon.
        try {
            if (pkg == packageName) {
                val icon = AppUtils.getLauncherIconRes(this@LockActivity)
                activityBinding?.appIcon?.setImageResource(icon)
            } else {
                val appIcon = this@LockActivity.getAppIcon(pkg)
                activityBinding?.appIcon?.let { iconView ->
                    Glide.with(this@LockActivity).load(appIcon)
                        .apply(RequestOptions().override(100, 100))
                        .placeholder(R.drawable.no_image_e)
                        .into(iconView)
                }
            }
        } catch (e: PackageManager.NameNotFoundException) {
            val icon = AppUtils.getLauncherIconRes(this@LockActivity)
            activityBinding?.appIcon?.setImageResource(icon)
        }
    }

    /**
     * Gives haptic feedback unless pin_vibration is true. The call is launched on
     * Dispatchers.Default, and any exception thrown while launching is only logged.
     */
    fun vibrateOnPin() {
        val appContext = applicationContext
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

    /**
     * A device lock sets fingerprintFailed. With resetPending set, a device lock or a last try
     * (failedAttempts of 1) forces the counter to 6 and replaces the pattern or PIN message with
     * the fingerprint-locked one. UiTaskRunnable then runs three seconds later.
     */
    override fun onFailed(isDeviceLocked: Boolean) {
        Log.e("fingerprintIdentifyy", "onFailed called " + isDeviceLocked)
        if (isDeviceLocked) {
            fingerprintFailed = true
        }
        if (LockScreenService.resetPending && (isDeviceLocked || failedAttempts == 1)) {
            attemptsLeft = 6
            if (lockType == "pattern_lock") {
                patternBinding?.messageText?.visibility = View.INVISIBLE
                activityBinding?.messageText?.text =
                    getString(R.string.finger_print_locked_pattern)
            } else {
                passwordBinding?.messageText?.visibility = View.INVISIBLE
                activityBinding?.messageText?.text =
                    getString(R.string.fingerprint_locked_pin)
            }
            activityBinding?.messageText?.visibility = View.VISIBLE
            attemptHandler.removeCallbacksAndMessages(null)
            attemptHandler.postDelayed(UiTaskRunnable(this, 1), 3000)
        }
    }

    /**
     * Wraps the base context with the language manager's locale before the activity uses it.
     */
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(MainApplication.languageManager?.applyLanguage(base))
    }

    /**
     * Ignored unless resetPending is set. Otherwise it tints the icon as done and restores any
     * lockout view before routing.
     */
    override fun onSucceed() {
        Log.e("fingerprintIdentifyy", "onSucceed called")
        if (!LockScreenService.resetPending) {
            return
        }
        activityBinding?.fingerprintIcon?.imageTintList =
            ContextCompat.getColorStateList(this, R.color.done)
        resetLockScreen()
        // The relock bookkeeping is queued through UiRunner, and the routing is posted 200 ms
        // later on the attempt handler after older queued callbacks are cleared.
        UiRunner.execute(RelockRecordRunnable(this, 1))
        attemptHandler.removeCallbacksAndMessages(null)
        attemptHandler.postDelayed(UnlockRouteRunnable(this, 2), 200L)
    }

    /**
     * Ignored unless resetPending is set. Otherwise it shows the fingerprint-locked message for
     * the lock kind and queues UiTaskRunnable after three seconds, replacing earlier posts.
     */
    override fun onStartFailedByDeviceLocked() {
        Log.e("fingerprintIdentifyy", "onStartFailedByDeviceLocked called")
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
        attemptHandler.postDelayed(UiTaskRunnable(this, 1), 3000)
    }

    /**
     * Each mismatch adds to the shared counter. The sixth requests the countdown. Earlier ones
     * store availableTimes, tint the icon red and show verification failed for two seconds.
     */
    override fun onNotMatch(availableTimes: Int) {
        Log.e(
            "fingerprintIdentifyy",
            "onNotMatch called, available Times $availableTimes"
        )

        if (!LockScreenService.resetPending) {
            return
        }
        if (++attemptsLeft >= 6) {
            activityBinding?.fingerprintIcon?.visibility = View.GONE
            if (AppUtils.isServiceRunning(this, LockScreenService::class.java)) {
                contextRef?.get()?.apply {
                    val serviceIntent = Intent(this, LockScreenService::class.java)

                    serviceIntent.action = "START_SERVICE_ACTION__START_COUNTDOWN_TIMER"
                    try {
                        startService(serviceIntent)
                    } catch (e: Exception) {
                        // If startService throws, for example because background starts are
                        // refused, the same intent goes through startForegroundService instead.
                        ContextCompat.startForegroundService(this, serviceIntent)
                    }
                }

            }
        } else {
            failedAttempts = availableTimes
            activityBinding?.fingerprintIcon
                ?.imageTintList = ContextCompat.getColorStateList(this, R.color.red)


            if (lockType == "pattern_lock") {

                patternBinding?.messageText?.visibility = View.VISIBLE
                patternBinding?.messageText?.text = getString(R.string.verification_failed)

                val shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake_pf)

                patternBinding?.messageText?.startAnimation(shakeAnimation)


                // After two seconds the prompt replaces the message only if it still reads
                // verification failed, so a newer message is kept.
                attemptHandler.postDelayed({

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


                // The PIN side gets the same two-second restore, using the password prompt text.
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
        // The forgot link follows the same third-failure rule as the PIN and pattern paths, read
        // through LockerPrefs.
        if (LockerPrefs(applicationContext).getString("security_question") != "" && attemptsLeft == 3) {
            setForgotText()
        }


        // Intruder selfie logic
        val attemptsSetting =
            PrefsHelper.getInstance(this).getInt("INTRUDER_ATTEMPTS")
        // Follows the same single-capture rule as the other paths: -1 captures on the first
        // counted mismatch, and any other value only when the counter equals it.
        if (!(hasTakenIntruderPic) && LockerPrefs(applicationContext).getBoolean("is_intruder_slefie_enable")) {
            if (attemptsSetting == -1 || attemptsSetting == attemptsLeft) {
                hasTakenIntruderPic = true
                Log.e(logTag, "taking pic")
                AdsUtils.logFirebaseEvent(this, "taking_pic_on_incorrect_fingerprint")

                if (intruderCapture == null)
                    intruderCapture = SelfieCapture()
                intruderCapture?.startCapture(application, lockedPackage, windowManager.defaultDisplay)
            }
        }
    }

    // ───────────────────────────────────────────────────────────────── Lifecycle

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results for this activity's request code restore the background and window
        // styling.
        if (requestCode == this.requestCode) {
            // The video is stopped and hidden before the theme is applied again, so a video theme
            // starts over.
            hideVideo()
            applyThemeBackground()
            window.decorView.systemUiVisibility = 5378
            window.statusBarColor = 0
        }
    }

    /**
     * The default Back handling always runs. Outside password_change and settings modes, Back also
     * opens the home screen.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        if (!isCamouflageStarting && !fromSetting) {
            goToHome()
        }
    }

    /**
     * Drops references, resets the shared flags and ActivityRefHolder, and removes every pending
     * runnable so none reaches a destroyed screen. It then stops the fingerprint and video and
     * cancels the jobs before calling super.
     */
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
            // The identity comparison leaves another instance's handlers in place.
            if (onTick === installedOnTick) onTick = {}
            if (onFinish === installedOnFinish) onFinish = {}
        }
        attemptHandler.removeCallbacksAndMessages(null)
        identifyHandler.removeCallbacksAndMessages(null)
        fallbackHandler.removeCallbacksAndMessages(null)

        fingerprintJob.cancel()
        fingerprintHelper?.cancelIdentify()
        fingerprintHelper = null
        hideVideo()

        activityBinding?.apply {
            adContainer.removeAllViews()
        }

        coroutineScope.cancel()
        super.onDestroy()
    }


    /**
     * Fingerprint identification pauses with the activity, and the flag lets onResume resume it.
     * Transition animations are turned off.
     */
    override fun onPause() {
        super.onPause()
        fingerprintPaused = true
        fingerprintHelper?.let {
            Log.e("cancelIdentifyOnPause", "cancelIdentify called")
            it.cancelIdentify()
        }
        overridePendingTransition(0, 0)
    }

    /**
     * Turns VaultFlags and DebugFlags on while the activity is in front. onStop turns VaultFlags
     * off, and onDestroy turns DebugFlags off.
     */
    override fun onResume() {
        super.onResume()
        overridePendingTransition(0, 0)
        VaultFlags.enabled = true

        DebugFlags.enabled = true
        if (fingerprintHelper != null && fingerprintPaused) {
            fingerprintPaused = false
            Log.e(logTag, "onResume: fingerprintt resumeIdentify")
            fingerprintHelper?.resumeIdentify()

        }
    }

    override fun onStop() {
        super.onStop()
        VaultFlags.enabled = false
    }
}
