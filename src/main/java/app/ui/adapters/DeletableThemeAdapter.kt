/*
 * Shows a list of theme images, each loaded by Glide from its string, with a close icon on every
 * card. A tap on that icon goes through ThemeCloseClickListener, which calls back into this
 * adapter's onItemClick with the theme and its position. Removing the item and notifying the list
 * are left to that callback.
 */
package app.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.click.listeners.loadSizedImage
import com.zennolix.applocker.lockapps.password.locker.R
import com.bumptech.glide.Glide

class DeletableThemeAdapter(
    var items: ArrayList<String>,
    val onItemClick: (String, Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holderRaw: RecyclerView.ViewHolder, position: Int) {
        val holder = (holderRaw as DeletableThemeViewHolder)
        val item = items[position]

        // Hands the request to loadSizedImage along with a 100 by 100 size and the no_image_e
        // drawable, then loads the result into the theme image.
        loadSizedImage(
            100, 100,
            Glide.with((holder.itemView.context)).load(item),
            R.drawable.no_image_e
        )
            .into(holder.themeImage)

        holder.closeIcon.setOnClickListener(ThemeCloseClickListener(this, item, position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.feeback_layout_item, parent, false)

        return DeletableThemeViewHolder(view)
    }

    inner class DeletableThemeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val themeImage: ImageView = itemView.requireViewById(R.id.ivTheme)
        val closeIcon: ImageView = itemView.requireViewById(R.id.ivClose)
    }
}
