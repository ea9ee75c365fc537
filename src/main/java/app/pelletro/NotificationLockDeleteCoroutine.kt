/*
 * Top-level suspend helper; it launches nothing, so the caller supplies the coroutine.
 */
package app.pelletro

import com.zennolix.applocker.lockapps.password.locker.data.model.NotificationLockData

/**
 * Removes one locked-notification row.
 */
suspend fun deleteNotification(viewModel: NotificationLockViewModel, item: NotificationLockData) {
    viewModel.database.dataDao().delete(item)
}
