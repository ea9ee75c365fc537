/*
 * Handles clicks for an FAQ screen, an app search screen, an intruder image list and dialogs. The
 * action code chooses the branch, and the untyped target is cast to that branch's class. Code 0
 * expands or collapses the fifth FAQ answer and switches its arrow and text colours, while code 1
 * hides the keyboard and closes search. Code 2 warns about an empty selection or builds and shows
 * a delete confirmation sheet, and any other code dismisses a dialog. The sheet's two buttons are
 * wired to two other listener classes, so confirming and cancelling are handled outside this one.
 */
package app.listeners

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.animation.TranslateAnimation
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.zennolix.applocker.lockapps.password.locker.R
import com.zennolix.applocker.lockapps.password.locker.ui.activities.FaqActivity
import com.zennolix.applocker.lockapps.password.locker.ui.activities.SearchAppActivity
import app.vault.IntruderListFragment
import app.vault.PermissionDialogClickListener
import app.ui.binding.DeletePelleTroSheetBinding
import app.locker.util.createBottomSheetDialog
import ads.AdsUtils

class ViewActionClickListener(val target: Any, val actionCode: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (actionCode) {
            0 -> {
                val activity = target as FaqActivity
                val binding = activity.binding

                // The answer's visibility is the only state kept. GONE means collapsed, so this
                // click expands it with the up arrow and green text.
                if (binding.llAnswer5.visibility == View.GONE) {
                    binding.ivArrow5.setImageDrawable(
                        ContextCompat.getDrawable(activity, R.drawable.up_arrow_01)
                    )
                    binding.tvQuestion5.setTextColor(ContextCompat.getColor(activity, R.color.bottom_green))
                    binding.tv05.setTextColor(ContextCompat.getColor(activity, R.color.bottom_green))
                    binding.llAnswer5.visibility = View.VISIBLE
                    // Starts offset down by the answer's height and ends at its place. With a
                    // duration of 0 and fillAfter, it lands in place at once rather than sliding.
                    val animation = TranslateAnimation(
                        0f,
                        0f,
                        binding.llAnswer5.height.toFloat(),
                        0f
                    )
                    animation.duration = 0
                    animation.fillAfter = true
                    binding.llAnswer5.startAnimation(animation)
                } else {
                    binding.tvQuestion5.setTextColor(
                        ContextCompat.getColor(
                            activity,
                            R.color.faq_regular_text
                        )
                    )
                    binding.tv05.setTextColor(ContextCompat.getColor(activity, R.color.faq_icon))
                    binding.ivArrow5.setImageDrawable(
                        ContextCompat.getDrawable(activity, R.drawable.arrow_drop_down_n)
                    )
                    binding.llAnswer5.visibility = View.GONE
                    // Moves from its place down by its own height over 500 ms. Without fillAfter,
                    // the offset is dropped when the animation ends.
                    val animation = TranslateAnimation(
                        0f,
                        0f,
                        0f,
                        binding.llAnswer5.height.toFloat()
                    )
                    animation.duration = 500
                    binding.llAnswer5.startAnimation(animation)
                }
            }

            1 -> {
                val activity = target as SearchAppActivity
                activity.hideKeyboard()
                activity.finish()
            }

            2 -> {
                val activity = target as IntruderListFragment
                val list = activity.adapter?.selectedItems
                // Only a non-null list of size 0 shows the toast. A null adapter or a null
                // selection list falls through to the delete sheet.
                if (list != null && list.size == 0) {
                    Toast.makeText(
                        activity.activity,
                        activity.getString(R.string.choose_atleast_one_image),
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    activity.activity?.let {
                        AdsUtils.logPrefixedEvent(it, "intruder_selfie_delete_dialog_shown", AdsUtils.showAds)
                    }
                    val binding = DeletePelleTroSheetBinding.inflate(activity.layoutInflater)
                    val context = activity.requireContext()
                    val dialog = context.createBottomSheetDialog(binding)
                    // Delete goes to PermissionDialogClickListener with code 0 and cancel goes to
                    // MultiClickListener with code 2, each handed the same dialog.
                    binding.deleteButton.setOnClickListener(
                        PermissionDialogClickListener(dialog, activity, 0)
                    )
                    binding.cancelButton.setOnClickListener(MultiClickListener(dialog, 2))
                    // ColorDrawable(0) is fully transparent, so the window paints no background of
                    // its own behind the sheet.
                    dialog.window?.setBackgroundDrawable(ColorDrawable(0))
                    val hostActivity = activity.activity
                    // Only show while the fragment and its host are still alive
                    if (hostActivity != null && activity.isVisible && activity.isAdded &&
                        !hostActivity.isDestroyed && !hostActivity.isFinishing
                    ) {
                        dialog.show()
                    }
                }
            }

            else -> {
                // The cast is nullable: a null target makes this a no-op, while a target that is
                // not a Dialog throws.
                val dialog = target as Dialog?
                dialog?.dismiss()
            }
        }
    }
}
