package app.pelletro

import androidx.lifecycle.ViewModel
import com.zennolix.applocker.lockapps.password.locker.data.db.AppsDatabase

/**
 * Holds the database of tbl_notification_lock for the locked notifications screen; the delete
 * helpers reach its DAO through database.dataDao().
 */
class NotificationLockViewModel(val database: AppsDatabase) : ViewModel()
