/*
 * A callback that ignores its Throwable argument and passes the activity to
 * MediaViewerActivity.scheduleHideControls.
 */
package app.listeners

import com.zennolix.applocker.lockapps.password.locker.ui.activities.MediaViewerActivity

class MediaViewerDismissAction(val activity: MediaViewerActivity) :
    Function1<Throwable?, Unit> {
    override fun invoke(it: Throwable?) {
        MediaViewerActivity.scheduleHideControls(activity)
    }

}
