/*
 * Deletes the vault entry on the current pager page, then removes that page from the adapter and
 * posts an ActionRunnable to the pager.
 */
package com.zennolix.applocker.lockapps.password.locker.ui.activities

import app.listeners.ActionRunnable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class DeleteVaultDialogAction(
    private val activity: MediaViewerActivity // Encapsulating activity instance
) {

    suspend operator fun invoke() {
        // Only the deletion runs on IO; the adapter and pager calls after it resume on the
        // caller's context.
        withContext(Dispatchers.IO) {
            DeleteVaultItemAction(activity).run()
        }
        
        activity.mediaPageAdapter?.removeItem(activity.binding.viewPagerX.currentItem)
        activity.binding.viewPagerX.post(ActionRunnable(activity, 0))
    }
}
