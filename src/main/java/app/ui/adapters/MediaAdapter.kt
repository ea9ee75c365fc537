/*
 * Shows PelleTroData items as thumbnails with a video duration or a days-until-expiry label, and
 * holds the multi-select state that MediaClickListener and MediaLongClickListener read and change.
 * A long click turns on selectionMode; after that, taps add items to or remove them from
 * selectedMedia, keep selectedCount in step and publish it through selectedCountLive, while
 * outside selection a tap goes to the listener lambda. selectAll and clearSelection reset this
 * state in bulk and rebind every row, because overlays and ticks are drawn from selectedMedia on
 * each bind.
 */
package app.ui.adapters

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import app.click.listeners.loadSizedImage

import androidx.lifecycle.MutableLiveData


import com.zennolix.applocker.lockapps.password.locker.R
import com.zennolix.applocker.lockapps.password.locker.data.model.PelleTroData
import com.bumptech.glide.Glide

import java.io.File
import java.util.Calendar
import java.util.concurrent.TimeUnit

class MediaAdapter(
    var mediaList: ArrayList<PelleTroData>,
    val selectionListener: SelectionListener,
    var showTickMarks: Boolean,
    val listener: (PelleTroData, position: Int) -> Unit
) : RecyclerView.Adapter<MediaAdapter.MediaViewHolder>() {
    /**
     * Set when every item is selected; either this flag or selectionMode makes binds draw
     * selection marks and makes taps toggle selection.
     */
    var allSelected = false
    var selectionMode = false
    var selectedCount = 0
    /**
     * Mirrors selectedCount for observers; each path that changes the count also calls setValue,
     * which must run on the main thread.
     */
    var selectedCountLive = MutableLiveData<Int>(selectedCount)
    /**
     * Matching uses contains and remove, so equality of PelleTroData items decides which entry
     * counts as selected.
     */
    var selectedMedia = ArrayList<PelleTroData>()


    /**
     * Leaves selection mode with nothing selected, publishes a count of 0 and rebinds so every
     * overlay and tick is hidden.
     */
    fun clearSelection() {
        selectedCount = 1
        allSelected = false
        selectionMode = false
        selectedMedia.clear()
        selectedCount = 0
        selectedCountLive.setValue(selectedCount)
        notifyDataSetChanged()
    }

    fun updateList(newList: List<PelleTroData>) {
        // The given list is kept as the same instance, not copied, so the caller and the adapter
        // share it.
        mediaList = newList as ArrayList<PelleTroData>
        notifyDataSetChanged()
    }

    /**
     * Passing false keeps selection mode on but empties the selection, so 12 of 12 selected
     * becomes 0 of 12 with taps still toggling; passing true replaces selectedMedia with every
     * item and sets the count to the list size.
     */
    fun selectAll(allSelected: Boolean) {
        this.allSelected = allSelected
        if (!allSelected) {
            selectionMode = true
            selectedMedia.removeAll(mediaList.toList())
            selectedCount = 0
        } else {
            selectedMedia.clear()
            selectedMedia.addAll(mediaList)
            selectedCount = mediaList.size
        }
        selectedCountLive.setValue(selectedCount)

        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MediaViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.media_list_item, parent, false)
        return MediaViewHolder(view)
    }

    override fun onBindViewHolder(holder: MediaViewHolder, position: Int) {
        val media = mediaList[position]

        // Selection logic
        if (allSelected || selectionMode) {
            // Overlay and tick show only while selection is active and this item is in
            // selectedMedia; both branches set visibility because views are recycled.
            if (selectedMedia.contains(media)) {
                holder.selectionOverlay.visibility = View.VISIBLE
                holder.tickIcon.visibility = View.VISIBLE
            } else {
                holder.selectionOverlay.visibility = View.GONE
                holder.tickIcon.visibility = View.GONE
            }
        } else {
            holder.selectionOverlay.visibility = View.GONE
            holder.tickIcon.visibility = View.GONE
        }

        Log.e("TAG", "isPreviewPath exists: ${File(media.previewPath).exists()}")

            loadSizedImage(300, 300, Glide.with(holder.itemView.context)
            .load(media.previewPath), R.drawable.ic_videos_loading_thumb_b)
            .into(holder.thumbnail)

        // The container stays visible for videos, and for other media only when showTickMarks is
        // set; the play icon and duration show only for videos.
        val videoIconVisibility = if (media.mediaType == "Video") {
            holder.container.visibility = View.VISIBLE
            View.VISIBLE
        } else {
            if(showTickMarks){
                holder.container.visibility = View.VISIBLE
            }else{
                holder.container.visibility = View.GONE
            }
            View.GONE
        }
        holder.playIcon.visibility = videoIconVisibility
        holder.durationText.visibility = videoIconVisibility

        if (videoIconVisibility == View.VISIBLE) {
            holder.durationText.text = media.duration
        }
        // Show the days left until the media expires, never below zero
        if (media.expiryDate > 0) {
            // With an expiry, the duration gives way to a day count: an expiry 3.5 days ahead
            // truncates to 3 days, and a past expiry shows 0.
            holder.durationText.visibility = View.GONE
            holder.daysText.text = "${
                TimeUnit.MILLISECONDS.toDays(media.expiryDate - Calendar.getInstance().timeInMillis)
                    .let { days -> if (days >= 0) days.toInt() else 0 }
            } ${holder.itemView.context?.getString(R.string.days)}"
        }

        // Set click listener on the item view
        holder.itemView.setOnClickListener(
            MediaClickListener(
                this, media, holder, position
            )
        )
        // Like the click listener, this is rebuilt on every bind so it captures this row's current
        // item.
        holder.itemView.setOnLongClickListener (
            MediaLongClickListener(this,media))

    }

    override fun getItemCount(): Int = mediaList.size

    /**
     * Each lookup uses !!, so a layout missing any of these ids fails when the holder is created.
     */
    inner class MediaViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val thumbnail: ImageView = itemView.findViewById(R.id.ivFolderImage)!!
        val durationText: TextView = itemView.findViewById(R.id.tvTime)!!
        val playIcon: ImageView = itemView.findViewById(R.id.ivPlay)!!
        val tickIcon: ImageView = itemView.findViewById(R.id.ivTick)!!
        val selectionOverlay: ImageView = itemView.findViewById(R.id.ivSelectionRectangle)!!
        val container: ConstraintLayout = itemView.findViewById(R.id.constraintLayout)!!
        val daysText: TextView = itemView.findViewById(R.id.tvDays)!!
    }

    /**
     * Called by MediaLongClickListener when a long click first switches the adapter into selection
     * mode.
     */
    interface SelectionListener {
        fun onSelectionStarted()
    }
}
