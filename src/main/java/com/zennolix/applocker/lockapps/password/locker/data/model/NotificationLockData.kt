package com.zennolix.applocker.lockapps.password.locker.data.model

import androidx.annotation.Keep

/**
 * A row of tbl_notification_lock: at most one per packageName.
 */
@Keep
data class NotificationLockData(
    val id: Long = 0,
    val title: String,
    val text: String,
    val packageName: String,
    val notificationCount: Int,
)
