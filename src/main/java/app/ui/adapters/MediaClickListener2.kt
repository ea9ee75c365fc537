/*
 * Handles a tap on a folder card in PelleTroAdapter. Outside selection mode the tap opens the
 * folder through onItemClick; inside selection mode it toggles that folder in the adapter's
 * selection.
 */
package app.ui.adapters

import android.view.View
import com.zennolix.applocker.lockapps.password.locker.data.model.PelleTroData

class MediaClickListener2(
    private val adapter: PelleTroAdapter,
    private val media: Pair<String, List<PelleTroData>>,
    private val holder: PelleTroAdapter.MediaViewHolder,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        // The folder opens only when neither selection mode nor select-all is on; either flag
        // turns the tap into a selection toggle.
        if (!adapter.isSelectionMode && !adapter.allSelected) {
            val folder = adapter.mediaList[position]
            adapter.onItemClick(adapter.mediaList[position], position)
        } else {
            // Removing a folder hides its overlay, lowers the count and clears allSelected once
            // nothing is left. Adding does the reverse and sets allSelected when every folder is
            // chosen, for example 5 of 5. Both paths publish the new count, and only this holder's
            // views change, with no notify call.
            if (adapter.selectedItems.contains(media)) {
                holder.selectionRectangle.visibility = View.GONE
                holder.tickIcon.visibility = View.GONE
                adapter.selectedItems.remove(media)
                adapter.selectedCount--
                if (adapter.selectedItems.size == 0) {
                    adapter.allSelected = false
                }
                adapter.selectedCountLiveData.setValue(adapter.selectedCount)
            } else {
                adapter.selectedItems.add(media)
                holder.selectionRectangle.visibility = View.VISIBLE
                holder.tickIcon.visibility = View.VISIBLE
                adapter.selectedCount++
                if (adapter.selectedItems.size == adapter.mediaList.size) {
                    adapter.allSelected = true
                }
                adapter.selectedCountLiveData.setValue(adapter.selectedCount)
            }
        }
    }
}
