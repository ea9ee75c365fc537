/*
 * Works like the delete dialog action, except the entry comes from the caller instead of the
 * current page: RestoreVaultItemAction runs on IO, then the current page is removed and an
 * ActionRunnable is posted.
 */
package com.zennolix.applocker.lockapps.password.locker.ui.activities

import app.listeners.ActionRunnable
import com.zennolix.applocker.lockapps.password.locker.data.model.PelleTroData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class RestoreVaultDialogAction(
    private val activity: MediaViewerActivity, // Encapsulating activity instance
    private val mediaData: PelleTroData
) {

    suspend operator fun invoke() {
        withContext(Dispatchers.IO) {
            RestoreVaultItemAction(activity, mediaData).run()
        }
        
        activity.mediaPageAdapter?.removeItem(activity.binding.viewPagerX.currentItem)
        activity.binding.viewPagerX.post(ActionRunnable(activity, 0))
    }
}
