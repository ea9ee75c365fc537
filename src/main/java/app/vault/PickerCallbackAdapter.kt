package app.vault

import androidx.core.content.ContextCompat
import app.ui.binding.NumberPickerDialogBinding
import com.zennolix.applocker.lockapps.password.locker.R
import com.applovin.impl.gc_2
import com.applovin.impl.r0_2
import com.applovin.impl.s0_2
import com.applovin.impl.ud_2
import com.shawnlin.numberpicker.NumberPicker

/**
 * Serves two listener roles. What arg1 and arg2 must be depends on which callback fires, so each
 * instance needs arguments matching its role.
 */
class PickerCallbackAdapter(
    private val arg1: Any, private val arg2: Any
) : NumberPicker.OnValueChangeListener, gc_2.a_2 {

    override fun onValueChange(picker: NumberPicker?, oldVal: Int, newVal: Int) {
        // In the picker role, arg1 must be the dialog binding and arg2 the SettingsFragment, or
        // these casts throw ClassCastException.
        val dialogBinding = arg1 as NumberPickerDialogBinding
        val fragment = arg2 as SettingsFragment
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

    /**
     * This role casts arg1 and arg2 to other types. An instance built with picker-role arguments
     * throws ClassCastException here.
     */
    override fun a(o: Any?) {
        val callback = arg1 as s0_2.a_2
        val adImpl = arg2 as ud_2
        val source = o as s0_2
        r0_2.B(callback, adImpl, source)
    }
}
