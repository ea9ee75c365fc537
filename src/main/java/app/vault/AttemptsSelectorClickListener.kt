/*
 * Handles a tap on the first choice in the attempts dialog: the first of five indicator images
 * gets the selected drawable, the other four get the unselected one, and the count 1 goes into a
 * holder shared with the code that built the listener.
 */
package app.vault

import androidx.core.content.ContextCompat
import android.view.View
import com.zennolix.applocker.lockapps.password.locker.R
import app.ui.binding.AttemptsDialogBinding
import kotlin.jvm.internal.Ref
import androidx.fragment.app.FragmentActivity

class AttemptsSelectorClickListener(
    private val dialogBinding: AttemptsDialogBinding,
    private val activity: FragmentActivity,
    private val savedAttempts: Ref.IntRef
) : View.OnClickListener {

    override fun onClick(p0: View) {
        dialogBinding.ivTime1
            .setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.selected_lang))
        dialogBinding.ivTime2
            .setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.unselected_lang))
        dialogBinding.ivTime3
            .setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.unselected_lang))
        dialogBinding.ivTime4
            .setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.unselected_lang))
        dialogBinding.ivTime5
            .setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.unselected_lang))
        // Ref.IntRef is a mutable box, so code outside this listener that holds the same box sees
        // the new value.
        savedAttempts.element = 1
    }
}
