package app.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import androidx.core.content.ContextCompat

import app.locker.util.logMessage

import androidx.core.content.ContextCompat
import com.bumptech.glide.request.RequestOptions

import com.zennolix.applocker.lockapps.password.locker.R
import com.zennolix.applocker.lockapps.password.locker.data.model.AppData
import com.bumptech.glide.Glide

import java.io.File

/**
 * Rows show the app name, icon and lock state, and taps go to onItemClick with the bound position.
 */
class AppListAdapter(
    var apps: ArrayList<AppData>,
    val onItemClick: (app: AppData, position: Int) -> Unit
) : RecyclerView.Adapter<AppListAdapter.AppViewHolder>() {
    override fun getItemCount(): Int = apps.size

    override fun onBindViewHolder(holder: AppViewHolder, position: Int) {
        val app = apps[position]
        holder.nameText.text = app.name

        try {
            // With no icon set, falls back to <app_icon dir>/<packageName>.png, e.g.
            // .../app_icon/com.example.mail.png. The path is stored on the item so later binds
            // reuse it.
            if (app.icon == null) {
                app.icon = File(
                    holder.itemView.context.getDir("app_icon", Context.MODE_PRIVATE)?.absolutePath +
                        File.separator + app.packageName + ".png"
                )
            }
            Glide.with(holder.itemView.context)
                .load(app.icon)
                .apply(RequestOptions().override(100,100))
                .error(R.drawable.no_image_e)
                .into(holder.iconImage)
        } catch (e: Exception) {
            // A failed icon load is only logged, and the lock icon and click listener below are
            // still set.
            logMessage("onBindViewHolder error : ${e.message}", "TAG")
        }
        // Set on every bind because holders are recycled and may still show another app's state.
        holder.lockImage.setImageDrawable(
            ContextCompat.getDrawable(
                holder.itemView.context,
                if (app.isLocked) R.drawable.ic_lock_ else R.drawable.ic_unlock_k
            )
        )

        // Set click listener on the item view
        holder.itemView.setOnClickListener(
            AppListClickListener(
                this, app, position
            )
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.app_list_item_general, parent, false
        )
        return AppViewHolder(view)
    }

    inner class AppViewHolder(view: android.view.View) : RecyclerView.ViewHolder(view) {
        val nameText: TextView = itemView.requireViewById(R.id.tvAppNameX)
        val iconImage: ImageView = itemView.requireViewById(R.id.ivAppX)
        val lockImage: ImageView = itemView.requireViewById(R.id.ivLockX)

    }
}
