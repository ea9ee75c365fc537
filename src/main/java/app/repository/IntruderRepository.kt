package app.repository

import com.zennolix.applocker.lockapps.password.locker.data.db.AppsDatabase

/**
 * Gives the intruder screens the database that holds tbl_intruder; they reach its DAO through
 * database.intruderDao().
 */
class IntruderRepository(val database: AppsDatabase)
