package app.listeners

import android.content.Context
import app.files.FileItem
import com.zennolix.applocker.lockapps.password.locker.R
import com.zennolix.applocker.lockapps.password.locker.data.model.KeyChainData
import com.zennolix.applocker.lockapps.password.locker.data.model.PelleTroData
import com.zennolix.applocker.lockapps.password.locker.ui.activities.MediaDetailActivity
import com.facebook.crypto.CryptoConfig
import java.io.File

/**
 * Encryption callback of a file hidden from MediaDetailActivity: stores its vault row, in the
 * folder the screen shows, and the key chain (as PelleTroSaver does for MediaAlbumActivity).
 */
class SavePelleTroLambda(
    val item: FileItem,
    val file: File,
    val activity: MediaDetailActivity,
    val size: Long,
    val dateAdded: Long,
    val modified: Long,
    val mediaType: String
) : (File?) -> Unit {

    /**
     * A null file means no encrypted copy exists, so nothing is stored.
     */
    override fun invoke(encryptedFile: File?) {
        if (encryptedFile != null) {
            val mediaData = PelleTroData(
                originalPath = item.path,
                encryptedPath = encryptedFile.absolutePath,
                previewPath = file.absolutePath,
                duration = item.durationString, folderName = activity.folderPath,
                mediaType = mediaType, dateAdded = dateAdded, modified = modified, size = size
            )
            val prefs = activity.applicationContext
                .getSharedPreferences("crypto." + CryptoConfig.KEY_256, Context.MODE_PRIVATE)
            val cipherKey = prefs.getString(activity.getString(R.string.cipher_key_locker), "") ?: ""
            val macKey = prefs.getString(activity.getString(R.string.mac_key_locker), "") ?: ""
            activity.viewModel?.insertMediaWithKeyChain(
                mediaData,
                KeyChainData(cipherKeyPrefName = cipherKey, macKeyPrefName = macKey)
            )
        }
    }
}
