package app.pelletro

import com.zennolix.applocker.lockapps.password.locker.data.model.NotificationLockData
import java.util.Objects

/**
 * Callers must expect a NullPointerException from every call.
 */
suspend fun deleteAllNotifications(viewModel: NotificationLockViewModel, items: List<NotificationLockData>) {
    Objects.requireNonNull(viewModel)
    // The view model has no data source behind it, so this always fails.
    throw NullPointerException()
}
