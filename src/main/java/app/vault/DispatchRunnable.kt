package app.vault

import android.view.ViewGroup
import app.locker.util.logMessage
import com.applovin.impl.adview.a_2
import com.google.firebase.perf.metrics.AppStartTrace
import kc.s_2

/**
 * kind selects both the action and the type target is cast to, so a target that does not match its
 * kind throws ClassCastException.
 */
class DispatchRunnable(
    private val target: Any,
    private val kind: Int,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> (target as ImageSlideFragment).let { fragment ->
                val rotation = fragment.pelleTro.rotation

                // Odd quarter turns swap the preview's width and height
                if (rotation != 0f && (fragment.pelleTro.rotation / 90 % 2) != 0f) {
                    // height and width are measured sizes and read 0 until the view has been laid
                    // out.
                    val params1 = fragment.binding.ivVideoPreviewX.getLayoutParams()

                    params1.width = fragment.binding.ivVideoPreviewX.height
                    params1.height = fragment.binding.ivVideoPreviewX.width

                    // Reassigning layoutParams requests a new layout so the swapped size takes
                    // effect.
                    fragment.binding.ivVideoPreviewX.layoutParams = params1
                    logMessage("height : " + params1.height, "ImageSlideFragment")
                    logMessage("width : " + params1.width, "ImageSlideFragment")

                } else {
                    val params1 = fragment.binding.ivVideoPreviewX.getLayoutParams()

                    params1.width = ViewGroup.LayoutParams.MATCH_PARENT
                    params1.height = ViewGroup.LayoutParams.MATCH_PARENT
                    fragment.binding.ivVideoPreviewX.layoutParams = params1

                }

            }
            1 -> a_2.o(target as a_2)
            2 -> AppStartTrace.l(target as AppStartTrace)
            else -> s_2.a.c(target as s_2)
        }
    }
}
