package app.listeners

import android.app.Dialog
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import ads.AdsUtils
import app.locker.util.AppUtils
import app.locker.util.LockerPrefs
import app.locker.util.PrefsHelper
import app.ui.binding.NumberPickerDialogBinding
import app.vault.SettingsFragment
import com.zennolix.applocker.lockapps.password.locker.R
import com.zennolix.applocker.lockapps.password.locker.data.model.PelleTroData
import com.zennolix.applocker.lockapps.password.locker.ui.activities.MediaDetailActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Kind 1: "delete permanently" of the vault folder screen. Closes the sheet, deletes the selected
 * media (files and rows) off the main thread, collecting them in files, then runs the post-delete
 * step.
 * Kind 2 (the settings constructor): save button of the custom relock time sheet; stores the
 * picked hours, minutes and seconds as the relock delay, shows it on the relock row and closes the
 * sheet.
 */
class DialogActionClickListener2(
    private val dialog: Dialog?,
    private val target: Any,
    private val files: ArrayList<PelleTroData>,
    private val kind: Int
) : View.OnClickListener {
    private var pickers: NumberPickerDialogBinding? = null

    constructor(binding: NumberPickerDialogBinding, fragment: SettingsFragment, dialog: Dialog?) :
        this(dialog, fragment, ArrayList(), 2) {
        pickers = binding
    }

    override fun onClick(v: View?) {
        when (kind) {
            2 -> {
                val binding = pickers!!
                val fragment = target as SettingsFragment
                val millis = binding.pickerOne.value * 3_600_000L +
                    binding.pickerTwo.value * 60_000L +
                    binding.pickerThree.value * 1_000L
                // All pickers at zero is shown as a disabled button, and saving it would relock at
                // once.
                if (millis == 0L) return
                val activity = fragment.activity ?: return
                // The mode lives in prefs_locker and the delay in the default prefs, where the
                // lock service reads them.
                LockerPrefs(activity.applicationContext).setString("RELOCK_SETTING", "CUSTOM_TIME")
                PrefsHelper.getInstance(activity).putLong("CUSTOM_TIME_LONG", millis)
                AdsUtils.logFirebaseEvent(activity, "relock_setting_complete")
                fragment.binding.tvRelock.text = AppUtils.formatDuration(millis)
                Toast.makeText(activity, fragment.getString(R.string.relock_setting_saved_successfully), Toast.LENGTH_SHORT).show()
                dialog?.dismiss()
            }
            else -> {
                val activity = target as MediaDetailActivity
                dialog?.dismiss()
                activity.lifecycleScope.launch(Dispatchers.IO) {
                    VaultRestoreTask(activity, files)
                }.invokeOnCompletion(VaultDeleteCompletion(activity))
            }
        }
    }
}
