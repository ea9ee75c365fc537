/*
 * Looks up the vault entry at the pager's current position and passes it to
 * MediaViewerActivity.deletePelleTro.
 */
package com.zennolix.applocker.lockapps.password.locker.ui.activities

internal class DeleteVaultItemAction(
    private val activity: MediaViewerActivity // Encapsulating activity instance
) {

    suspend fun run() {
        val mediaData = activity.vaultList[activity.binding.viewPagerX.currentItem]
        MediaViewerActivity.deletePelleTro(activity, mediaData)
    }
}
