/*
 * Toggles the confirm button in the same way as a picker value-change listener, but takes the
 * binding and fragment untyped and casts them on every change.
 */
package app.vault

import androidx.core.content.ContextCompat
import app.ui.binding.NumberPickerDialogBinding
import com.zennolix.applocker.lockapps.password.locker.R
import com.shawnlin.numberpicker.NumberPicker

/**
 * Seconds picker of the custom relock time sheet: arg1 must be the dialog binding and arg2 the
 * SettingsFragment.
 */
class PickerCallbackAdapter(
    private val arg1: Any, private val arg2: Any
) : NumberPicker.OnValueChangeListener {

    override fun onValueChange(picker: NumberPicker?, oldVal: Int, newVal: Int) {
        // Each cast throws ClassCastException if the arguments arrive in another order or type, so
        // the order documented above must be kept.
        val dialogBinding = arg1 as NumberPickerDialogBinding
        val fragment = arg2 as SettingsFragment
        // Only 0, 0, 0 selects the disabled background; any nonzero value, say 0, 1, 0, selects
        // the blue one.
        if (dialogBinding.pickerOne.value == 0 && dialogBinding.pickerTwo.value == 0 && dialogBinding.pickerThree.value == 0) {
            // activity is null once the fragment is detached, and then the background is left
            // unchanged.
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
