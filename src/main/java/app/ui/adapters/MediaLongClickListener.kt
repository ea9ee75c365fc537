/*
 * Starts selection mode on a long press: it selects the pressed item, notifies the selection
 * listener and rebinds all rows.
 */
package app.ui.adapters

import android.view.View

import com.zennolix.applocker.lockapps.password.locker.data.model.PelleTroData

class MediaLongClickListener(
    val adapter: MediaAdapter,
    val media: PelleTroData
) :
    android.view.View.OnLongClickListener {

    override fun onLongClick(v: View?): Boolean {
        // Ignored once selection mode is on; the count rises only if the item was not already
        // selected.
        if (!adapter.selectionMode) {
            adapter.selectionMode = true
            val isNew = !adapter.selectedMedia.contains(media)
            if (isNew) adapter.selectedMedia.add(media)
            if (adapter.selectedMedia.size == adapter.mediaList.size) {
                adapter.allSelected = true
            }
            adapter.selectionListener.onSelectionStarted()
            if (isNew) adapter.selectedCount++
            adapter.selectedCountLive.setValue(adapter.selectedCount)
            adapter.notifyDataSetChanged()  // Refresh UI to display selection
        }
        // Returning true consumes the press, so no ordinary click follows it.
        return true
    }

}
