/*
 * Reports the notification at its stored position, looked up when the row is tapped rather than
 * when it was bound.
 */
package app.ui.adapters

import android.view.View

class LockedNotificationClickListener(
    val adapter: LockedNotificationAdapter,
    val position: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.listener.invoke(adapter.notifications[position], position)
    }
}
