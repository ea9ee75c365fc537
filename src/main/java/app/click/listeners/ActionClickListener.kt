/*
 * Runs one of several click behaviours, chosen by the integer action code fixed at construction.
 * Each branch casts target to the type that action needs, so a null or mismatched target fails at
 * click time. Action 0 drives a four-digit PIN keypad on a lock window, and only while
 * LockScreenService.resetPending is set: digit keys go through appendKey and the remove key
 * deletes the last character. Actions 1 to 3 finish a tutorial activity, dismiss a bottom sheet,
 * or open the privacy options form. Every other code treats target as a VaultFragment and gates
 * the media album on storage access.
 */
package app.click.listeners

import android.content.Intent
import android.os.Build
import android.os.Environment
import android.view.View
import android.widget.Button
import androidx.core.content.PermissionChecker
import app.camouflage.PermissionBottomSheet
import app.locker.util.logMessage
import app.vault.ConsentDismissListener
import app.vault.SettingsFragment
import app.vault.VaultFragment
import com.zennolix.applocker.lockapps.password.locker.R
import com.zennolix.applocker.lockapps.password.locker.service.LockScreenService
import com.zennolix.applocker.lockapps.password.locker.ui.activities.MediaAlbumActivity
import com.zennolix.applocker.lockapps.password.locker.ui.activities.PermissionTutorialActivity
import com.google.android.ump.UserMessagingPlatform

/**
 * View click listener that executes the block selected by [action] against [target].
 */
class ActionClickListener(
    val target: Any?,
    val action: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            ACTION_LOCK_WINDOW_PASSWORD_TEXT -> {
                val window = target as LockWindow
                // When no reset is pending, keypad clicks are ignored completely: there is no
                // clearing, no input and no vibration.
                if (LockScreenService.resetPending) {
                    // A complete PIN was already entered; stop the pending task
                    if (window.pinBinding?.etPin?.text?.length == 4) {
                        window.lockTimer?.cancel()
                    }
                    // Runs for every click, including delete and ids matched by no branch below: a
                    // complete entry is cleared before the next key lands.
                    window.clearPinEntry()
                    when (v.id) {
                        R.id.key0 -> appendKey(window, window.pinBinding?.key0)
                        R.id.key1 -> appendKey(window, window.pinBinding?.key1)
                        R.id.key2 -> appendKey(window, window.pinBinding?.key2)
                        R.id.key3 -> appendKey(window, window.pinBinding?.key3)
                        R.id.key4 -> appendKey(window, window.pinBinding?.key4)
                        R.id.key5 -> appendKey(window, window.pinBinding?.key5)
                        R.id.key6 -> appendKey(window, window.pinBinding?.key6)
                        R.id.key7 -> appendKey(window, window.pinBinding?.key7)
                        R.id.key8 -> appendKey(window, window.pinBinding?.key8)
                        R.id.key9 -> appendKey(window, window.pinBinding?.key9)
                        R.id.keyRemove -> {
                            // If the binding is absent, current becomes the string "null", but the
                            // safe-call setText below does nothing, so only the vibration takes
                            // effect.
                            val current = window.pinBinding?.etPin?.text.toString()
                            if (current.length > 0) {
                                // For example, "123" becomes "12".
                                window.pinBinding?.etPin?.setText(current.dropLast(1))
                            }
                            // Vibrates even when the input was already empty.
                            window.vibrateOnPin()
                        }
                    }
                }
            }
            ACTION_PERMISSION_TUTORIAL_FINISH -> (target as PermissionTutorialActivity).finish()
            ACTION_PERMISSION_BOTTOM_SHEET_DISMISS -> (target as PermissionBottomSheet).dismiss()
            ACTION_SETTINGS_PRIVACY_FORM -> {
                val fragment = target as SettingsFragment
                val activity = fragment.activity
                // The form opens only when the fragment is attached and consent information is
                // loaded; otherwise the click is silently ignored.
                if (activity != null && fragment.consentInfo?.consentInformation != null) {
                    // Passed as the form's dismissal listener, so it runs when the user closes the
                    // privacy options form.
                    val listener = ConsentDismissListener(activity, fragment)
                    UserMessagingPlatform.showPrivacyOptionsForm(activity, listener)
                }
            }
            else -> {
                val fragment = target as VaultFragment
                val context = fragment.appContext
                val granted = if (context != null) {
                    val applicationContext = context.applicationContext
                    // From API 30 this checks only all-files access and logs nothing. Earlier
                    // versions check WRITE_EXTERNAL_STORAGE, where 0 is PERMISSION_GRANTED.
                    if (Build.VERSION.SDK_INT >= 30) {
                        Environment.isExternalStorageManager()
                    } else if (PermissionChecker.checkSelfPermission(
                            applicationContext,
                            "android.permission.WRITE_EXTERNAL_STORAGE"
                        ) == 0
                    ) {
                        logMessage("Permission is granted", "TAG")
                        true
                    } else {
                        logMessage("Permission is revoked", "TAG")
                        false
                    }
                } else {
                    // A fragment with no context counts as not granted, so the all-files dialog is
                    // shown.
                    false
                }
                if (granted) {
                    // Request code 7654 lets the fragment tell this result apart in
                    // onActivityResult.
                    fragment.startActivityForResult(Intent(fragment.appContext, MediaAlbumActivity::class.java), 7654)
                } else {
                    fragment.showAllFilesAccessDialog()
                }
            }
        }
    }

    /** Appends the single character shown on [key] to the PIN input. */
    private fun appendKey(window: LockWindow, key: Button?) {
        // A null button gives the string "null". The length check rejects it, like an empty or
        // multi-character label, and there is no vibration.
        val digit = key?.text.toString()
        // The check admits exactly one character, so only a plain digit label gets through.
        if (digit.length != 1) return
        val current = window.pinBinding?.etPin?.text.toString()
        // For example, an input of "12" and key "3" give "123".
        window.pinBinding?.etPin?.setText(current + digit)
        window.vibrateOnPin()
    }

    /**
     * Codes 0 to 3 are named here. Any other value, including a negative one, takes the vault
     * storage branch.
     */
    companion object {
        private const val ACTION_LOCK_WINDOW_PASSWORD_TEXT = 0
        private const val ACTION_PERMISSION_TUTORIAL_FINISH = 1
        private const val ACTION_PERMISSION_BOTTOM_SHEET_DISMISS = 2
        private const val ACTION_SETTINGS_PRIVACY_FORM = 3
    }
}
