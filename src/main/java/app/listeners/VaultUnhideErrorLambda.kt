/*
 * Ignores the throwable, logs the vault_media_unhide analytics event, then schedules the viewer's
 * controls to hide.
 */
package app.listeners

import ads.AdsUtils
import com.zennolix.applocker.lockapps.password.locker.ui.activities.MediaViewerActivity

class VaultUnhideErrorLambda(val activity: MediaViewerActivity) : Function1<Throwable?, Unit> {

    override fun invoke(error: Throwable?) {
        AdsUtils.logFirebaseEvent(activity, "vault_media_unhide")
        MediaViewerActivity.scheduleHideControls(activity)
    }
}
