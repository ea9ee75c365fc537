package app.listeners

import android.app.Dialog
import android.view.View
import android.widget.Toast
import ads.AdsUtils
import app.locker.util.AppUtils
import app.locker.util.LockerPrefs
import app.locker.util.PrefsHelper
import app.ui.binding.NumberPickerDialogBinding
import app.vault.SettingsFragment
import com.zennolix.applocker.lockapps.password.locker.R

/**
 * Save button of the custom relock time sheet: stores the picked hours, minutes and seconds as
 * the relock delay, shows it on the relock row and closes the sheet.
 */
class DialogActionClickListener2(
    private val binding: NumberPickerDialogBinding,
    private val fragment: SettingsFragment,
    private val dialog: Dialog?
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val millis = binding.pickerOne.value * 3_600_000L +
            binding.pickerTwo.value * 60_000L +
            binding.pickerThree.value * 1_000L
        // All pickers at zero is shown as a disabled button, and saving it would relock at once.
        if (millis == 0L) return
        val activity = fragment.activity ?: return
        // The mode lives in prefs_locker and the delay in the default prefs, where the lock
        // service reads them.
        LockerPrefs(activity.applicationContext).setString("RELOCK_SETTING", "CUSTOM_TIME")
        PrefsHelper.getInstance(activity).putLong("CUSTOM_TIME_LONG", millis)
        AdsUtils.logFirebaseEvent(activity, "relock_setting_complete")
        fragment.binding.tvRelock.text = AppUtils.formatDuration(millis)
        Toast.makeText(activity, fragment.getString(R.string.relock_setting_saved_successfully), Toast.LENGTH_SHORT).show()
        dialog?.dismiss()
    }
}
