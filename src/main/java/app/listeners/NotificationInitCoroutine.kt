package app.listeners

import androidx.lifecycle.viewModelScope
import app.pelletro.deleteAllNotifications
import com.zennolix.applocker.lockapps.password.locker.ui.activities.NotificationLockActivityX
import kotlinx.coroutines.launch

/**
 * Clears the locked notifications list: its rows are deleted in the view model's scope, and the
 * list empties at once. Runs on the main thread.
 */
class NotificationInitCoroutine(val activity: NotificationLockActivityX) {
    fun run() {
        val viewModel = activity.viewModell
        // A copy, since the adapter's list is emptied before the delete runs.
        val notificationLockData = ArrayList(activity.adapterr.notifications)
        viewModel.viewModelScope.launch { deleteAllNotifications(viewModel, notificationLockData) }
        activity.adapterr.notifications.clear()
        activity.adapterr.notifyDataSetChanged()
    }
}
