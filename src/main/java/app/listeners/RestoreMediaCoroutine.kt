/*
 * Passes the adapter's selected media ids to the view model and drops those items from the
 * activity's list. On the main thread it then shows a toast, refreshes the adapter, clears the
 * selection and closes the screen once nothing remains.
 */
package app.listeners

import android.widget.Toast
import com.zennolix.applocker.lockapps.password.locker.ui.activities.ExpiryMediaActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RestoreMediaCoroutine(private val activity: ExpiryMediaActivity) {
    suspend fun invokeSuspend() {

        val selectedItems = activity.pelleTroAdapterr.selectedMedia
        // With no selection, nothing happens and no toast is shown.
        if (selectedItems.isNotEmpty()) {
            val selectedIds = selectedItems.map { it.id }
            activity.viewModel?.deleteSelectedData(0L, selectedIds)
            // removeAll matches items by equality, so they are removed only if the list holds
            // items equal to the selected ones.
            activity.mediaList?.removeAll(selectedItems.toSet())

            withContext(Dispatchers.Main) {
                Toast.makeText(
                    activity,
                    "Files restored successfully",
                    Toast.LENGTH_SHORT
                ).show()
                activity.mediaList?.let { activity.pelleTroAdapterr.updateList(it) }
                activity.resetSelection()

                // This check runs after updateList, so restoring all three of three items leaves
                // zero and finishes the activity.
                if (activity.pelleTroAdapterr.itemCount == 0) activity.finish()
            }
        }
    }
}
