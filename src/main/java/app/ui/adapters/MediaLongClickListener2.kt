/*
 * A long press on a folder while not in selection mode starts selection mode with that folder
 * already selected.
 */
package app.ui.adapters

import android.view.View
import com.zennolix.applocker.lockapps.password.locker.data.model.PelleTroData

class MediaLongClickListener2(
    private val adapter: PelleTroAdapter,
    private val media: Pair<String, List<PelleTroData>>
) : View.OnLongClickListener {
    override fun onLongClick(v: View?): Boolean {
        // Only the first long press acts. Later ones still return true, which consumes the event
        // so no click follows. notifyDataSetChanged rebinds every row so they all show the
        // selection state.
        if (!adapter.isSelectionMode) {
            adapter.isSelectionMode = true
            adapter.selectedItems.add(media)
            if (adapter.selectedItems.size == adapter.mediaList.size) {
                adapter.allSelected = true
            }
            adapter.selectedCount++
            adapter.selectedCountLiveData.setValue(adapter.selectedCount)
            adapter.notifyDataSetChanged()
        }
        return true
    }
}
