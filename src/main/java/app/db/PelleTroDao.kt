package app.db

import androidx.lifecycle.LiveData
import app.files.PelleTroRecord
import com.zennolix.applocker.lockapps.password.locker.data.model.PelleTroData

/**
 * DAO of the `tbl_vault` table; PelleTroDao2 holds the SQL of each method. A row with
 * expiryDate 0 is in the vault, a row with an expiry date is in the recycle bin.
 */
interface PelleTroDao {
    fun insert(data: PelleTroData)

    suspend fun delete(list: List<PelleTroData>)

    suspend fun updateExpiryDate(expiryDate: Long, id: Long)

    suspend fun delete(data: PelleTroData)

    suspend fun updateExpiryDateForIds(expiryDate: Long, ids: List<Long>)

    fun deleteExpired(days: Long)

    suspend fun deleteByPath(path: String)

    suspend fun getAll(): List<PelleTroData>

    fun getExpiredMedia(): List<PelleTroData>

    fun getExpiredMediaWithDays(days: Long): List<PelleTroRecord>

    fun observeActiveMedia(): LiveData<List<PelleTroData>>

    fun getByFolder(folderName: String): List<PelleTroData>
}
