/*
 * Marks the fifth choice of an attempts dialog as picked: the first four image views get the
 * unselected drawable, the fifth gets the selected one, and 5 is stored in the shared int
 * reference.
 */
package app.vault

import androidx.core.content.ContextCompat
import android.view.View
import app.ui.binding.AttemptsDialogBinding
import com.zennolix.applocker.lockapps.password.locker.R
import kotlin.jvm.internal.Ref
import androidx.fragment.app.FragmentActivity

class LanguageSelectClickListener(
    private val attemptsDialogBinding: AttemptsDialogBinding,
    private val requireActivity: FragmentActivity,
    private val tempAttemptSelected: Ref.IntRef
) : View.OnClickListener {
    override fun onClick(v: View?) {
        attemptsDialogBinding.ivTime1.setImageDrawable(ContextCompat.getDrawable(requireActivity, R.drawable.unselected_lang))
        attemptsDialogBinding.ivTime2.setImageDrawable(ContextCompat.getDrawable(requireActivity, R.drawable.unselected_lang))
        attemptsDialogBinding.ivTime3.setImageDrawable(ContextCompat.getDrawable(requireActivity, R.drawable.unselected_lang))
        attemptsDialogBinding.ivTime4.setImageDrawable(ContextCompat.getDrawable(requireActivity, R.drawable.unselected_lang))
        attemptsDialogBinding.ivTime5.setImageDrawable(ContextCompat.getDrawable(requireActivity, R.drawable.selected_lang))
        // Writing through the IntRef lets whoever holds the same reference read the choice after
        // the click.
        tempAttemptSelected.element = 5
    }
}
