package app.ui.adapters

import android.view.View
import app.files.FileItem

class FileItemLongClickListener(
    private val adapter: MediaDetailAdapter,
    private val file: FileItem,
    private val position: Int
) : View.OnLongClickListener {

    override fun onLongClick(v: View?): Boolean {
        // A file already in selectedIdMap, keyed by fileId as Int, is not reported again. The
        // press is consumed either way.
        if (adapter.selectedIdMap.containsKey(file.fileId.toInt())) {
            return true
        } else {
            adapter.listener.onItemLongClick(file, position)
        }
        return true
    }
}
