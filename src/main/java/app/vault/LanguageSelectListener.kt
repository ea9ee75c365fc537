/*
 * Click handler for the second option in the attempts dialog. It marks the second of five option
 * icons as selected and resets the other four. It then writes 2 into the counter reference it was
 * given, so any code holding that same reference sees the new choice.
 */
package app.vault

import android.view.View
import androidx.core.content.ContextCompat
import app.ui.binding.AttemptsDialogBinding
import com.zennolix.applocker.lockapps.password.locker.R
import kotlin.jvm.internal.Ref
import androidx.fragment.app.FragmentActivity

class LanguageSelectListener(
    private val dialogBinding: AttemptsDialogBinding,
    private val ctx: FragmentActivity,
    private val savedAttempts: Ref.IntRef
) : View.OnClickListener {
    override fun onClick(p0: View?) {
        dialogBinding.ivTime1.setImageDrawable(
            ContextCompat.getDrawable(
                ctx,
                R.drawable.unselected_lang
            )
        )
        dialogBinding.ivTime2.setImageDrawable(
            ContextCompat.getDrawable(
                ctx,
                R.drawable.selected_lang
            )
        )
        dialogBinding.ivTime3.setImageDrawable(
            ContextCompat.getDrawable(
                ctx,
                R.drawable.unselected_lang
            )
        )
        dialogBinding.ivTime4.setImageDrawable(
            ContextCompat.getDrawable(
                ctx,
                R.drawable.unselected_lang
            )
        )
        dialogBinding.ivTime5.setImageDrawable(
            ContextCompat.getDrawable(
                ctx,
                R.drawable.unselected_lang
            )
        )
        // Nothing is stored here; the value only reaches preferences if something later reads this
        // reference and saves it.
        savedAttempts.element = 2
    }

}
