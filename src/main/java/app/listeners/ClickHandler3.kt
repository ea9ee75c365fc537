/*
 * Routes one view click to an action picked by an integer type, casting a single untyped target to
 * what that action needs. Types 0 and 1 close a FAQ screen or dismiss a dialog, type 3 opens the
 * camouflage screen, and the rest toggle select-all in a vault list. Type 2 first checks access,
 * then builds the intruder-attempts bottom sheet, marks the saved attempt count and wires its rows
 * and buttons to listeners that share one mutable counter.
 */
package app.listeners

import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.locker.util.PrefsHelper
import app.locker.util.createBottomSheetDialog
import app.ui.binding.AttemptsDialogBinding
import app.vault.AttemptsSelectorClickListener
import app.vault.IntruderListFragment
import app.vault.IntruderSettingsClick
import app.vault.LanguageFourthClickListener
import app.vault.LanguageSelectClickListener
import app.vault.LanguageSelectListener
import app.vault.LanguageThirdClickListener
import app.vault.SettingsFragment
import app.vault.VaultFragment
import ads.logFirebaseEvent
import com.zennolix.applocker.lockapps.password.locker.R
import com.zennolix.applocker.lockapps.password.locker.ui.activities.CamouflageActivity
import com.zennolix.applocker.lockapps.password.locker.ui.activities.FaqActivity
import kotlin.jvm.internal.Ref

/**
 * Nothing checks that type and target belong together: each branch casts target with as, so a
 * mismatched pair throws ClassCastException when the click arrives.
 */
class ClickHandler3(private val target: Any, private val type: Int) : View.OnClickListener {

    override fun onClick(v: View) {

        when (type) {


            // Type 0 closes the FAQ screen, and type 1 dismisses the dialog passed as target.
            0 -> {
                val activity = target as FaqActivity
                activity.finish()
            }


            1 -> {
                val dialog = target as AlertDialog
                dialog.dismiss()
            }


            // Type 2 needs an attached fragment, since requireContext throws otherwise; the
            // listeners and the show call are skipped when its activity is null.
            2 -> {
                val fragment = target as IntruderListFragment

                // A failed check shows the upgrade prompt and returns before any event is logged
                // or any layout is inflated.
                if (!fragment.canShowAttempts()) {
                    fragment.showUpgradePrompt()
                    return
                }
                // The event is logged only while the fragment still has an activity; with a null
                // activity the logging is skipped silently.
                fragment.activity?.logFirebaseEvent("intruder_selfie_settings_clicked")

                // Binds the attempts sheet view by view; a missing view aborts with its resource name.
                val root = fragment.layoutInflater.inflate(R.layout.bottom_sheet_intruder_attempts_dialog, null, false)

                // Returning Nothing lets each elvis below yield a non-null view, so the binding
                // constructor gets no nullable arguments.
                fun missingView(id: Int): Nothing =
                    throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

                val btnCancelX = ViewBindings.findChildViewById<AppCompatButton>(root, R.id.btnCancelX) ?: missingView(R.id.btnCancelX)
                val btnOk = ViewBindings.findChildViewById<AppCompatButton>(root, R.id.btnOk) ?: missingView(R.id.btnOk)
                val ivTime1 = ViewBindings.findChildViewById<ImageView>(root, R.id.ivTime1) ?: missingView(R.id.ivTime1)
                val ivTime2 = ViewBindings.findChildViewById<ImageView>(root, R.id.ivTime2) ?: missingView(R.id.ivTime2)
                val ivTime3 = ViewBindings.findChildViewById<ImageView>(root, R.id.ivTime3) ?: missingView(R.id.ivTime3)
                val ivTime4 = ViewBindings.findChildViewById<ImageView>(root, R.id.ivTime4) ?: missingView(R.id.ivTime4)
                val ivTime5 = ViewBindings.findChildViewById<ImageView>(root, R.id.ivTime5) ?: missingView(R.id.ivTime5)
                val langTxt = ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.langTxt) ?: missingView(R.id.langTxt)
                val langTxt1 = ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.langTxt1) ?: missingView(R.id.langTxt1)
                val langTxt2 = ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.langTxt2) ?: missingView(R.id.langTxt2)
                val langTxt3 = ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.langTxt3) ?: missingView(R.id.langTxt3)
                val langTxt4 = ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.langTxt4) ?: missingView(R.id.langTxt4)
                val textView37 = ViewBindings.findChildViewById<TextView>(root, R.id.textView37) ?: missingView(R.id.textView37)
                val time1 = ViewBindings.findChildViewById<LinearLayout>(root, R.id.time1) ?: missingView(R.id.time1)
                val time2 = ViewBindings.findChildViewById<LinearLayout>(root, R.id.time2) ?: missingView(R.id.time2)
                val time3 = ViewBindings.findChildViewById<LinearLayout>(root, R.id.time3) ?: missingView(R.id.time3)
                val time4 = ViewBindings.findChildViewById<LinearLayout>(root, R.id.time4) ?: missingView(R.id.time4)
                val time5 = ViewBindings.findChildViewById<LinearLayout>(root, R.id.time5) ?: missingView(R.id.time5)
                val view10 = ViewBindings.findChildViewById<View>(root, R.id.view10) ?: missingView(R.id.view10)

                // Arguments follow the binding constructor's order, and the root cast throws if
                // the layout's top view is not a ConstraintLayout.
                val binding = AttemptsDialogBinding(
                    root as ConstraintLayout,
                    btnCancelX, btnOk, ivTime1, ivTime2, ivTime3, ivTime4, ivTime5,
                    langTxt, langTxt1, langTxt2, langTxt3, langTxt4, textView37,
                    time1, time2, time3, time4, time5, view10
                )
                // The dialog is built before the listeners so that the OK and cancel handlers can
                // be given it.
                val dialog = fragment.requireContext().createBottomSheetDialog(binding)

                fragment.activity?.let { local ->
                    val attempts = Ref.IntRef()
                    attempts.element = PrefsHelper.getInstance(local).getInt("INTRUDER_ATTEMPTS")
                    val drawable = R.drawable.selected_lang
                    // Stored counts 1 to 5 mark the matching row. Any other value, such as 0 or 7,
                    // marks row 1, while attempts.element keeps that value.
                    when (attempts.element) {
                        1 -> binding.ivTime1.setImageDrawable(ContextCompat.getDrawable(local, drawable))
                        2 -> binding.ivTime2.setImageDrawable(ContextCompat.getDrawable(local, drawable))
                        3 -> binding.ivTime3.setImageDrawable(ContextCompat.getDrawable(local, drawable))
                        4 -> binding.ivTime4.setImageDrawable(ContextCompat.getDrawable(local, drawable))
                        5 -> binding.ivTime5.setImageDrawable(ContextCompat.getDrawable(local, drawable))
                        else -> binding.ivTime1.setImageDrawable(ContextCompat.getDrawable(local, drawable))
                    }

                    binding.time1.setOnClickListener(
                        AttemptsSelectorClickListener(
                            binding,
                            local,
                            attempts
                        )
                    )

                    binding.time2.setOnClickListener(
                        LanguageSelectListener(
                            binding,
                            local,
                            attempts
                        )
                    )

                    binding.time3.setOnClickListener(
                        LanguageThirdClickListener(
                            binding,
                            local,
                            attempts
                        )
                    )

                    binding.time4.setOnClickListener(
                        LanguageFourthClickListener(
                            binding,
                            local,
                            attempts
                        )
                    )

                    binding.time5.setOnClickListener(
                        LanguageSelectClickListener(
                            binding,
                            local,
                            attempts
                        )
                    )

                    // OK is wired only inside this block, so with no activity it gets no listener,
                    // whereas cancel below is always wired.
                    binding.btnOk.setOnClickListener(IntruderSettingsClick(fragment, local, attempts, dialog))
                }

                binding.btnCancelX.setOnClickListener(ActionClickListener5(dialog, 2))
                val activity = fragment.activity
                // The sheet is shown only while the fragment is visible and its activity is alive;
                // otherwise it is built but never displayed.
                if (activity != null && fragment.isVisible && !activity.isDestroyed && !activity.isFinishing) {
                    dialog.show()
                }
            }


            // Launches CamouflageActivity, using the fragment's activity as the intent's context.
            3 -> {
                val fragment = target as SettingsFragment
                val intent = Intent(fragment.activity, CamouflageActivity::class.java)
                fragment.startActivity(intent)
            }


            else -> {
                // Any type other than 0 to 3 ends up here.
                val fragment = target as VaultFragment

                // Toggles select-all: the selection is cleared only when every item is already selected.
                val local = fragment
                val adapter = local.adapter
                // With 3 of 5 items selected the chain gives true and selects all, with 0 selected
                // it also selects all, and with 5 of 5 it clears through selectAll(false).
                val conditionA = adapter != null && adapter.selectedItems?.isNotEmpty() == true

                val localAdapter = local.adapter
                val condition = if (conditionA) {


                    // This is reached only when the selection is non-empty, so it compares the
                    // selection's size with itemCount; fewer selected than the total means the
                    // selection is partial.
                    val selectedCount = localAdapter?.selectedItems!!.size
                    val totalCount = local.adapter?.itemCount
                    selectedCount < totalCount!!


                } else {
                    false
                }

                val finalCondition = if (condition) {
                    true
                } else {
                    // When the partial check fails, an empty selection still counts as true, so a
                    // full selection is the only case that becomes false.
                    local.adapter?.selectedItems?.isEmpty()!!
                }

                if (!finalCondition) {
                    local.adapter?.selectAll(false)
                } else {
                    local.adapter?.selectAll(true)
                }

            }

        }

    }


}
