package app.listeners

import com.zennolix.applocker.lockapps.password.locker.ui.activities.NotificationLockActivityX

class NotificationInitCoroutine(val activity: NotificationLockActivityX) {
    suspend fun run() {
        val viewModel = activity.viewModell
        val notificationLockData = activity.adapterr.notificationLockList
        // The job is launched and not awaited; it works on the adapter list as read at call time.
        ke.e_2.b(c.h0_2.e(viewModel), null, 0, app.pelletro.NotificationLockUpdateCoroutine(viewModel, notificationLockData, null), 3, null)
    }
}
