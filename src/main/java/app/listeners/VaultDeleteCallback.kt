/*
 * Callback that ignores its Throwable argument, logs the vault deletion analytics event, then asks
 * the viewer activity to schedule hiding its controls.
 */
package app.listeners

import ads.AdsUtils
import com.zennolix.applocker.lockapps.password.locker.ui.activities.MediaViewerActivity

class VaultDeleteCallback(
    private val activity: MediaViewerActivity
) : (Throwable?) -> Unit {

    override fun invoke(throwable: Throwable?) {
        AdsUtils.logFirebaseEvent(activity, "vault_media_deleted_completely")
        MediaViewerActivity.scheduleHideControls(activity)
    }
}
