/*
 * A long press enters selection mode with the pressed folder selected, then rebinds all rows to
 * show the marks. Once selection mode is on, further long presses change nothing.
 */
package app.ui.adapters

import android.view.View
import app.files.FileFolder

class FolderLongClickListener(
    val adapter: FolderAdapter,
    val item: Any
) : View.OnLongClickListener {

    override fun onLongClick(v: View?): Boolean {
        if (!adapter.selectionMode) {
            adapter.selectionMode = true
            (adapter.selectedFolders as ArrayList<Any>).add(item)
            adapter.selectedFileCount += (item as FileFolder).fileList.size
            if (adapter.selectedFolders.size == adapter.folders.size)
                adapter.allSelected = true

            adapter.selectedFolderCount++
            adapter.selectedCountLiveData.postValue(adapter.selectedFolderCount)
            adapter.notifyDataSetChanged()
        }
        // Returning true consumes the long press, so no click follows it.
        return true
    }
}
