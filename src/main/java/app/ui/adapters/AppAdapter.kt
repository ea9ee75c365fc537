/*
 * Shows a list of apps in a RecyclerView, each row with a name, a Glide-loaded icon and a lock or
 * unlock icon chosen by isLocked. Rows are read from filteredApps, not apps, so the list shows
 * nothing until filteredApps is filled. Taps go through AppClickListener back to onItemClick, with
 * the app and the position it was bound at.
 */
package app.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zennolix.applocker.lockapps.password.locker.R
import com.zennolix.applocker.lockapps.password.locker.data.model.AppData
import com.bumptech.glide.Glide
import android.util.Log
import androidx.core.content.ContextCompat
import com.bumptech.glide.request.RequestOptions

class AppAdapter(
    var apps: ArrayList<AppData>,
    val onItemClick: (AppData, Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Starts empty. getItemCount and onBindViewHolder read only this list.
     */
    var filteredApps = ArrayList<AppData>()

    override fun getItemCount(): Int = filteredApps.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.app_list_item_general, parent, false)
        return AppViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val app = filteredApps[position]
        // onCreateViewHolder has a single return of AppViewHolder, so this cast holds for every
        // holder bound here.
        holder as AppViewHolder
        holder.nameView.text = app.name

        // A failed image load is logged, and the row still gets its lock icon and
        // click listener.
        try {
            // The icon is scaled to 100x100 px, and the no_image_e drawable is shown if loading
            // fails.
            Glide.with(holder.itemView.context)
                .load(app.icon)
                .apply(RequestOptions().override(100, 100))
                .error(R.drawable.no_image_e)
                .into(holder.iconView)
        } catch (e: Exception) {
            Log.e("AppAdapter", e.message, e)
        }

        if (app.isLocked) {
            holder.lockView.setImageDrawable(
                ContextCompat.getDrawable(
                    holder.itemView.context,
                    R.drawable.ic_lock_
                )
            )
        } else {
            holder.lockView.setImageDrawable(
                ContextCompat.getDrawable(
                    holder.itemView.context,
                    R.drawable.ic_unlock_k
                )
            )
        }
        // The listener captures position at bind time. Each rebind of a recycled row replaces it
        // with a new one.
        holder.itemView.setOnClickListener(
            AppClickListener(
                this,
                app,
                position
            )
        )
    }

    /**
     * requireViewById throws if the inflated layout lacks any of these ids.
     */
    inner class AppViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val nameView: TextView = itemView.requireViewById(R.id.tvAppNameX)
        val iconView: ImageView = itemView.requireViewById(R.id.ivAppX)
        val lockView: ImageView = itemView.requireViewById(R.id.ivLockX)
    }
}
