/*
 * Runs one of several click behaviours, chosen by an integer action code, casting target to the
 * type each branch needs. Action 0 shows a fingerprint prompt on a lock window and restarts its
 * timer as a two-second DelayedTask. Actions 1 and 2 dismiss dialogs. Action 3 flips the intruder
 * selfie setting through the fragment's view model, or asks for camera permission. Action 4 opens
 * the lock-type popup under an arrow icon. Any other code starts the uninstall protection screen
 * from a VaultFragment.
 */
package app.click.listeners

import android.app.Dialog
import android.content.Intent
import android.content.res.Resources
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import app.locker.util.AppUtils
import app.locker.util.DelayedTask
import app.locker.util.logMessage
import app.vault.IntruderListFragment
import app.vault.SettingsFragment
import app.vault.VaultFragment
import ads.AdsUtils
import com.zennolix.applocker.lockapps.password.locker.R
import com.zennolix.applocker.lockapps.password.locker.service.LockScreenService
import com.zennolix.applocker.lockapps.password.locker.ui.activities.TransparentBackgroundActivity
import com.zennolix.applocker.lockapps.password.locker.ui.activities.UninstallProtectionActivity

/**
 * View click listener that executes one of several [action] blocks against
 * [target] based on the action code.
 */
class MultiActionClickListener(
    val target: Any?,
    val action: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            ACTION_LOCK_WINDOW_SWITCH_TEXT -> {
                val window = target as LockWindow
                // This is the same reset gate as the PIN keypad listener; outside it the click has
                // no effect.
                if (LockScreenService.resetPending) {
                    // Without the fingerprint screen running, this click does nothing.
                    if (TransparentBackgroundActivity.isVisible) {
                        window.viewBinding?.tvFingerprintToast?.text =
                            window.context.getString(R.string.please_place_finger_to_unlock)
                        window.viewBinding?.tvFingerprintToast?.visibility = View.VISIBLE
                        // The old timer is cancelled before the field is overwritten, because
                        // after reassignment it could no longer be reached to cancel.
                        window.lockTimer?.cancel()
                        // A 2000 ms delay, with TaskRunnable given this window and code 0.
                        window.lockTimer = DelayedTask(2000L, TaskRunnable(window, 0))
                        // This runs only if a callback is registered; a null callback is skipped.
                        AppUtils.onDismissCallback?.invoke()
                    }
                }
            }
            // The nullable cast makes a null target a no-op, unlike action 2, which requires a
            // non-null AlertDialog.
            ACTION_FAQ_DIALOG_CLOSE -> (target as Dialog?)?.dismiss()
            ACTION_FAKE_CRASH_POPUP_STATE -> (target as AlertDialog).dismiss()
            ACTION_INTRUDER_SELFIE_TOGGLE -> {
                val fragment = target as IntruderListFragment
                if (fragment.hasCameraPermission()) {
                    fragment.activity?.let { AdsUtils.logEvent2(it, "intruder_selfie_toggle_on_off") }
                    val applicationContext = fragment.requireContext().applicationContext
                    // Mode 0 is MODE_PRIVATE, and the file name comes from the prefs_locker string
                    // resource.
                    val sharedPreferences = applicationContext.getSharedPreferences(
                        applicationContext.getString(R.string.prefs_locker),
                        0
                    )
                    // The new value is the inverse of the stored flag. A missing key reads as
                    // false, so the first toggle enables the feature.
                    if (sharedPreferences.getBoolean("is_intruder_slefie_enable", false)) {
                        fragment.viewModel.setIntruderSelfieEnabled(false)
                    } else {
                        fragment.viewModel.setIntruderSelfieEnabled(true)
                    }
                } else {
                    fragment.requestCameraPermission()
                }
            }
            ACTION_SETTINGS_LOCK_TYPE_POPUP -> {
                val fragment = target as SettingsFragment
                try {
                    // The arrow switches to the up icon while the popup is open. With no activity,
                    // the image is cleared instead.
                    val arrow = fragment.binding.ivLockBelowX
                    val activity = fragment.activity
                    arrow.setImageDrawable(
                        if (activity != null) ContextCompat.getDrawable(activity, R.drawable.up_arrow_01) else null
                    )
                    fragment.activity?.let { AdsUtils.logEvent2(it, "lock_modes_clicked") }
                    // This is called before popupWindow is read and shown, and the order is kept
                    // here.
                    fragment.showLockTypePopup()
                    val popup = fragment.popupWindow
                    val anchor = fragment.binding.ivLockBelowX
                    // The x offset is -130 dp turned into pixels by system density, so at density
                    // 2.0 it is -260 px. The y offset of 15 is raw pixels and is not scaled.
                    popup.showAsDropDown(anchor, (-130 * Resources.getSystem().displayMetrics.density).toInt(), 15)
                } catch (e: Exception) {
                    logMessage("lock error : " + e.message, fragment.TAG)
                }
            }
            else -> {
                val fragment = target as VaultFragment
                // Request code 7676 identifies this result in the fragment's onActivityResult.
                fragment.startActivityForResult(Intent(fragment.activity, UninstallProtectionActivity::class.java), 7676)
            }
        }
    }

    /**
     * Codes 0 to 4 are named here. Any other value reaches the uninstall protection branch.
     */
    companion object {
        private const val ACTION_LOCK_WINDOW_SWITCH_TEXT = 0
        private const val ACTION_FAQ_DIALOG_CLOSE = 1
        private const val ACTION_FAKE_CRASH_POPUP_STATE = 2
        private const val ACTION_INTRUDER_SELFIE_TOGGLE = 3
        private const val ACTION_SETTINGS_LOCK_TYPE_POPUP = 4
    }
}
