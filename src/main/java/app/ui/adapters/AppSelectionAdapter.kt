/*
 * Shows one RecyclerView list that mixes section headers and app rows, both taken from a single
 * AppData list. A viewType of 0 marks a header and any other value marks an app row.
 * getItemViewType passes that field to onCreateViewHolder, which picks the layout.
 * onBindViewHolder casts the holder using the same test, so both must agree for every position. A
 * tap on a header's select-all icon goes to onItemSelected and a tap on an app row goes to
 * onItemClicked. The caller then changes the data and hands it back through setItems or
 * updateItemsAt.
 */
package app.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.locker.util.getAppIcon
import com.zennolix.applocker.lockapps.password.locker.R
import com.zennolix.applocker.lockapps.password.locker.data.model.AppData
import com.bumptech.glide.Glide
import androidx.core.content.ContextCompat
import app.locker.util.logMessage
import com.bumptech.glide.request.RequestOptions

/**
 * This adapter never changes apps itself; it only replaces the whole list in setItems and
 * updateItemsAt. Each callback receives the bound item and the adapter position it had when it was
 * bound.
 */
class AppSelectionAdapter(
    var apps: ArrayList<AppData>,
    val onItemSelected: (AppData, Int) -> Unit,
    val onItemClicked: (AppData, Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // ViewHolder for an app item
    inner class SuggestionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * requireViewById throws if the layout lacks the id, so a missing view fails when the
         * holder is created rather than during a later bind.
         */
        val appName: TextView = itemView.requireViewById(R.id.tvAppNameX)
        val icon: ImageView = itemView.requireViewById(R.id.ivAppX)
        val checkBox: ImageView = itemView.requireViewById(R.id.ivCheckBox)
        val container: ConstraintLayout = itemView.requireViewById(R.id.containerApp)
    }

    // ViewHolder for a section header
    inner class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val typeLabel: TextView = itemView.requireViewById(R.id.tvType)

        // The counter view is looked up but not kept
        init {
            val lockedCounter: TextView = itemView.requireViewById(R.id.tvLockedCounter)
        }

        val selectAllIcon: ImageView = itemView.requireViewById(R.id.ivAllSelection)
    }

    /**
     * Swaps in the new list but redraws only the two given rows, for example a header at 0 and an
     * app at 3 whose selection changed. Any other row whose content differs is redrawn only when
     * another notify call covers it.
     */
    fun updateItemsAt(position1: Int, position2: Int, newItems: ArrayList<AppData>) {
        apps = newItems
        notifyItemChanged(position1)  // Notify RecyclerView that the item at this position has changed
        notifyItemChanged(position2)  // Notify RecyclerView that the item at this position has changed
    }

    /**
     * Rebinds every visible row and asks getItemViewType again, so headers and app rows may change
     * places in the new list.
     */
    fun setItems(newItems: ArrayList<AppData>) {
        apps = newItems
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return apps.size
    }

    override fun getItemViewType(position: Int): Int {
        return apps[position].viewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // For header rows, name is the section title and isSelected drives the select-all icon.
        if (apps[position].viewType == 0) {
            val headerHolder = holder as HeaderViewHolder
            val item = apps[position]
            headerHolder.typeLabel.text = item.name

            if (!item.isSelected)
                headerHolder.selectAllIcon.setImageDrawable(ContextCompat.getDrawable(headerHolder.itemView.context, R.drawable.unselected_round))
            else
                headerHolder.selectAllIcon.setImageDrawable(ContextCompat.getDrawable(headerHolder.itemView.context, R.drawable.selected_round))

            // The listener is replaced on every bind, so a recycled header reports the item and
            // position it shows now.
            headerHolder.selectAllIcon.setOnClickListener {
                onItemSelected(item, position)
            }

        } else {
            val suggestionHolder = holder as SuggestionViewHolder
            val item = apps[position]
            suggestionHolder.appName.text = item.name
            try {
                // The icon is fetched with getAppIcon only while it is still null, then stored on
                // the AppData, so later binds of the same item skip the lookup.
                if (item.icon == null)
                    item.icon = suggestionHolder.itemView.context.getAppIcon(item.packageName)

                // Glide scales the icon to 100 by 100 and shows no_image_e if the load fails. An
                // exception from the lookup or the request is only logged, and the rest of the row
                // is still bound.
                Glide.with((suggestionHolder.itemView.context))
                    .load(item.icon)
                    .apply(RequestOptions().override(100, 100))
                    .error(R.drawable.no_image_e)
                    .into((suggestionHolder.icon))
            } catch (e: java.lang.Exception) {
                logMessage("onBindViewHolder error : ${e.message}", "TAG")
            }

            // Both branches set the tint and the checkbox image, so a recycled holder never keeps
            // the previous item's selection look.
            if (item.isSelected) {
                suggestionHolder.container.backgroundTintList = ContextCompat.getColorStateList(suggestionHolder.itemView.context, R.color.suggest_selected)
                suggestionHolder.checkBox.setImageDrawable(ContextCompat.getDrawable(suggestionHolder.itemView.context, R.drawable.selected_round))
            } else {
                suggestionHolder.container.backgroundTintList = ContextCompat.getColorStateList(suggestionHolder.itemView.context, R.color.suggest_normal)
                suggestionHolder.checkBox.setImageDrawable(ContextCompat.getDrawable(suggestionHolder.itemView.context, R.drawable.unselected_round))
            }

            suggestionHolder.itemView.setOnClickListener {
                onItemClicked(item, position)
            }
        }
    }

    /**
     * viewType is the AppData.viewType returned by getItemViewType: 0 inflates the header layout,
     * and any other value inflates the app row layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 0) { // Header ViewHolder
            HeaderViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.selection_item_list, parent, false)
            )
        } else { // Item ViewHolder
            SuggestionViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.app_list_item_suggestion, parent, false)
            )
        }
    }

}
