/*
 * Shows the apps of one category in a RecyclerView. onViewCreated reads the category argument,
 * picks the matching LiveData query from the app DAO of the view model shared with the activity,
 * and observes it with the view lifecycle. onAppsLoaded refreshes the adapter and toggles the
 * empty text and unlock-all button. Unlocking goes through showUnlockDialog, showUnlockAd and
 * unlockApp. A tap made while permissions were missing is parked in pendingApp and position and
 * replayed by checkPermissionSheet once every permission is granted.
 */
package app.vault

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import ads.AdsManager
import ads.AdsUtils
import app.camouflage.PermissionBottomSheet
import app.click.listeners.ActionClickListener2
import app.locker.util.FileUtils
import app.locker.util.PrefsHelper
import app.pelletro.HomeActivityViewModel
import app.ui.adapters.AppListAdapter
import app.ui.binding.AppCategoryBinding
import app.ui.binding.BottomSheetUnlockAppBinding
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.hm.admanagerx.AdConfigManager
import com.zennolix.applocker.lockapps.password.locker.R
import com.zennolix.applocker.lockapps.password.locker.data.model.AppData
import com.zennolix.applocker.lockapps.password.locker.ui.bottomSheets.MainPermissionBottomSheet
import permissions.PermissionChecker
import java.lang.ref.WeakReference

/**
 * One category page of the home tabs ("locked", "All", "hot", "Social", "system", "payment",
 * "Video", "Game"): lists the apps of the category; a tap locks an app, or asks before unlocking a
 * locked one.
 */
class AppCategoryFragment : Fragment(), PermissionBottomSheet.Listener {

    val TAG = "AppCategoryFragment"

    /**
     * Non-null only between onCreateView and onDestroyView. Later callbacks reach views through
     * safe calls, so they do nothing once the view is gone.
     */
    var binding: AppCategoryBinding? = null
    /**
     * Both lateinit properties are set in onViewCreated; calling onAppsLoaded or unlockApp before
     * then throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: HomeActivityViewModel
    lateinit var adapter: AppListAdapter

    /**
     * Replaced from the arguments in onViewCreated; the string both selects the DAO query and
     * decides whether the unlock-all button can show.
     */
    var category = "All"
    /**
     * The last full list received, kept so onActionEvent with an empty action can show it again.
     */
    var apps: ArrayList<AppData>? = null
    /**
     * Kept so onDestroyView can dismiss a sheet still open when the view goes away.
     */
    var unlockDialog: Dialog? = null
    /**
     * Stays -1 until onViewCreated reads the remote value for applocker_ad.
     */
    var adConfigValue: Long = -1

    // The app tapped while permissions were missing, locked once they are granted.
    var pendingApp: AppData? = null
    /**
     * Row index that goes with pendingApp; checkPermissionSheet passes it back to
     * AppLockClickAction.
     */
    var position = -1

    /**
     * A weak reference, so this fragment does not keep a dismissed sheet alive; once the sheet is
     * collected, get returns null and checkPermissionSheet skips it.
     */
    var permissionSheetRef: WeakReference<MainPermissionBottomSheet>? = null
    /**
     * Backs isBackgroundPermissionShown and setBackgroundPermissionShown and starts false for each
     * fragment instance.
     */
    private var iconsGenerated = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The fragment manager attaches the returned view itself, so the binding must not add it
        // to the container.
        binding = AppCategoryBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing arguments or a missing key both fall back to All.
        category = arguments?.getString("category") ?: "All"
        adConfigValue = FileUtils.getRemoteLong("applocker_ad")
        // MainFragment creates the model with its factory under the activity, so it is shared.
        viewModel = ViewModelProvider(requireActivity())[HomeActivityViewModel::class.java]

        // Starts with an empty list; rows arrive through the source observer set up below.
        adapter = AppListAdapter(ArrayList(), AppLockClickAction(requireActivity(), this))
        binding?.recyclerView?.layoutManager = LinearLayoutManager(requireContext())
        binding?.recyclerView?.adapter = adapter
        binding?.unlockAllButton?.setOnClickListener { UnlockAppsSuspend(this).invokeSuspend() }

        val dao = viewModel.repository.database.appDao()
        // Fixed names get their own queries, and any other name goes to the category query. For
        // example, Social becomes observeAppsByCategory with Social, while locked becomes
        // observeLockedApps.
        val source: LiveData<List<AppData>> = when (category) {
            "locked" -> dao.observeLockedApps()
            "hot" -> dao.observeRecommendedApps()
            "system" -> dao.observeSystemApps()
            "All" -> dao.observeAllApps()
            else -> dao.observeAppsByCategory(category)
        }
        // The "All" page, opened first, also writes the icon files the list rows read.
        val callback: (List<AppData>?) -> Unit =
            if (category == "All") MediaListCallback(this) else MediaListConsumer(this)
        // Tied to viewLifecycleOwner, so the observers are removed when the view is destroyed and
        // a recreated view does not stack a second set.
        source.observe(viewLifecycleOwner, Observer(callback))
        viewModel.loading.observe(viewLifecycleOwner, Observer(ResetSearchLambda(this)))
        viewModel.appsUpdated.observe(viewLifecycleOwner, Observer(StartBgDialogLambda(this)))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        unlockDialog?.dismiss()
        unlockDialog = null
        binding = null
    }

    /**
     * apps and the adapter each get their own ArrayList copy, so changing one never alters the
     * other. Example: an empty list on the locked page shows emptyText and hides the button; three
     * apps there hide emptyText and show it.
     */
    fun onAppsLoaded(list: List<AppData>) {
        apps = ArrayList(list)
        adapter.apps = ArrayList(list)
        adapter.notifyDataSetChanged()
        binding?.emptyText?.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
        binding?.unlockAllButton?.visibility =
            if (category == "locked" && list.isNotEmpty()) View.VISIBLE else View.GONE
    }

    fun isBackgroundPermissionShown(): Boolean = iconsGenerated

    fun setBackgroundPermissionShown(shown: Boolean) {
        iconsGenerated = shown
    }

    /**
     * Does nothing if the fragment is detached. The sheet is stored in unlockDialog even when the
     * activity is finishing and the sheet is never shown, so onDestroyView still dismisses it.
     */
    fun showUnlockDialog(app: AppData, position: Int) {
        val activity = activity ?: return
        AdsUtils.logFirebaseEvent(activity, "unlock_dialog_shown_on_home_screen")
        val dialog = BottomSheetDialog(activity, R.style.BottomSheetDialogTheme)
        val dialogBinding = BottomSheetUnlockAppBinding.inflate(layoutInflater)
        dialog.setContentView(dialogBinding.root)
        // If the icon fails to load, Glide shows no_image_e instead.
        Glide.with(activity).load(app.icon).error(R.drawable.no_image_e).into(dialogBinding.appIcon)
        dialogBinding.titleText.text = app.name
        // The sheet shows neither its ad container nor its shimmer.
        dialogBinding.adContainer.visibility = View.GONE
        dialogBinding.shimmerContainer.visibility = View.GONE
        dialogBinding.yesContainer.setOnClickListener(AppClickListener(this, app, position))
        dialogBinding.cancelContainer.setOnClickListener(ActionClickListener2(this, 2))
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window?.navigationBarColor = ContextCompat.getColor(activity, R.color.purple_500)
        unlockDialog = dialog
        if (!activity.isFinishing && !activity.isDestroyed) dialog.show()
    }

    /**
     * Without an AppCompatActivity the app is unlocked straight away with no ad. The first
     * callback resets remote_config_value to 0 and drops the cached ad; the second and third both
     * call unlockApp.
     */
    fun showUnlockAd(app: AppData, position: Int) {
        val activity = activity as? AppCompatActivity ?: return unlockApp(app)
        AdsManager.showInterstitialAd(
            activity,
            AdConfigManager.UNLOCK_INTER_AD,
            {
                PrefsHelper.getInstance(activity).putLong("remote_config_value", 0L)
                AdsManager.removeInterstitialAd(AdConfigManager.UNLOCK_INTER_AD)
                AdsUtils.logFirebaseEvent(activity, "inter_ad_shown_from_screen", "home_screen")
            },
            { unlockApp(app) },
            { unlockApp(app) },
            true
        )
    }

    /**
     * The database update runs before the activity check, so the app is unlocked even when the
     * fragment is detached; only the preference change, toast and event are skipped then.
     */
    fun unlockApp(app: AppData) {
        viewModel.updateAppById(app.id, false)
        val context = activity ?: return
        // Unlocking the entry named System UI also turns off is_recent_app_enable in the locker
        // preferences.
        if (app.name == "System UI") {
            context.getSharedPreferences(context.getString(R.string.prefs_locker), Context.MODE_PRIVATE)
                .edit().putBoolean("is_recent_app_enable", false).apply()
        }
        Toast.makeText(context, app.name + " " + getString(R.string.unlocked), Toast.LENGTH_SHORT).show()
        AdsUtils.logFirebaseEvent(context, "app_unlocked")
    }

    /**
     * The weak reference is stored before the activity check, so checkPermissionSheet can reach
     * even a sheet that was never shown. The isAdded check keeps the same instance from being
     * shown twice.
     */
    fun showPermissionSheet() {
        val bundle = Bundle()
        bundle.putString("activityName", "MainActivity")
        val sheet = MainPermissionBottomSheet.getInstance(bundle)
        permissionSheetRef = WeakReference(sheet)
        val activity = activity ?: return
        if (!activity.isFinishing && !activity.isDestroyed && !sheet.isAdded) {
            sheet.show(activity.supportFragmentManager, "PermissionBottomSheet")
        }
    }

    fun showStartBackgroundSheet() {
        val sheet = PermissionBottomSheet.newInstance(Bundle())
        // Registering this fragment routes the sheet's result to onResult.
        sheet.setListener(this)
        val activity = activity ?: return
        if (!activity.isFinishing && !activity.isDestroyed) {
            sheet.show(activity.supportFragmentManager, "StartBackgroundPermissionBottomSheet")
        }
    }

    /** The Xiaomi "run in background" sheet's allow: opens the MIUI permission editor. */
    override fun onResult(r: String) {
        val activity = activity ?: return
        activity.startActivityForResult(PermissionChecker.toFloatWindowPermission(activity, activity.packageName), 456666)
    }

    /**
     * A permission came back from the settings screens: the sheet ticks its row, and the app that
     * was tapped is locked once everything needed is granted.
     */
    fun checkPermissionSheet(type: String) {
        permissionSheetRef?.get()?.onPermissionGranted(type)
        // Example: a tap with overlay permission missing stores pendingApp. A later usage grant
        // still fails hasAllPermissions, so nothing happens; the overlay grant then passes and the
        // app is locked.
        val app = pendingApp ?: return
        val activity = activity ?: return
        if (PermissionChecker.hasAllPermissions(activity.applicationContext)) {
            // Cleared before the replay, so a further grant callback cannot lock the same app
            // again.
            pendingApp = null
            AppLockClickAction(activity, this).invoke(app, position)
        }
    }

    companion object {
        @JvmStatic
        fun onActionEvent(fragment: AppCategoryFragment, action: String) {
            when (action) {
                "StartBgDialog" -> fragment.showStartBackgroundSheet()
                // Shows the whole category again.
                "" -> fragment.apps?.let { fragment.onAppsLoaded(it) }
            }
        }
    }
}
