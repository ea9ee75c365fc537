/*
 * Suspending step that sends the adapter's selected media to the recycle bin: shows a processing
 * dialog on Main, passes the selected ids and a future timestamp to the view model, then removes
 * those items from pelleTroList.
 */
package app.listeners

import com.zennolix.applocker.lockapps.password.locker.R
import com.zennolix.applocker.lockapps.password.locker.ui.activities.MediaDetailActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit

/**
 * Handles "Move to Recycle Bin" logic in MediaDetailActivity.
 */
class RestoreVaultCoroutine(private val activity: MediaDetailActivity) {

    suspend fun run() {
        val selectedMedia = activity.vaultAdapter?.selectedMedia

        withContext(Dispatchers.Main) {
            activity.showProcessingDialog(0, activity.getString(R.string.move_to_recyclebin))
        }

        // A null selection skips both the view-model call and the list removal, though the dialog
        // is still shown.
        val idList = selectedMedia?.map { it.id }?.let { idList1 ->
            ArrayList(idList1)
        }
        if (idList != null) {
            // The timestamp is now plus 31 days, that is 2,678,400,000 ms ahead.
            val l = TimeUnit.DAYS.toMillis(31L) + System.currentTimeMillis()
            activity.viewModel?.deleteSelectedData(l, idList)
        }
        if (selectedMedia != null) {
            activity.pelleTroList.removeAll(selectedMedia)
        }
    }
}
