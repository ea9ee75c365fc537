package app.listeners

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import app.camouflage.FingerprintRegistrationSheet
import app.locker.util.AppUtils
import app.locker.util.AutoStartHelper
import app.ui.binding.BottomSheetRemoveDataBinding
import app.vault.SettingsFragment
import ads.AdsUtils
import com.zennolix.applocker.lockapps.password.locker.R
import com.zennolix.applocker.lockapps.password.locker.data.model.AppData
import com.zennolix.applocker.lockapps.password.locker.ui.activities.ClearDataActivity
import com.zennolix.applocker.lockapps.password.locker.ui.activities.PermissionTutorialActivity
import com.zennolix.applocker.lockapps.password.locker.ui.activities.SuggestionLockActivity
import com.zennolix.applocker.lockapps.password.locker.ui.bottomSheets.MainPermissionBottomSheet
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import permissions.PermissionChecker

/**
 * Routes one click to one of several screens. The target is cast according to action: 0 expects
 * ClearDataActivity, 1 SuggestionLockActivity, 2 MainPermissionBottomSheet and any other value
 * SettingsFragment. A mismatched pair throws ClassCastException only when the click happens.
 */
class MiscClickListener(
    val target: Any,
    val action: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {

            0 -> {

                val binding = target as ClearDataActivity
                val builder = AlertDialog.Builder(binding)

                val dialogForBinding = binding.layoutInflater.inflate(R.layout.bottom_sheet_remove_data, null, false)

                // Each required view must be present in the inflated layout
                val btnCancel = ViewBindings.findChildViewById<AppCompatButton>(dialogForBinding, R.id.btnCancel)
                    ?: throw NullPointerException("Missing required view with ID: " + dialogForBinding.resources.getResourceName(R.id.btnCancel))
                val btnDelete = ViewBindings.findChildViewById<AppCompatButton>(dialogForBinding, R.id.btnDelete)
                    ?: throw NullPointerException("Missing required view with ID: " + dialogForBinding.resources.getResourceName(R.id.btnDelete))
                val textView37 = ViewBindings.findChildViewById<TextView>(dialogForBinding, R.id.textView37)
                    ?: throw NullPointerException("Missing required view with ID: " + dialogForBinding.resources.getResourceName(R.id.textView37))
                val tvDesc = ViewBindings.findChildViewById<TextView>(dialogForBinding, R.id.tvDesc)
                    ?: throw NullPointerException("Missing required view with ID: " + dialogForBinding.resources.getResourceName(R.id.tvDesc))

                // The root must be a ConstraintLayout, or the cast throws ClassCastException.
                val dialogBindingRemoveData = BottomSheetRemoveDataBinding(
                    dialogForBinding as ConstraintLayout, btnCancel, btnDelete, textView37, tvDesc
                )

                builder.setView(dialogBindingRemoveData.root)
                val alertDialog = builder.create()

                dialogBindingRemoveData.btnDelete.setOnClickListener(
                    ClearDataClickListener(alertDialog, binding)
                )
                dialogBindingRemoveData.btnCancel.setOnClickListener(DialogOrSecurityClickListener(alertDialog, 0))
                // A transparent window background leaves only the layout's own shape visible.
                alertDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

                // Showing a dialog on a finishing or destroyed activity can fail with a window
                // token error, so the dialog is only shown while the activity is alive.
                if(!binding.isDestroyed && !binding.isFinishing) {
                    alertDialog.show()
                }

            }

            1 ->{

                val binding = target as SuggestionLockActivity

                AdsUtils.logPrefixedEvent(binding, "select_apps_lock_clicked", AdsUtils.showAds)

                val selectedAppToLock = ArrayList<AppData>()

                binding.allApps.forEach { appData ->

                    if (appData.isSelected) {

                        // Only apps that are both selected and lockable are locked and collected
                        // for saving.
                        if (binding.isLockable(appData)) {

                            appData.isLocked = true
                            selectedAppToLock.add(appData)
                        }
                    }
                }

                // The button shows the count, for example the lock string followed by " (3)" when
                // three apps qualify. If none qualify, the button is hidden and nothing is saved.
                if (selectedAppToLock.isNotEmpty()) {

                    binding.binding.actionButton.visibility = View.VISIBLE

                    val actionButtonString = binding.getString(R.string.lock) + " (" + selectedAppToLock.size + ")"

                    binding.binding.actionButton.text = actionButtonString

                    // The save runs on the IO dispatcher. invokeOnCompletion fires on success,
                    // failure or cancellation alike, so the screen finishes even if the save did
                    // not complete.
                    binding.lifecycleScope.launch(Dispatchers.IO) {

                        AppListSaveTask(binding, selectedAppToLock)

                    }.invokeOnCompletion {

                        // The completion handler may run off the main thread, so finish is posted
                        // to the UI thread.
                        binding.runOnUiThread { binding.finish() }

                    }

                } else {

                    binding.binding.actionButton.visibility = View.GONE

                }


            }

            2 ->{

                val binding = target as MainPermissionBottomSheet

                val context = binding.contextRef?.get()

                if (context != null) {

                    AdsUtils.logPrefixedEvent(context, "permission_required_allow", AdsUtils.showAds)

                    if (!PermissionChecker.hasUsageAccess(context.applicationContext)) {

                        AppUtils.isDialogShowing = true

                        binding.startUsageAccessWatching()

                        val intent = Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS)

                        // Request codes 1000, 2000 and 7 let the hosting activity tell the
                        // returning screens apart in onActivityResult.
                        binding.requireActivity().startActivityForResult(intent, 1000)

                        // The tutorial is started 500 ms after the settings screen so that it
                        // lands on top of it. FLAG_ACTIVITY_NEW_TASK allows starting it from a
                        // context that is not an Activity.
                        Handler(Looper.getMainLooper()).postDelayed({

                            context.startActivity(
                                Intent(context, PermissionTutorialActivity::class.java)
                                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            )

                        }, 500)

                    } else if (!PermissionChecker.hasOverlayPermission(context.applicationContext)) {

                        binding.startOverlayWatching()

                        val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION)

                        binding.requireActivity().startActivityForResult(intent, 2000)

                        Handler(Looper.getMainLooper()).postDelayed({

                            context.startActivity(
                                Intent(context, PermissionTutorialActivity::class.java)
                                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            )

                        }, 500)

                    } else if (AutoStartHelper().needsAutoStartPermission(context.applicationContext)) {

                        val prefs = context.applicationContext.getSharedPreferences(
                            context.applicationContext.getString(R.string.prefs_locker), Context.MODE_PRIVATE)

                        // The autostart step is offered only while this flag is unset or false.
                        if (!prefs.getBoolean("is_autostart_enabled", false)) {

                            // Look for the autostart management screen of the MIUI security center
                            var hasAutoStartSettingsActivity = false
                            // A missing security center package raises NameNotFoundException. The
                            // flag then stays false and the tutorial is shown instead.
                            try {
                                val packageInfo = context.packageManager.getPackageInfo(
                                    "com.miui.securitycenter", PackageManager.GET_ACTIVITIES)
                                for (info in packageInfo.activities) {
                                    if (info.name.equals("com.miui.permcenter.autostart.AutoStartManagementActivity")) {
                                        hasAutoStartSettingsActivity = true
                                        break
                                    }
                                }
                            } catch (e: PackageManager.NameNotFoundException) {
                            }

                            if (!hasAutoStartSettingsActivity) {

                                val intent = Intent(context, PermissionTutorialActivity::class.java)

                                binding.requireActivity().startActivityForResult(intent,7)

                            } else {

                                val prefsEdit = context.applicationContext.getSharedPreferences(

                                    context.applicationContext.getString(R.string.prefs_locker),
                                    Context.MODE_PRIVATE)

                                // The flag is stored before the settings screen opens, so this
                                // branch runs once per preferences file. Later clicks skip the
                                // autostart step entirely.
                                prefsEdit.edit().putBoolean("is_autostart_enabled", true).apply()

                                AutoStartHelper().openAutoStartSettings(binding.requireActivity())

                            }

                        }

                    }

                }

            }

            else -> {

                val binding = target as SettingsFragment

                binding.activity?.let {

                    AdsUtils.logFirebaseEvent(it, "fingerprint_toggle_on_off")

                }

                // This is true only when a helper exists and does not report a registered
                // fingerprint. A null helper counts as registered and falls through to the toggle
                // branch.
                val noFingerprintRegistered = binding.fingerprintHelper?.let {
                    !it.isRegisteredFingerprint()
                } ?: false

                if (noFingerprintRegistered) {

                    val bundle = Bundle()

                    val fragment = FingerprintRegistrationSheet().apply { arguments = bundle }

                    // Shown as a child of the settings screen, so the system settings it opens report
                    // back to that fragment.
                    fragment.show(binding.childFragmentManager, "FingerprintRegisterBottomSheet")

                    binding.activity?.let {

                        AdsUtils.logFirebaseEvent(it, "no_fingerprint_register_dialog_shown")

                    }

                    // The switch is forced off because enabling needs a registered fingerprint
                    // first.
                    binding.binding.switchFingerprintX.isChecked = false

                } else {

                    binding.activity?.let { activity ->

                        val prefs = activity.applicationContext.getSharedPreferences(activity.applicationContext.getString(R.string.prefs_locker), Context.MODE_PRIVATE)

                        // Flips the stored flag and sets the switch to match the new value.
                        if (prefs.getBoolean("is_fingerprint_enabled", false)) {

                            binding.binding.switchFingerprintX.isChecked = false

                            val prefsEdit = activity.applicationContext.getSharedPreferences(activity.applicationContext.getString(R.string.prefs_locker), Context.MODE_PRIVATE)

                            prefsEdit.edit().putBoolean("is_fingerprint_enabled", false).apply()

                        } else {

                            binding.binding.switchFingerprintX.isChecked = true

                            val prefsAdd = activity.applicationContext.getSharedPreferences(activity.applicationContext.getString(R.string.prefs_locker), Context.MODE_PRIVATE)

                            prefsAdd.edit().putBoolean("is_fingerprint_enabled", true).apply()
                        }
                    }
                }
            }
        }
    }
}
