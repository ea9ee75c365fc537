/*
 * Shows a list of intruder records, each with a captured image, the app's icon and name, and a
 * formatted time, and keeps a multi-select state that the click and long-click listeners change
 * directly. That state lives in four public fields: isSelectionMode, allSelected, selectedCount
 * and selectedItems, and selectedCountLiveData publishes the count to observers. A long press
 * enters selection mode, while clearSelection and setSelectAll reset or fill the state and redraw
 * every row. Each bind decides whether selection marks appear at all and whether this row's marks
 * are on, then attaches new listeners that carry the row's position.
 */
package app.ui.adapters

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.zennolix.applocker.lockapps.password.locker.R
import com.zennolix.applocker.lockapps.password.locker.data.model.IntruderData
import com.bumptech.glide.Glide
import app.click.listeners.loadSizedImage
import app.locker.util.AppUtils

class IntruderAdapter(
    val intruders: ArrayList<IntruderData>,
    val onItemClick: (IntruderData, Int) -> Unit,
) : RecyclerView.Adapter<IntruderAdapter.IntruderViewHolder>() {

    var isSelectionMode = false
    var allSelected = false
    var selectedCount: Int = 0
    /**
     * Membership is tested with contains, so it depends on IntruderData's equals. selectedCount is
     * updated by hand alongside this list and is never recomputed from it.
     */
    var selectedItems: ArrayList<IntruderData> = ArrayList()

    /**
     * Starts from the initial selectedCount of 0. Every writer sets it after changing the count,
     * so observers see the new total.
     */
    var selectedCountLiveData = MutableLiveData<Int>(selectedCount)

    /**
     * Leaves selection mode entirely. After notifyDataSetChanged, every bound row hides its marks
     * with GONE.
     */
    fun clearSelection() {
        selectedCount = 1
        allSelected = false
        isSelectionMode = false
        selectedItems.clear()
        selectedCount = 0
        selectedCountLiveData.value = 0
        notifyDataSetChanged()
    }

    /**
     * Passing true selects every intruder and enters selection mode. Passing false leaves
     * selection mode and sets the count to zero. Example: with 5 intruders, setSelectAll(true)
     * leaves 5 entries in selectedItems and sets selectedCount to 5.
     */
    fun setSelectAll(isAll: Boolean) {
        allSelected = isAll
        if (!isAll) {
            isSelectionMode = false
            selectedItems.removeAll(intruders.toList())
            selectedCount = 0
        } else {
            isSelectionMode = true
            selectedItems.clear()
            selectedItems.addAll(intruders)
            selectedCount = intruders.size
        }
        selectedCountLiveData.value = selectedCount
        notifyDataSetChanged()
    }

    inner class IntruderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val ivIntruder: ImageView = itemView.requireViewById(R.id.ivIntruder)
        val appIcon: ImageView = itemView.requireViewById(R.id.ivIntruderAppIcon)
        val appName: TextView = itemView.requireViewById(R.id.tvAppName)
        val time: TextView = itemView.requireViewById(R.id.tvTime)
        val selectionRect: ImageView = itemView.requireViewById(R.id.ivSelectionRectangle)
        val tick: ImageView = itemView.requireViewById(R.id.ivTick)
    }

    override fun getItemCount(): Int {
        return intruders.size
    }

    override fun onBindViewHolder(holder: IntruderViewHolder, position: Int) {
        val intruder = intruders[position]

        // Selection UI
        if (allSelected || isSelectionMode) {
            // In selection mode, unselected rows use INVISIBLE rather than GONE, so the mark views
            // still take up their space. Outside selection mode the marks are GONE.
            if (selectedItems.contains(intruder)) {
                Log.e(
                    "TAG", "selected intruder : ${
                        AppUtils.formatTimestamp(
                            intruder.dateTime, "dd/MM/yyyy hh:mm"
                        )
                    }"
                )
                holder.selectionRect.visibility = View.VISIBLE
                holder.tick.visibility = View.VISIBLE
            } else {
                holder.selectionRect.visibility = View.INVISIBLE
                holder.tick.visibility = View.INVISIBLE
            }
        } else {
            holder.selectionRect.visibility = View.GONE
            holder.tick.visibility = View.GONE
        }

        // Load intruder image
        val imageRequest =
            loadSizedImage(100, 100, Glide.with(holder.itemView.context).load(intruder.filePath), R.drawable.no_image_e)
        imageRequest.into(holder.ivIntruder)
        // Load app icon
        val iconRequest =
            loadSizedImage(50, 50, Glide.with(holder.itemView.context).load(intruder.icon), R.drawable.ic_intruder_)
        iconRequest.into(holder.appIcon)
        // Set app name and timestamp
        holder.appName.text = intruder.name
        holder.time.text = AppUtils.formatTimestamp(intruder.dateTime, "dd/MM/yyyy hh:mm")
        // Item click listeners
        holder.itemView.setOnClickListener(IntruderItemClickListener(this, intruder, holder, position))
        holder.itemView.setOnLongClickListener(IntruderItemLongClickListener(this, intruder))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IntruderViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.intruder_list_item, parent, false)
        return IntruderViewHolder(view)
    }

}
