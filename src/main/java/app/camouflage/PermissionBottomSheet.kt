/*
 * Non-cancelable bottom sheet with two buttons that logs a shown event when its view is built and
 * tints the dialog's navigation bar. A caller may register a Listener through setListener; the
 * reference is dropped when the fragment detaches. Instances are built through newInstance so the
 * given bundle travels as the fragment's arguments.
 */
package app.camouflage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import ads.AdsUtils
import app.click.listeners.ActionClickListener
import app.listeners.DialogClickListener2
import app.ui.binding.TwoButtonDialogBinding2
import com.zennolix.applocker.lockapps.password.locker.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * The sheet's buttons hand off to ActionClickListener and DialogClickListener2, both with action 2.
 */
class PermissionBottomSheet : BottomSheetDialogFragment() {
    private lateinit var binding: TwoButtonDialogBinding2
    /**
     * Cleared in onDetach so the sheet keeps no reference to its caller after leaving its host.
     */
    internal var listener: Listener? = null

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    interface Listener {
        fun onResult(r: String)
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = TwoButtonDialogBinding2.inflate(inflater, container, false)
        // The event is skipped when the fragment has no activity.
        activity?.let {
            AdsUtils.logPrefixedEvent(
                it,
                "xiaomi_permission_dialog_shown",
                AdsUtils.showAds
            )
        }
        // The safe calls skip the tint when the dialog or its window is null.
        dialog?.window?.setNavigationBarColor(
            (ContextCompat.getColor(
                requireContext(), R.color.purple_500
            ))
        )

        return binding.root
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun getTheme() = R.style.BottomSheetDialogTheme

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back presses and outside taps no longer dismiss the sheet, so it can only be closed
        // programmatically.
        isCancelable = false
        binding.secondaryButton.setOnClickListener(
            ActionClickListener(
                this, 2
            )
        )

        binding.primaryButton.setOnClickListener(
            DialogClickListener2(
                this, 2
            )
        )
    }

    companion object {
        const val DEFAULT_VALUE = 0

        /**
         * The bundle becomes the fragment's arguments, which the framework restores when it
         * recreates the fragment.
         */
        fun newInstance(bundle: Bundle) = PermissionBottomSheet().apply {
            arguments = bundle
        }
    }
}
