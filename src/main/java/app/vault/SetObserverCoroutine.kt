/*
 * Loads the intruder records from the database into the view model. It then adds each record's app
 * label and icon and hands the list to UpdateIntruderListCoroutine on the main thread.
 */
package app.vault

import android.util.Log
import app.locker.util.getAppLabelAndIcon
import com.zennolix.applocker.lockapps.password.locker.data.model.IntruderData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SetObserverCoroutine(private val fragment: IntruderListFragment) {
    suspend fun run() {
        val vm = fragment.viewModel
        try {
            val repository = vm.repository
            val list: List<IntruderData>? = try {
                repository.database.intruderDao().getAll()
            } catch (e: Exception) {
                Log.e("TAG", e.message.toString())
                null
            }
            // When the query fails, list is null and this cast throws. The outer catch then leaves
            // vm.intruders with its earlier value instead of clearing it.
            vm.intruders = list as ArrayList<IntruderData>
        } catch (e: Exception) {
            Log.e("TAG", e.message.toString())
        }

        fragment.intruderList = vm.intruders
        fragment.intruderList?.let {
            for (item in it) {
                // If the fragment has lost its activity, the return leaves run entirely, so the UI
                // update below is skipped.
                val (label, icon) = getAppLabelAndIcon(fragment.activity ?: return, item.packageName)
                item.icon = icon
                item.name = label
            }
            // Only the UI step moves to Main, so run itself can be called from a background
            // dispatcher.
            withContext(Dispatchers.Main) {
                UpdateIntruderListCoroutine(fragment).run()
            }
        }
    }
}
