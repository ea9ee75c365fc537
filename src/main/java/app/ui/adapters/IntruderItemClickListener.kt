/*
 * Handles a tap on an intruder row. In selection mode, or when all rows are selected, it toggles
 * this intruder in the adapter's selectedItems, updates the marks on this row only, adjusts
 * selectedCount and allSelected, and publishes the count. Otherwise it passes the intruder at the
 * bound position to the adapter's onItemClick.
 */
package app.ui.adapters

import android.view.View
import com.zennolix.applocker.lockapps.password.locker.data.model.IntruderData

class IntruderItemClickListener(
    private val adapter: IntruderAdapter,
    private val intruder: IntruderData,
    private val holder: IntruderAdapter.IntruderViewHolder,
    private val position: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (adapter.isSelectionMode || adapter.allSelected) {
            if (adapter.selectedItems.contains(intruder)) {
                // Unselect item
                holder.selectionRect.visibility = View.GONE
                holder.tick.visibility = View.GONE
                adapter.selectedItems.remove(intruder)
                adapter.selectedCount--
                if (adapter.selectedItems.isEmpty()) adapter.allSelected = false
                adapter.selectedCountLiveData.value = adapter.selectedCount
            } else {
                // Select item
                holder.selectionRect.visibility = View.VISIBLE
                holder.tick.visibility = View.VISIBLE
                adapter.selectedItems.add(intruder)
                adapter.selectedCount++
                if (adapter.selectedItems.size == adapter.intruders.size) {
                    adapter.allSelected = true
                }
                adapter.selectedCountLiveData.value = adapter.selectedCount
            }
        } else {
            adapter.onItemClick(adapter.intruders[position], position)
        }
    }
}
