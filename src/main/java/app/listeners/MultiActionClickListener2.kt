/*
 * Dispatches clicks by integer kind. Kind 0 toggles the third FAQ answer open or closed, updating
 * its arrow icon and the question and number colours. Kind 1 dismisses a bottom sheet, and any
 * other kind dismisses a plain dialog when one is given.
 */
package app.listeners

import android.app.Dialog
import android.view.View
import android.view.animation.TranslateAnimation
import androidx.core.content.ContextCompat
import com.zennolix.applocker.lockapps.password.locker.R
import com.zennolix.applocker.lockapps.password.locker.ui.activities.FaqActivity
import com.google.android.material.bottomsheet.BottomSheetDialog

class MultiActionClickListener2(
    private val target: Any?,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> { // FaqActivity
                val activity = target as FaqActivity
                val binding = activity.binding
                // Visibility is the toggle state: GONE means collapsed, so this branch expands.
                if (binding.llAnswer3.visibility == View.GONE) {
                    binding.ivArrow3.setImageDrawable(
                        ContextCompat.getDrawable(activity, R.drawable.up_arrow_01)
                    )
                    binding.tvQuestion3.setTextColor(ContextCompat.getColor(activity, R.color.bottom_green))
                    binding.tv03.setTextColor(ContextCompat.getColor(activity, R.color.bottom_green))
                    binding.llAnswer3.visibility = View.VISIBLE
                    // getHeight returns the last laid-out height, or 0 if the answer has never
                    // been laid out.
                    val from = binding.llAnswer3.height.toFloat()
                    val anim = TranslateAnimation(0f, 0f, from, 0f).apply {
                        // Zero duration with fillAfter applies the end offset of 0 at once and
                        // keeps it.
                        duration = 0
                        fillAfter = true
                    }
                    binding.llAnswer3.startAnimation(anim)
                } else {
                    binding.tvQuestion3.setTextColor(ContextCompat.getColor(activity, R.color.faq_regular_text))
                    binding.tv03.setTextColor(ContextCompat.getColor(activity, R.color.faq_icon))
                    binding.ivArrow3.setImageDrawable(
                        ContextCompat.getDrawable(activity, R.drawable.arrow_drop_down_n)
                    )
                    binding.llAnswer3.visibility = View.GONE
                    val to = binding.llAnswer3.height.toFloat()
                    // Slides the view down by its own height over 500 ms; for example, an answer
                    // 120 px tall moves from offset 0 to 120.
                    val anim = TranslateAnimation(0f, 0f, 0f, to).apply {
                        duration = 500
                    }
                    binding.llAnswer3.startAnimation(anim)
                }
            }

            1 -> { // Unlock dialog
                // This cast is non-null, so a null target throws here, unlike the default branch.
                val unlockDialog = target as BottomSheetDialog
                unlockDialog.dismiss()
            }

            else -> {
                val dialog = target as Dialog?
                if (dialog != null) {
                    dialog.dismiss()
                }
            }
        }
    }
}
