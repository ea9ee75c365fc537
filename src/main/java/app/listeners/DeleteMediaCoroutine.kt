/*
 * Deletes vault media in a coroutine. For each item it removes the encrypted file and its preview,
 * asks the media scanner to rescan both paths and shows progress on the main thread. It then
 * deletes the rows from the vault database, drops the items from the activity's list and refreshes
 * the adapter. File work runs on the caller's dispatcher, while showProgress and refreshAdapter
 * run on the main dispatcher.
 */
package app.listeners

import android.media.MediaScannerConnection
import android.os.Environment
import androidx.room.Room
import app.locker.util.logMessage
import com.zennolix.applocker.lockapps.password.MainApplication
import com.zennolix.applocker.lockapps.password.locker.data.db.AppsDatabase
import com.zennolix.applocker.lockapps.password.locker.data.db.VaultDatabase
import com.zennolix.applocker.lockapps.password.locker.data.model.PelleTroData
import com.zennolix.applocker.lockapps.password.locker.ui.activities.ExpiryMediaActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.database.AppDatabaseHolder
import java.io.File

suspend fun deleteMediaCoroutine(mList: ArrayList<PelleTroData>?, activity: ExpiryMediaActivity) {

    mList?.let { list ->
        val size = list.size

        // An empty list leaves only the let block, which also ends the function with nothing done.
        if (size == 0) return@let

        for (idx in 0 until size) {
            if (activity.isFinishing) {
                // Activity is closing: remove only the items handled so far and stop
                vaultDatabase(activity).pelleTroDao().delete(activity.selectedMedia)

                return
            }

            // The item is recorded before its files are touched, so a finishing check on the next
            // pass also removes this item's row.
            activity.selectedMedia.add(list[idx])

            val pelleTroData = list[idx]

            try {
                val f = File(pelleTroData.encryptedPath)
                val t = File(pelleTroData.previewPath)

                // The results of delete are ignored, so a file that cannot be removed still has
                // its row deleted later.
                f.delete()

                t.delete()

                MediaScannerConnection.scanFile(
                    activity,
                    arrayOf(f.absolutePath, t.absolutePath),
                    null,
                    MultiScanListener.DEFAULT
                )

            } catch (e: Exception) {
               logMessage(e.message.toString(), activity.TAG)
            }

            withContext(Dispatchers.Main) {
                showProgress(activity, idx, list)
            }
        }

        // Rows are removed in one batch only after every item has been processed.
        vaultDatabase(activity).pelleTroDao().delete(list)

        activity.mediaList?.removeAll(list)

        val previewItems = list.flatMap { listOf(it.encryptedPath, it.previewPath) }.toTypedArray()

        MediaScannerConnection.scanFile(
            activity.applicationContext,
            previewItems,
            null,
            ExternalStorageScanLogListener()
        )

        withContext(Dispatchers.Main) {
            refreshAdapter(activity)
        }
    }
}

/**
 * Builds the Room database on first use and caches it in AppDatabaseHolder, so later calls reuse
 * it; the cast assumes the holder stores a VaultDatabase.
 */
private fun vaultDatabase(fm: ExpiryMediaActivity): VaultDatabase {
    val app = fm.applicationContext as MainApplication
    if (AppDatabaseHolder.database == null) {
        synchronized(AppsDatabase::class) {
            AppDatabaseHolder.database = Room.databaseBuilder(
                app.applicationContext,
                VaultDatabase::class.java,
                Environment.getExternalStorageDirectory().absolutePath + File.separator + ".private_locker/locker-db"
            ).build() as VaultDatabase
        }
    }
    return AppDatabaseHolder.database!!
}
