/*
 * Encrypts and decrypts files with the Conceal library, using a 256-bit key held by a
 * SharedPreferences-backed key chain. encryptFile streams a source file into a new timestamped
 * file in a named folder on external storage and reports the result through a callback.
 * decryptFile and decryptFileForPreview stream an encrypted file back to plaintext, either at a
 * path the caller gives or in the app's private vault directory. All three use the same entity
 * name, and decryption depends on it matching. When the protected flag is set, the source of the
 * operation is deleted afterwards.
 */
package app.locker.util

import android.content.Context
import android.media.MediaScannerConnection
import android.os.Environment
import android.util.Log
import androidx.room.Room
import app.database.AppDatabaseHolder
import com.zennolix.applocker.lockapps.password.locker.data.db.AppsDatabase
import com.zennolix.applocker.lockapps.password.locker.data.db.VaultDatabase
import com.facebook.android.crypto.keychain.AndroidConceal
import com.facebook.android.crypto.keychain.SharedPrefsBackedKeyChain
import com.facebook.crypto.Crypto
import com.facebook.crypto.CryptoConfig
import com.facebook.crypto.Entity
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

class MediaEncryptor(context: Context) {
    var context: Context? = context
    private var keyChain: SharedPrefsBackedKeyChain? = null
    val crypto: Crypto

    init {
        // The key chain keeps its key in SharedPreferences. crypto is built from it once, so every
        // call on this instance uses the same key.
        keyChain = SharedPrefsBackedKeyChain(context, CryptoConfig.KEY_256)
        crypto = AndroidConceal.get().createDefaultCrypto(keyChain)
    }

    /**
     * Never throws. Any failure is logged, a half-written target is removed, and listener gets
     * null; on success it gets the encrypted file. The callback runs on the calling thread before
     * the method returns.
     */
    fun encryptFile(
        inputFile: File,
        folderName: String,
        protected: Boolean,
        listener: (File?) -> Unit
    ) {
        Log.e("FileEncryptor", "input File: " + inputFile.absolutePath)
        try {
            // For folderName "photos", input "a.jpg" and clock 1234, the target is
            // .../.private_locker/files/photos/conceal_enc_1234_a.jpg. The millisecond stamp keeps
            // repeated encryptions of the same name apart.
            val destinationFILE = File(
                getFolderPath(folderName) + File.separator
                        + "conceal_enc_" + System.currentTimeMillis() + "_" + inputFile.name
            )
            Log.e("FileEncrypter", "file to encrypt : ${destinationFILE.absolutePath}")
            val fileOutputStream = FileOutputStream(destinationFILE)
            var fileInputStream: FileInputStream? = null
            try {
                val bufferedOutputStream = BufferedOutputStream(fileOutputStream)
                // Bytes written here are encrypted before they reach the buffered file stream.
                // Closing this outer stream below completes the ciphertext and also closes the
                // file stream beneath it.
                val outputStream = crypto.getCipherOutputStream(
                    bufferedOutputStream,
                    Entity.create("entity_id")
                )
                val data = ByteArray(1024)
                fileInputStream = FileInputStream(inputFile)
                val bufferedInputStream = BufferedInputStream(fileInputStream)

                var read: Int
                // Copies in 1024-byte chunks and writes only the count that read returned. A
                // 2500-byte file goes out as 1024, 1024 and 452 bytes.
                while (bufferedInputStream.read(data).also { read = it } != -1) {
                    outputStream.write(data, 0, read)
                }
                outputStream.close()
                bufferedInputStream.close()
            } catch (e: Exception) {
                // If the copy fails, the streams are closed quietly and the partial target is
                // deleted. The error is then rethrown to the outer catch, which passes null to the
                // listener.
                runCatching { fileOutputStream.close() }
                runCatching { fileInputStream?.close() }
                destinationFILE.delete()
                throw e
            }
            // Deletion of the original is handed to ScanDeleteListener. The file is scanned first,
            // so the media store can supply a content uri to delete through the resolver. That
            // happens asynchronously, after this method has returned.
            if (protected) {
                try {
                    context?.let {
                        MediaScannerConnection.scanFile(it, arrayOf(inputFile.absolutePath), null,
                            ScanDeleteListener(this, it)
                        )
                    }
                } catch (e: Exception) {
                    Log.e("FileEncrypter", "delete error : ${e.message}")
                }
            }

            listener(destinationFILE)
        } catch (e: Exception) {
            Log.e("FileEncrypter", e.message.toString())
            listener(null)
        }
    }


    /**
     * Returns originalPath once the plaintext has been fully written, or null on any failure,
     * which is logged and not rethrown. The encrypted file is deleted only after a successful
     * decrypt, and only when protected is set.
     */
    fun decryptFile(encryptedPath: File, originalPath: File, protected: Boolean): File? {
        var result: File? = null
        try {

            Log.e("FileEncrypter", "file to decrypt : ${originalPath.absolutePath}")

            val fileInputStream = FileInputStream(encryptedPath)
            var fileOutputStream: FileOutputStream? = null
            try {
                val inputStream = crypto.getCipherInputStream(
                    fileInputStream,
                    Entity.create("entity_id")
                )
                val bos = ByteArrayOutputStream()
                // The target is opened only after the cipher stream has been created. If setting
                // up decryption fails, fileOutputStream stays null, so the catch leaves any
                // existing file at originalPath alone.
                fileOutputStream = FileOutputStream(originalPath)
                val bis = BufferedInputStream(inputStream)
                var read: Int
                val buffer = ByteArray(1024)
                // Integrity failures in the ciphertext come up from these reads or the closes
                // below and go to the catch, which deletes the partial output.
                while ((bis.read(buffer).also { read = it }) != -1) {
                    fileOutputStream.write(buffer, 0, read)
                }
                bis.close()
                bos.writeTo(fileOutputStream)

                inputStream.close()
                fileOutputStream.close()
                bos.close()
            } catch (e: Exception) {
                runCatching { fileInputStream.close() }
                runCatching { fileOutputStream?.close() }
                if (fileOutputStream != null) originalPath.delete()
                throw e
            }

            if (protected) {
                encryptedPath.delete()
            }
            result = originalPath
        } catch (e: Exception) {
            e.message?.let { Log.e("FileEncrypter", it) }
        }
        return result

    }
    /**
     * Decrypts the same way as decryptFile, but writes to the app-private "vault" directory under
     * the given file's name. It has no suspension point, so it runs entirely on the caller's
     * thread, and that includes the database delete below.
     */
    suspend fun decryptFileForPreview(encryptedPath: File, file: File, protected: Boolean): File? {
        var result: File? = null
        try {
            val fileToRestore =
                File(
                    context?.getDir("vault", Context.MODE_PRIVATE)?.absolutePath +
                            File.separator + file.name
                )

            Log.e(
                "vault",
                "original path to restore : ${fileToRestore.absolutePath} : \n encrypted path = ${encryptedPath.absolutePath}"
            )
            val fileInputStream = FileInputStream(encryptedPath)
            var fileOutputStream: FileOutputStream? = null
            try {
                val inputStream = crypto.getCipherInputStream(
                    fileInputStream,
                    Entity.create("entity_id")
                )
                val bos = ByteArrayOutputStream()
                fileOutputStream = FileOutputStream(fileToRestore)
                val bis = BufferedInputStream(inputStream)
                var read: Int
                val buffer = ByteArray(1024)
                while ((bis.read(buffer).also { read = it }) != -1) {
                    fileOutputStream.write(buffer, 0, read)
                }
                bis.close()
                bos.writeTo(fileOutputStream)
                inputStream.close()
                fileOutputStream.close()
                bos.close()
            } catch (e: Exception) {
                runCatching { fileInputStream.close() }
                runCatching { fileOutputStream?.close() }
                if (fileOutputStream != null) fileToRestore.delete()
                throw e
            }
            // The vault copy is returned whether or not the encrypted source was removed. The log
            // line checks that the copy exists.
            if (protected) {
                encryptedPath.delete()
            }
            result = fileToRestore
            Log.e("FileEncrypter", "isDecrypted file exists : ${result.exists()}")

        } catch (e: Exception) {
            e.message?.let { Log.e("FileEncrypter", it) }
            // A file that can no longer be decrypted is dropped from the vault database
            if (e.message?.contains("The message could not be decrypted successfully") == true) {
                context?.applicationContext?.let {
                    // Builds the shared vault database lazily. The null check is repeated inside
                    // the lock, so two threads that pass the first check cannot both build it.
                    if (AppDatabaseHolder.vaultDatabase == null) {
                        synchronized(AppsDatabase::class.java) {
                            // The database file sits under the same hidden external folder that
                            // holds the encrypted files.
                            var dbPath =  Environment.getExternalStorageDirectory().absolutePath + File.separator + ".private_locker/" + "locker-db"
                            if (AppDatabaseHolder.vaultDatabase == null) AppDatabaseHolder.vaultDatabase = Room.databaseBuilder(
                                    it.applicationContext,
                                    VaultDatabase::class.java,
                                    dbPath,

                                ).build()
                        }
                    }
                    // Removes the row whose stored path equals the encrypted file's absolute path.
                    // The encrypted file itself stays on disk.
                    AppDatabaseHolder.vaultDatabase!!.pelleTroDao().deleteByPath(encryptedPath.absolutePath)
                }
            }
        }
        return result

    }

    /**
     * Creates the folder and any missing parents on each call. The mkdirs result is not checked,
     * so a failure shows up later, when the output file is opened.
     */
    fun getFolderPath(setting: String): String {
        val storageDir =
            Environment.getExternalStorageDirectory().absolutePath + File.separator + ".private_locker/files" + File.separator + setting

        val folder = File(storageDir)
        if (!folder.exists()) {
            folder.mkdirs()
        }

        return folder.absolutePath
    }
}
