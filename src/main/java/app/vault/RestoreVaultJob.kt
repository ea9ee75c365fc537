/*
 * Deletes the vault items currently selected in the adapter, switching to the main dispatcher only
 * for UI updates. It flattens the selected groups into one list and shows a progress dialog. For
 * each item it deletes the encrypted and preview files, requests a media scan and updates the
 * counter. Afterwards it removes the matching database rows, shows two buttons again, and rescans
 * every path the fragment has collected. The Room database in AppDatabaseHolder is built on first
 * need.
 */
package app.vault

import android.content.Context
import android.media.MediaScannerConnection
import android.os.Environment
import android.view.View
import androidx.room.Room
import app.database.AppDatabaseHolder
import app.locker.util.logMessage
import com.zennolix.applocker.lockapps.password.MainApplication
import com.zennolix.applocker.lockapps.password.locker.R
import com.zennolix.applocker.lockapps.password.locker.data.db.AppsDatabase
import com.zennolix.applocker.lockapps.password.locker.data.db.VaultDatabase
import com.zennolix.applocker.lockapps.password.locker.data.model.PelleTroData
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RestoreVaultJob(private val fragment: VaultFragment) {
    suspend fun run() {
        val lists: ArrayList<PelleTroData> = ArrayList()
        // Each selected entry is a pair whose second part holds its items; a null adapter or
        // selection leaves the list empty.
        fragment.adapter?.selectedItems?.map { it.second }?.forEach { i -> lists.addAll(i) }
        // Without an application context it returns before any dialog is shown.
        val applicationContext = fragment.appContext ?: return
        val size = lists.size
        val string = applicationContext.getString(R.string.removing)
        withContext(Dispatchers.Main) {
            fragment.showProcessingDialog(size, string)
        }
        var i = 0
        for (removed in lists) {
            // The fragment is going away: store what has been removed so far and stop.
            if (fragment.isRemoving) {
                val context: Context = applicationContext
                if (AppDatabaseHolder.database == null) {
                    synchronized(AppsDatabase::class) {
                        AppDatabaseHolder.database = Room.databaseBuilder(
                            context.applicationContext,
                            VaultDatabase::class.java,
                            Environment.getExternalStorageDirectory().absolutePath + File.separator + ".private_locker/locker-db"
                        ).build()
                    }
                }
                // Only the items already recorded in deletedMedia lose their rows; the rest of the
                // list stays in the database.
                AppDatabaseHolder.database!!.pelleTroDao().delete(fragment.deletedMedia)
                return
            }
            // Recorded before its files are touched, so an early stop on the next pass still
            // removes this item's row.
            fragment.deletedMedia.add(removed)
            try {
                val encryptedFile = File(removed.encryptedPath)
                val previewFile = File(removed.previewPath)
                encryptedFile.delete()
                previewFile.delete()
                MediaScannerConnection.scanFile(
                    fragment.appContext,
                    arrayOf(encryptedFile.absolutePath, previewFile.absolutePath),
                    null,
                    ScanResultLoggerA(fragment)
                )
            } catch (ex: Exception) {
                // An exception is only logged; the loop moves on and the item's row is still
                // deleted at the end.
                logMessage(ex.message.toString(), fragment.logTag)
            }
            withContext(Dispatchers.Main) {
                // The count is one-based: the third of five items shows the processing text
                // followed by 3/5.
                fragment.vaultAnimationBindingLayout.countText.text =
                    fragment.getString(R.string.processing) + " " + (i + 1) + "/" + lists.size
            }
            i++
        }
        if (AppDatabaseHolder.database == null) {
            synchronized(AppsDatabase::class) {
                AppDatabaseHolder.database = Room.databaseBuilder(
                    applicationContext.applicationContext.applicationContext,
                    VaultDatabase::class.java,
                    Environment.getExternalStorageDirectory().absolutePath + File.separator + ".private_locker/locker-db"
                ).build()
            }
        }
        // Rows are removed for the whole list, whether or not each file deletion succeeded.
        AppDatabaseHolder.database!!.pelleTroDao().delete(lists)
        withContext(Dispatchers.Main) {
            fragment.binding?.ivUninstallProtectionX?.visibility = View.VISIBLE
            fragment.binding?.ivFloatingBtnX?.visibility = View.VISIBLE
        }

        val mediaPaths = ArrayList<String>()
        for (media in lists) {
            mediaPaths.add(media.encryptedPath)
            mediaPaths.add(media.previewPath)
        }
        // Paths are appended to the fragment's list, so the scan below also covers any paths it
        // already held.
        fragment.mediaPaths.addAll(mediaPaths)
        MediaScannerConnection.scanFile(
            fragment.activity?.applicationContext,
            fragment.mediaPaths.toTypedArray(),
            null,
            ScanResultLoggerC(fragment)
        )
    }
}
