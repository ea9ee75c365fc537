/*
 * Runs the settings screen of a lock app: it builds a view binding by hand from the inflated
 * layout, fills switches and labels from saved preferences, device-admin status, camera permission
 * and fingerprint hardware, and gives each settings row a click listener object that receives this
 * fragment. The order of calls matters, because onCreateView sets binding, onViewCreated sets
 * devicePolicyManager, adminComponent and fingerprintHelper, and onResume and onActivityResult
 * later read all of them. refreshLockSettings is shared by onViewCreated and onResume to redraw
 * the rows that depend on the saved lock type. onActivityResult handles three request codes: the
 * return from fingerprint enrollment, the return from device-admin activation, which can open a
 * security question bottom sheet, and the FAQ screen, whose reply scrolls to one row and presses
 * it three times. onViewCreated installs a shared AppUtils.onBooleanCallback that holds this
 * fragment, and onDestroy clears it.
 */
package app.vault

import android.app.admin.DevicePolicyManager
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings

import com.zennolix.applocker.lockapps.password.locker.R
import com.zennolix.applocker.lockapps.password.locker.receiver.DeviceAdminListener
import com.zennolix.applocker.lockapps.password.locker.service.LockScreenService
import com.zennolix.applocker.lockapps.password.locker.ui.activities.FeedbackActivity
import com.google.android.ump.ConsentInformation

import ads.AdsUtils
import app.locker.util.AppUtils
import app.locker.util.ConsentManager
import app.locker.util.LockerPrefs
import app.locker.util.PrefsHelper
import app.locker.util.createBottomSheetDialog
import app.locker.util.logMessage
import app.prefs.PrefReader
import app.ui.binding.ExitSheetBinding
import app.ui.binding.SecurityQuestionBinding
import app.ui.binding.SettingsBinding
import app.pelletro.IntruderSelfieViewModel
import app.click.listeners.ActionClickListener
import app.click.listeners.ActionClickListener2
import app.click.listeners.DialogClickListener
import app.click.listeners.MultiActionClickListener
import app.click.listeners.ViewUtils
import app.listeners.ActionClickListener5
import app.listeners.ActivityClickListener2
import app.listeners.ClickHandler3
import app.listeners.ClickListener
import app.listeners.DialogActionClickListener
import app.listeners.DialogClickListener2
import app.listeners.DialogClickListener4
import app.listeners.DialogOrSecurityClickListener
import app.listeners.DispatchClickListener2
import app.listeners.LockActionClickListener
import app.listeners.MenuClickListener
import app.listeners.MiscClickListener
import app.listeners.MultiActionClickListener3
import app.listeners.NavigationClickListener
import app.listeners.SwitchClickListener
import app.listeners.ToggleClickListener2
import app.listeners.ViewClickListener
import app.camouflage.ActionClickListener as CamouflageActionClickListener
import app.tasks.DelayedTask
import app.tasks.DelayedTask2
import id.FingerprintIdentifier
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * State lives in fields filled at different lifecycle steps, so methods that read lateinit fields
 * must not run before the step that assigns them.
 */
class SettingsFragment : Fragment() {
    /**
     * Filled in onViewCreated and null when no activity is attached; its privacy-options status
     * decides whether the update-consent row is shown.
     */
    var consentInfo: ConsentManager? = null
    /**
     * Assigned only inside onViewCreated's activity?.let block; onResume and the admin branch of
     * onActivityResult read it and throw UninitializedPropertyAccessException if that block was
     * skipped.
     */
    lateinit var devicePolicyManager: DevicePolicyManager
    /**
     * Names DeviceAdminListener as the admin receiver, and every isAdminActive check in this
     * fragment passes this component.
     */
    lateinit var adminComponent: ComponentName
    /**
     * Assigned only by showLockTypePopup, which builds the window but never shows it, so any read
     * before that call throws.
     */
    lateinit var popupWindow: PopupWindow


    /**
     * Set in onCreateView; every other method reads it, so none of them may run before the view is
     * created.
     */
    lateinit var binding: SettingsBinding

    override
    /**
     * Inflates with attachToRoot false and returns the binding's root. The root must be a
     * ConstraintLayout or the cast throws ClassCastException. SettingsBinding takes every child
     * positionally, so the requireChild arguments must keep the order of its constructor's
     * parameters. Any id missing from fragment_settings throws a NullPointerException that names
     * the resource.
     */
    fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_settings, container, false)
        binding = SettingsBinding(
            root as ConstraintLayout,
            requireChild(root, R.id.advancedSectionX), requireChild(root, R.id.cvCamouflageX),
            requireChild(root, R.id.darkModeLayoutX), requireChild(root, R.id.faqFeedbackLayout),
            requireChild(root, R.id.faqLayout), requireChild(root, R.id.feedbackLayout),
            requireChild(root, R.id.generalSectionX), requireChild(root, R.id.iconCamouflageLayoutX),
            requireChild(root, R.id.imageView10), requireChild(root, R.id.imageView15),
            requireChild(root, R.id.imageView16), requireChild(root, R.id.imageView20),
            requireChild(root, R.id.imageView21), requireChild(root, R.id.imageView22),
            requireChild(root, R.id.imageView26), requireChild(root, R.id.imageView27),
            requireChild(root, R.id.imageView42), requireChild(root, R.id.imageView47),
            requireChild(root, R.id.imageView56), requireChild(root, R.id.imageView60),
            requireChild(root, R.id.imageView62), requireChild(root, R.id.imageView63),
            requireChild(root, R.id.imageView66), requireChild(root, R.id.imageView80),
            requireChild(root, R.id.ivCamouflageX), requireChild(root, R.id.ivConsent),
            requireChild(root, R.id.ivForward1X), requireChild(root, R.id.ivForwardRelockX),
            requireChild(root, R.id.ivForwardX), requireChild(root, R.id.ivLockBelowX),
            requireChild(root, R.id.ivLocksX), requireChild(root, R.id.ivNextX),
            requireChild(root, R.id.languageLayoutX), requireChild(root, R.id.lockChangeLayoutX),
            requireChild(root, R.id.lockNewAppLayoutX), requireChild(root, R.id.lockNewAppSwitchX),
            requireChild(root, R.id.lockTypeModesX), requireChild(root, R.id.nestedScrollViewX),
            requireChild(root, R.id.preventUninstallSwitchX), requireChild(root, R.id.privacyPolicyLayoutX),
            requireChild(root, R.id.relativeLayout2X), requireChild(root, R.id.relockLayout),
            requireChild(root, R.id.rlIntruderSelfieX), requireChild(root, R.id.rlPattenVisibleX),
            requireChild(root, R.id.rlRateUsX), requireChild(root, R.id.rlShareWithFriendsX),
            requireChild(root, R.id.rlUpdateConsent), requireChild(root, R.id.securityLayoutX),
            requireChild(root, R.id.securitySectionX), requireChild(root, R.id.switchCamouflageX),
            requireChild(root, R.id.switchFingerprintX), requireChild(root, R.id.switchIntruderLayoutX),
            requireChild(root, R.id.switchIntruderX), requireChild(root, R.id.switchPatternVisibilityX),
            requireChild(root, R.id.switchVibrationX), requireChild(root, R.id.textView11),
            requireChild(root, R.id.textView18), requireChild(root, R.id.textView20),
            requireChild(root, R.id.textView22), requireChild(root, R.id.textView23),
            requireChild(root, R.id.textView25), requireChild(root, R.id.textView26),
            requireChild(root, R.id.textView27), requireChild(root, R.id.textView29),
            requireChild(root, R.id.textView39), requireChild(root, R.id.textView4),
            requireChild(root, R.id.textView46), requireChild(root, R.id.textView47),
            requireChild(root, R.id.textView48), requireChild(root, R.id.textView60),
            requireChild(root, R.id.textView62), requireChild(root, R.id.textView67),
            requireChild(root, R.id.textView68), requireChild(root, R.id.textView69),
            requireChild(root, R.id.textView80), requireChild(root, R.id.textView81),
            requireChild(root, R.id.textView9), requireChild(root, R.id.textView90),
            requireChild(root, R.id.touchVibrationLayoutX), requireChild(root, R.id.tvCamouflageX),
            requireChild(root, R.id.tvChangeLockDescX), requireChild(root, R.id.tvCurrentLockTypeX),
            requireChild(root, R.id.tvLanguageX), requireChild(root, R.id.tvLockChangeX),
            requireChild(root, R.id.tvRelock), requireChild(root, R.id.tvThemeX),
            requireChild(root, R.id.tvVersionNameX), requireChild(root, R.id.uninstallLayoutX)
        )
        // The screen-displayed event is logged only when AdsUtils.showAds is false, and only when
        // an activity is attached.
        if (!AdsUtils.showAds) {
            activity?.let { AdsUtils.logFirebaseEvent(it, "setting_screen_displayed") }
        }
        return binding.root
    }

    /** Finds a required child view, failing like a generated view binding when it is missing. */
    private fun <T : View> requireChild(root: View, id: Int): T =
        ViewBindings.findChildViewById<T>(root, id)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

    /**
     * Filled by refreshLockSettings from the lock_type preference; it stays uninitialized if that
     * method ran without an attached activity.
     */
    lateinit var lockType: String

    override
    /**
     * Clears the shared callback that onViewCreated pointed at an AdminStatusToast built from this
     * fragment and its activity, so that holder stops referencing them after destruction.
     */
    fun onDestroy() {
        super.onDestroy()
        AppUtils.onBooleanCallback = null
        activity?.let { AdsUtils.logFirebaseEvent(it, "settings_destroyed") }
    }

    override
    /**
     * Runs on every return to the screen and rereads state that may have changed elsewhere:
     * premium status, fingerprint hardware and enrollment, the lock settings and device-admin
     * status. fingerprintHelper comes from onViewCreated, which runs before the first onResume.
     */
    fun onResume() {
        super.onResume()
        val currentActivity = activity
        // is_premium defaults to false, so the consent row is hidden only for a stored true;
        // onViewCreated shows the row only when consent requires privacy options.
        if (currentActivity != null && PrefsHelper.getInstance(currentActivity).getBoolean("is_premium", false)) {
            binding.rlUpdateConsent.setVisibility(View.GONE)
        }
        activity?.let {
            val fingerprintIdentifier = fingerprintHelper
            // A null helper is handled like missing hardware: the fingerprint row is hidden and
            // the call that follows receives the key is_fingerprint_enabled with false.
            if (fingerprintIdentifier == null || !fingerprintIdentifier.isHardwareDetected()) {
                binding.relativeLayout2X.setVisibility(View.GONE)
                com.google.android.gms.internal.ads.b_2.a(it.applicationContext, R.string.prefs_locker, 0, "appContext.getSharedPref\u2026.string.prefs_locker), 0)", "is_fingerprint_enabled", "key", "is_fingerprint_enabled", false)
            } else {
                val fingerprintIdentifier2 = fingerprintHelper
                // Hardware without enrolled fingerprints unchecks the switch and passes false for
                // is_fingerprint_enabled. Only when fingerprints are enrolled does the switch
                // follow the saved value.
                if (fingerprintIdentifier2 == null || !fingerprintIdentifier2.hasEnrolledFingerprints()) {
                    logMessage("fingerprint not enrolled", TAG)
                    com.google.android.gms.internal.ads.b_2.a(it.applicationContext, R.string.prefs_locker, 0, "appContext.getSharedPref\u2026.string.prefs_locker), 0)", "is_fingerprint_enabled", "key", "is_fingerprint_enabled", false)
                    binding.switchFingerprintX.setChecked(false)
                } else {
                    logMessage("fingerprint enrolled", TAG)
                    // The switch takes the stored is_fingerprint_enabled value, which defaults to
                    // false when nothing was saved.
                    binding.switchFingerprintX.setChecked(PrefReader.readBoolean(com.mbridge.msdk.activity.a_2.b(it, "ctx.applicationContext", "context", "appContext"), R.string.prefs_locker, 0, "appContext.getSharedPref\u2026.string.prefs_locker), 0)", "is_fingerprint_enabled", "key", "is_fingerprint_enabled", false))
                }
            }
        }
        // Called again here so the lock-type rows match a lock type changed on another screen.
        refreshLockSettings()
        // Needs devicePolicyManager and adminComponent from onViewCreated; the switch follows the
        // admin state in effect right now rather than any saved flag.
        binding.preventUninstallSwitchX.setChecked(devicePolicyManager.isAdminActive(adminComponent))
    }

    override
    /**
     * Fills the screen in three stages: reads preferences inside activity?.let, attaches one
     * listener object per row, then observes the shared view model. Any state that depends on the
     * activity is skipped when none is attached.
     */
    fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (isAdded()) {
            AdsUtils.logFirebaseEvent(requireActivity(), "settings_screen_shown")
        }
        logMessage("onViewCreated called", TAG)
        activity?.let {
            // These two fields are set before anything else in this block because the next lines,
            // onResume and onActivityResult all read them.
            devicePolicyManager = it.getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager
            adminComponent = ComponentName(it, DeviceAdminListener::class.java)
            showAppVersion()
            // showAppVersion runs here and once more after the block; both calls write the same
            // text.
            binding.preventUninstallSwitchX.setChecked(devicePolicyManager.isAdminActive(adminComponent))
            // The camouflage switch reflects its saved state; the rate row is hidden once the app was rated
            if (PrefReader.readBoolean(ViewUtils.setCheckedAndGetAppContext(binding.switchCamouflageX, PrefReader.readBoolean(com.mbridge.msdk.activity.a_2.b(it, "it.applicationContext", "context", "appContext"), R.string.prefs_locker, 0, "appContext.getSharedPref\u2026.string.prefs_locker), 0)", "is_camouflage_enabled", "key", "is_camouflage_enabled", false), it, "it.applicationContext", "context", "appContext"), R.string.prefs_locker, 0, "appContext.getSharedPref\u2026.string.prefs_locker), 0)", "is_rated", "key", "is_rated", false)) {
                binding.rlRateUsX.setVisibility(View.GONE)
            }
            // The relock mode defaults to "", and the elvis turns a null result into "" as well,
            // so an empty value and a missing value both show after_exit.
            val locktimout = com.mbridge.msdk.dycreator.baseview.a_2.b(requireContext().applicationContext, R.string.prefs_locker, 0, "appContext.getSharedPref\u2026.string.prefs_locker), 0)", "RELOCK_SETTING", "key", "RELOCK_SETTING", "") ?: ""
            if (locktimout.length > 0) {
                // AFTER_EXIT and AFTER_SCREEN_OFF show fixed strings; any other non-empty value is
                // treated as a custom duration read from CUSTOM_TIME_LONG.
                when {
                    locktimout == "AFTER_EXIT" -> {
                        binding.tvRelock.setText(getString(R.string.after_exit))
                    }
                    locktimout == "AFTER_SCREEN_OFF" -> {
                        binding.tvRelock.setText(getString(R.string.after_screen_off))
                    }
                    else -> {
                            // CUSTOM_TIME_LONG defaults to -1, so a custom mode saved without a
                            // stored time still passes -1 to AppUtils.formatDuration. With no
                            // activity, customTime is null and the label is given null text.
                            val customTime = activity?.let { PrefsHelper.getInstance(it).getLong("CUSTOM_TIME_LONG", -1L) }
                            binding.tvRelock.setText(customTime?.let { AppUtils.formatDuration(it) })
                        }
                }
            } else {
                binding.tvRelock.setText(getString(R.string.after_exit))
            }
            // A saved language name is shown as stored. Otherwise the system language code picks a
            // label; for example "in" shows "Indonesia (Indonesian)", and any code not listed
            // shows "Default".
            if (PrefsHelper.getInstance(it).getString("current_language", "") != "") {
                binding.tvLanguageX.setText(PrefsHelper.getInstance(it).getString("current_language", ""))
            } else {
                binding.tvLanguageX.setText(when (AppUtils.getSystemLanguage()) {
                    "zh" -> "Chinese (\u6c49\u8bed)"
                    "ar" -> "Arabic (\u0627\u0644\u0639\u0631\u0628\u064a\u0629)"
                    "tr" -> "Turkish (T\u00fcrk\u00e7e)"
                    "th" -> "Thai (\u0e44\u0e17\u0e22)"
                    "fr" -> "French (fran\u00e7aise)"
                    "ms" -> "Malaysian (Melayu)"
                    "ru" -> "Russian (\u0420\u0443\u0441\u0441\u043a\u0438\u0439)"
                    "in" -> "Indonesia (Indonesian)"
                    "bn" -> "Bangla (\u09ac\u09be\u0982\u09b2\u09be)"
                    "uk" -> "Ukrainian (\u0443\u043a\u0440\u0430\u0457\u043d\u0441\u044c\u043a\u0430)"
                    "de" -> "German (Deutsch)"
                    "nl" -> "Nederlands (Dutch)"
                    "ko" -> "Korean (\ud55c\uad6d\uc5b4)"
                    "ja" -> "Japanese (\u65e5\u672c\u8a9e)"
                    "pt" -> "Portuguese (Portugu\u00eas)"
                    "it" -> "Italian (Italiano)"
                    "vi" -> "Vietnamese (Ti\u1ebfng Vi\u1ec7t)"
                    "es" -> "Spanish (Espa\u00f1ol)"
                    "en" -> "English (USA)"
                    "hi" -> "Hindi (\u0939\u093f\u0902\u0926\u0940)"
                    else -> "Default"
                })
            }
            // The class name of the current launcher component picks the camouflage preview: the
            // three calculator names show a calculator drawable with the Calculator label, the
            // three compass names show a cleaner drawable with the phone_cleaner label, and all of
            // those make both views visible.
            val componentName = AppUtils.getLauncherComponent(it)
            when (componentName.className) {
                "com.domobile.applockwatcher.calculator1" -> {
                    binding.ivCamouflageX.setImageResource(R.drawable.calculator_1_1)
                    binding.tvCamouflageX.setText(getString(R.string.Calculator))
                    binding.tvCamouflageX.setVisibility(View.VISIBLE)
                    binding.cvCamouflageX.setVisibility(View.VISIBLE)
                }
                "com.domobile.applockwatcher.calculator2" -> {
                    binding.ivCamouflageX.setImageResource(R.drawable.calculator_2_2)
                    binding.tvCamouflageX.setText(getString(R.string.Calculator))
                    binding.tvCamouflageX.setVisibility(View.VISIBLE)
                    binding.cvCamouflageX.setVisibility(View.VISIBLE)
                }
                "com.domobile.applockwatcher.calculator3" -> {
                    binding.ivCamouflageX.setImageResource(R.drawable.calculator_3_3)
                    binding.tvCamouflageX.setText(getString(R.string.Calculator))
                    binding.tvCamouflageX.setVisibility(View.VISIBLE)
                    binding.cvCamouflageX.setVisibility(View.VISIBLE)
                }
                "com.domobile.applockwatcher.compass1" -> {
                    binding.ivCamouflageX.setImageResource(R.drawable.cleaner_1_1)
                    binding.tvCamouflageX.setText(getString(R.string.phone_cleaner))
                    binding.tvCamouflageX.setVisibility(View.VISIBLE)
                    binding.cvCamouflageX.setVisibility(View.VISIBLE)
                }
                "com.domobile.applockwatcher.compass2" -> {
                    binding.ivCamouflageX.setImageResource(R.drawable.cleaner_2_2)
                    binding.tvCamouflageX.setText(getString(R.string.phone_cleaner))
                    binding.tvCamouflageX.setVisibility(View.VISIBLE)
                    binding.cvCamouflageX.setVisibility(View.VISIBLE)
                }
                "com.domobile.applockwatcher.compass3" -> {
                    binding.ivCamouflageX.setImageResource(R.drawable.cleaner_3_3)
                    binding.tvCamouflageX.setText(getString(R.string.phone_cleaner))
                    binding.tvCamouflageX.setVisibility(View.VISIBLE)
                    binding.cvCamouflageX.setVisibility(View.VISIBLE)
                }
                else -> {
                    // Any other launcher component clears the icon and hides both the label and
                    // its card, so the file_manager text set here is not visible.
                    binding.ivCamouflageX.setImageDrawable(null)
                    binding.tvCamouflageX.setText(getString(R.string.file_manager))
                    binding.tvCamouflageX.setVisibility(View.GONE)
                    binding.cvCamouflageX.setVisibility(View.GONE)
                }
            }
            // The switch shows the inverse of is_new_app_lock_enabled, which defaults to false, so
            // a missing value shows the switch checked.
            binding.lockNewAppSwitchX.setChecked(!PrefReader.readBoolean(com.mbridge.msdk.activity.a_2.b(it, "it.applicationContext", "context", "appContext"), R.string.prefs_locker, 0, "appContext.getSharedPref\u2026.string.prefs_locker), 0)", "is_new_app_lock_enabled", "key", "is_new_app_lock_enabled", false))
            // The intruder switch is checked only when the CAMERA permission is granted (0 equals
            // PackageManager.PERMISSION_GRANTED) and is_intruder_slefie_enable is true. A missing
            // activity makes the permission test false.
            binding.switchIntruderX.setChecked(activity?.let { current -> ContextCompat.checkSelfPermission(current, "android.permission.CAMERA") == 0 } == true && PrefReader.readBoolean(com.mbridge.msdk.activity.a_2.b(it, "it.applicationContext", "context", "appContext"), R.string.prefs_locker, 0, "appContext.getSharedPref\u2026.string.prefs_locker), 0)", "is_intruder_slefie_enable", "key", "is_intruder_slefie_enable", false))
            // lockType is set by this call, so it is initialized only when an activity is attached
            // at this point.
            refreshLockSettings()
            // Stays installed until onDestroy clears it.
            AppUtils.onBooleanCallback = AdminStatusToast(this@SettingsFragment, it)
        }
        // Created outside the activity check, so it can receive a null application context.
        // onResume and the 909090 result rely on refresh having been called here.
        fingerprintHelper = FingerprintIdentifier(activity?.applicationContext)
        fingerprintHelper?.refresh()
        // Every row gets a listener object built from this fragment and an integer, and the
        // behaviour on click lives in those classes. A view keeps only the last listener set on
        // it.
        binding.languageLayoutX.setOnClickListener(DispatchClickListener2(this, 3))
        binding.feedbackLayout.setOnClickListener(MenuClickListener(this, 4))
        binding.faqLayout.setOnClickListener(DialogClickListener(this, 2))
        // Null without an activity, and in that case the safe calls below leave the consent row
        // unchanged.
        consentInfo = activity?.let { ConsentManager.getInstance(it) }
        // The update-consent row is shown and made clickable only when privacy options are
        // REQUIRED and the user is not premium.
        if (consentInfo?.consentInformation?.privacyOptionsRequirementStatus == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED) {
            activity?.let {
                if (!AdsUtils.isPremiumUser(it)) {
                    binding.rlUpdateConsent.setVisibility(View.VISIBLE)
                    binding.rlUpdateConsent.setOnClickListener(ActionClickListener(this, 3))
                }
            }
        }
        binding.securityLayoutX.setOnClickListener(DialogClickListener2(this, 3))
        binding.switchIntruderLayoutX.setOnClickListener(SwitchClickListener(this, 1))
        binding.uninstallLayoutX.setOnClickListener(ActionClickListener2(this, 3))
        binding.lockTypeModesX.setOnClickListener(MultiActionClickListener(this, 4))
        binding.iconCamouflageLayoutX.setOnClickListener(ClickHandler3(this, 3))
        binding.lockNewAppSwitchX.setOnClickListener(ToggleClickListener2(this, 3))
        binding.privacyPolicyLayoutX.setOnClickListener(DialogActionClickListener(this, 3))
        binding.switchPatternVisibilityX.setOnClickListener(MultiActionClickListener3(this, 5))
        binding.switchFingerprintX.setOnClickListener(MiscClickListener(this, 3))
        binding.lockChangeLayoutX.setOnClickListener(ActivityClickListener2(this, 3))
        binding.switchVibrationX.setOnClickListener(CamouflageActionClickListener(this, 1))
        binding.securityLayoutX.setOnClickListener(DialogOrSecurityClickListener(this, 1))
        binding.rlShareWithFriendsX.setOnClickListener(NavigationClickListener(this, 2))
        binding.rlRateUsX.setOnClickListener(ViewClickListener(this, 3))
        binding.relockLayout.setOnClickListener(ClickListener(this, 5))
        // With no activity attached, showAppVersion has no package info and writes the text "null"
        // after the version label.
        showAppVersion()
        // Both observers use viewLifecycleOwner, so they stop when the view is destroyed and are
        // added again when the view is recreated. Because the model is scoped to the activity,
        // values posted by other screens also reach them.
        viewModel.deleted.observe(viewLifecycleOwner, Observer(FingerprintToggleHandler(this)))
        viewModel.loading.observe(viewLifecycleOwner, Observer(CamPermissionObserver(this)))
    }

    /**
     * Hides the rate row before checking the argument, so even "feedback" or an unknown string
     * hides it; unknown strings do nothing else.
     */
    fun handleSettingClick(s: String) {
        binding.rlRateUsX.setVisibility(View.GONE)
        if (s == "rate") {
            // The ignoreAppChanges flag is set to false before the store is opened.
            LockScreenService.ignoreAppChanges = false
            try {
                // Tries the market: scheme first with request code 555; if no app handles it,
                // ActivityNotFoundException leads to the https store page. A null activity puts
                // the text "null" in place of the package name.
                startActivityForResult(Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + activity?.packageName)), 555)
            } catch (e: ActivityNotFoundException) {
                startActivityForResult(Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + activity?.packageName)), 555)
            }
        } else if (s == "feedback") {
            // Opens FeedbackActivity without expecting a result.
            startActivity(Intent(activity, FeedbackActivity::class.java))
        }
    }

    /**
     * Null until onViewCreated; onResume treats null as missing fingerprint hardware.
     */
    var fingerprintHelper: FingerprintIdentifier? = null

    /**
     * Builds the popup for choosing between pattern and PIN lock.
     *
     * This function inflates a popup layout containing Pattern and PIN lock options,
     * highlights the currently selected lock type and sets up click listeners
     * for switching lock types.
     */
    fun showLockTypePopup() {
// Inflate the popup layout
        val layoutInflater = activity?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflated with a null parent, so the popup's size comes from the WRAP_CONTENT values
        // given to PopupWindow, not from the layout's root parameters.
        val popupView = layoutInflater.inflate(R.layout.lock_dialog_item, null)


// Initialize UI elements
        val patternLayout: RelativeLayout = popupView.findViewById(R.id.rlPattern)
        val pinLayout: RelativeLayout = popupView.findViewById(R.id.rlPin)


// Highlight current lock type
        val currentLockType = LockerPrefs(requireContext().applicationContext).getString("lock_type")
        // Only "pin_lock" highlights the PIN row; any other value, including password_lock,
        // none_lock or an empty string, highlights the pattern row. activity!! throws if the
        // fragment is detached.
        if (currentLockType == "pin_lock") {
            pinLayout.setBackground(ContextCompat.getDrawable(activity!!, R.drawable.ic_lock_select_bg_m_))
            patternLayout.setBackground(null)
        } else {
            patternLayout.setBackground(ContextCompat.getDrawable(activity!!, R.drawable.ic_lock_select_bg_m_))
            pinLayout.setBackground(null)
        }


// Set click listeners for selection
        patternLayout.setOnClickListener(ActionClickListener5(this, 3))
        // Each option gets a listener object built from this fragment, and the choice is handled
        // in those classes.
        pinLayout.setOnClickListener(LockActionClickListener(this, 2))


// Create the PopupWindow
        popupWindow = PopupWindow(popupView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true).apply {
            // The dismiss listener receives this fragment, so work done on closing happens there.
            setOnDismissListener(PopupDismissListener(this@SettingsFragment))
            elevation = 5.0f // Elevation for a slight shadow effect
            // Combined with the focusable true passed to the constructor, a touch outside the
            // popup dismisses it.
            isOutsideTouchable = true

        }
    }

    /**
     * Retrieves the current app version name and displays it in the UI.
     *
     * This function extracts the version name from the package information
     * and sets the text in the corresponding TextView (`tvVersionNameX`).
     */
    fun showAppVersion() {
        // Looks up the package info of this app's own package with no extra flags. Any missing
        // piece leaves packageInfo null.
        val packageManager = activity?.packageManager
        val packageName = activity?.packageName
        val packageInfo = if (activity != null && packageName != null && packageManager != null) {
            packageManager.getPackageInfo(packageName, 0)
        } else {
            null
        }
        // Calling toString on a null String? gives "null", so a missing version shows as "<version
        // label> null" instead of throwing.
        val versionName = packageInfo?.versionName.toString()
        binding.tvVersionNameX.setText("${getString(R.string.version)} $versionName")
    }

    /**
     * Updates the lock settings UI based on the current saved preferences.
     *
     * This method refreshes the state of various lock-related toggles and UI elements,
     * such as pattern visibility, lock type description, and vibration settings.
     *
     * Preferences are retrieved from [LockerPrefs] for pattern lock visibility and lock type.
     * Vibration switch is also updated based on the current lock type preference.
     *
     * @see LockerPrefs for retrieving persisted settings
     */
    fun refreshLockSettings() {
        // Does nothing without an activity. The first when sets the icon, labels,
        // pattern-visibility row and vibration switch for each lock type. The second when then
        // sets the vibration switch again from a per-type key, replacing the first value for pin
        // and pattern.
        activity?.let {
            // The same switch was set in onViewCreated through another reader with the same key
            // and negation; this call decides its final state.
            binding.lockNewAppSwitchX.setChecked(!com.mbridge.msdk.video.signal.communication.b_2.b(it.applicationContext, "is_new_app_lock_enabled"))
            binding.switchPatternVisibilityX.setChecked(LockerPrefs(it.applicationContext).getBoolean("pattern_draw_hide"))
            // Stored in the field so other code can read the lock type that was last shown.
            lockType = LockerPrefs(it.applicationContext).getString("lock_type")
            when (lockType) {
                "pin_lock" -> {
                    binding.ivLocksX.setImageDrawable(
                        ContextCompat.getDrawable(
                            it,
                            R.drawable.ic_pin
                        )
                    )
                    binding.switchVibrationX.setChecked(LockerPrefs(it.applicationContext).getBoolean("pin_vibration"))
                    binding.tvCurrentLockTypeX.setText(getString(R.string.pin))
                    binding.tvLockChangeX.setText(getString(R.string.change_unlock_pin))
                    binding.tvChangeLockDescX.setText(getString(R.string.click_to_change_unlock_pin))
                    // The pattern-visibility row is hidden for PIN and shown for pattern.
                    // password_lock and none_lock leave it as it was, and only the label changes
                    // for password.
                    binding.rlPattenVisibleX.setVisibility(View.GONE)
                }
                "password_lock" -> {
                    binding.tvCurrentLockTypeX.setText(getString(R.string.password))
                }
                "pattern_lock" -> {
                    binding.tvCurrentLockTypeX.setText(getString(R.string.pattern))
                    binding.rlPattenVisibleX.setVisibility(View.VISIBLE)
                    binding.switchVibrationX.setChecked(LockerPrefs(it.applicationContext).getBoolean("pattern_vibration"))
                    binding.ivLocksX.setImageDrawable(ContextCompat.getDrawable(it, R.drawable.change_unlock_patterns_01))
                    binding.tvLockChangeX.setText(getString(R.string.change_unlock_pattern))
                    binding.tvChangeLockDescX.setText(getString(R.string.click_to_change_unlock_pattern))
                }
            }
            // Unlisted lock types leave the vibration switch alone. none_lock reads the
            // pattern_vibration key, so it shares the pattern's vibration state.
            when (lockType) {
                "pin_lock" -> binding.switchVibrationX.setChecked(!com.mbridge.msdk.video.signal.communication.b_2.b(it.applicationContext, "pin_vibration"))
                "pattern_lock" -> binding.switchVibrationX.setChecked(!com.mbridge.msdk.video.signal.communication.b_2.b(it.applicationContext, "pattern_vibration"))
                "password_lock" -> binding.switchVibrationX.setChecked(!com.mbridge.msdk.video.signal.communication.b_2.b(it.applicationContext, "password_vibration"))
                "none_lock" -> binding.switchVibrationX.setChecked(!com.mbridge.msdk.video.signal.communication.b_2.b(it.applicationContext, "pattern_vibration"))
            }
        }
    }

    /**
     * Compared with requestCode in onActivityResult to pick the device-admin branch.
     */
    val requestCodeAdmin = 111
    val secondaryRequestCode = 200
    override
    /**
     * Branches on requestCode: 909090 is the return from fingerprint setup, requestCodeAdmin is
     * the return from device-admin activation, and requestCodeFaq is the FAQ screen. Any other
     * code does nothing beyond the call to super.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 909090) {
            // Refreshed before the enrollment check so that fingerprints added on the other screen
            // are counted. The switch is turned on, and true is passed for is_fingerprint_enabled,
            // only when enrollment now succeeds; otherwise nothing changes.
            this.fingerprintHelper?.refresh()
            if (this.fingerprintHelper?.hasEnrolledFingerprints() == true) {
                binding.switchFingerprintX.setChecked(true)
                com.google.android.gms.internal.ads.b_2.a(requireContext().applicationContext, R.string.prefs_locker, 0, "appContext.getSharedPref\u2026.string.prefs_locker), 0)", "is_fingerprint_enabled", "key", "is_fingerprint_enabled", true)
            }
        } else if (requestCode == this.requestCodeAdmin) {
            // Works only when admin rights are now active; a declined request leaves the screen as
            // it is, and onResume resyncs the switch.
            if (devicePolicyManager.isAdminActive(adminComponent)) {
                val compoentnName = com.mbridge.msdk.dycreator.baseview.a_2.b(requireContext().applicationContext, R.string.prefs_locker, 0, "appContext.getSharedPref\u2026.string.prefs_locker), 0)", "security_question", "key", "security_question", "") ?: ""
                // The bottom sheet asking for a security question appears only while
                // security_question is empty or missing; once one is saved, activating admin shows
                // nothing.
                if (compoentnName == "") {
                    // Built by hand like the main binding, so a missing button or text id throws a
                    // NullPointerException that names the id.
                    val sheetView = layoutInflater.inflate(R.layout.bottom_sheet_ask_security_question, null, false)
                    val btnCancel: AppCompatButton = requireChild(sheetView, R.id.btnCancelX)
                    val btnSet: AppCompatButton = requireChild(sheetView, R.id.btnSetX)
                    val textView37: TextView = requireChild(sheetView, R.id.textView37)
                    val textView38: TextView = requireChild(sheetView, R.id.textView38)
                    val securityBinding = SecurityQuestionBinding(sheetView as ConstraintLayout, btnCancel, btnSet, textView37, textView38)

                    // Create a bottom sheet dialog with this layout as its content
                    val dialog = context?.createBottomSheetDialog(securityBinding)
                    // The set button's listener receives the dialog and this fragment. The cancel
                    // button gets no listener here.
                    btnSet.setOnClickListener(DialogClickListener4(dialog, this, 1))
                    // Closing the sheet by any means runs DeviceAdminDismissListener with this
                    // fragment.
                    dialog?.setOnDismissListener(DeviceAdminDismissListener(this))
                    dialog?.getWindow()?.let { window ->
                        com.mbridge.msdk.click.p_2.b(0, window)
                    }
                    dialog?.let {
                        activity?.let { activity ->
                            // Ensure the host Activity and Fragment are still active
                            if (!isAdded || activity.isFinishing || activity.isDestroyed) {
                                // This return leaves onActivityResult completely, so the sheet is
                                // never shown to a detached fragment or a finishing or destroyed
                                // activity.
                                return
                            }
                            it.show()
                        }
                    }
                }
            }
        } else if (requestCode == requestCodeFaq) {
            // Inside apply, this is the FAQ_DATA string. A null value or a topic not listed
            // matches no branch and does nothing.
            data?.extras?.getString("FAQ_DATA").apply {
                when (this) {
                    "Icon Camouflage" -> {
                        // lifecycleScope belongs to the fragment, not its view, so the coroutine
                        // is cancelled only when the fragment is destroyed. The steps take about
                        // 2900 ms: 500 ms wait, a posted scroll task, then three presses 800 ms
                        // apart (500 + 3 × 800).
                        lifecycleScope.launch {
                            Log.d(TAG, "onActivityResult: Ev1")
                            delay(500)
                            binding.nestedScrollViewX.post(androidx.appcompat.widget.f1_2(binding, 4))
                            repeat(3) {
                                delay(800)
                                binding.iconCamouflageLayoutX.isPressed = true
                                binding.iconCamouflageLayoutX.isPressed = false
                            }
                        }
                    }

                    "fingerprint" -> {
                        lifecycleScope.launch {
                            Log.d(TAG, "onActivityResult: Ev2")

                            delay(500)
                            // The scroll task is posted only when both the scroll view and the
                            // fingerprint row are attached, and each press checks the row again
                            // because the view can go away during the 800 ms waits.
                            if (binding.nestedScrollViewX.isAttachedToWindow && binding.relativeLayout2X.isAttachedToWindow) {
                                binding.nestedScrollViewX.post(
                                    DelayedTask(
                                        this@SettingsFragment,
                                        4
                                    )
                                )
                            }
                            repeat(3) {
                                delay(800)
                                if (binding.relativeLayout2X.isAttachedToWindow) {
                                    binding.relativeLayout2X.isPressed = true
                                    binding.relativeLayout2X.isPressed = false
                                }
                            }
                        }
                    }

                    "lockModes" -> {
                        lifecycleScope.launch {
                            Log.d(TAG, "onActivityResult: Ev3")

                            delay(500)
                            // Same pattern for the lock-modes row: scroll once if attached, then
                            // three presses, each only while the row is still attached.
                            if (binding.nestedScrollViewX.isAttachedToWindow && binding.lockTypeModesX.isAttachedToWindow) {
                                binding.nestedScrollViewX.post(
                                    androidx.appcompat.widget.l1(
                                        this@SettingsFragment,
                                        4
                                    )
                                )
                            }
                            repeat(3) {
                                delay(800)
                                if (binding.lockTypeModesX.isAttachedToWindow) {
                                    binding.lockTypeModesX.isPressed = true
                                    binding.lockTypeModesX.isPressed = false
                                }
                            }
                        }
                    }

                    "changePassword" -> {
                        lifecycleScope.launch {
                            Log.d(TAG, "onActivityResult: Ev4")

                            delay(500)
                            // Same pattern for the change-lock row; the posted task receives this
                            // fragment and 2.
                            if (binding.nestedScrollViewX.isAttachedToWindow && binding.lockChangeLayoutX.isAttachedToWindow) {
                                binding.nestedScrollViewX.post(
                                    androidx.appcompat.widget.m1_2(
                                        this@SettingsFragment,
                                        2
                                    )
                                )
                            }
                            repeat(3) {
                                delay(800)
                                if (binding.lockChangeLayoutX.isAttachedToWindow) {
                                    binding.lockChangeLayoutX.isPressed = true
                                    binding.lockChangeLayoutX.isPressed = false
                                }
                            }
                        }
                    }

                    "keepUninstall" -> {
                        lifecycleScope.launch {
                            Log.d(TAG, "onActivityResult: Ev5")

                            delay(500)
                            // This branch checks iconCamouflageLayoutX before posting its scroll
                            // task, while the presses below check and press uninstallLayoutX.
                            if (binding.nestedScrollViewX.isAttachedToWindow && binding.iconCamouflageLayoutX.isAttachedToWindow) {
                                binding.nestedScrollViewX.post(
                                    DelayedTask2(
                                        this@SettingsFragment,
                                        2
                                    )
                                )
                            }
                            repeat(3) {
                                delay(800)
                                if (binding.uninstallLayoutX.isAttachedToWindow) {
                                    binding.uninstallLayoutX.isPressed = true
                                    binding.uninstallLayoutX.isPressed = false
                                }
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Matched against requestCode in onActivityResult to handle the FAQ reply.
     */
    val requestCodeFaq = 45346
    val requestCodeOther = 34538
    /**
     * Used as the tag for both logMessage and Log.d calls in this fragment.
     */
    var TAG = "SettingsFragment"



    /**
     * activityViewModels scopes the model to the host activity, so this fragment shares one
     * instance with other fragments of that activity, and it outlives this fragment's view.
     */
    val viewModel: IntruderSelfieViewModel by activityViewModels()


    /**
     * Disables the exit sheet's rate button and gives it the light rate-bar background; with no
     * activity attached, the background is set to null.
     */
    fun styleExitDialogButton(exitDialog: ExitSheetBinding) {
        exitDialog.btnRate.setEnabled(false)
        exitDialog.btnRate.setBackground(activity?.let { ContextCompat.getDrawable(it, R.drawable.btn_bg_light_ratebar) })
    }
}
