/*
 * Handles a tap on a media row. Outside selection it passes the item at the captured position to
 * the adapter's listener. During selection it toggles the item in selectedMedia and updates this
 * holder's overlay and tick directly, without rebinding.
 */
package app.ui.adapters

import android.view.View

import com.zennolix.applocker.lockapps.password.locker.data.model.PelleTroData

class MediaClickListener(
    val adapter: MediaAdapter, val media: PelleTroData, val holder: MediaAdapter.MediaViewHolder,
    val position: Int
) : android.view.View.OnClickListener {
    override fun onClick(v: View?) {
        if (!adapter.selectionMode && !adapter.allSelected) {
            val item = adapter.mediaList[position]
            adapter.listener(item, position)
        } else {
            if (adapter.selectedMedia.contains(media)) {
                holder.selectionOverlay.visibility = View.GONE
                holder.tickIcon.visibility = View.GONE
                // Removing the last selected item clears allSelected, but selectionMode stays as
                // it was.
                adapter.selectedMedia.remove(media)
                adapter.selectedCount--
                if (adapter.selectedMedia.size == 0) {
                    adapter.allSelected = false
                }
                adapter.selectedCountLive.setValue(adapter.selectedCount)
            } else {
                // Adding sets allSelected once the selection size reaches the list size, for
                // example on the 5th pick in a 5-item list.
                adapter.selectedMedia.add(media)
                holder.selectionOverlay.visibility = View.VISIBLE
                holder.tickIcon.visibility = View.VISIBLE
                adapter.selectedCount++
                if (adapter.selectedMedia.size == adapter.mediaList.size) {
                    adapter.allSelected = true
                }
                adapter.selectedCountLive.setValue(adapter.selectedCount)
            }
        }
    }

}
