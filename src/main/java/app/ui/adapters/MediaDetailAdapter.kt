/*
 * Draws a grid of FileItem thumbnails from list and keeps a multi-selection over it. Each bind
 * reads selectedIdMap to show or hide the overlay and tick. So toggleSelection changes the map and
 * selectedItems together and then asks for that one cell to be rebound. Taps and long presses go
 * through FileItemClickListener and FileItemLongClickListener, which are handed this adapter, the
 * file and its position.
 */
package app.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.click.listeners.loadSizedImage
import app.files.FileItem
import com.bumptech.glide.Glide
import com.zennolix.applocker.lockapps.password.locker.R
import com.zennolix.applocker.lockapps.password.locker.data.model.PelleTroData

/**
 * Grid of the files of one device album, to pick the ones to hide. selectedIdMap maps a selected
 * file's id to its position and selectedItems holds the selected files, in selection order.
 */
class MediaDetailAdapter(
    var list: ArrayList<FileItem>,
    val type: String,
    val listener: ClickListener,
    val onItemAction: (PelleTroData, Int) -> Unit
) : RecyclerView.Adapter<MediaDetailAdapter.MediaViewHolder>() {

    /**
     * The presence of a key is what onBindViewHolder treats as selected; the value is the position
     * the file had when it was selected.
     */
    val selectedIdMap = HashMap<Int, Int>()
    /**
     * Removal finds the entry by FileItem equality, so the file passed to toggleSelection must
     * equal the one that was added.
     */
    val selectedItems = ArrayList<FileItem>()

    /**
     * Both counts come from selectedItems; three selected files give 3 here and "3" below.
     */
    fun selectedCount(): Int = selectedItems.size

    fun selectedCountText(): String = selectedItems.size.toString()

    /**
     * Selects the file when it is not selected, and deselects it otherwise.
     */
    fun toggleSelection(position: Int, file: FileItem) {
        // Keyed by fileId.toInt(), the same conversion onBindViewHolder uses, so a toggle and a
        // redraw look up the same key.
        val id = file.fileId.toInt()
        if (selectedIdMap.containsKey(id)) {
            selectedIdMap.remove(id)
            selectedItems.remove(file)
        } else {
            selectedIdMap[id] = position
            selectedItems.add(file)
        }
        // Rebinds only this cell, so its overlay and tick follow the new state.
        notifyItemChanged(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MediaViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.media_list_item, parent, false)
        return MediaViewHolder(view)
    }

    override fun onBindViewHolder(holder: MediaViewHolder, position: Int) {
        val file = list[position]
        loadSizedImage(
            300, 300, Glide.with(holder.itemView.context).load(file.path),
            R.drawable.ic_videos_loading_thumb_b
        ).into(holder.thumbnail)

        // Visibility is set both ways on every bind because holders are recycled; otherwise a
        // holder last used for a selected file would keep its tick.
        val selected = selectedIdMap.containsKey(file.fileId.toInt())
        holder.selectionOverlay.visibility = if (selected) View.VISIBLE else View.GONE
        holder.tickIcon.visibility = if (selected) View.VISIBLE else View.GONE

        // Only files whose type is exactly "Video" show the container; the duration text is set
        // for every file but stays hidden for the rest.
        val isVideo = file.type == "Video"
        holder.container.visibility = if (isVideo) View.VISIBLE else View.GONE
        holder.durationText.text = file.durationString

        // New listeners on each bind capture this bind's file and position and replace those of
        // the holder's previous file.
        holder.itemView.setOnClickListener(FileItemClickListener(file, this, holder, position))
        holder.itemView.setOnLongClickListener(FileItemLongClickListener(this, file, position))
    }

    override fun getItemCount(): Int = list.size

    inner class MediaViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The !! makes a missing id in media_list_item fail with a NullPointerException as soon as
         * the holder is built.
         */
        val thumbnail: ImageView = itemView.findViewById(R.id.ivFolderImage)!!
        val durationText: TextView = itemView.findViewById(R.id.tvTime)!!
        val tickIcon: ImageView = itemView.findViewById(R.id.ivTick)!!
        val selectionOverlay: ImageView = itemView.findViewById(R.id.ivSelectionRectangle)!!
        val container: ConstraintLayout = itemView.findViewById(R.id.constraintLayout)!!
    }

    /**
     * Taps on the grid: a tap toggles the file, a long press starts the selection with it.
     */
    interface ClickListener {
        fun onItemClick(itemView: View?, position: Int, fileItem: FileItem)
        fun onItemLongClick(fileItem: FileItem, position: Int): Boolean
    }
}
