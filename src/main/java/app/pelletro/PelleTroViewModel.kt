package app.pelletro

import androidx.lifecycle.ViewModel
import androidx.lifecycle.l_2
import androidx.lifecycle.viewModelScope
import com.zennolix.applocker.lockapps.password.locker.data.db.VaultDatabase
import com.zennolix.applocker.lockapps.password.locker.data.model.KeyChainData
import com.zennolix.applocker.lockapps.password.locker.data.model.PelleTroData
import com.applovin.impl.wx
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import repositories.VaultMediaRepository

class PelleTroViewModel(val vaultDatabase: VaultDatabase) : ViewModel() {
    private var repository = VaultMediaRepository(vaultDatabase)
    lateinit var mediaLiveData: l_2<ArrayList<PelleTroData>>

    /**
     * Any failure, including a DAO result that is not an ArrayList, is logged and yields null.
     */
    fun getAllMedia(): ArrayList<PelleTroData>? {
        return try {
            repository.database.pelleTroDao().getExpiredMedia() as ArrayList<PelleTroData>
        } catch (e: Exception) {
            wx.b(e, "TAG")
            null
        }
    }

    fun getMediaByFolder(mFolder: String): ArrayList<PelleTroData> {
        return vaultDatabase.pelleTroDao().getByFolder(mFolder) as ArrayList<PelleTroData>
    }

    fun deleteSelectedData(folderId: Long, vaultIds: List<Long>) {
        // Each delete binds folderId plus one batch, so 950 ids stays under SQLite's default limit
        // of 999 bound parameters. 2000 ids run as batches of 950, 950 and 100. An empty list
        // launches nothing.
        val batchSize = 950
        val batches = ArrayList<List<Long>>()
        for (i in 0 until vaultIds.size step batchSize) {
            val chunk = ArrayList(vaultIds.subList(i, minOf(i + batchSize, vaultIds.size)))
            batches.add(chunk)
        }
        for (batch in batches) {
            val safeList = ArrayList(batch)
            val onDeleted: (Boolean) -> Unit = {}
            runCatching {
                viewModelScope.launch(Dispatchers.IO) {
                    repository.database.pelleTroDao().updateExpiryDateForIds(folderId, safeList)
                    withContext(Dispatchers.Main) { onDeleted(true) }
                }
            }
        }
    }

    /**
     * Returns a Deferred so the caller can await it. The key chain lookup runs on the IO
     * dispatcher, not the caller's thread.
     */
    fun getKeyChain() = viewModelScope.async(Dispatchers.IO) {
        runBlocking { repository.allKeyChains() }
    }

    fun insertDeletionDateX(startTime: Long, endTime: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            repository.database.pelleTroDao().updateExpiryDate(startTime, endTime)
        }
    }

    fun insertMediaWithKeyChain(pelleTroData: PelleTroData, keyChainData: KeyChainData) {
        repository.database.pelleTroDao().insert(pelleTroData)
        // The key chain is inserted only when none is stored yet. The lookup blocks the calling
        // thread until it returns.
        val existingKeyChain = runBlocking { repository.allKeyChains() }
        if (existingKeyChain.isNullOrEmpty()) {
            repository.database.keyChainDao().insert(keyChainData)
        }
    }
}
