/*
 * Shows folders with a name, a file count and a thumbnail of the first file, and supports
 * multi-select. Selection state lives in this adapter's public fields. setAllSelected,
 * FolderClickListener and FolderLongClickListener all change that state, and each must keep
 * selectedFolders, both counts and allSelected in step. After each change, the folder count is
 * posted to selectedCountLiveData so observers can show it.
 */
package app.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.files.FileFolder
import app.ui.binding.FolderListItemBinding
import com.zennolix.applocker.lockapps.password.locker.R
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import androidx.lifecycle.MutableLiveData
import androidx.viewbinding.ViewBindings
import android.util.Log

class FolderAdapter(
    var folders: ArrayList<Any>,
    val onItemClick: (Any, Int) -> Unit
) : RecyclerView.Adapter<FolderAdapter.FolderViewHolder>() {

    /**
     * Set by a long press. While this or allSelected is true, taps toggle selection instead of
     * opening the item.
     */
    var selectionMode: Boolean = false
    /**
     * A plain field for Java callers. It is set when every folder is selected and cleared when a
     * tap empties the selection.
     */
    @JvmField
    var allSelected: Boolean = false
    var selectedFolderCount: Int = 0
    /**
     * Total of fileList sizes across the selected folders, kept by adding or subtracting each
     * folder's size as it is toggled.
     */
    var selectedFileCount: Int = 0
    /**
     * Starts at 0, since selectedFolderCount is 0 when the adapter is built. postValue delivers
     * later values on the main thread, possibly after the caller returns.
     */
    var selectedCountLiveData = MutableLiveData(selectedFolderCount)


    /**
     * Selecting all copies every folder into selectedFolders and totals their files. For example,
     * folders holding 3 and 5 files give selectedFileCount 8 and selectedFolderCount 2. Selecting
     * all expects every item to be a FileFolder. Deselecting leaves selection mode and sets the
     * folder count to 0.
     */
    fun setAllSelected(selected: Boolean) {
        allSelected = selected
        if (!allSelected) {
            selectionMode = false
            selectedFolders.removeAll(folders.toSet())
            selectedFolderCount = 0
        } else {
            selectedFileCount = (folders as ArrayList<FileFolder>).sumOf { it.fileList.size }
            selectionMode = true
            // Cleared first so that folders already picked by hand aren't added twice.
            selectedFolders.clear()
            selectedFolders.addAll(folders as ArrayList<FileFolder>)
            selectedFolderCount = selectedFolders.size
        }
        selectedCountLiveData.postValue(selectedFolderCount)
        // Every row is rebound so its tick and rectangle match the new state.
        notifyDataSetChanged()
    }

    var selectedFolders = ArrayList<FileFolder>()

    override fun getItemCount(): Int = folders.size

    override fun onBindViewHolder(holder: FolderViewHolder, position: Int) {
        val item = folders[position]
        // The marks are set in every branch because a recycled holder keeps the visibility it had
        // for its previous row.
        if (selectionMode || allSelected) {
            if (selectedFolders.contains(item)) {
                holder.binding.ivSelectionRectangle.visibility = View.VISIBLE
                holder.binding.ivTick.visibility = View.VISIBLE
            } else {
                holder.binding.ivSelectionRectangle.visibility = View.GONE
                holder.binding.ivTick.visibility = View.GONE
            }
        } else {
            holder.binding.ivSelectionRectangle.visibility = View.GONE
            holder.binding.ivTick.visibility = View.GONE
        }

        // Only FileFolder items get text, a thumbnail and listeners.
        if (item is FileFolder) {
            try {
                holder.binding.tvFolderName.text = item.folderName
                holder.binding.tvCount.text = item.fileList.size.toString()
                // first() throws on an empty fileList. By then the name and count are already set,
                // the error is logged, and the listeners below are still attached.
                Glide.with(holder.itemView.context)
                    .load(item.fileList.first().path)
                    .apply(RequestOptions().override(200, 200))
                    .placeholder(R.drawable.ic_videos_loading_thumb_b)
                    .into(holder.binding.ivFolder)
            } catch (e: Exception) {
                Log.e("Adapter", e.message.toString())
            }
            holder.itemView.setOnClickListener(
                FolderClickListener(
                    this,
                    item,
                    holder,
                    position
                )
            )
            holder.itemView.setOnLongClickListener(FolderLongClickListener(this, item))
        }
    }

    /**
     * The binding is built by hand: each lookup runs only if the one before it found its view, and
     * the root must be a ConstraintLayout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FolderViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.folder_list_item, parent, false)
        // Binds the item views; the id of the first missing one is reported
        var missingId = R.id.cardView
        val cardView = ViewBindings.findChildViewById<View>(view, R.id.cardView) as CardView?
        if (cardView != null) {
            missingId = R.id.ivFolder
            val ivFolder = ViewBindings.findChildViewById<View>(view, R.id.ivFolder) as ImageView?
            if (ivFolder != null) {
                missingId = R.id.ivPlay
                val ivPlay = ViewBindings.findChildViewById<View>(view, R.id.ivPlay) as ImageView?
                if (ivPlay != null) {
                    missingId = R.id.ivSelectionRectangle
                    val ivSelectionRectangle = ViewBindings.findChildViewById<View>(view, R.id.ivSelectionRectangle) as ImageView?
                    if (ivSelectionRectangle != null) {
                        missingId = R.id.ivTick
                        val ivTick = ViewBindings.findChildViewById<View>(view, R.id.ivTick) as ImageView?
                        if (ivTick != null) {
                            missingId = R.id.tvCount
                            val tvCount = ViewBindings.findChildViewById<View>(view, R.id.tvCount) as TextView?
                            if (tvCount != null) {
                                missingId = R.id.tvFolderName
                                val tvFolderName = ViewBindings.findChildViewById<View>(view, R.id.tvFolderName) as TextView?
                                if (tvFolderName != null) {
                                    missingId = R.id.tvTime
                                    val tvTime = ViewBindings.findChildViewById<View>(view, R.id.tvTime) as TextView?
                                    if (tvTime != null) {
                                        val binding = FolderListItemBinding(
                                            view as ConstraintLayout, cardView, ivFolder, ivPlay,
                                            ivSelectionRectangle, ivTick, tvCount, tvFolderName, tvTime
                                        )
                                        return FolderViewHolder(binding)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // missingId still holds the id whose lookup failed. For example, it is R.id.ivPlay when
        // the card and folder image exist but ivPlay does not.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    inner class FolderViewHolder(val binding: FolderListItemBinding) : RecyclerView.ViewHolder(binding.root)
}
