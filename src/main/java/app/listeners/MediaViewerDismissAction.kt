package app.listeners

import com.zennolix.applocker.lockapps.password.locker.ui.activities.MediaViewerActivity
import kotlin.jvm.functions.Function1

class MediaViewerDismissAction(val activity: MediaViewerActivity) :
    Function1<Throwable?, Unit> {
    /**
     * Dismissal handling runs whether or not a Throwable is passed.
     */
    override fun invoke(it: Throwable?) {
        MediaViewerActivity.scheduleHideControls(activity)
    }

}
