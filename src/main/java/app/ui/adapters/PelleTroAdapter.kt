/*
 * Shows media folders as thumbnail cards with a name and an item count, and supports
 * multi-selection. Each folder is a name paired with its PelleTroData list. Selection state lives
 * in public fields that the two listener classes change directly on tap and long press.
 * clearSelection and selectAll reset or fill that state for the whole list, and
 * selectedCountLiveData publishes the count. onBindViewHolder reads the same fields to show or
 * hide the overlay, so a change made outside a rebind must also update the holder's views, as the
 * click listener does.
 */
package app.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.click.listeners.loadSizedImage
import com.zennolix.applocker.lockapps.password.locker.R
import com.zennolix.applocker.lockapps.password.locker.data.model.PelleTroData
import com.bumptech.glide.Glide
import androidx.lifecycle.MutableLiveData

/**
 * A type of "video" makes onCreateViewHolder show the time and play views; any other value leaves
 * them as inflated.
 */
class PelleTroAdapter(
    var mediaList: List<Pair<String, List<PelleTroData>>>,
    val type: String,
    val onItemClick: (Pair<String, List<PelleTroData>>, Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var isSelectionMode = false
    var allSelected = false
    /**
     * selectedCount is kept next to selectedItems and has to change together with it. The LiveData
     * starts at the initial count of 0.
     */
    var selectedCount = 0
    var selectedCountLiveData = MutableLiveData<Int>(selectedCount)
    var selectedItems = ArrayList<Pair<String, List<PelleTroData>>>()

    /**
     * Resets every selection field, pushes 0 to observers and rebinds all rows. setValue must be
     * called on the main thread.
     */
    fun clearSelection() {
        selectedCount = 1
        allSelected = false
        isSelectionMode = false
        selectedItems.clear()
        selectedCount = 0
        selectedCountLiveData.setValue(0)
        notifyDataSetChanged()
    }

    /**
     * Unchecking leaves selection mode and removes every listed folder. Checking enters selection
     * mode and replaces the selection with the whole list, so 8 folders give a count of 8. Either
     * way every row is rebound.
     */
    fun selectAll(isChecked: Boolean) {
        allSelected = isChecked
        if (!isChecked) {
            isSelectionMode = false
            selectedItems.removeAll(mediaList.toSet())
            selectedCount = 0
        } else {
            isSelectionMode = true
            selectedItems.clear()
            selectedItems.addAll(mediaList)
            selectedCount = mediaList.size
        }
        selectedCountLiveData.setValue(selectedCount)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = mediaList.size

    override fun onBindViewHolder(holderRaw: RecyclerView.ViewHolder, position: Int) {
        val holder = holderRaw as MediaViewHolder
        val folder = mediaList[position]
        // Order matters here. When neither flag is set, every overlay is hidden before
        // selectedItems is checked. Otherwise the overlay follows membership in selectedItems,
        // where Pair compares both of its parts with equals.
        when {
            (!allSelected && !isSelectionMode) -> {
                holder.selectionRectangle.visibility = View.GONE
                holder.tickIcon.visibility = View.GONE
            }

            (selectedItems.contains(folder)) -> {
                holder.selectionRectangle.visibility = View.VISIBLE
                holder.tickIcon.visibility = View.VISIBLE
            }

            else -> {
                holder.selectionRectangle.visibility = View.GONE
                holder.tickIcon.visibility = View.GONE
            }

        }

        // The first entry's previewPath is the thumbnail, so every folder needs at least one item;
        // an empty list throws on the index.
        loadSizedImage(
            250, 250,
            Glide.with((holder.itemView.context)).load(folder.second[0].previewPath),
            R.drawable.ic_videos_loading_thumb_b
        )
            .into(holder.thumbnail)
        holder.folderName.text = folder.first
        holder.countText.text = folder.second.size.toString()

        // New listeners are set on every bind and capture this folder, holder and position.
        holder.itemView.setOnClickListener(MediaClickListener2(this, folder, holder, position))
        holder.itemView.setOnLongClickListener(MediaLongClickListener2(this, folder))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.vault_list_item, parent, false)
        // These views are switched on once at creation, because every holder of this adapter
        // shares the same type.
        if (type == "video") {
            view.findViewById<TextView>(R.id.tvTime)!!.visibility = View.VISIBLE
            view.findViewById<ImageView>(R.id.ivPlay)!!.visibility = View.VISIBLE
        }
        return MediaViewHolder(view)
    }

    inner class MediaViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * findViewById with !! throws at holder creation if the layout lacks the id.
         */
        val thumbnail: ImageView = itemView.findViewById(R.id.ivVault)!!
        val folderName: TextView = itemView.findViewById(R.id.tvFolderName)!!
        val countText: TextView = itemView.findViewById(R.id.tvCount)!!
        val selectionRectangle: ImageView = itemView.findViewById(R.id.ivSelectionRectangle)!!
        val tickIcon: ImageView = itemView.findViewById(R.id.ivTick)!!
    }
}
