package com.zennolix.applocker.lockapps.password.locker.data.db

import androidx.room.RoomDatabase
import app.db.AppDao
import dao.DataDao
import dao.IntruderDao

/**
 * Room generates the concrete subclass; the DAOs are reached only through these accessors.
 */
abstract class AppsDatabase : RoomDatabase() {
    abstract fun appDao(): AppDao
    abstract fun dataDao(): DataDao
    abstract fun intruderDao(): IntruderDao
}
