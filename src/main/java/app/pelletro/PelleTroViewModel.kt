package app.pelletro

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zennolix.applocker.lockapps.password.locker.data.db.VaultDatabase
import com.zennolix.applocker.lockapps.password.locker.data.model.KeyChainData
import com.zennolix.applocker.lockapps.password.locker.data.model.PelleTroData
import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import repositories.VaultMediaRepository

class PelleTroViewModel(val vaultDatabase: VaultDatabase) : ViewModel() {
    val repository = VaultMediaRepository(vaultDatabase)
    var mediaLiveData: LiveData<List<PelleTroData>>? = null

    /**
     * The media in the recycle bin, which the bin and its viewer list. Any failure is logged and
     * yields null.
     */
    fun getAllMedia(): ArrayList<PelleTroData>? {
        return try {
            ArrayList(repository.database.pelleTroDao().getExpiredMedia())
        } catch (e: Exception) {
            Log.e("TAG", e.message.toString())
            null
        }
    }

    fun getMediaByFolder(mFolder: String): ArrayList<PelleTroData> {
        return ArrayList(vaultDatabase.pelleTroDao().getByFolder(mFolder))
    }

    /**
     * Sets the expiry date of the given items: now plus 31 days moves them to the recycle bin, 0
     * restores them.
     */
    fun deleteSelectedData(expiryDate: Long, vaultIds: List<Long>) {
        // Each update binds expiryDate plus one batch, so 950 ids stays under SQLite's default
        // limit of 999 bound parameters. 2000 ids run as batches of 950, 950 and 100. An empty list
        // launches nothing.
        val batchSize = 950
        val batches = ArrayList<List<Long>>()
        for (i in 0 until vaultIds.size step batchSize) {
            val chunk = ArrayList(vaultIds.subList(i, minOf(i + batchSize, vaultIds.size)))
            batches.add(chunk)
        }
        for (batch in batches) {
            val safeList = ArrayList(batch)
            runCatching {
                viewModelScope.launch(Dispatchers.IO) {
                    repository.database.pelleTroDao().updateExpiryDateForIds(expiryDate, safeList)
                }
            }
        }
    }

    /**
     * Returns a Deferred so the caller can await it. The key chain lookup runs on the IO
     * dispatcher, not the caller's thread.
     */
    fun getKeyChain() = viewModelScope.async(Dispatchers.IO) {
        repository.allKeyChains()
    }

    /**
     * Sets the expiry date of one item.
     */
    fun insertDeletionDate(expiryDate: Long, id: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            repository.database.pelleTroDao().updateExpiryDate(expiryDate, id)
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
