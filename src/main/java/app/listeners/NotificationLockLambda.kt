package app.listeners

import androidx.lifecycle.lifecycleScope
import com.zennolix.applocker.lockapps.password.locker.data.model.NotificationLockData
import com.zennolix.applocker.lockapps.password.locker.ui.activities.NotificationLockActivityX
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NotificationLockLambda(
    private val activity: NotificationLockActivityX
) : ((NotificationLockData, Int) -> Unit) {

    override fun invoke(notificationLock: NotificationLockData, position: Int) {
        // The row leaves the list at once; the delete runs on IO within the activity's lifecycle
        // scope, so it is cancelled when the activity is destroyed.
        activity.adapterr.notifications.remove(notificationLock)
        activity.adapterr.notifyItemRemoved(position)
        // The rows below move up one place; rebinding them gives their click listeners the new positions.
        activity.adapterr.notifyItemRangeChanged(position, activity.adapterr.itemCount - position)
        activity.lifecycleScope.launch(Dispatchers.IO) {
            NotificationDataCoroutine(activity, notificationLock).run()
        }
    }
}
