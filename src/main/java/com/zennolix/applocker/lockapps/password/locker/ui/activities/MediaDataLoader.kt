/*
 * Loads media from the view model, either all of it for the recycle view or one folder's, appends
 * it to the activity's vault list, and then refreshes the pager on the main thread.
 */
package com.zennolix.applocker.lockapps.password.locker.ui.activities

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MediaDataLoader(private val activity: MediaViewerActivity) {
    suspend fun load() {
        activity.pelleTroViewModel.run {
            val data =if (activity.isFromRecycle) {
                getAllMedia()
            } else {
                getMediaByFolder(activity.folderName)
            }

            // A null result leaves both the vault list and the adapter untouched.
            data?.let { results ->
                activity.vaultList.addAll(results)
                // Adapter changes belong on the main thread.
                withContext(Dispatchers.Main) {
                    MediaListUpdater(activity, results).run()
                }
            }
        }
    }
}
