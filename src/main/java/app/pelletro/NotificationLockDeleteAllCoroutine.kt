package app.pelletro

import com.zennolix.applocker.lockapps.password.locker.data.model.NotificationLockData

/**
 * Removes every given locked-notification row in one DAO call.
 */
suspend fun deleteAllNotifications(viewModel: NotificationLockViewModel, items: List<NotificationLockData>) {
    viewModel.database.dataDao().deleteAll(items)
}
