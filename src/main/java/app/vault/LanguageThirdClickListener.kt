/*
 * Handles a tap on the third choice in the attempts dialog. It marks only the third of five
 * indicators as selected and stores 3 in the IntRef. The IntRef is shared by reference, so whoever
 * passed it in can read the choice after the tap.
 */
package app.vault

import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import app.ui.binding.AttemptsDialogBinding
import com.zennolix.applocker.lockapps.password.locker.R
import kotlin.jvm.internal.Ref

class LanguageThirdClickListener(

    val dialogBinding: AttemptsDialogBinding,

    val ctx: FragmentActivity,

    val savedAttempts: Ref.IntRef) : View.OnClickListener {
    override fun onClick(view: View?) {
        // All five icons are reset on each tap, so an earlier selection never stays highlighted.
        dialogBinding.ivTime1.setImageDrawable(ContextCompat.getDrawable(ctx, R.drawable.unselected_lang))
        dialogBinding.ivTime2.setImageDrawable(ContextCompat.getDrawable(ctx, R.drawable.unselected_lang))
        dialogBinding.ivTime3.setImageDrawable(ContextCompat.getDrawable(ctx, R.drawable.selected_lang))
        dialogBinding.ivTime4.setImageDrawable(ContextCompat.getDrawable(ctx, R.drawable.unselected_lang))
        dialogBinding.ivTime5.setImageDrawable(ContextCompat.getDrawable(ctx, R.drawable.unselected_lang))
        // Writing through the reference makes 3 visible to the code that created it.
        savedAttempts.element = 3
    }
}
