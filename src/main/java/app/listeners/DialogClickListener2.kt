/*
 * Routes clicks for several dialogs and screens by action number, casting the target to the type
 * each action expects. Action 0 closes an AlertDialog. Action 1 moves the permission tutorial
 * pager forward and, on its last page, opens the autostart settings once, with a shared-prefs flag
 * that remembers this. Action 2 closes the permission sheet and reports an empty result. Action 3
 * opens the security question screen. Any other value works on the vault: it offers a restore
 * sheet for the selected items, or, when none are selected, opens the expiry media screen if
 * storage access is granted.
 */
package app.listeners

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.locker.util.AutoStartHelper
import app.locker.util.createBottomSheetDialog
import app.locker.util.logMessage
import androidx.core.content.PermissionChecker
import ads.AdsUtils
import app.ui.binding.BottomSheetRestoreBinding
import app.camouflage.PermissionBottomSheet
import app.vault.DismissAndStartOnClick
import app.vault.DismissAndStartOnClick2
import app.vault.SettingsFragment
import app.vault.VaultFragment
import com.zennolix.applocker.lockapps.password.locker.R
import com.zennolix.applocker.lockapps.password.locker.ui.activities.ExpiryMediaActivity
import com.zennolix.applocker.lockapps.password.locker.ui.activities.PermissionTutorialActivity
import com.zennolix.applocker.lockapps.password.locker.ui.activities.SecurityActivity

class DialogClickListener2(private val target: Any, private val action: Int) :
    View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> (target as AlertDialog).dismiss()
            1 -> {
                val activity = target as PermissionTutorialActivity
                // Pages advance 0 to 1 to 2, and page 2 is the last one handled; any other page
                // index does nothing.
                when (activity.binding.viewPager.currentItem) {
                    0 -> {
                        // On tecno devices, page 0 goes straight to the autostart settings instead
                        // of moving to page 1.
                        if (activity.brand.equals(
                                "tecno",
                                ignoreCase = true
                            )
                        ) {
                            val prefs = activity.applicationContext.getSharedPreferences(
                                activity.applicationContext.getString(R.string.prefs_locker),
                                Context.MODE_PRIVATE
                            )
                            // Once is_autostart_enabled is true, clicks on this page do nothing
                            // and the tutorial stays open, so the settings screen opens at most
                            // once.
                            val isAutoStartEnabled = prefs.getBoolean("is_autostart_enabled", false)
                            if (!isAutoStartEnabled) {
                                val editor = prefs.edit()
                                editor.putBoolean("is_autostart_enabled", true)
                                // The flag is stored before leaving, so a later click cannot open
                                // the settings again.
                                editor.apply()
                                AutoStartHelper().openAutoStartSettings(activity)
                                activity.finish()
                            }
                        } else {
                            activity.binding.viewPager.setCurrentItem(1)
                        }
                    }

                    1 -> {
                        activity.binding.viewPager.setCurrentItem(2)
                    }

                    2 -> {
                        val prefs = activity.applicationContext.getSharedPreferences(
                            activity.applicationContext.getString(R.string.prefs_locker),
                            Context.MODE_PRIVATE
                        )
                        // This is the same one-time autostart step as the tecno branch on page 0.
                        val isAutoStartEnabled = prefs.getBoolean("is_autostart_enabled", false)
                        if (!isAutoStartEnabled) {
                            val editor = prefs.edit()
                            editor.putBoolean("is_autostart_enabled", true)
                            editor.apply()
                            AutoStartHelper().openAutoStartSettings(activity)
                            activity.finish()
                        }
                    }
                }
            }

            2 -> {
                with(target as PermissionBottomSheet) {
                    // The event is logged only while the sheet is attached to an activity.
                    activity?.let { AdsUtils.logPrefixedEvent(it, "permission_xiaomi_run_in_bg_click", AdsUtils.showAds) }
                    dismiss()
                    // With no listener set, the sheet just closes and no result is reported.
                    listener?.onResult("")
                }
            }

            3 -> {
                val settingsFragment = target as SettingsFragment
                settingsFragment.activity?.let { AdsUtils.logFirebaseEvent(it, "set_security_question_started") }
                settingsFragment.startActivity(Intent(settingsFragment.activity, SecurityActivity::class.java))
            }

            else -> {
                val vaultFragment = target as VaultFragment
                // A null adapter also counts as having no selection, so it falls to the
                // storage-access branch.
                if (!vaultFragment.adapter?.selectedItems.isNullOrEmpty()) {
                    // If appContext is null the dialog stays null, and no buttons are wired and
                    // nothing is shown.
                    val dialog = vaultFragment.appContext?.let {
                        it.createBottomSheetDialog(BottomSheetRestoreBinding.inflate(vaultFragment.layoutInflater))
                    }
                    if (dialog != null) {
                        dialog.findViewById<TextView>(R.id.btnDelete)?.setOnClickListener(
                            DismissAndStartOnClick(dialog, vaultFragment)
                        )
                    }
                    if (dialog != null) {
                        dialog.findViewById<TextView>(R.id.btnCancel)?.setOnClickListener(
                            DismissAndStartOnClick2(dialog, vaultFragment)
                        )
                    }
                    val activity = vaultFragment.activity
                    // A dialog on a finishing or destroyed activity can fail with a window token
                    // error, so it is shown only while the fragment is added and its activity is
                    // alive.
                    if (activity != null && vaultFragment.isAdded && !activity.isFinishing && !activity.isDestroyed && dialog != null) {
                        dialog.show()
                    }
                } else {
                    // On Android 11 (API R) and later, all-files access decides the result;
                    // earlier versions check the WRITE_EXTERNAL_STORAGE permission, and a null
                    // appContext counts as not granted.
                    val allPermissionsGranted = vaultFragment.appContext?.let {
                        val context = it.applicationContext
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            Environment.isExternalStorageManager()
                        } else {
                            val result = PermissionChecker.checkSelfPermission(
                                context,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                            )
                            if (result == PackageManager.PERMISSION_GRANTED) {
                                logMessage("Permission is granted", "TAG")
                                true
                            } else {
                                logMessage("Permission is revoked", "TAG")
                                false
                            }
                        }
                    } ?: false

                    if (allPermissionsGranted) {
                        val intent = Intent(vaultFragment.activity, ExpiryMediaActivity::class.java)
                        vaultFragment.startActivity(intent)
                    } else {
                        // Without storage access, the fragment asks for all-files access instead
                        // of opening the media screen.
                        vaultFragment.showAllFilesAccessDialog()
                    }
                }
            }
        }
    }
}
