package app.vault

import android.view.View
import com.zennolix.applocker.lockapps.password.locker.R
import app.ui.binding.AttemptsDialogBinding
import g0.a_2
import kotlin.jvm.internal.Ref
import m1.f_2

class AttemptsSelectorClickListener(
    private val dialogBinding: AttemptsDialogBinding,
    private val activity: f_2,
    private val savedAttempts: Ref.IntRef
) : View.OnClickListener {

    /**
     * The other four checks are cleared on every tap, so exactly one option shows as selected
     * whatever was chosen before.
     */
    override fun onClick(p0: View) {
        dialogBinding.firstOptionCheck
            .setImageDrawable(a_2.a_3.b(activity, R.drawable.selected_lang))
        dialogBinding.secondOptionCheck
            .setImageDrawable(a_2.a_3.b(activity, R.drawable.unselected_lang))
        dialogBinding.thirdOptionCheck
            .setImageDrawable(a_2.a_3.b(activity, R.drawable.unselected_lang))
        dialogBinding.fourthOptionCheck
            .setImageDrawable(a_2.a_3.b(activity, R.drawable.unselected_lang))
        dialogBinding.fifthOptionCheck
            .setImageDrawable(a_2.a_3.b(activity, R.drawable.unselected_lang))
        // The value 1 goes only into the Ref; nothing is persisted here.
        savedAttempts.element = 1
    }
}
