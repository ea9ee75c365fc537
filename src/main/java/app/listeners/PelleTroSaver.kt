/*
 * Callback that receives the result of encrypting a media item and stores it through the view
 * model. A non-null encrypted file produces a PelleTroData record. The record combines the source
 * item's path and duration, the encrypted file's path, `file` as the preview path, and the
 * metadata given to the constructor. Two entries read from the "crypto." + KEY_256 preferences
 * file travel with the record as a KeyChainData. A null result stores nothing.
 */
package app.listeners

import android.content.Context
import app.files.FileItem
import app.pelletro.PelleTroViewModel
import com.zennolix.applocker.lockapps.password.locker.R
import com.zennolix.applocker.lockapps.password.locker.data.model.KeyChainData
import com.zennolix.applocker.lockapps.password.locker.data.model.PelleTroData
import com.facebook.crypto.CryptoConfig
import java.io.File

class PelleTroSaver(
    val item: FileItem,
    val file: File,
    val size: Long,
    val dateAdded: Long,
    val modified: Long,
    val mediaType: String,
    val folderName: String,
    val activity: Context,
    val viewModel: PelleTroViewModel?
) : (File?) -> Unit {

    override fun invoke(encryptedFile: File?) {
        if (encryptedFile != null) {
            val mediaData = PelleTroData(
                originalPath = item.path,
                encryptedPath = encryptedFile.absolutePath,
                previewPath = file.absolutePath,
                duration = item.durationString, folderName = folderName, mediaType = mediaType,
                dateAdded = dateAdded, modified = modified, size = size
            )

            // Both values come from the same preferences file, and each is looked up under a key
            // taken from a string resource; the elvis turns a null read into an empty string.
            val cipherKey = activity.applicationContext
                .getSharedPreferences("crypto." + CryptoConfig.KEY_256, Context.MODE_PRIVATE)
                .getString(activity.getString(R.string.cipher_key_locker), "") ?: ""

            val macKey = activity.applicationContext
                .getSharedPreferences("crypto." + CryptoConfig.KEY_256, Context.MODE_PRIVATE)
                .getString(activity.getString(R.string.mac_key_locker), "") ?: ""

            // If `viewModel` is null the record is silently dropped.
            viewModel?.insertMediaWithKeyChain(
                mediaData,
                KeyChainData(cipherKeyPrefName = cipherKey, macKeyPrefName = macKey)
            )
        }
    }
}
