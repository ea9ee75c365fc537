/*
 * Handles a tap on a media row: if a file exists at the item's path, the row view, position and
 * item go to the adapter's listener; otherwise a long toast is shown.
 */
package app.ui.adapters

import android.view.View
import android.widget.Toast
import app.files.FileItem
import java.io.File

class FileItemClickListener(
    private val file: FileItem,
    private val adapter: MediaDetailAdapter,
    private val holder: MediaDetailAdapter.MediaViewHolder,
    private val position: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val imageFile = File(file.path)
        if (imageFile.exists()) {
            adapter.listener.onItemClick(holder.itemView, position, this.file)
        } else {
            Toast.makeText(holder.itemView.context, "Image does not exist", Toast.LENGTH_LONG).show()
        }
    }
}
