/*
 * Fetches the media of the activity's folder through its view model and appends it to the
 * activity's list. It then pushes that list to the adapter on the main thread.
 */
package app.listeners

import com.zennolix.applocker.lockapps.password.locker.ui.activities.MediaDetailActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MediaDataLoadCoroutine(private val activity: MediaDetailActivity) {

    suspend fun invokeSuspend() {
        // A missing view model or a null result leaves both the list and the adapter untouched.
        activity.viewModel?.getMediaByFolder(activity.folderPath)
            ?.let {
                activity.pelleTroList.addAll(it)
                withContext(Dispatchers.Main) {
                    activity.vaultAdapter?.updateList(activity.pelleTroList)
                }
            }
    }
}
