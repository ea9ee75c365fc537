package app.pelletro

import com.zennolix.applocker.lockapps.password.locker.data.model.NotificationLockData
import java.util.Objects

/**
 * Callers must expect a NullPointerException from every call.
 */
suspend fun deleteNotification(viewModel: NotificationLockViewModel, item: NotificationLockData) {
    Objects.requireNonNull(viewModel)
    // The view model has no data source behind it, so this always fails.
    throw NullPointerException()
}
