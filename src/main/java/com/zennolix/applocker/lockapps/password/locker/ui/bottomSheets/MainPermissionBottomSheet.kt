/*
 * A bottom sheet that asks the user for the permissions an app locker relies on: auto-start (only
 * where the device needs it), display over other apps, and usage access. onCreateView inflates the
 * layout and wraps its views in a CardPanelBinding. onViewCreated then builds the terms and
 * privacy link text, sets each row's checkbox from the current state and attaches a click listener
 * to each row and the action button. AppOpsManager listeners and onResume feed the same
 * tick-and-dismiss logic, which closes the sheet once PermissionChecker reports every permission.
 * The companion keeps a single shared instance.
 */
package com.zennolix.applocker.lockapps.password.locker.ui.bottomSheets

import android.app.AppOpsManager
import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings

import app.camouflage.ActionClickListener
import app.camouflage.OverlayOpListener
import app.camouflage.UsageStatsOpListener
import app.listeners.ActivityClickListener2
import app.listeners.MiscClickListener
import app.listeners.MultiActionClickListener3
import app.locker.util.AppUtils
import app.locker.util.AutoStartHelper
import app.locker.util.FileUtils
import app.locker.util.LockerPrefs
import app.locker.util.PrivacyPolicySpan
import app.locker.util.TermsLinkSpan
import app.locker.util.logMessage
import app.ui.binding.CardPanelBinding

import ads.AdsUtils

import com.zennolix.applocker.lockapps.password.locker.R

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import permissions.PermissionChecker

import java.lang.ref.WeakReference

class MainPermissionBottomSheet : BottomSheetDialogFragment() {

    /**
     * Each listener is non-null only after its start method has run, and it acts as the guard that
     * stops a second registration; the stop methods unregister it and set it back to null.
     */
    var usageListener: AppOpsManager.OnOpChangedListener? = null
    var overlayListener: AppOpsManager.OnOpChangedListener? = null

    /**
     * Weak reference to the hosting activity, set in onViewCreated. Every use goes through get(),
     * so calls made before onViewCreated, or after the activity is collected, do nothing.
     */
    var contextRef: WeakReference<Context>? = null
    /**
     * Holds the system AppOpsManager fetched in onViewCreated, so that starting and stopping a
     * watch both go through the same manager.
     */
    @Volatile
    var appOpsRef: WeakReference<AppOpsManager>? = null

    /**
     * Handles of the coroutines that register the app-op listeners. Because they run on
     * lifecycleScope, they are cancelled when the fragment is destroyed, and each start call
     * overwrites the stored handle.
     */
    var usageJob: Job? = null
    var overlayJob: Job? = null

    /**
     * Filled from the "activityName" argument in onViewCreated; stays empty when that key or the
     * whole bundle is absent.
     */
    var activityName: String = ""

    /**
     * Set in onCreateView and null before it, which is why every view update below is a
     * null-checked call.
     */
    var binding: CardPanelBinding? = null

    companion object {
        @Volatile
        var instance: MainPermissionBottomSheet? = null

        /**
         * Returns the sheet while one exists; a later call keeps that sheet and ignores the new
         * bundle. The sheet is dropped when it is destroyed (ClearPermissionDataJob).
         */
        fun getInstance(bundle: Bundle): MainPermissionBottomSheet {
            // Locking on the companion object stops two callers that race here from each creating
            // a sheet.
            synchronized(this) {
                if (instance == null) {
                    instance = MainPermissionBottomSheet().apply {
                        arguments = bundle
                    }
                }
                return instance!!
            }
        }

        @JvmStatic
        fun stopUsageWatching(it: MainPermissionBottomSheet) {
            it.usageListener?.let { listener ->
                it.appOpsRef?.get()?.stopWatchingMode(listener)
            }
            it.usageListener = null
        }
    }


    override fun getTheme(): Int = R.style.BottomSheetDialogTheme

    class LifecycleStopper : LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        fun stopWatching() {
            throw NullPointerException()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    /**
     * The shared FileUtils.callback, when set, runs before the fragment's own dismiss or cancel
     * handling.
     */
    override fun onDismiss(dialog: DialogInterface) {
        FileUtils.callback?.invoke()
        super.onDismiss(dialog)
    }

    override fun onCancel(dialog: DialogInterface) {
        FileUtils.callback?.invoke()
        super.onCancel(dialog)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // The activity is held weakly, so this sheet, including the listeners and jobs that
        // capture it, does not keep the activity in memory.
        contextRef = WeakReference(activity)
        contextRef?.get()?.let {
            AdsUtils.logPrefixedEvent(it, "permission_required_dialog", AdsUtils.showAds)
        }

        arguments?.let {
            activityName = it.getString("activityName", "")
        }
        // Kept only as a weak reference; startOverlayWatching, startUsageAccessWatching and the
        // stop methods read it back from appOpsRef.
        val appOpsManager = requireActivity().getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager?
        appOpsRef = WeakReference(appOpsManager)

        // Terms of service and privacy policy as clickable, underlined links
        binding?.descriptionText?.text =  contextRef?.get()?.let {
            val link = it.getString(R.string.term_services)
            val privacyLink = it.getString(R.string.privacy_policy)

            // Spans are placed by offset. For example, if term_services is "Terms" and "and" is
            // "and", the terms spans cover 0 to 5, " and " fills 5 to 10, and the privacy spans
            // start at 10.
            val text = SpannableStringBuilder().apply {
                val termsSpan = TermsLinkSpan(it)
                append(link)
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps a span from growing over text appended after it,
                // so the " and " joiner gets no link, underline or colour.
                setSpan(termsSpan, 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                setSpan(UnderlineSpan(), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE) // Underline
                setSpan(ForegroundColorSpan(ContextCompat.getColor(it, R.color.bottom_green)), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                append(" ${it.getString(R.string.and)} ")

                val privacySpan = PrivacyPolicySpan(it)
                val start = length
                append(privacyLink)
                setSpan(privacySpan, start, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                setSpan(UnderlineSpan(), start, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE) // Underline
                setSpan(ForegroundColorSpan(ContextCompat.getColor(it, R.color.bottom_green)), start, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            text
        }

        // Without LinkMovementMethod, the click spans in this text would not receive taps.
        binding?.descriptionText?.movementMethod = LinkMovementMethod.getInstance()


        AppUtils.isSystemUiFound = true

        contextRef?.get()?.let {

            // The auto-start row is made visible only when AutoStartHelper reports that the device
            // needs it; otherwise it keeps the visibility set by the layout.
            if(AutoStartHelper().needsAutoStartPermission(it)){
                binding?.firstPanel?.visibility = View.VISIBLE

                if (!LockerPrefs(it).getBoolean("is_autostart_enabled")){
                    binding?.firstIcon?.setImageDrawable(ContextCompat.getDrawable(it, R.drawable.ic_checbox_outline_dialog_))
                }else{
                    binding?.firstIcon?.setImageDrawable(ContextCompat.getDrawable(it, R.drawable.ic_checkboc_dialog_))
                }
            }
            // The checked icon is applied whenever the stored flag is true, even when the row
            // above stayed hidden.
            if(LockerPrefs(it).getBoolean("is_autostart_enabled")){
                binding?.firstIcon?.setImageDrawable(contextRef?.get()?.let{it1 ->  ContextCompat.getDrawable(it1, R.drawable.ic_checkboc_dialog_)})
            }
        }

        // These calls only turn a row to checked. A row whose permission is not yet granted keeps
        // the icon from the layout.
        updateUsageStatus()
        updateOverlayStatus()

        // Each panel and the action button gets its own listener, which is given this sheet.
        binding?.firstPanel?.setOnClickListener(MultiActionClickListener3(this, 4))

        binding?.actionButton?.setOnClickListener(MiscClickListener(this, 2))
        binding?.thirdPanel?.setOnClickListener(ActivityClickListener2(this, 2))
        binding?.secondPanel?.setOnClickListener(ActionClickListener(this, 0))

    }



    /**
     * Any type other than "usage" or "overlay" is treated as auto-start, and that case only
     * updates the sheet while it is attached. Every call ends with a full permission check.
     */
    fun onPermissionGranted(type: String) {
        logMessage("$type granted", "PermissionBottomSheet")
        when (type) {
            "usage" ->{
                logMessage("usage success", "PermissionBottomSheet")
                contextRef?.get()?.let {
                    AdsUtils.logPrefixedEvent(it, "permission_usage_sucess", AdsUtils.showAds)
                    binding?.thirdIcon?.setImageDrawable(ContextCompat.getDrawable(it, R.drawable.ic_checkboc_dialog_))
                }
            }
            "overlay" -> {
                logMessage("overlay success", "PermissionBottomSheet")
                contextRef?.get()?.let {
                    AdsUtils.logPrefixedEvent(it, "permission_display_over_sucess", AdsUtils.showAds)
                    binding?.secondIcon?.setImageDrawable(ContextCompat.getDrawable(it, R.drawable.ic_checkboc_dialog_))

                }
            }

            else -> {
                if (isAdded) {
                    logMessage("autostart success", "PermissionBottomSheet")
                    contextRef?.get()?.let {
                        AdsUtils.logPrefixedEvent(it, "permission_xiaomi_auto_start_sucess", AdsUtils.showAds)
                        binding?.firstIcon?.setImageDrawable(ContextCompat.getDrawable(it, R.drawable.ic_checkboc_dialog_))
                    }
                }
            }
        }


        // The check uses the application context and covers every permission at once, so the sheet
        // closes only after the last one is granted, whichever order they arrive in.
        val hasAllPermissions = PermissionChecker.hasAllPermissions(requireActivity().applicationContext)
        if (hasAllPermissions) {
            dialog?.dismiss()
        }
    }

    /**
     * The null check makes a repeated call a no-op while a listener is set. The listener watches
     * the overlay op for this app's own package name.
     */
    fun startOverlayWatching() {
        overlayJob = lifecycleScope.launch {
            if (overlayListener == null) {
                overlayListener = OverlayOpListener(this@MainPermissionBottomSheet)
                appOpsRef?.get()?.let { manager ->
                    overlayListener?.let { listener ->
                        manager.startWatchingMode(
                            AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW,
                            contextRef?.get()?.packageName,
                            listener
                        )
                    }
                }
            }
        }
    }

    /**
     * Same pattern as startOverlayWatching, for the usage-stats op. A failing registration is only
     * printed and does not leave this coroutine.
     */
    fun startUsageAccessWatching() {
        usageJob = lifecycleScope.launch{

            if (usageListener == null) {
                usageListener = UsageStatsOpListener(this@MainPermissionBottomSheet)
                try {
                    if (appOpsRef != null && usageListener!=null) {
                        appOpsRef?.get()?.startWatchingMode(
                            AppOpsManager.OPSTR_GET_USAGE_STATS,
                            contextRef?.get()?.packageName,
                            usageListener!!
                        )
                    }
                }catch(t:Throwable){
                    t.printStackTrace()
                }

            }
        }
    }

    /**
     * Makes onResume log the auto-start success event and set the icon only once per sheet
     * instance.
     */
    private var autoStartGranted = false

    /**
     * Does nothing when no overlay listener is set. The field is cleared even when the manager has
     * already been collected.
     */
    fun stopOverlayWatching() {
        overlayListener?.let {
            appOpsRef?.get()?.stopWatchingMode(it)
            overlayListener = null
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view is inflated without attaching it to the container. The dialog adds it as its
        // content view.
        val view = inflater.inflate(R.layout.main_permission_dialog_layout, container, false)

        // Finds a required child view; a missing one fails with its resource name
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val autoStartLayout = requireChild<RelativeLayout>(R.id.autoStartLayoutX)
        val allowButton = requireChild<AppCompatButton>(R.id.btnAllowX)
        // The root is cast directly to ConstraintLayout and passed to the binding twice, as the
        // root and as one of the child fields.
        val rootLayout = view as ConstraintLayout
        val displayOverLayout = requireChild<RelativeLayout>(R.id.displayOverX)
        val imageView37 = requireChild<ImageView>(R.id.imageView37)
        val imageView39 = requireChild<ImageView>(R.id.imageView39)
        val imageView41 = requireChild<ImageView>(R.id.imageView41)
        val autostartCheckbox = requireChild<ImageView>(R.id.ivAutostartCheckboxX)
        val displayOverCheckbox = requireChild<ImageView>(R.id.ivDisplayOverCheckboxX)
        val usageLayout = requireChild<RelativeLayout>(R.id.ivUSageLayoutX)
        val usageCheckbox = requireChild<ImageView>(R.id.ivUsageCheckboxX)
        val midLayout = requireChild<LinearLayout>(R.id.midLayoutX)
        val textView52 = requireChild<TextView>(R.id.textView52)
        val textView53 = requireChild<TextView>(R.id.textView53)
        val privacyText = requireChild<TextView>(R.id.tvPrivacyX)
        val view10 = requireChild<View>(R.id.view10)

        binding = CardPanelBinding(
            rootLayout, autoStartLayout, allowButton, rootLayout,
            displayOverLayout, imageView37, imageView39, imageView41, autostartCheckbox, displayOverCheckbox,
            usageLayout, usageCheckbox, midLayout, textView52, textView53,
            privacyText, view10
        )
        // The navigation bar is tinted only when the dialog and its window already exist at this
        // point.
        dialog?.window?.navigationBarColor = ContextCompat.getColor(requireContext(), R.color.purple_500)

        return binding?.root
    }



    /**
     * Reads the usage-stats op for this app's own uid and package. If the package cannot be found,
     * the permission counts as not granted.
     */
    fun updateUsageStatus() {
        contextRef?.get()?.let { context ->
            val applicationContext = context.applicationContext
            val isGranted = try {
                val appInfo = applicationContext.packageManager.getApplicationInfo(applicationContext.packageName, 0)
                val logOps = applicationContext.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
                logOps.checkOpNoThrow(
                    AppOpsManager.OPSTR_GET_USAGE_STATS,
                    appInfo.uid,
                    appInfo.packageName
                ) == AppOpsManager.MODE_ALLOWED
            } catch (e: PackageManager.NameNotFoundException) {
                false
            }
            // Only ever ticks the row. A permission that is revoked later leaves the icon
            // unchanged.
            if (isGranted) {
                AdsUtils.logPrefixedEvent(context, "permission_usage_success", AdsUtils.showAds)
                binding?.thirdIcon?.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_checkboc_dialog_))
            }
        }
    }

    /**
     * The fallback applies only when canDrawOverlays is false. On every level except O, the second
     * branch calls canDrawOverlays again, so its false result stands.
     */
    fun updateOverlayStatus() {
        contextRef?.get()?.let { context ->
            val applicationContext = context.applicationContext
            // On API 26 the overlay app-op is checked directly
            val isOverlayPermissionGranted = if (Settings.canDrawOverlays(applicationContext)) {
                true
            } else if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
                Settings.canDrawOverlays(applicationContext)
            } else {
                val appOpsMgr = applicationContext.getSystemService(AppOpsManager::class.java)
                if (appOpsMgr == null) false
                else appOpsMgr.checkOpNoThrow(
                    AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW,
                    android.os.Process.myUid(),
                    applicationContext.packageName
                ) == AppOpsManager.MODE_ALLOWED
            }
            // Uses the same tick-only rule as updateUsageStatus.
            if (isOverlayPermissionGranted) {
                AdsUtils.logPrefixedEvent(context, "permission_display_over_success", AdsUtils.showAds)
                binding?.secondIcon?.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_checkboc_dialog_))


            }
        }
    }

    /**
     * Runs each time the sheet becomes active again, so any permission granted in the meantime is
     * picked up here.
     */
    override fun onResume() {
        super.onResume()


        contextRef?.get()?.let { context ->
            val applicationContext = context.applicationContext
            if (PermissionChecker.hasAllPermissions(applicationContext)) {
                // Execution continues after dismiss(), so the auto-start row can still be updated
                // and logged in the same call.
                dismiss()
            }

            // Example: the stored flag turns true while the user is away. On the next resume, the
            // event is logged once, autoStartGranted becomes true, and later resumes skip this
            // block.
            if (LockerPrefs(context).getBoolean("is_autostart_enabled") && !autoStartGranted) {

                AdsUtils.logPrefixedEvent(context, "permission_xiaomi_auto_start_sucess", AdsUtils.showAds)
                autoStartGranted=true
                binding?.firstIcon?.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_checkboc_dialog_))
            }
        }
    }

    /**
     * The bottom sheet is forced to its expanded state on every start, so all permission rows show
     * without dragging it.
     */
    override fun onStart() {
        super.onStart()
        Log.d("PermissionBottomSheet", "onStart: ")
        val parentLayout = view?.parent as View
        BottomSheetBehavior.from(parentLayout).state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Log.d("PermissionBottomSheet", "onDestroyView: ")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Both app-op listeners are unregistered here so the system stops calling back into this
        // sheet, and every reference is dropped, the singleton included. This runs directly: the
        // lifecycle scope is already cancelled once onDestroy is called.
        ClearPermissionDataJob(this).run()
        Log.d("PermissionBottomSheet", "onDestroy: ")
    }
}
