/*
 * Starts selection mode from a long press. When the adapter is not already in selection mode, it
 * adds this intruder, sets allSelected if selectedItems then matches the list size, increments and
 * publishes the count, and redraws all rows so the marks appear. The press is always consumed.
 */
package app.ui.adapters

import android.view.View
import com.zennolix.applocker.lockapps.password.locker.data.model.IntruderData

class IntruderItemLongClickListener(
    private val adapter: IntruderAdapter,
    private val intruder: IntruderData
) : View.OnLongClickListener {

    override fun onLongClick(v: View?): Boolean {
        if (!adapter.isSelectionMode) {
            // Enable selection mode and select the item
            adapter.isSelectionMode = true
            adapter.selectedItems.add(intruder)
            if (adapter.selectedItems.size == adapter.intruders.size) {
                adapter.allSelected = true
            }
            adapter.selectedCountLiveData.value = ++adapter.selectedCount
            adapter.notifyDataSetChanged()
        }
        return true
    }
}
