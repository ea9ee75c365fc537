/*
 * Removes the page now shown from the adapter and hides the controls once no pages are left. Then
 * it restores that item's media on the IO dispatcher.
 */
package com.zennolix.applocker.lockapps.password.locker.ui.activities

import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

class RemoveFromVaultCoroutine(private val activity: MediaViewerActivity) {

    suspend fun run() {
        // The item is read by pager position before the adapter removes that position.
        val currentItem = activity.vaultList[activity.binding.viewPagerX.currentItem]

        activity.mediaPageAdapter?.removeItem(activity.binding.viewPagerX.currentItem)
        // Posting defers the empty check until the pager has handled the removal.
        activity.binding.viewPagerX.post {
            if(activity.mediaPageAdapter?.itemCount == 0) {
                MediaViewerActivity.scheduleHideControls(activity)
            }
        }
        withContext(Dispatchers.IO) {
            RemoveMediaFileCoroutine(activity, currentItem).run()
        }
    }
}
