/*
 * Shows theme images and marks the one equal to selectedTheme with a selection icon and a tick.
 * Taps go through ThemeSelectionClickListener to onItemClick, which decides what changes.
 */
package app.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.zennolix.applocker.lockapps.password.locker.R
import com.bumptech.glide.Glide

/**
 * The caller can change selectedTheme, but a row shows the new value only after a notify call
 * rebinds it.
 */
class ThemeSelectionAdapter(
    var themes: ArrayList<String>,
    var selectedTheme: String,
    val onItemClick: (String, Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int = themes.size

    override fun onBindViewHolder(holderRaw: RecyclerView.ViewHolder, position: Int) {
        val holder = (holderRaw as ThemeViewHolder)
        val item = themes[position]
        // This is an exact, case-sensitive match, so a string that differs only in case is not
        // marked. Both views are set in each branch so a recycled holder never keeps an old tick.
        if (selectedTheme.equals(item, ignoreCase = false)) {
            holder.selectionIcon.visibility = View.VISIBLE
            holder.tickIcon.visibility = View.VISIBLE
        } else {
            holder.selectionIcon.visibility = View.GONE
            holder.tickIcon.visibility = View.GONE
        }

        // Disk and memory caching are both turned off, so every bind reloads from the source and
        // picks up a changed file at the same path. no_image_e shows if the load fails.
        Glide.with((holder.itemView.context))
            .load(item)
            .error(R.drawable.no_image_e)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .skipMemoryCache(true)
            .into(holder.themeImage)

        holder.itemView.setOnClickListener(ThemeSelectionClickListener(this, item, position))

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.imported_theme_item_layout, parent, false)

        return ThemeViewHolder(view)
    }

    inner class ThemeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val themeImage: ImageView = itemView.requireViewById(R.id.ivTheme)
        val selectionIcon: ImageView = itemView.requireViewById(R.id.ivSelection)
        val tickIcon: ImageView = itemView.requireViewById(R.id.ivTick)
    }
}
