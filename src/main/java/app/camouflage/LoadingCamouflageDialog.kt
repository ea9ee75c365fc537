/*
 * Shows a bottom sheet the user cannot cancel, which fills a progress bar from 0 to 100 over about
 * five seconds. It then tells a host that implements ProgressListener and dismisses itself.
 * onViewCreated records the start time and posts progressTicker on a main-thread handler. Each run
 * works out progress from the elapsed clock time and posts itself again every 100 ms until
 * progress reaches the maximum. The listener is held only between onAttach and onDetach, and
 * onDestroy removes pending ticks.
 */
package app.camouflage

import ads.AdsUtils
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.LoadingBinding
import androidx.viewbinding.ViewBindings
import com.zennolix.applocker.lockapps.password.locker.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class LoadingCamouflageDialog : BottomSheetDialogFragment() {
    interface ProgressListener {
        fun onProgressComplete()
    }

    private lateinit var binding: LoadingBinding

    private var listener: ProgressListener? = null
    /**
     * Bound to the main looper, so every tick runs on the UI thread and may touch the progress
     * bar.
     */
    private val handler = Handler(Looper.getMainLooper())

    private val maxProgress = 100
    /**
     * Progress is elapsed / durationMillis * maxProgress; for example, 2500 ms elapsed gives 0.5 *
     * 100 = 50.
     */
    private val durationMillis = 5000L
    /**
     * Set in onViewCreated just before the first tick; every tick measures from here.
     */
    private var startTime: Long = 0

    private val progressTicker = object : Runnable {
        override fun run() {
            // Progress comes from elapsed time, not from the number of ticks, so late or skipped
            // ticks do not slow the bar down.
            val elapsedTime = System.currentTimeMillis() - startTime
            val progressFraction = elapsedTime.toFloat() / durationMillis
            // toInt truncates: 4990 ms gives 99 and another tick follows, while a late final tick
            // at 5080 ms gives 101.
            val currentProgress = (progressFraction * maxProgress).toInt()

            binding.progressBar.progress = currentProgress

            // The tick that reaches or passes 100 ends the loop; no further post is made.
            if (currentProgress < maxProgress) {
                handler.postDelayed(this, 100) // Update every 100 ms
            } else {
               // The listener is null after onDetach, so a host that has gone is not called.
               listener?.let { it.onProgressComplete() }

                // isAdded guards the dismiss in case the fragment was removed before the final
                // tick ran.
                if(isAdded) {
                    dialog?.dismiss()
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context !is ProgressListener) {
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
        val root = inflater.inflate(R.layout.bottom_sheet_loading_camouflage, container, false)

        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        val progressBar = ViewBindings.findChildViewById<ProgressBar>(root, R.id.progressBar2X)
            ?: missingView(R.id.progressBar2X)
        val textView38 = ViewBindings.findChildViewById<TextView>(root, R.id.textView38)
            ?: missingView(R.id.textView38)
        val textView65 = ViewBindings.findChildViewById<TextView>(root, R.id.textView65)
            ?: missingView(R.id.textView65)

        binding = LoadingBinding(root as ConstraintLayout, progressBar, textView38, textView65)

        activity?.let { AdsUtils.logFirebaseEvent(it, "camouflage_loading_dialog_shown") }

        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops any queued tick so progressTicker does not run after destruction; without this the
        // handler would keep posting for up to five seconds.
        handler.removeCallbacks(progressTicker)
    }

    override fun onDetach() {
        super.onDetach()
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
        // Back press and outside touches do not close the sheet; only the final tick dismisses it.
        setCancelable(false)

        // The timer starts over whenever the view is created again, because the start time and
        // first post are both set here.
        startTime = System.currentTimeMillis()
        handler.post(progressTicker)
    }

    override fun getTheme(): Int = R.style.BottomSheetDialogTheme
}
