/*
 * Records a deletion date 31 days ahead for the current page's entry through the view model, then
 * switches to the main thread to remove that page via RestoreVaultFinishAction.
 */
package com.zennolix.applocker.lockapps.password.locker.ui.activities

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit

internal class RestoreVaultScheduleAction(
    private val activity: MediaViewerActivity // Encapsulating activity instance
) {

    suspend operator fun invoke() {
        val mediaData = activity.vaultList[activity.binding.viewPagerX.currentItem]
        val id = mediaData.id
        val currentTimeMillis = System.currentTimeMillis()
        // Deletion date is set 31 days ahead
        val futureTimeMillis = TimeUnit.DAYS.toMillis(31) + currentTimeMillis
        
        val mediaViewModel = activity.pelleTroViewModel
        // The insert is launched in viewModelScope and not awaited, so the page removal below does
        // not wait for it to finish.
        mediaViewModel.viewModelScope.launch {
            mediaViewModel.insertDeletionDate(futureTimeMillis, id)
        }
        
        withContext(Dispatchers.Main) {
            RestoreVaultFinishAction(activity).run()
        }
    }
}
