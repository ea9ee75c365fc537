/*
 * Completion callback after media is restored from the deleted list: logs an analytics event,
 * marks the activity's data changed, dismisses a showing progress dialog and leaves the screen
 * once vaultList is empty.
 */
package app.listeners

import ads.AdsUtils
import com.zennolix.applocker.lockapps.password.locker.ui.activities.MediaViewerActivity

/**
 * Called after media has been restored from the recycle bin.
 */
class MediaRestoredHandler(private val activity: MediaViewerActivity) : (Throwable?) -> Unit {

    /**
     * The throwable is never read, so a failure takes the same path as success.
     */
    override fun invoke(it: Throwable?) {
        AdsUtils.logFirebaseEvent(
            activity,
            "vault_media_restored_from_deleted_media"
        )
        activity.isDataChanged = true
        val progressDialog = activity.dialog
        if (progressDialog != null && progressDialog.isShowing) {
            activity.dialog?.dismiss()
            if (activity.vaultList.size == 0) activity.onBackPressed()
        } else if (activity.vaultList.size == 0) {
            activity.onBackPressed()
        }
    }
}
