/*
 * Routes a button click to one of two behaviours picked by the action code given at construction,
 * casting the untyped target to the class that code expects. Action 0 serves
 * MainPermissionBottomSheet. When overlay permission is not yet held, it raises a shared dialog
 * flag, logs an event, starts the sheet's overlay watching, opens the system overlay settings and
 * schedules a follow-up runnable. Action 1 serves SettingsFragment and flips a vibration flag in
 * the locker preferences, chosen by the fragment's lock type. Any other action code does nothing.
 */
package app.camouflage

import android.app.AppOpsManager
import android.content.Context
import android.os.Build
import android.os.Process
import android.view.HapticFeedbackConstants
import app.listeners.UsageCheckRunnable
import app.locker.util.AppUtils
import app.vault.SettingsFragment
import ads.AdsUtils
import com.zennolix.applocker.lockapps.password.locker.R
import com.zennolix.applocker.lockapps.password.locker.ui.bottomSheets.MainPermissionBottomSheet

/**
 * target has no fixed type; onClick casts it, so it must be a MainPermissionBottomSheet for action
 * 0 and a SettingsFragment for action 1, or the cast throws ClassCastException.
 */
class ActionClickListener(
    private val target: Any,
    private val action: Int
) : android.view.View.OnClickListener {

    override fun onClick(view: android.view.View?) {
        when (action) {
            0 -> {
                val self = target as MainPermissionBottomSheet
                // Resolves to false when the context reference is null or cleared, so the settings
                // screen still opens in that case; on API levels other than 26 the result is just
                // canDrawOverlays, and only on 26 is the app op read as a second chance.
                val hasOverlay = self.contextRef?.get()?.let { ctx ->
                    val appContext = ctx.applicationContext
                    android.provider.Settings.canDrawOverlays(appContext) ||
                            // Android 8.0 checks the app op instead
                            (if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
                                android.provider.Settings.canDrawOverlays(appContext)
                            } else {
                                appContext.getSystemService(AppOpsManager::class.java)?.checkOpNoThrow(
                                    "android:system_alert_window",
                                    Process.myUid(),
                                    appContext.packageName
                                ) == AppOpsManager.MODE_ALLOWED
                            })
                } ?: false

                // The click does nothing when the permission is already held.
                if (hasOverlay) return

                AppUtils.isDialogShowing = true
                AdsUtils.logPrefixedEvent(
                    self.requireActivity(),
                    "permission_display_over_click",
                    AdsUtils.showAds
                )
                // Watching is started before the settings screen is launched; OverlayOpListener
                // calls stopOverlayWatching on the same sheet once the overlay op for this package
                // changes.
                self.startOverlayWatching()
                android.content.Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION").also {
                    // The result is delivered to the hosting activity's onActivityResult with
                    // request code 2000, not to this sheet; requireActivity throws if the sheet is
                    // detached.
                    self.requireActivity().startActivityForResult(
                        it,
                        2000
                    )
                }
                // Posted on the main looper, so the runnable runs on the UI thread 500 ms after
                // the settings screen is requested.
                android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(
                    UsageCheckRunnable(self, 1),
                    500L
                )
            }

            1 -> {
                val self = target as SettingsFragment
                // Does nothing when the fragment has no activity; lockType values other than the
                // three handled below also do nothing.
                self.activity?.let {
                    when (self.lockType) {
                        "pin_lock" -> {
                            val prefs = it.applicationContext.getSharedPreferences(
                                it.applicationContext.getString(R.string.prefs_locker),
                                Context.MODE_PRIVATE
                            )
                            // Each click inverts the stored pin_vibration flag, which reads false
                            // when the key is absent; the switch gets the value read before the
                            // flip, so a first click leaves it unchecked and writes true.
                            if (!prefs.getBoolean("pin_vibration", false)) {
                                self.binding.switchVibrationX.isChecked = false
                                // getSharedPreferences returns the same named file on every call;
                                // apply updates the in-memory values at once and writes to disk in
                                // the background.
                                it.applicationContext.getSharedPreferences(
                                    it.applicationContext.getString(R.string.prefs_locker),
                                    Context.MODE_PRIVATE
                                ).edit().putBoolean("pin_vibration", true).apply()
                            } else {
                                self.binding.switchVibrationX.isChecked = true
                                it.applicationContext.getSharedPreferences(
                                    it.applicationContext.getString(R.string.prefs_locker),
                                    Context.MODE_PRIVATE
                                ).edit().putBoolean("pin_vibration", false).apply()
                                // Haptic feedback fires only in the branch that writes false; flag
                                // 3 combines FLAG_IGNORE_VIEW_SETTING and
                                // FLAG_IGNORE_GLOBAL_SETTING, so it plays whatever the view or
                                // system haptic settings are.
                                self.binding.switchVibrationX.apply {
                                    isHapticFeedbackEnabled = true
                                    performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY, 3)
                                }
                            }
                        }

                        "pattern_lock" -> {
                            val prefs = it.applicationContext.getSharedPreferences(
                                it.applicationContext.getString(R.string.prefs_locker),
                                Context.MODE_PRIVATE
                            )
                            // Same flip as the PIN branch, applied to pattern_vibration.
                            if (!prefs.getBoolean("pattern_vibration", false)) {
                                self.binding.switchVibrationX.isChecked = false
                                it.applicationContext.getSharedPreferences(
                                    it.applicationContext.getString(R.string.prefs_locker),
                                    Context.MODE_PRIVATE
                                ).edit().putBoolean("pattern_vibration", true).apply()
                            } else {
                                self.binding.switchVibrationX.isChecked = true
                                it.applicationContext.getSharedPreferences(
                                    it.applicationContext.getString(R.string.prefs_locker),
                                    Context.MODE_PRIVATE
                                ).edit().putBoolean("pattern_vibration", false).apply()
                                self.binding.switchVibrationX.apply {
                                    isHapticFeedbackEnabled = true
                                    performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY, 3)
                                }
                            }
                        }

                        "none_lock" -> {
                            val prefs = it.applicationContext.getSharedPreferences(
                                it.applicationContext.getString(R.string.prefs_locker),
                                Context.MODE_PRIVATE
                            )
                            // This branch also uses pattern_vibration, but the switch shows the
                            // new value and vibration fires when the flag turns on.
                            if (!prefs.getBoolean("pattern_vibration", false)) {
                                self.binding.switchVibrationX.isChecked = true
                                it.applicationContext.getSharedPreferences(
                                    it.applicationContext.getString(R.string.prefs_locker),
                                    Context.MODE_PRIVATE
                                ).edit().putBoolean("pattern_vibration", true).apply()
                                self.binding.switchVibrationX.apply {
                                    isHapticFeedbackEnabled = true
                                    performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY, 3)
                                }
                            } else {
                                self.binding.switchVibrationX.isChecked = false
                                it.applicationContext.getSharedPreferences(
                                    it.applicationContext.getString(R.string.prefs_locker),
                                    Context.MODE_PRIVATE
                                ).edit().putBoolean("pattern_vibration", false).apply()
                            }
                        }

                        else -> {}
                    }
                }
            }
        }
    }
}
