/*
 * Removes the current page from the adapter and posts an ActionRunnable to the pager, the same two
 * steps that end the dialog actions.
 */
package com.zennolix.applocker.lockapps.password.locker.ui.activities

import app.listeners.ActionRunnable

internal class RestoreVaultFinishAction(
    private val activity: MediaViewerActivity // Encapsulating activity instance
) {

    fun run() {
        // The ?. skips the removal when no adapter is set, but the runnable is still posted.
        activity.mediaPageAdapter?.removeItem(activity.binding.viewPagerX.currentItem)
        activity.binding.viewPagerX.post(ActionRunnable(activity, 0))
    }
}
