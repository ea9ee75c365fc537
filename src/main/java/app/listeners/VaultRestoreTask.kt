/*
 * Deletes the vault items selected in a media detail screen. For each item it drops it from the
 * activity's list, deletes its encrypted and preview files, asks the media scanner to rescan both
 * paths, and updates a progress counter on the main thread. Removed items collect in vaultItems,
 * which are deleted from the vault database at the end, or early if the activity starts finishing.
 * That database is opened on first use and cached in a shared holder.
 */
package app.listeners

import android.content.Context
import android.media.MediaScannerConnection
import android.os.Environment
import androidx.room.Room
import app.database.AppDatabaseHolder
import com.zennolix.applocker.lockapps.password.MainApplication
import com.zennolix.applocker.lockapps.password.locker.R
import com.zennolix.applocker.lockapps.password.locker.data.db.AppsDatabase
import com.zennolix.applocker.lockapps.password.locker.data.db.VaultDatabase
import com.zennolix.applocker.lockapps.password.locker.data.model.PelleTroData
import com.zennolix.applocker.lockapps.password.locker.ui.activities.MediaDetailActivity
import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

suspend fun VaultRestoreTask(activity: MediaDetailActivity, vaultItems: ArrayList<PelleTroData>) {
    val selectedList = activity.vaultAdapter?.selectedMedia
    withContext(Dispatchers.Main) {
        selectedList?.let {
            activity.showProcessingDialog(
                it.size,
                activity.getString(R.string.removing)
            )
        }
    }
    // Throws if the adapter or its selection is null, because the dialog step above is silently
    // skipped in that case.
    val range = selectedList!!.indices
    for (index in range) {
        if (activity.isFinishing) {
            // Activity is closing: persist what was removed so far and stop.
            openVaultDatabase(activity.applicationContext as MainApplication).pelleTroDao().delete(vaultItems)
            return
        }
        activity.pelleTroList.remove(selectedList[index])
        vaultItems.add(selectedList[index])
        val it = selectedList[index]
        // A failure here is only logged, so the loop continues and the item still counts as
        // removed.
        try {
            val encryptedFile = File(it.encryptedPath)
            val previewFile = File(it.previewPath)
            encryptedFile.delete()
            previewFile.delete()
            MediaScannerConnection.scanFile(
                activity,
                arrayOf(encryptedFile.absolutePath, previewFile.absolutePath),
                null,
                MultiScanListener.DEFAULT
            )
        } catch (e: Exception) {
            Log.e("VaultActivity", e.message.toString())
        }
        // Progress is 1-based, so the third of ten items shows 3/10.
        withContext(Dispatchers.Main) {
            activity.vaultAnimationBindingLayout.countText.text =
                "${activity.getString(R.string.processing)} ${index + 1}/${selectedList.size}"
        }
    }
    openVaultDatabase(activity.applicationContext).pelleTroDao().delete(vaultItems)
}

// Lazily opens the vault database kept on external storage.
private fun openVaultDatabase(context: Context): VaultDatabase {
    if (AppDatabaseHolder.vaultDatabase == null) {
        synchronized(AppsDatabase::class) {
            // The database lives in a hidden folder on external storage, so an absolute path is
            // passed as its name.
            val path = Environment.getExternalStorageDirectory().absolutePath + File.separator + ".private_locker/locker-db"
            AppDatabaseHolder.vaultDatabase =
                Room.databaseBuilder(context.applicationContext, VaultDatabase::class.java, path).build()
        }
    }
    return AppDatabaseHolder.vaultDatabase!!
}
