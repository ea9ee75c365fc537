/*
 * Abstract Room database for the vault, exposing its two DAOs through abstract accessors.
 */
package com.zennolix.applocker.lockapps.password.locker.data.db

import androidx.room.RoomDatabase
import app.db.PelleTroDao
import dao.KeyChainDao

abstract class VaultDatabase : RoomDatabase() {

    abstract fun pelleTroDao(): PelleTroDao
    abstract fun keyChainDao(): KeyChainDao
}
