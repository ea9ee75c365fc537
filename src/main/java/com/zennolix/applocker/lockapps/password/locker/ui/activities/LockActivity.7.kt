/*
 * Shows the lock screen that stands between the user and a locked app, and also serves setup,
 * change and forgot-password flows chosen by intent extras. onCreate inflates the layout by hand,
 * wraps its children in a MediaStubBinding, and attaches inflate listeners to the view stubs. It
 * then reads the extras and locker preferences to pick pattern or PIN views, the fingerprint
 * option and the forgot text. Last, it installs two callbacks in ActivityRefHolder that show the
 * try-again countdown and end the lockout. Listeners must be attached before any stub is inflated.
 */
package com.zennolix.applocker.lockapps.password.locker.ui.activities

import ads.AdsUtils
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.TextView
import android.widget.VideoView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import base.BaseActivity
import com.zennolix.applocker.lockapps.password.locker.R
import com.zennolix.applocker.lockapps.password.locker.service.LockScreenService
import databinding.ActivityLockScreenInflatedBinding
import databinding.LockExtraInflatedBinding
import databinding.LockViewInflatedBinding
import app.ui.binding.MediaStubBinding
import databinding.MediaSubInflatedBinding3
import fingerprint.FingerprintAuth
import host.HostActivity
import java.lang.ref.WeakReference
import listeners.ActivityClickListener
import listeners.LockExtraInflateListener
import app.listeners.LockStepInflateListener
import app.listeners.LockViewInflateListener
import app.listeners.LockViewStubListener
import app.listeners.ToggleClickListener
import security.FingerprintCheck
import constraint.solver.ActivityRefHolder
import app.locker.util.AppUtils
import util.PrefsHelper

/**
 * Also registers as a FingerprintAuth listener so fingerprint results can come back to this
 * screen.
 */
class LockActivity : BaseActivity(), FingerprintAuth.FingerprintListener {

    var logTag: String = "LockActivity"
    var pinRegistered = false

    var isPatternMode = false

    var fromSplash = false
    var forgotPassword = false
    var isMyPackage = false
    var fromSetting = false
    /**
     * Comes from the password_change extra; when true (and fromSetting is false), PIN views are
     * set up with lockType "password_lock".
     */
    var isCamouflageStarting = false
    /**
     * Comes from the pattern_change extra; it stops the bottom stub from inflating and leads to
     * the pattern views.
     */
    var isPendingLock = false


    /**
     * Set to true in onCreate and never cleared here.
     */
    var created = false
    var fingerprintFailed = false

    /**
     * Created lazily in onCreate, and only for a pattern, none or empty lock type when
     * is_first_pattern_opened is false.
     */
    var fingerprintHelper: FingerprintCheck? = null

    /**
     * Never null: a missing "package" extra becomes the text "null" through toString().
     */
    var lockedPackage = ""

    /**
     * Turned on by a nonzero countdown tick; lockoutEnd only acts while it is true.
     */
    var countdownActive = false

    /**
     * Assigned in onCreate before any other use; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: MediaStubBinding
    /**
     * This and the next three bindings are used only through safe calls, so while they are null
     * the view changes aimed at them are skipped.
     */
    var patternBinding: MediaSubInflatedBinding3? = null
    var passwordBinding: LockViewInflatedBinding? = null
    var headerBinding: LockExtraInflatedBinding? = null
    var activityBinding: ActivityLockScreenInflatedBinding? = null
    var lockType: String? = null
    var patternCreated: String? = null
    /**
     * Loaded from the "try" preference only when the intruder flag is false; otherwise it stays 0.
     */
    var tryCount = 0
    var attemptCount = 0
    var activityRef: WeakReference<HostActivity>? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.e("LockActivity", "lock activity created ${Thread.currentThread().name}")

        // The event is logged only when ads are off.
        if (!AdsUtils.showAds) AdsUtils.logFirebaseEvent(this, "lock_screen_displayed")
        AppUtils.isRefreshing = true
        created = true
        // Inflated with no parent and not attached, so the child lookups below run on a detached
        // tree and the root gets its layout params from setContentView.
        val view = layoutInflater.inflate(R.layout.activity_lock_screen, null, false)
        // Every child of the layout is required; a missing one fails with its resource name.
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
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
        // The layout root must be a ConstraintLayout, or this cast throws ClassCastException.
        val rootLayout = view as ConstraintLayout
        // The constructor takes the views by position, so their order must match
        // MediaStubBinding's parameter list.
        binding = MediaStubBinding(
            rootLayout, bottomContainerx, countDownViewStub, indicatorViewStub, ivTheme, patternLayoutx,
            pinLayoutx, registerViewStub, topContainerx, topViewx, tvForgotPatternX, unregisterViewStub, viewVideo
        )
        setContentView(rootLayout)
        window.apply {
            decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
            statusBarColor = Color.TRANSPARENT
        }
        // The window is drawn fullscreen behind the status bar, so the overlay gets a top margin
        // equal to its height. For example, a height of 63 px gives margins (0, 63, 0, 0).
        val statusBarHeight = AppUtils.getStatusBarHeight(this)
        val layoutParams = binding.overlay.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.setMargins(0, statusBarHeight, 0, 0)
        binding.overlay.layoutParams = layoutParams

        activityRef = WeakReference(this)
        if (!getPrefBoolean("is_intruder_slefie_enable", false))
            tryCount = PrefsHelper.getInstance(this).getInt("try")

        // The stub listeners are set here, before any inflate() call below, so each inflation runs
        // its listener.
        binding.imageStub.setOnInflateListener(LockViewStubListener(this))
        binding.extraStub.setOnInflateListener(LockExtraInflateListener(this))
        binding.bottomStub.setOnInflateListener(LockViewInflateListener(this))
        binding.videoStub.setOnInflateListener(LockStepInflateListener(this))
        lockedPackage = intent?.getStringExtra("package").toString()
        fromSplash = intent.getBooleanExtra("isFromSplash", false)
        forgotPassword = intent.getBooleanExtra("isForgotPassword", false)
        isMyPackage = intent.getBooleanExtra("isMyPackage", false)
        fromSetting = intent.getBooleanExtra("isFromSetting", false)
        isCamouflageStarting = intent.getBooleanExtra("password_change", false)
        isPendingLock = intent.getBooleanExtra("pattern_change", false)
        isPatternMode = intent.getBooleanExtra("pin_change", false)

        val registerPassword = intent.getStringExtra("registerPassword")

            // For a pattern lock, the bottom stub is inflated only when a pattern is saved and
            // none of the setting, pattern-change or forgot flags are set. Otherwise the PIN must
            // be registered and the password, setting, PIN-change and forgot flags must all be
            // false.
            if ((getPrefString("lock_type", "") ?: "") == "pattern_lock") {
                patternCreated = PrefsHelper.getInstance(this).getString("pattern_created", "") ?: ""
                if (!fromSetting && !isPendingLock && !forgotPassword && !patternCreated.isNullOrEmpty()) {
                        binding.bottomStub.inflate()
                }
            } else {
                pinRegistered = getPrefBoolean("is_pin_registered", false)
                if (!isCamouflageStarting && !fromSetting && !isPatternMode && !forgotPassword && pinRegistered) binding.bottomStub.inflate()
            }





        // Only this settings component hides the app name and icon. If activityBinding is still
        // null, nothing changes.
        if (lockedPackage == "com.android.settings.applications.InstalledAppDetailsTop") activityBinding?.appNameText?.visibility = View.GONE
        if (lockedPackage == "com.android.settings.applications.InstalledAppDetailsTop") activityBinding?.appIconImage?.visibility = View.GONE
        // The first matching case wins, in this order: fromSetting, registerPassword equal to
        // "password", password_change, pin_change, forgot, pattern_change, then the normal lock.
        if (fromSetting) {

            // A missing extra yields "null", which matches neither branch, so no lock views are
            // set up.
            lockType = intent?.getStringExtra("lock_type").toString()
            if (lockType == "pattern_lock")  {
                setupPatternView()
                // Uses this app's own package name, while the other pattern paths use
                // lockedPackage.
                loadAppIcon(packageName)
            }
            else if (lockType == "pin_lock" || lockType == "password_lock") {

                setupPinViews()
            }

        } else if (!registerPassword.isNullOrEmpty() && registerPassword == "password"){
            setupPinViews()
        }
        else if (isCamouflageStarting) {
            lockType = "password_lock"
            setupPinViews()

        }
        else if (isPatternMode) {
            lockType = "pin_lock"
            setupPinViews()
        }
        else if (forgotPassword) {
            lockType = getPrefString("lock_type", "") ?: ""
            // Any value other than "pin_lock", including "password_lock" or an empty string, falls
            // through to the pattern views.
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

            // The fingerprint icon is shown only when fingerprint is enabled and
            // LockScreenService.resetPending is true. INVISIBLE keeps its space in the layout.
            if (getPrefBoolean("is_fingerprint_enabled", false) && LockScreenService.resetPending) {

                activityBinding?.fingerprintIcon?.apply {
                    this.setOnClickListener(ToggleClickListener(this@LockActivity, 1))
                    this.visibility = View.VISIBLE
                }


            } else {

                activityBinding?.fingerprintIcon?.visibility = View.INVISIBLE
            }

            lockType = getPrefString("lock_type", "") ?: ""
            // An empty or "none_lock" type is handled like a pattern lock.
            if (lockType == "pattern_lock" || lockType == "none_lock" || lockType == "") {
                if (!getPrefBoolean("is_first_pattern_opened", false)){
                    if (fingerprintHelper==null)
                        fingerprintHelper = FingerprintCheck(applicationContext)
                    fingerprintHelper?.start()
                    if (fingerprintHelper!=null && fingerprintHelper?.isReady()==true){

                        setupPatternView()
                    } else
                    setupPatternView()
                } else {
                    setupPatternView()
                }

                loadAppIcon(lockedPackage)


            } else if (lockType == "password_lock" || lockType == "pin_lock") {

                setupPinViews()
            }
            // The forgot text appears only when no reset is pending and a security question is
            // saved.
            if (!LockScreenService.resetPending) {
                val question = getPrefString("security_question", "") ?: ""
                if (question != "") {
                    setForgotText()

                }
            }
        }
        // This check follows the whole branch chain. Fingerprint setup needs the pref enabled, no
        // setting or forgot flow, is_first_pattern_opened true and resetPending true.
        if (getPrefBoolean("is_fingerprint_enabled", false))
            if (!fromSetting && !forgotPassword && getPrefBoolean("is_first_pattern_opened", false))
                if (LockScreenService.resetPending) {
                    AdsUtils.logFirebaseEvent(this, "starting_fingerprint_lock_activity")
                    Log.e(logTag, "onCreate: fingerprintt setup")
                    setUpFingerprint()
                }
        activityBinding?.moreButton?.setOnClickListener(ActivityClickListener(this, 1))
        // The callback is stored in a shared holder and captures this activity. The tick value is
        // cast straight to Int and shown as seconds. A tick of 30 shows "please try again in 30
        // seconds" with the 30 in red, while 0 hands over to checkFingerprintPrompt.
        ActivityRefHolder.countdownTick = { millis ->
            if (!forgotPassword) {
                val seconds = millis.toInt()
                if (seconds == 0) {
                    checkFingerprintPrompt(this)
                } else {
                    countdownActive = true
                    // During a countdown the attempt count is pinned at 6, and the hint, titles,
                    // more button and, for non-pattern locks, the password input are hidden.
                    attemptCount = 6
                    patternBinding?.patternLockView?.d = true
                    patternBinding?.patternHintText?.visibility = View.INVISIBLE
                    activityBinding?.titleText?.visibility = View.GONE
                    activityBinding?.subtitleText?.visibility = View.GONE
                    activityBinding?.moreButton?.visibility = View.INVISIBLE
                    if (lockType != "pattern_lock") passwordBinding?.passwordInput?.visibility = View.GONE
                    // A null headerBinding is taken to mean the stub has not been inflated yet. A
                    // ViewStub can be inflated only once, so later ticks only set its visibility,
                    // which then applies to the inflated view.
                    if (headerBinding == null)
                        binding.imageStub.inflate()
                    else binding.imageStub.visibility = View.VISIBLE

                    // The counter text is rebuilt on every tick from three colored spans with
                    // spaces between them.
                    headerBinding?.counterText?.let { view ->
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

        // Runs the fingerprint prompt check only if a countdown had started and this is not a
        // forgot-password flow.
        ActivityRefHolder.lockoutEnd = {
            if (!forgotPassword && countdownActive) checkFingerprintPrompt(this)
        }
    }

    // Reads a flag from the locker's shared preferences.
    private fun getPrefBoolean(key: String, default: Boolean): Boolean {
        // Mode 0 is MODE_PRIVATE. The file name comes from a string resource, so every helper call
        // reads the same preferences file.
        val appContext = applicationContext.applicationContext
        return appContext.getSharedPreferences(appContext.getString(R.string.prefs_locker), 0).getBoolean(key, default)
    }

    // Reads a text value from the locker's shared preferences.
    private fun getPrefString(key: String, default: String): String? {
        val appContext = applicationContext.applicationContext
        // Returns the default when the key is absent. Callers still add ?: "" because the return
        // type is nullable.
        return appContext.getSharedPreferences(appContext.getString(R.string.prefs_locker), 0).getString(key, default)
    }

}
