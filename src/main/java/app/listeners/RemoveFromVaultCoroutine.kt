/*
 * Restores the selected vault items one at a time and shows progress on the main thread. It then
 * deletes the restored rows from the vault database and asks the media scanner to index the files.
 * If the activity starts finishing, the loop stops and only the rows restored so far are deleted.
 * The vault database is built lazily into a shared holder.
 */
package app.listeners

import android.media.MediaScannerConnection
import android.os.Environment
import android.util.Log
import androidx.room.Room
import app.locker.util.AppUtils
import com.zennolix.applocker.lockapps.password.MainApplication
import com.zennolix.applocker.lockapps.password.locker.R
import com.zennolix.applocker.lockapps.password.locker.data.db.AppsDatabase
import com.zennolix.applocker.lockapps.password.locker.data.db.VaultDatabase
import com.zennolix.applocker.lockapps.password.locker.data.model.PelleTroData
import com.zennolix.applocker.lockapps.password.locker.ui.activities.MediaDetailActivity
import app.database.AppDatabaseHolder
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun removeFromVault(
    selectedData: ArrayList<PelleTroData>,
    activity: MediaDetailActivity,
    removedList: ArrayList<PelleTroData>
) {
    try {
        AppUtils.isPendingRefresh = true
        // true once every item was processed (or there was nothing to process)
        var done = selectedData.isEmpty()
        for (idx in selectedData.indices) {
            // Checked before each item, so an item already started always completes its restore
            // and progress update.
            if (done || activity.isFinishing) break
            val item = selectedData[idx]
            activity.pelleTroList.remove(item)
            // Only items whose restore returns true go into removedList, and only those rows are
            // deleted below.
            if (MediaDetailActivity.restoreFromVault(activity, item)) removedList.add(item)
            // UI text must be set on the main thread; the count is 1-based, so idx 2 of 5 items
            // shows 3/5.
            withContext(Dispatchers.Main) {
                activity.vaultAnimationBindingLayout.countText.text =
                    activity.getString(R.string.processing) + " " + (idx + 1) + "/" + selectedData.size
            }
            // Set only after the last index, so leaving early on isFinishing keeps done false.
            if (idx == selectedData.indices.last) done = true
        }

        if (!done) {
            // activity is finishing: store what was removed so far and stop without a media scan
            initVaultDatabase(activity)
            AppDatabaseHolder.vaultDatabase!!.pelleTroDao().delete(removedList)
            return
        }
        initVaultDatabase(activity)
        AppDatabaseHolder.vaultDatabase!!.pelleTroDao().delete(removedList)

        // Both paths of every selected item are queued, including items whose restore failed.
        val paths = ArrayList<String>()
        for (d in selectedData) {
            paths.add(d.originalPath)
            paths.add(d.previewPath)
        }
        // Added to the activity's existing list rather than replacing it, and the whole list goes
        // to the scanner.
        activity.selectedPaths.addAll(paths)
        MediaScannerConnection.scanFile(
            activity.application,
            activity.selectedPaths.toTypedArray(),
            null,
            ExternalStorageScanResultListener.INSTANCE
        )
    } catch (e: Exception) {
        // Any exception ends the whole operation, so rows restored before it are not deleted here.
        e.printStackTrace()
        Log.e("VaultActivity", "Move out error : " + e.message)
    }
}

/**
 * Builds the Room database only while the holder is empty, storing it under a hidden folder in
 * external storage; the lock is taken on AppsDatabase's class object.
 */
private fun initVaultDatabase(activity: MediaDetailActivity) {
    val application = activity.applicationContext as MainApplication
    if (AppDatabaseHolder.vaultDatabase == null) {
        synchronized(AppsDatabase::class) {
            AppDatabaseHolder.vaultDatabase = Room.databaseBuilder(
                application.applicationContext,
                VaultDatabase::class.java,
                Environment.getExternalStorageDirectory().absolutePath + File.separator + ".private_locker/locker-db"
            ).build()
        }
    }
}
