/*
 * Handles a tap on an app in the search results. Without all permissions, the tap opens the
 * permission sheet and records the app and its position on the activity. With all permissions but
 * without auto-start where special access applies, it shows the background permission sheet
 * instead. Otherwise, a locked app gets an unlock confirmation sheet with an optional native ad,
 * and an unlocked app is locked on a background coroutine.
 */
package app.listeners

import ads.AdsManager
import ads.AdsUtils
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import app.locker.util.PrefsHelper
import app.ui.binding.BottomSheetUnlockAppBinding
import com.zennolix.applocker.lockapps.password.locker.R
import com.zennolix.applocker.lockapps.password.locker.data.model.AppData
import com.zennolix.applocker.lockapps.password.locker.ui.activities.SearchAppActivity
import com.zennolix.applocker.lockapps.password.locker.ui.bottomSheets.MainPermissionBottomSheet
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.hm.admanagerx.AdConfigManager
import app.click.listeners.loadSizedImage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import permissions.PermissionChecker
import java.lang.ref.WeakReference

class SearchAppClickAction(val activity: SearchAppActivity) : Function2<AppData, Int, Unit> {
    override fun invoke(app: AppData, index: Int) {
        // The keyboard is hidden first, so it does not cover whichever sheet opens next.
        activity.hideKeyboard()
        val fastCheck = PermissionChecker.hasAllPermissions(activity.applicationContext)
        if (fastCheck) {
            // In this case the app's lock state is left unchanged and only the background
            // permission sheet opens.
            if (PermissionChecker.hasSpecialAccess() &&
                !PermissionChecker.isAutoStartGranted(activity.applicationContext)) {
                activity.showBackgroundPermissionSheet()
            } else {
                if (app.isLocked) {
                    AdsUtils.logFirebaseEvent(activity, "unlock_dialog_shown_on_search_screen")
                    val dialog = BottomSheetDialog(activity, R.style.BottomSheetDialogTheme)
                    val binding = BottomSheetUnlockAppBinding.inflate(activity.layoutInflater)
                    dialog.setContentView(binding.root)
                    loadSizedImage(
                        100, 100, Glide.with(activity).load(app.icon), R.drawable.no_image_e
                    ).into(binding.appIcon)
                    binding.titleText.text = app.name
                    // The native ad loads only for users who are not premium and only when the
                    // remote flag is on. Otherwise the ad placeholder and shimmer are hidden and
                    // any cached unlock ad is destroyed.
                    if (!PrefsHelper.getInstance(activity).getBoolean("is_premium", false) &&
                        AdsUtils.getRemoteBoolean("is_show_unlock_native")) {
                        AdsManager.loadNativeAd(
                            activity, AdConfigManager.UNLOCK_NATIVE_AD,
                            binding.adContainer,
                            AdLoadedLogger,
                            AdFailedLogLambda
                        )
                    } else {
                        binding.adContainer.removeAllViews()
                        binding.adContainer.visibility = View.GONE
                        binding.shimmerContainer.visibility = View.GONE
                        AdsManager.destroyNativeAd(AdConfigManager.UNLOCK_NATIVE_AD)
                    }
                    // The tapped app and its index go to the unlock listener, which acts on
                    // confirmation.
                    binding.yesContainer.setOnClickListener(
                        SearchAppUnlockClickListener(activity, dialog, app, index))
                    binding.cancelContainer.setOnClickListener(
                        MultiActionClickListener2(dialog,1))
                    // The transparent background lets the sheet's own shape show, and the
                    // navigation bar is tinted to match it.
                    dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    dialog.window?.let {
                        it.navigationBarColor = ContextCompat.getColor(activity, R.color.purple_500)
                    }
                    // The sheet is shown only while the activity is alive.
                    if (!activity.isDestroyed && !activity.isFinishing) {
                        dialog.show()
                    }
                } else {
                    // Locking runs on the IO dispatcher, off the main thread; the tap returns
                    // without waiting for it.
                    CoroutineScope(Dispatchers.IO).launch { LockAppCoroutine(app, activity, index).lockApp() }
                }
            }
        } else {
            val bundle = Bundle()
            bundle.putString("activityName", "SearchActivity")
            // The sheet is held through a WeakReference, so the activity does not keep it alive.
            // If the sheet has been collected, get() returns null and show is skipped.
            activity.bottomSheetRef = WeakReference(MainPermissionBottomSheet.getInstance(bundle))
            if (!activity.isFinishing && !activity.isDestroyed) {
                activity.bottomSheetRef?.get()?.show(activity.supportFragmentManager, "PermissionBottomSheet")
            }
            // The app and index are stored even when the sheet is not shown, because the activity
            // is finishing.
            activity.selectedApp = app
            activity.selectedPosition = index
        }
    }
}
