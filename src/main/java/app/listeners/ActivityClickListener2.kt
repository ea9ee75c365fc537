package app.listeners

import android.app.AppOpsManager
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.View
import ads.AdsUtils
import androidx.lifecycle.lifecycleScope
import app.locker.util.AppUtils
import app.vault.SettingsFragment
import runnables.UsageCheckRunnable
import com.zennolix.applocker.lockapps.password.locker.ui.activities.ClearDataActivity
import com.zennolix.applocker.lockapps.password.locker.ui.activities.LockActivity
import com.zennolix.applocker.lockapps.password.locker.ui.activities.SuggestionLockActivity
import com.zennolix.applocker.lockapps.password.locker.ui.bottomSheets.MainPermissionBottomSheet
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Shared click listener. kind picks the screen target is cast to: 0 ClearDataActivity, 1
 * SuggestionLockActivity, 2 MainPermissionBottomSheet, any other value SettingsFragment. A target
 * of another type throws ClassCastException on click.
 */
class ActivityClickListener2(
    private val target: Any?,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> { // ClearDataActivity
                val activity = target as ClearDataActivity
                activity.lifecycleScope.launch(Dispatchers.IO) {
                    ClearDataDeleteCacheContinuation(activity).run()
                    withContext(Dispatchers.Main) { clearCacheResult(activity, activity.cacheSize) }
                }
            }

            1 -> { // SuggestionLockActivity
                val activity = target as SuggestionLockActivity
                activity.binding.searchInput.text.clear()
                activity.binding.leftIcon.visibility =  View.INVISIBLE
                activity.binding.rightIcon.visibility = View.VISIBLE
            }

            2 -> { // MainPermissionBottomSheet
                val dialog = target as MainPermissionBottomSheet
                // A missing or cleared context reference counts as no usage access, so the
                // settings screen still opens.
                val context = dialog.contextRef?.get()
                // Usage access is granted when the usage stats app op is allowed for this app
                val usageAccessGranted = if (context != null) {
                    val applicationContext = context.applicationContext
                    try {
                        val applicationInfo = applicationContext.packageManager
                            .getApplicationInfo(applicationContext.packageName, 0)
                        val appOps = applicationContext.getSystemService("appops") as AppOpsManager
                        appOps.checkOpNoThrow(
                            "android:get_usage_stats",
                            applicationInfo.uid,
                            applicationInfo.packageName
                        ) == AppOpsManager.MODE_ALLOWED
                    } catch (e: PackageManager.NameNotFoundException) {
                        // If this package cannot be looked up, access is treated as not granted.
                        false
                    }
                } else {
                    false
                }

                // When usage access is already granted, the click does nothing.
                if (!usageAccessGranted) {
                    AdsUtils.logPrefixedEvent(dialog.requireActivity(), "permission_usage_click", AdsUtils.showAds)

                    // The flag and the watcher are set before the settings screen starts, so they
                    // are already in place once this app goes to the background.
                    AppUtils.isDialogShowing = true
                    dialog.startUsageAccessWatching()

                    // The result comes back to the hosting activity with request code 1000, not to
                    // the bottom sheet.
                    dialog.requireActivity().startActivityForResult(
                        Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS),
                        1000
                    )

                    // A follow-up check runs on the main thread 500 ms after the settings screen
                    // is launched.
                    Handler(Looper.getMainLooper()).postDelayed(UsageCheckRunnable(dialog, 1), 500)
                }
            }

            else -> { // SettingsFragment
                val fragment = target as SettingsFragment

                // With no attached activity, neither the event is logged nor a screen opened.
                fragment.activity?.let { ctx ->
                    AdsUtils.logEvent2(ctx, "change_pattern_started")
                }

                fragment.activity?.let { ctx ->
                    when (fragment.lockType) {

                        "pin_lock" -> {
                            val intent = Intent(ctx, LockActivity::class.java)
                            intent.putExtra("pin_change", true)
                            intent.putExtra("isFromSetting", true)
                            intent.putExtra("package", ctx.packageName)
                            intent.putExtra("lock_type", "pin_lock")
                            fragment.startActivity(intent)
                        }

                        "pattern_lock" -> {
                            val intent = Intent(ctx, LockActivity::class.java)
                            intent.putExtra("pattern_change", true)
                            intent.putExtra("isFromSetting", true)
                            intent.putExtra("package", ctx.packageName)
                            intent.putExtra("lock_type", "pattern_lock")
                            fragment.startActivity(intent)
                        }

                        "none_lock" -> {
                            // "none_lock" opens the same pattern change flow and extras as
                            // "pattern_lock".
                            val intent = Intent(ctx, LockActivity::class.java)
                            intent.putExtra("pattern_change", true)
                            intent.putExtra("package", ctx.packageName)
                            intent.putExtra("isFromSetting", true)
                            intent.putExtra("lock_type", "pattern_lock")
                            fragment.startActivity(intent)
                        }
                    }
                }
            }
        }
    }
}
