/*
 * For kind 0, fits a VaultSliderFragment's gesture image to its preview's rotation: odd quarter
 * turns swap the image's current width and height, and other angles make it fill the parent. Other
 * kinds do nothing.
 */
package app.vault

import android.view.ViewGroup
import app.locker.util.logMessage

class DispatchRunnable(
    private val target: Any,
    private val kind: Int,
) : Runnable {
    override fun run() {
        when (kind) {
            // The target must be a VaultSliderFragment here, otherwise the cast throws
            // ClassCastException.
            0 -> (target as VaultSliderFragment).let { fragment ->
                val rotation = fragment.pelleTro.rotation

                // Odd quarter turns swap the preview's width and height
                if (rotation != 0f && (fragment.pelleTro.rotation / 90 % 2) != 0f) {
                    val params1 = fragment.binding.gestureImage.getLayoutParams()

                    // This uses the measured sizes, so a 1080x1920 view turned 90 or 270 degrees
                    // becomes 1920x1080. At 180 degrees the quotient is 2, which is even, so it
                    // takes the else path.
                    params1.width = fragment.binding.gestureImage.height
                    params1.height = fragment.binding.gestureImage.width

                    fragment.binding.gestureImage.layoutParams = params1
                    logMessage("height : " + params1.height, "ImageSlideFragment")
                    logMessage("width : " + params1.width, "ImageSlideFragment")

                } else {
                    val params1 = fragment.binding.gestureImage.getLayoutParams()

                    params1.width = ViewGroup.LayoutParams.MATCH_PARENT
                    params1.height = ViewGroup.LayoutParams.MATCH_PARENT
                    fragment.binding.gestureImage.layoutParams = params1

                }

            }
        }
    }
}
