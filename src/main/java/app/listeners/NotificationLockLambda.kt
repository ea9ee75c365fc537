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
        // The work runs on IO within the activity's lifecycle scope, so it is cancelled when the
        // activity is destroyed.
        activity.lifecycleScope.launch(
            Dispatchers.IO,
            block = NotificationDataCoroutine(activity, notificationLock)
        )
    }
}
