/*
 * Exercises the vault's storage layer under Robolectric with a plain Application and no screens.
 * vault builds the Room VaultDatabase under .private_locker on shared storage and keeps it in
 * AppDatabaseHolder; closeDatabase closes and clears it after each test, so every test gets a new
 * handle. MediaEncryptor encrypts through a callback and decrypts with the cipher and MAC keys
 * held in the crypto.KEY_256 preferences. Clearing those preferences models a reinstall, and
 * writing back a KeyChainData row restores access. The recycle bin test drives PelleTroViewModel,
 * whose writes land on a background coroutine, so the file's own waitFor polls until they show.
 */
package app.vault

import android.app.Application
import android.content.Context
import android.os.Environment
import androidx.room.Room
import app.database.AppDatabaseHolder
import app.locker.util.MediaEncryptor
import app.pelletro.KeyChainCoroutine
import app.pelletro.PelleTroViewModel
import com.zennolix.applocker.lockapps.password.locker.R
import com.zennolix.applocker.lockapps.password.locker.data.db.VaultDatabase
import com.zennolix.applocker.lockapps.password.locker.data.model.KeyChainData
import com.zennolix.applocker.lockapps.password.locker.data.model.PelleTroData
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import com.zennolix.applocker.lockapps.password.locker.ui.freshAppState
import org.junit.Before

/**
 * The vault's storage rules under the screens: the encrypted copy and its key chain (hide, and
 * recovery after a reinstall), and the recycle bin's expiry dates set through the view model.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VaultCoreTest {
    private val context: Application = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each call uses whatever external storage directory Robolectric reports at that
     * time.
     */
    private val root: File get() = Environment.getExternalStorageDirectory()

    /**
     * Reuses the holder's database when one is set, so the code under test and the test share one
     * Room instance; otherwise it builds one at .private_locker/locker-db under external storage.
     */
    private fun vault(): VaultDatabase {
        if (AppDatabaseHolder.vaultDatabase == null) {
            AppDatabaseHolder.vaultDatabase = Room.databaseBuilder(context, VaultDatabase::class.java,
                root.absolutePath + File.separator + ".private_locker/locker-db").build()
        }
        return AppDatabaseHolder.vaultDatabase!!
    }

    @Before
    fun freshState() = freshAppState()

    @After
    fun closeDatabase() {
        // Closing and nulling the holder makes the next test's vault() build a new instance
        // instead of reusing a closed one.
        AppDatabaseHolder.vaultDatabase?.close()
        AppDatabaseHolder.vaultDatabase = null
    }

    /**
     * Derives every path from the given one, so a.jpg gives a.jpg.enc and a.jpg.jpg; only the
     * original path and the folder differ between rows.
     */
    private fun row(path: String, folder: String = "Camera") = PelleTroData(originalPath = path,
        encryptedPath = "$path.enc", previewPath = "$path.jpg", duration = "", mediaType = "Image",
        folderName = folder)

    /**
     * Both keys live in this private preferences file, so clearing it drops them.
     */
    private fun cryptoPrefs() = context.getSharedPreferences("crypto.KEY_256", Context.MODE_PRIVATE)

    // The key values as PelleTroSaver reads them for the key chain row.
    private fun storedKeys() = KeyChainData(
        cipherKeyPrefName = cryptoPrefs().getString(context.getString(R.string.cipher_key_locker), "")!!,
        macKeyPrefName = cryptoPrefs().getString(context.getString(R.string.mac_key_locker), "")!!
    )

    /**
     * encryptFile hands its result to a callback, and the file is read as soon as the call
     * returns; the !! fails if the callback has not run by then.
     */
    private fun encrypt(file: File): File {
        var encrypted: File? = null
        MediaEncryptor(context).encryptFile(file, "Camera", false) { encrypted = it }
        return encrypted!!
    }

    @Test
    fun aHiddenFileDecryptsAgainAfterAReinstallOnlyWithItsKeyChainRow() = runBlocking(Dispatchers.IO) {
        // 5000 bytes counting 0, 1, 2 and so on, wrapping at 256, give content whose encrypted
        // copy can be shown to differ.
        val original = File(root, "DCIM/Camera/a.jpg").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(5000) { it.toByte() }) }
        val encrypted = encrypt(original)
        // The copy is placed under .private_locker/files/ followed by the folder name, here
        // Camera.
        assertEquals(File(root, ".private_locker/files/Camera"), encrypted.parentFile)
        assertFalse(encrypted.readBytes().contentEquals(original.readBytes()))

        val viewModel = PelleTroViewModel(vault())
        viewModel.insertMediaWithKeyChain(row(original.path), storedKeys())
        // A second hide with the same keys, so the single() below shows no second key chain row
        // was added.
        viewModel.insertMediaWithKeyChain(row(original.path + "2"), storedKeys())
        // One key chain for the whole vault: only the first hide stores it.
        val keyChain = KeyChainCoroutine(viewModel).run()!!.single()

        // A reinstall loses the key preferences; fresh keys cannot open the old copy.
        cryptoPrefs().edit().clear().commit()
        // With the keys gone, decryption returns null and leaves no output file.
        assertNull(MediaEncryptor(context).decryptFile(encrypted, File(root, "wrong.jpg"), false))
        assertFalse(File(root, "wrong.jpg").exists())

        // The key chain row brings the keys back, as the vault page does before recovering.
        cryptoPrefs().edit()
            .putString(context.getString(R.string.cipher_key_locker), keyChain.cipherKeyPrefName)
            .putString(context.getString(R.string.mac_key_locker), keyChain.macKeyPrefName).commit()
        // With the restored keys the bytes match the original again, and with the last argument
        // true the encrypted file no longer exists afterwards.
        val restored = MediaEncryptor(context).decryptFile(encrypted, File(root, "DCIM/Camera/b.jpg"), true)!!
        assertArrayEquals(original.readBytes(), restored.readBytes())
        assertFalse(encrypted.exists())
    }

    @Test
    fun aPreviewThatCanNoLongerBeDecryptedDropsItsRow() = runBlocking(Dispatchers.IO) {
        val original = File(root, "DCIM/Camera/c.jpg").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(100)) }
        val encrypted = encrypt(original)
        // The row points at the real encrypted file, so a failed preview can find and drop it.
        vault().pelleTroDao().insert(row(original.path).copy(encryptedPath = encrypted.absolutePath))
        cryptoPrefs().edit().clear().commit()

        // Without keys the preview decrypt returns null, writes nothing to the app's vault
        // directory, and deletes the row.
        assertNull(MediaEncryptor(context).decryptFileForPreview(encrypted, File("c.jpg"), false))
        assertFalse(File(context.getDir("vault", Context.MODE_PRIVATE), "c.jpg").exists())
        assertTrue(vault().pelleTroDao().getAll().isEmpty())
    }

    @Test
    fun theRecycleBinHoldsItemsForThirtyOneDaysAndRestoreEmptiesIt() = runBlocking(Dispatchers.IO) {
        val dao = vault().pelleTroDao()
        listOf("a", "b", "c").forEach { dao.insert(row(it)) }
        val ids = dao.getAll().associate { it.originalPath to it.id }
        val viewModel = PelleTroViewModel(vault())

        val now = System.currentTimeMillis()
        // a and b get an expiry 31 days ahead, c is left alone, and getMediaByFolder then lists
        // only c.
        viewModel.deleteSelectedData(now + TimeUnit.DAYS.toMillis(31), listOf(ids["a"]!!, ids["b"]!!))
        waitFor { viewModel.getAllMedia()!!.size == 2 }
        val inBin = viewModel.getAllMedia()!!
        // The date goes into expiryDate, not into any folder: the folder still lists "c" only.
        assertTrue(inBin.all { it.expiryDate >= now + TimeUnit.DAYS.toMillis(31) })
        assertEquals(listOf("c"), viewModel.getMediaByFolder("Camera").map { it.originalPath })

        // An expiry of 0 takes a out of the bin: getAllMedia then lists only b, and the Camera
        // folder lists a and c again.
        viewModel.deleteSelectedData(0L, listOf(ids["a"]!!))
        waitFor { viewModel.getAllMedia()!!.size == 1 }
        assertEquals(listOf("b"), viewModel.getAllMedia()!!.map { it.originalPath })
        assertEquals(setOf("a", "c"), viewModel.getMediaByFolder("Camera").map { it.originalPath }.toSet())
    }

    // The view model writes on its own IO coroutine; the test reads until the write is seen.
    private fun waitFor(condition: () -> Boolean) {
        // 300 tries 10 ms apart give the background write about three seconds before the test
        // fails with timed out.
        repeat(300) {
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }
}
