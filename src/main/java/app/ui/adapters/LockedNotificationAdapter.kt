/*
 * Lists notifications, with each row showing the source app's icon, the title and the text. A tap
 * reports the notification and its position to listener through LockedNotificationClickListener.
 */
package app.ui.adapters

import android.content.Context
import android.content.pm.PackageManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zennolix.applocker.lockapps.password.locker.data.model.NotificationLockData
import com.zennolix.applocker.lockapps.password.locker.R

/**
 * Used here only for its PackageManager, to look up app icons.
 */
class LockedNotificationAdapter(
    val notifications: ArrayList<NotificationLockData>,
    val context: Context,
    val listener: (NotificationLockData, Int) -> Unit
) : RecyclerView.Adapter<LockedNotificationAdapter.LockedNotificationViewHolder>() {

    override fun getItemCount(): Int = notifications.size

    override fun onBindViewHolder(holder: LockedNotificationViewHolder, position: Int) {
        val notification = notifications[position]
         // getApplicationIcon throws if the package is no longer installed, so the
         // default activity icon is shown instead.
         holder.iconView.setImageDrawable(
             try {
                 context.packageManager.getApplicationIcon(
                     notification.packageName
                 )
             } catch (e: PackageManager.NameNotFoundException) {
                 context.packageManager.defaultActivityIcon
             }
         )

        holder.titleView.text = notification.title
        holder.descView.text = notification.text

        // Only the position is captured. The notification is read from the list again when the row
        // is tapped.
        holder.itemView.setOnClickListener(LockedNotificationClickListener(this, position))
    }


    /**
     * Inflated against the parent for its layout params but not attached, since RecyclerView adds
     * the view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LockedNotificationViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.notification_locked_item, parent, false)
        return LockedNotificationViewHolder(view)
    }

    /**
     * requireViewById throws IllegalArgumentException if notification_locked_item lacks any of
     * these ids.
     */
    inner class LockedNotificationViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView = itemView.requireViewById(R.id.tvTitle)
        val descView: TextView = itemView.requireViewById(R.id.tvDesc)
        val iconView: ImageView = itemView.requireViewById(R.id.ivLockedApp)
    }
}
