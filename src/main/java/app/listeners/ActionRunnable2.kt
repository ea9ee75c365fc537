package app.listeners

import c0.ImageViewUtils
import com.zennolix.applocker.lockapps.password.locker.ui.activities.SecurityActivity
import com.google.firebase.installations.FirebaseInstallations
import ic.ImageSlider

/**
 * The action picks the target type: 0 SecurityActivity, 1 FirebaseInstallations, anything else
 * ImageSlider.
 */
class ActionRunnable2(private val target: Any, private val action: Int) : Runnable {
    override fun run() {
        when (action) {
            0 -> (target as SecurityActivity).showQuestionPopup()
            1 -> FirebaseInstallations.b(target as FirebaseInstallations)

            else -> {
                val imageSlider = target as ImageSlider
                val imageCount = imageSlider.dots.size
                // Throws if the slider's pager is not set.
                val adapter = imageSlider.pager!!
                // Bring the number of dots in line with the pager's item count
                if (imageCount < adapter.count) {
                    imageSlider.addDots(adapter.count - imageSlider.dots.size)
                } else if (imageCount > adapter.count) {
                    // Surplus dots are removed one at a time. For example, 5 dots and 3 items
                    // means two removals.
                    var i = imageSlider.dots.size - adapter.count
                    while (i > 0) {
                        imageSlider.removeDot()
                        i--
                    }
                }
                imageSlider.updateDots()
                for (imageView in imageSlider.dots) {
                    ImageViewUtils.applySize(imageView, imageSlider.dotSize.toInt())
                }
                if (adapter.hasItems()) {
                    adapter.clearListener()
                    val pageListener = imageSlider.createPageListener()
                    adapter.setPageListener(pageListener)
                    // Calls the new listener once for the current page at offset 0, without
                    // waiting for a scroll.
                    pageListener.onPageScrolled(adapter.currentItem(), 0f)
                }
            }
        }
    }
}
