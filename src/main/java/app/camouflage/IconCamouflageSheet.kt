/*
 * Shows a bottom sheet with an icon, a title chosen from the fragment's arguments and two buttons,
 * and reports back to a host that must implement IconSelectionListener. onAttach stores the host
 * as listener and onDetach clears it, so listener is non-null only while attached. onCreateView
 * binds the views by hand and logs a shown event. onViewCreated fills the views, wires the buttons
 * and replaces the dialog's cancel handling. onStart opens the sheet fully. DismissCancelListener
 * reads the public listener when the dialog is cancelled.
 */
package app.camouflage

import ads.AdsUtils
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import app.listeners.ClickDispatcher
import app.listeners.ClickHandler2
import app.ui.binding.ButtonRowBinding
import androidx.viewbinding.ViewBindings
import com.zennolix.applocker.lockapps.password.locker.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class IconCamouflageSheet : BottomSheetDialogFragment() {
    /**
     * Host callbacks; onCancelled is reached through DismissCancelListener when the dialog is
     * cancelled.
     */
    interface IconSelectionListener {
        fun onIconSelected(iconName: String)
        fun onCancelled()
    }

    /**
     * Public so DismissCancelListener can call it. It is set in onAttach and cleared in onDetach.
     */
    var listener: IconSelectionListener? = null
    private lateinit var binding: ButtonRowBinding

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only the context passed in is checked, so the hosting activity itself must implement the
        // interface; any other context throws and the sheet cannot attach.
        if (context !is IconSelectionListener) {
            throw RuntimeException("$context must implement ItemClickListener")
        } else {
            listener = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout and look up every view the binding needs
        val root = inflater.inflate(R.layout.bottom_sheet_icon_camouflage, container, false)

        // Throws with the resource name of the absent ID, so a layout missing any of the seven
        // views fails at inflation.
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        val cancelButton = ViewBindings.findChildViewById<AppCompatButton>(root, R.id.btnCancelX)
            ?: missingView(R.id.btnCancelX)
        val setButton = ViewBindings.findChildViewById<AppCompatButton>(root, R.id.btnSetX)
            ?: missingView(R.id.btnSetX)
        val inner = ViewBindings.findChildViewById<LinearLayout>(root, R.id.innerX)
            ?: missingView(R.id.innerX)
        val appIcon = ViewBindings.findChildViewById<ImageView>(root, R.id.ivAppIconX)
            ?: missingView(R.id.ivAppIconX)
        val textView37 = ViewBindings.findChildViewById<TextView>(root, R.id.textView37)
            ?: missingView(R.id.textView37)
        val textView38 = ViewBindings.findChildViewById<TextView>(root, R.id.textView38)
            ?: missingView(R.id.textView38)
        val iconName = ViewBindings.findChildViewById<TextView>(root, R.id.tvIconNameX)
            ?: missingView(R.id.tvIconNameX)

        // The root cast requires a ConstraintLayout root, and the views are passed in this fixed
        // order.
        binding = ButtonRowBinding(
            root as ConstraintLayout, cancelButton, setButton, inner, appIcon, textView37, textView38, iconName
        )

        activity?.let { AdsUtils.logFirebaseEvent(it, "camouflage_dialog_shown") }

        return binding.root
    }

    override fun onDetach() {
        super.onDetach()
        // After detach a cancel finds null here, so DismissCancelListener's safe call does nothing
        // instead of calling a host that has gone.
        listener = null
    }

    override fun onStart() {
        super.onStart()
        val bottomSheet = view?.parent as View
        val behavior = BottomSheetBehavior.from(bottomSheet)
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Null when there are no arguments or no "title" key; then no branch below matches and
        // app_name is shown.
        val title = arguments?.getString("title")

        // getInt gives 0 for a missing key, so whenever arguments exist setImageResource runs,
        // with 0 if "icon" was never put. Only absent arguments skip it.
        val icon = arguments?.getInt("icon")
        icon?.let {
            binding.ivIcon.setImageResource(it)
        }


        when {
            // These are substring checks tried in order, so the first match wins: "calculator_x"
            // shows calculator, "gradienter_x" shows file_manager, "compass_x" shows
            // phone_cleaner, and a title holding both "calculator" and "compass" shows calculator.
            title?.contains("calculator") == true -> {
                binding.tvTitle.setText(getString(R.string.calculator))
            }

            title?.contains("gradienter") == true -> {
                binding.tvTitle.setText(getString(R.string.file_manager))
            }

            title?.contains("compass") == true -> {
                binding.tvTitle.setText(getString(R.string.phone_cleaner))
            }

            else -> binding.tvTitle.setText(getString(R.string.app_name))
        }

        // Each button gets a listener object that holds this sheet and the value 3.
        binding.btnItem1.setOnClickListener(ClickHandler2(this, 3))
        binding.btnItem2.setOnClickListener(ClickDispatcher(this, 3))

        // Replaces the dialog's own cancel listener, so a back press or a touch outside reports
        // onCancelled to the host. Nothing is set when there is no dialog.
        dialog?.setOnCancelListener(DismissCancelListener(this))
    }


    /**
     * Gives this sheet's dialog the app's bottom-sheet style.
     */
    override fun getTheme(): Int = R.style.BottomSheetDialogTheme
}
