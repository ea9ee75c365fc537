/*
 * Greys out or enables a three-picker dialog's confirm button. On each picker change it re-reads
 * all three pickers and sets the disabled background when all are zero, otherwise the blue one.
 */
package app.vault

import androidx.core.content.ContextCompat
import app.ui.binding.NumberPickerDialogBinding
import com.zennolix.applocker.lockapps.password.locker.R
import com.shawnlin.numberpicker.NumberPicker

class ButtonBackgroundListener(
    private val dialogBinding: NumberPickerDialogBinding,
    private val fragment: SettingsFragment
) : NumberPicker.OnValueChangeListener {

    override fun onValueChange(picker: NumberPicker?, oldVal: Int, newVal: Int) {
        // Reads every picker rather than newVal, so the result doesn't depend on which picker
        // fired; for example 0, 0, 5 gives the blue background.
        if (dialogBinding.pickerOne.value == 0 && dialogBinding.pickerTwo.value == 0 && dialogBinding.pickerThree.value == 0) {
            fragment.activity?.let {
                val drawable = ContextCompat.getDrawable(it, R.drawable.disabled_bg_green)
                if (drawable != null) {
                    dialogBinding.confirmButton.background = drawable
                }
            }
        } else {
            fragment.activity?.let {
                val drawable = ContextCompat.getDrawable(it, R.drawable.btn_bg_blue)
                if (drawable != null) {
                    dialogBinding.confirmButton.background = drawable
                }
            }
        }
    }
}
