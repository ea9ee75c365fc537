package app.listeners

import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.ui.binding.IntruderDetailBinding
import com.zennolix.applocker.lockapps.password.locker.R
import com.zennolix.applocker.lockapps.password.locker.data.model.IntruderData
import com.zennolix.applocker.lockapps.password.locker.ui.activities.MainActivity
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.locker.util.AppUtils
import ads.AdsUtils
import app.click.listeners.loadSizedImage

// MainActivity$initApp$1$1$1
internal fun MainActivity.showIntruderDialog(lastSelfie: IntruderData) {
    AdsUtils.logFirebaseEvent(this, "intruder_selfie_dialog_appeared")
    val dialog = currentDialog
    // Returns early while a dialog is already on screen, so repeated calls never stack a second
    // sheet.
    if (dialog != null && dialog.isShowing) return

    // Starts as a plain job so the dismiss listener and the cancel below always have something to
    // cancel.
    var autoDismissJob: Job = Job()

    // Create dialog
    currentDialog = BottomSheetDialog(this, R.style.BottomSheetDialogTheme)

    // Inflate layout
    val bind = IntruderDetailBinding.inflate(layoutInflater, null, false)
    dialogBinding = bind

    currentDialog?.setContentView(bind.root)

    // Configure BottomSheetBehavior
    val behavior = (currentDialog as BottomSheetDialog).behavior
    // Opens fully expanded instead of at peek height.
    behavior.state = BottomSheetBehavior.STATE_EXPANDED
    behavior.isDraggable = false

    currentDialog?.setOnDismissListener {
        autoDismissJob.cancel()
    }
    // Intruder count
    bind.tvCount.text = if (AppUtils.selectedTab == 0) "1" else AppUtils.selectedTab.toString()

    // This dialog offers only the check button, so save and delete are hidden.
    bind.btnSaveGallery.visibility = View.GONE
    bind.btnDel.visibility = View.GONE
    bind.btnCheck.visibility = View.VISIBLE
    loadSizedImage(150, 150, Glide.with(this@showIntruderDialog)
        .load(lastSelfie.filePath), R.drawable.no_image_e)
        .into(bind.ivIntruder)

    autoDismissJob.cancel()
    // The body switches straight to Main because it touches views and animators.
    autoDismissJob = lifecycleScope.launch(Dispatchers.IO) {
        withContext(Dispatchers.Main) {

            var currentRepeatCount = 0 // To track the number of times the animation has played

            // Each pass is 500 ms in and 500 ms out, then a 500 ms pause. The third pass ends
            // about 4000 ms after start, with no pause after it.
            while (true) {
                // Display the intruder selfie image and initiate the zoom-in and zoom-out animations
                bind.btnCheck.visibility = View.VISIBLE

                // Start zoom-in animation
                val zoomInAnimY = ObjectAnimator.ofFloat(bind.ivIntruder, "scaleY", 1f, 1.5f).apply {
                    duration = 500
                    interpolator = AccelerateDecelerateInterpolator()
                }

                val zoomInAnimX = ObjectAnimator.ofFloat(bind.ivIntruder, "scaleX", 1f, 1.5f).apply {
                    duration = 500
                    interpolator = AccelerateDecelerateInterpolator()
                }

                // X and Y start together, so the image grows evenly to 1.5 times its size.
                zoomInAnimX.start()
                zoomInAnimY.start()

                // Wait until the zoom-in animation finishes
                delay(500)

                // Start zoom-out animation
                val zoomOutAnimY = ObjectAnimator.ofFloat(bind.ivIntruder, "scaleY", 1.5f, 1f).apply {
                    duration = 500
                    interpolator = AccelerateDecelerateInterpolator()
                }

                val zoomOutAnimX = ObjectAnimator.ofFloat(bind.ivIntruder, "scaleX", 1.5f, 1f).apply {
                    duration = 500
                    interpolator = AccelerateDecelerateInterpolator()
                }

                zoomOutAnimX.start()
                zoomOutAnimY.start()

                // Wait until the zoom-out animation finishes
                delay(500)

                // Increment repeat count
                currentRepeatCount++

                // If animation has played 3 times, set image to no_image_e and exit the loop
                if (currentRepeatCount == 3) {
                    // After three passes the selfie is swapped for the placeholder, and the scale
                    // is reset so the view stays at normal size.
                    bind.ivIntruder.setImageResource(R.drawable.no_image_e)

                    // Ensure that the image is set back to its original size (scaleX and scaleY = 1f)
                    bind.ivIntruder.scaleX = 1f
                    bind.ivIntruder.scaleY = 1f // Reset both scaleX and scaleY

                    break // Exit the loop after the image is reset
                }

                // Wait before starting the animation again
                delay(500)
            }
        }
    }


    // The app the intruder tried to open, and when
    lifecycleScope.launch(Dispatchers.IO) { IntruderSheetCoroutine(this@showIntruderDialog, lastSelfie).invoke(this) }

    // Handle button clicks
    bind.btnCheck.setOnClickListener { goToIntruderActivity() }

    // Handle dialog dismiss
    currentDialog?.setOnDismissListener {
        autoDismissJob.cancel()
        // Clearing the reference lets the guard at the top allow a new dialog next time.
        currentDialog = null
    }

        currentDialog?.window?.navigationBarColor = ContextCompat.getColor(this, R.color.purple_500)

        // Skipped when the activity is finishing or destroyed, since the dialog needs a live
        // window.
        if (!isFinishing && !isDestroyed && (currentDialog == null || !currentDialog!!.isShowing)) {
            currentDialog?.show()

        }

}
