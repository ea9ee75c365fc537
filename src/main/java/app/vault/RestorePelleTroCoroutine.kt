/*
 * Sends the selected vault items to the recycle bin. It gathers every item from each selected
 * pair's second list, shows the processing dialog, passes the item ids and an expiry time to the
 * view model, then makes two binding views visible. Only the view work switches to
 * Dispatchers.Main, so run may be called from a background dispatcher.
 */
package app.vault

import android.view.View
import com.zennolix.applocker.lockapps.password.locker.R
import com.zennolix.applocker.lockapps.password.locker.data.model.PelleTroData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit

class RestorePelleTroCoroutine(private val fragment: VaultFragment) {

    suspend fun run() {
        val mediaDataList = ArrayList<PelleTroData>()
        fragment.adapter?.selectedItems
            ?.forEach { selectedItem -> mediaDataList.addAll(selectedItem.second) }

        withContext(Dispatchers.Main) {
            fragment.showProcessingDialog(0, fragment.getString(R.string.move_to_recyclebin))
        }
        // The 31 days add 2,678,400,000 ms to the current time.
        val mediaIds = mediaDataList.map { pelleTroData ->
            pelleTroData.id
        }
        // Items stay in the recycle bin for 31 days.
        fragment.viewModel?.deleteSelectedData(
            System.currentTimeMillis() + TimeUnit.DAYS.toMillis(31),
            mediaIds
        )
        withContext(Dispatchers.Main) {
            fragment.binding?.ivUninstallProtectionX?.visibility = View.VISIBLE
            fragment.binding?.ivFloatingBtnX?.visibility = View.VISIBLE
        }
    }
}
