/*
 * Restores vault items one at a time with progress shown on the main thread. It then deletes the
 * restored items' rows from the vault database and passes every item's original and preview paths
 * to the media scanner. The fragment holds the shared state: deletedMedia collects the items that
 * restoreMediaItem reports as restored, and mediaPaths gathers the paths to scan. Any exception is
 * caught and logged under the fragment's log tag.
 */
package app.vault

import android.media.MediaScannerConnection
import android.os.Environment
import android.view.View
import androidx.room.Room
import app.database.AppDatabaseHolder
import app.locker.util.AppUtils
import app.locker.util.logMessage
import com.zennolix.applocker.lockapps.password.MainApplication
import com.zennolix.applocker.lockapps.password.locker.R
import com.zennolix.applocker.lockapps.password.locker.data.db.AppsDatabase
import com.zennolix.applocker.lockapps.password.locker.data.db.VaultDatabase
import com.zennolix.applocker.lockapps.password.locker.data.model.PelleTroData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

class RemovePelleTroJob(private val mediaList: ArrayList<PelleTroData>,
                          private val fragment: VaultFragment) {

    /**
     * Only the UI updates switch to Dispatchers.Main; the restores, database access and scanning
     * run on the caller's dispatcher.
     */
    suspend fun run() {
        try {
            AppUtils.isPendingRefresh = true
            for (i in mediaList.indices) {
                // Checked before each item, so an early stop deletes only what was already
                // restored; if removal starts before item 3 of 5, only items 1 and 2 are deleted.
                if(fragment.isRemoving)
                {
                    val mainApp = fragment.activity?.applicationContext as MainApplication
                    // The vault database is opened lazily from external storage
                    if (AppDatabaseHolder.vaultDatabase == null) {
                        synchronized(AppsDatabase::class) {
                            AppDatabaseHolder.vaultDatabase = Room.databaseBuilder(
                                mainApp.applicationContext, VaultDatabase::class.java,
                                Environment.getExternalStorageDirectory().absolutePath + File.separator + ".private_locker/locker-db"
                            ).build()
                        }
                    }
                    val appDatabase = AppDatabaseHolder.vaultDatabase!!
                    val pelleTroDao = appDatabase.pelleTroDao()
                    pelleTroDao.delete(fragment.deletedMedia)
                    return
                }
                // Restore runs before the item is recorded, so deletedMedia only holds items that
                // were restored.
                if (fragment.restoreMediaItem(mediaList[i])) fragment.deletedMedia.add(mediaList[i])
                withContext(Dispatchers.Main){
                    // The count is 1-based, so after the first of 4 items the text ends in "1/4".
                    fragment.vaultAnimationBindingLayout.countText.text = fragment.getString(R.string.processing) + " " + (i + 1) + "/" + mediaList.size
                }
            }
            val mainApp = fragment.activity?.applicationContext as MainApplication
            if (AppDatabaseHolder.vaultDatabase == null) {
                synchronized(AppsDatabase::class) {
                    AppDatabaseHolder.vaultDatabase = Room.databaseBuilder(
                        mainApp.applicationContext, VaultDatabase::class.java,
                        Environment.getExternalStorageDirectory().absolutePath + File.separator + ".private_locker/locker-db"
                    ).build()
                }
            }
            val appDatabase = AppDatabaseHolder.vaultDatabase!!
            val pelleTroDao = appDatabase.pelleTroDao()
            // Deletes only the recorded rows, so an item whose restore returned false keeps its
            // database row.
            pelleTroDao.delete(fragment.deletedMedia)
            withContext(Dispatchers.Main){
                fragment.binding?.ivUninstallProtectionX?.visibility = View.VISIBLE
                fragment.binding?.ivFloatingBtnX?.visibility = View.VISIBLE
            }
            val pathsList = ArrayList<String>()
            for(media in mediaList){
                pathsList.add(media.originalPath)
                // Each item adds two paths, original then preview, whether or not it was restored.
                pathsList.add(media.previewPath)
            }
            // Paths are appended to the fragment's list and the whole list is scanned, so anything
            // it already held is scanned too.
            fragment.mediaPaths.addAll(pathsList)
            MediaScannerConnection.scanFile(
                fragment.activity?.applicationContext, fragment.mediaPaths.toTypedArray(), null,
                ScanResultLoggerB(fragment)
            )
        } catch (e: Exception) {
            e.printStackTrace()
            logMessage("Move out error : $e", fragment.logTag)
        }
    }
}
