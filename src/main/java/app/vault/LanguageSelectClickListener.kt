package app.vault

import android.view.View
import app.ui.binding.AttemptsDialogBinding
import com.zennolix.applocker.lockapps.password.locker.R
import kotlin.jvm.internal.Ref
import m1.FragmentActivity

class LanguageSelectClickListener(
    private val attemptsDialogBinding: AttemptsDialogBinding,
    private val requireActivity: FragmentActivity,
    private val tempAttemptSelected: Ref.IntRef
) : View.OnClickListener {
    /**
     * Marks option 5 as the only selected image, resets the other four, and records 5 in the
     * shared IntRef, whose element the caller reads.
     */
    override fun onClick(v: View?) {
        attemptsDialogBinding.option1.setImageDrawable(g0.a_2.a_3.b(requireActivity, R.drawable.unselected_lang))
        attemptsDialogBinding.option2.setImageDrawable(g0.a_2.a_3.b(requireActivity, R.drawable.unselected_lang))
        attemptsDialogBinding.option3.setImageDrawable(g0.a_2.a_3.b(requireActivity, R.drawable.unselected_lang))
        attemptsDialogBinding.option4.setImageDrawable(g0.a_2.a_3.b(requireActivity, R.drawable.unselected_lang))
        attemptsDialogBinding.option5.setImageDrawable(g0.a_2.a_3.b(requireActivity, R.drawable.selected_lang))
        tempAttemptSelected.element = 5
    }
}
