/*
 * Calls deleteSelectedData with 0L and the id of the current page's entry, then switches to the
 * main thread to run RestoreMediaFinishAction.
 */
package com.zennolix.applocker.lockapps.password.locker.ui.activities

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class RestoreMediaAction(
    private val activity: MediaViewerActivity // Encapsulating activity instance
) {

    suspend operator fun invoke() {
        val mediaData = activity.vaultList[activity.binding.viewPagerX.currentItem]
        activity.pelleTroViewModel.deleteSelectedData(0L, listOf(mediaData.id))
        
        // The finish step touches the adapter, the pager and a Toast, so it must run on the main
        // thread.
        withContext(Dispatchers.Main) {
            RestoreMediaFinishAction(activity).run()
        }
    }
}
