/*
 * Copies the cipher and MAC key preference names from the first stored key chain record into the
 * crypto preferences file named from CryptoConfig.KEY_256. The records come from
 * KeyChainCoroutine, run on the fragment's view model inside runBlocking, so the caller waits for
 * them.
 */
package app.vault

import android.content.Context
import app.locker.util.logMessage
import app.pelletro.KeyChainCoroutine
import com.zennolix.applocker.lockapps.password.locker.R
import com.zennolix.applocker.lockapps.password.locker.data.model.KeyChainData
import com.facebook.crypto.CryptoConfig
import kotlinx.coroutines.runBlocking

class RestoreKeystoreCoroutine(private val fragment: VaultFragment, private val context: Context) {
    // restores the stored cipher and MAC key names into the crypto preferences
    fun restoreKeystore() {
        val viewModel = fragment.viewModel
        var keyChainItems: List<KeyChainData>? = null
        if (viewModel != null) {
            // runBlocking blocks the calling thread until the query returns.
            keyChainItems = runBlocking { KeyChainCoroutine(viewModel).run() }
        }
        // With no view model or no records, nothing is written.
        if (!keyChainItems.isNullOrEmpty()) {
            val cipherKeyPrefName: String = keyChainItems[0].cipherKeyPrefName
            logMessage("cipherKey : $cipherKeyPrefName", fragment.logTag)

            // An empty cipher key name skips both writes, so the MAC key name is only stored
            // together with a cipher key name.
            if (cipherKeyPrefName.isNotEmpty()) {
                context.applicationContext.getSharedPreferences(
                    "crypto." + CryptoConfig.KEY_256, Context.MODE_PRIVATE
                )
                    .edit().putString(
                        fragment.getString(R.string.cipher_key_locker),
                        keyChainItems[0].cipherKeyPrefName
                    )
                    .apply()
                context.applicationContext.getSharedPreferences(
                    "crypto." + CryptoConfig.KEY_256, Context.MODE_PRIVATE
                )
                    .edit().putString(
                        fragment.getString(R.string.mac_key_locker), keyChainItems[0].macKeyPrefName
                    )
                    .apply()
            }
        }
    }
}
