/*
 * Handles a tap on a folder row. In selection mode it toggles the folder and updates this row's
 * marks directly, without rebinding. Otherwise it passes the folder and its position to
 * onItemClick.
 */
package app.ui.adapters

import android.view.View
import app.files.FileFolder

class FolderClickListener(
    val adapter: FolderAdapter,
    val item: Any,
    val holder: FolderAdapter.FolderViewHolder,
    val position: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (adapter.selectionMode || adapter.allSelected) {
            if (adapter.selectedFolders.contains(item)) {
                holder.binding.ivSelectionRectangle.visibility = View.GONE
                holder.binding.ivTick.visibility = View.GONE
                // Removing the last selected folder clears allSelected but leaves selectionMode
                // on, so further taps still toggle.
                adapter.selectedFolders.remove(item)
                adapter.selectedFileCount -= (item as FileFolder).fileList.size
                adapter.selectedFolderCount--
                if (adapter.selectedFolders.size == 0) {
                    adapter.allSelected = false
                }

                adapter.selectedCountLiveData.postValue(adapter.selectedFolderCount)

            } else {
                (adapter.selectedFolders as ArrayList<Any>).add(item)
                // This cast throws ClassCastException for any item that isn't a FileFolder.
                adapter.selectedFileCount += (item as FileFolder).fileList.size
                holder.binding.ivSelectionRectangle.visibility = View.VISIBLE
                holder.binding.ivTick.visibility = View.VISIBLE
                adapter.selectedFolderCount++
                if (adapter.selectedFolders.size == adapter.folders.size)
                    adapter.allSelected = true

                adapter.selectedCountLiveData.postValue(adapter.selectedFolderCount)
            }

        } else
            adapter.onItemClick.invoke(item, position)
    }
}
