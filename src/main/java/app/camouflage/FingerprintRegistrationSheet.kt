/*
 * Shows a two-button bottom sheet with two text views, bound by hand into a
 * TwoButtonDialogBinding. onCreateView inflates the layout, looks up each required child view,
 * stops at once if one is absent, and logs a shown event. onViewCreated then wires both buttons;
 * this relies on the binding that onCreateView set. onStart opens the sheet at full height.
 */
package app.camouflage

import ads.AdsUtils
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import app.listeners.DialogActionClickListener
import app.listeners.DispatchClickListener2
import app.ui.binding.TwoButtonDialogBinding
import androidx.viewbinding.ViewBindings
import com.zennolix.applocker.lockapps.password.locker.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class FingerprintRegistrationSheet : BottomSheetDialogFragment() {
    private lateinit var binding: TwoButtonDialogBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout and look up every view the binding needs
        val root = inflater.inflate(R.layout.bottom_sheet_fingerprint_registeration, container, false)

        // Throws with the resource name of the absent ID, so a layout that drops any of these
        // views fails here at inflation instead of later on first use.
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        val cancelButton = ViewBindings.findChildViewById<AppCompatButton>(root, R.id.btnCancelX)
            ?: missingView(R.id.btnCancelX)
        val setButton = ViewBindings.findChildViewById<AppCompatButton>(root, R.id.btnSetX)
            ?: missingView(R.id.btnSetX)
        val textView37 = ViewBindings.findChildViewById<TextView>(root, R.id.textView37)
            ?: missingView(R.id.textView37)
        val textView38 = ViewBindings.findChildViewById<TextView>(root, R.id.textView38)
            ?: missingView(R.id.textView38)

        // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
        // ClassCastException here.
        binding = TwoButtonDialogBinding(root as ConstraintLayout, cancelButton, setButton, textView37, textView38)

        // The event is logged only while the fragment has an activity; without one the sheet still
        // shows but nothing is recorded.
        activity?.let { AdsUtils.logFirebaseEvent(it, "fingerprint_registration_dialog_shown") }

        return binding.root
    }



    override fun onStart() {
        super.onStart()
        // The content view sits inside the dialog's bottom-sheet container, which is what
        // BottomSheetBehavior is attached to; if view is null the cast throws.
        val bottomSheet = view?.parent as View
        val behavior = BottomSheetBehavior.from(bottomSheet)
        // Doing this in onStart, once the dialog holds the view, opens the sheet fully instead of
        // at its collapsed height.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * Runs after onCreateView, so the lateinit binding is already set when the buttons are wired.
     */
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Set opens the system settings to add a fingerprint; Cancel only closes the sheet.
        binding.btnPositive.setOnClickListener(DialogActionClickListener(this, 2))
        binding.btnNegative.setOnClickListener(DispatchClickListener2(this, 2))
    }


    /**
     * Gives this sheet's dialog the app's bottom-sheet style.
     */
    override fun getTheme(): Int = R.style.BottomSheetDialogTheme
}
