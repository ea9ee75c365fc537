/*
 * Callback that takes an optional Throwable but ignores it. It always logs the
 * vault_media_moved_to_recycle_bin event and then schedules the media viewer's controls to hide.
 */
package app.listeners

import ads.AdsUtils
import com.zennolix.applocker.lockapps.password.locker.ui.activities.MediaViewerActivity

class VaultMoveErrorHandler(private val activity: MediaViewerActivity) : Function1<Throwable?, Unit> {
    override fun invoke(error: Throwable?) {
        AdsUtils.logFirebaseEvent(
            activity,
            "vault_media_moved_to_recycle_bin"
        )
        MediaViewerActivity.scheduleHideControls(activity)
    }
}
