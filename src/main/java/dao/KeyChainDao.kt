package dao

import com.zennolix.applocker.lockapps.password.locker.data.model.KeyChainData

/**
 * DAO of the `tbl_keyChain` table: the names of the crypto preferences that hold the vault keys.
 */
interface KeyChainDao {
    fun insert(data: KeyChainData)

    fun getAll(): List<KeyChainData>
}
