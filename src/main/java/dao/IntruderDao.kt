package dao

import com.zennolix.applocker.lockapps.password.locker.data.model.IntruderData

/**
 * DAO of the `tbl_intruder` table: one row per intruder selfie.
 */
interface IntruderDao {
    fun insert(data: IntruderData)

    fun getAll(): List<IntruderData>

    fun latest(): IntruderData?

    suspend fun delete(data: IntruderData)

    suspend fun deleteAll(list: List<IntruderData>)
}
