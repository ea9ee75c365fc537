/*
 * Passes the given entry straight to MediaViewerActivity.deletePelleTro; RestoreVaultDialogAction
 * calls it on the IO dispatcher.
 */
package com.zennolix.applocker.lockapps.password.locker.ui.activities

import com.zennolix.applocker.lockapps.password.locker.data.model.PelleTroData

internal class RestoreVaultItemAction(
    private val activity: MediaViewerActivity, // Encapsulating activity instance
    private val mediaData: PelleTroData
) {

    /**
     * Does not read the pager, so the entry to act on is fixed when the action is built.
     */
    suspend fun run() {
        MediaViewerActivity.deletePelleTro(activity, mediaData)
    }
}
