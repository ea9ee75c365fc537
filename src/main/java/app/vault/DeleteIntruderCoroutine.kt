/*
 * Deletes each selfie in intruderList through the fragment and appends each entry to the caller's
 * collectedData. It then launches deleteIntruders in the view model's scope and updates the UI on
 * the main thread.
 */
package app.vault

import androidx.lifecycle.viewModelScope
import app.pelletro.deleteIntruders
import com.zennolix.applocker.lockapps.password.locker.data.model.IntruderData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DeleteIntruderCoroutine(
    private val intruderList: ArrayList<IntruderData>,
    private val fragment: IntruderListFragment,
    private val collectedData: ArrayList<IntruderData>
) {
    suspend fun run() {
        for (i in intruderList.indices) {
            fragment.deleteSelfie(intruderList[i], i, true)
            collectedData.add(intruderList[i])
        }
        // launch returns at once without waiting, so the UI update below can run before
        // deleteIntruders finishes.
        fragment.viewModel.viewModelScope.launch {
            deleteIntruders(fragment.viewModel, collectedData)
        }
        withContext(Dispatchers.Main) {
            DeleteIntruderUiUpdate(
                fragment,
                collectedData
            ).run()
        }
    }
}
