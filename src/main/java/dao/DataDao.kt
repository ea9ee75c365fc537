/*
 * Declares the notification-lock queries: a blocking read of every row and two suspending deletes.
 */
package dao

import com.zennolix.applocker.lockapps.password.locker.data.model.NotificationLockData

/**
 * DAO of the `tbl_notification_lock` table.
 */
interface DataDao {
    fun getAll(): List<NotificationLockData>

    suspend fun delete(data: NotificationLockData)

    suspend fun deleteAll(list: List<NotificationLockData>)
}
