/*
 * Runnable that jumps the viewer's pager to a fixed page without smooth-scroll animation.
 */
package app.listeners

import com.zennolix.applocker.lockapps.password.locker.ui.activities.MediaViewerActivity

class ViewerScrollRunnable(
    val activity: MediaViewerActivity,
    val position: Int
) : Runnable {

    override fun run() {
        activity.binding.viewPagerX.setCurrentItem(position, false)
    }
}
