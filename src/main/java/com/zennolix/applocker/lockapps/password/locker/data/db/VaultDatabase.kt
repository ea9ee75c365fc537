package com.zennolix.applocker.lockapps.password.locker.data.db

import androidx.room.RoomDatabase
import dao.VaultDao
import app.db.PelleTroDao

/**
 * Room generates the concrete subclass; vault DAOs are reached through these accessors.
 */
abstract class VaultDatabase : RoomDatabase() {

    abstract fun vaultDao(): VaultDao
    abstract fun pelleTroDao(): PelleTroDao
}
