package repositories

import com.zennolix.applocker.lockapps.password.locker.data.db.VaultDatabase
import com.zennolix.applocker.lockapps.password.locker.data.model.KeyChainData

/**
 * Vault media and key chain storage, both in the vault database.
 */
class VaultMediaRepository(val database: VaultDatabase) {

    /**
     * Every stored key chain row; the vault keeps at most one.
     */
    suspend fun allKeyChains(): List<KeyChainData>? = database.keyChainDao().getAll()
}
