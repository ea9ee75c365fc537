/*
 * Handles clicks for five screens and a fallback from one listener, with the action code choosing
 * the branch and the untyped target cast to the matching class. The branches close a screen, or
 * save an intruder image once storage access is confirmed and otherwise request it. They also
 * dismiss a dialog, hide an animation, open an auto-start settings page or its tutorial, and flip
 * the stored pattern-visibility preference together with its switch. Several branches use the same
 * private preferences file named by R.string.prefs_locker. Two branches raise static flags on
 * AppUtils and LockScreenService and leave them set.
 */
package app.listeners

import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.Settings
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.zennolix.applocker.lockapps.password.locker.R
import com.zennolix.applocker.lockapps.password.locker.service.LockScreenService
import com.zennolix.applocker.lockapps.password.locker.ui.activities.ClearDataActivity
import com.zennolix.applocker.lockapps.password.locker.ui.activities.IntruderSelfieDetailActivity
import com.zennolix.applocker.lockapps.password.locker.ui.activities.PermissionTutorialActivity
import com.zennolix.applocker.lockapps.password.locker.ui.activities.SuggestionLockActivity
import com.zennolix.applocker.lockapps.password.locker.ui.bottomSheets.MainPermissionBottomSheet
import android.content.pm.PackageManager
import app.locker.util.AppUtils
import app.locker.util.AutoStartHelper
import app.locker.util.logMessage
import app.vault.SettingsFragment
import ads.AdsUtils

class MultiActionClickListener3(val target: Any, val actionCode: Int) :
    View.OnClickListener {
    override fun onClick(view: View) {
        when (actionCode) {
            0 -> {
                val activity = target as ClearDataActivity
                activity.finish()
            }

            1 -> {
                val activity = target as IntruderSelfieDetailActivity
                val res: Boolean
                // From Android 11 (R) on, the check is all-files access. Below that it is the
                // WRITE_EXTERNAL_STORAGE runtime permission, so res holds whichever grant applies
                // on this device.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    res = Environment.isExternalStorageManager()
                } else {
                    val result = ContextCompat.checkSelfPermission(
                        activity.applicationContext,
                        WRITE_EXTERNAL_STORAGE
                    )
                    if (result == PackageManager.PERMISSION_GRANTED) {
                        logMessage("Permission is granted", "TAG")
                        res = true
                    } else {
                        logMessage("Permission is revoked", "TAG")
                        res = false
                    }
                }
                // With access the image is saved at once. Without it, this click only asks for
                // access, and the save is not retried here.
                if (res) {
                    activity.saveImageX()
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        // The flag is raised before the system settings screen opens and is not
                        // cleared anywhere in this listener.
                        LockScreenService.ignoreAppChanges = true
                        try {
                            val intent =
                                Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION)
                            // The first attempt targets this app's own entry through a package:
                            // data URI. If starting it throws, the catch opens the general
                            // all-files screen instead.
                            intent.addCategory(Intent.CATEGORY_DEFAULT)
                            intent.setData(
                                Uri.parse(
                                    java.lang.String.format("package:%s", *arrayOf<Any?>(
                                        activity.applicationContext?.packageName
                                    ))
                                )
                            )
                            // Both settings intents and the legacy permission request use request
                            // code 344, so the result arrives under the same code whichever path
                            // ran.
                            activity.startActivityForResult(intent, 344)
                        } catch (e: Exception) {
                            // Fall back to the general all-files access settings screen
                            val intent = Intent()
                            intent.setAction(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION)
                            activity.startActivityForResult(intent, 344)
                        }
                    } else {
                        // Below R the runtime permission dialog is shown directly, and its answer
                        // comes back through the activity's permission callback.
                        ActivityCompat.requestPermissions(
                            activity,
                            arrayOf(WRITE_EXTERNAL_STORAGE),
                            344
                        )
                    }
                }
            }

            // The cast is nullable, so a null target simply skips the dismissal.
            2 -> {
                (target as Dialog?)?.dismiss()
            }

            3 -> {
                val activity = target as SuggestionLockActivity
                activity.binding.animation.setVisibility(View.GONE)
            }

            4 -> {
                val activity = (target as MainPermissionBottomSheet)
                // If contextRef is null or yields null, the whole click does nothing.
                val context = activity.contextRef?.get()
                if (context != null) {
                    val sharedPref = context.getSharedPreferences(
                        context.getString(R.string.prefs_locker), Context.MODE_PRIVATE
                    )
                    // Once is_autostart_enabled is true the click is ignored, so the event, flag
                    // and navigation below run only until that value is stored.
                    if (!sharedPref.getBoolean("is_autostart_enabled", false)) {
                        AdsUtils.logPrefixedEvent(
                            context,
                            "permission_xiaomi_auto_start_click",
                            AdsUtils.showAds
                        )
                        // Set before either navigation and never reset in this listener.
                        AppUtils.isDialogShowing = true
                        var isAvailable = false
                        try {
                            val info = context.packageManager.getPackageInfo(
                                "com.miui.securitycenter",
                                PackageManager.GET_ACTIVITIES
                            )
                            // The page counts as available only when the security package is
                            // installed and lists that exact activity. A null activity list
                            // compares unequal to true and, like a missing package, leaves
                            // isAvailable false.
                            isAvailable =
                                info.activities?.any { it.name == "com.miui.permcenter.autostart.AutoStartManagementActivity" } == true
                        } catch (_: PackageManager.NameNotFoundException) {
                            // Not MIUI
                        }

                        // Without that page the tutorial opens with request code 7 and the
                        // preference stays false, so a later click runs this check again.
                        if (!isAvailable) {
                            val intent =
                                Intent(context, PermissionTutorialActivity::class.java).apply {
                                    putExtra(
                                        "activityName",
                                        (target as MainPermissionBottomSheet).activityName
                                    )
                                }
                            activity.requireActivity()
                                .startActivityForResult(intent, 7)
                        } else {
                            val appContext = context.applicationContext
                            val appSharedPref = appContext.getSharedPreferences(
                                appContext.getString(R.string.prefs_locker), Context.MODE_PRIVATE
                            )
                            // The flag is stored as soon as the settings page is opened, before
                            // the user acts there. apply() writes it asynchronously.
                            appSharedPref.edit().putBoolean("is_autostart_enabled", true).apply()
                            AutoStartHelper().openAutoStartSettings(activity.requireActivity())
                        }
                    }
                }
            }

            else -> {
                val activity = target as SettingsFragment
                val hostActivity = activity.activity
                // A fragment detached from its host makes this click do nothing.
                if (hostActivity != null) {
                    val sharedPref = hostActivity.applicationContext.getSharedPreferences(
                        hostActivity.applicationContext.getString(R.string.prefs_locker),
                        Context.MODE_PRIVATE
                    )
                    // Flips the stored value and mirrors it on the switch. Stored true unchecks
                    // the switch and writes false, while stored false checks it and writes true.
                    if (sharedPref.getBoolean("pattern_draw_hide", false)) {
                        activity.binding.switchPatternVisibilityX.isChecked = false
                        val sharedPref = hostActivity.applicationContext.getSharedPreferences(
                            hostActivity.applicationContext.getString(R.string.prefs_locker),
                            Context.MODE_PRIVATE
                        )
                        sharedPref.edit().putBoolean("pattern_draw_hide", false).apply()
                    } else {
                        activity.binding.switchPatternVisibilityX.isChecked = true
                        val sharedPref = hostActivity.applicationContext.getSharedPreferences(
                            hostActivity.applicationContext.getString(R.string.prefs_locker),
                            Context.MODE_PRIVATE
                        )
                        sharedPref.edit().putBoolean("pattern_draw_hide", true).apply()
                    }
                }
            }
        }
    }
}
