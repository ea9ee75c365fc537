/*
 * Deletes vault media whose expiry time has passed, then refreshes the expiry screen. run loads
 * the activity's media list, asks the vault DAO for items expired as of now, deletes each item's
 * preview, original and encrypted files, drops them from the in-memory list and then removes the
 * expired rows. Exceptions raised during the cleanup are logged and swallowed. run then switches
 * to the main dispatcher for UiUpdate, so it is meant to be called off the main thread. The vault
 * database lives in a shared holder and is built lazily.
 */
package app.listeners

import android.content.Context
import android.os.Environment
import android.view.View
import androidx.room.Room
import ads.AdsUtils
import com.zennolix.applocker.lockapps.password.locker.data.db.AppsDatabase
import com.zennolix.applocker.lockapps.password.locker.data.db.VaultDatabase
import com.zennolix.applocker.lockapps.password.locker.ui.activities.ExpiryMediaActivity
import app.database.AppDatabaseHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.locker.util.logMessage
import java.io.File

class ExpiryMediaCleanup(
    private val activity: ExpiryMediaActivity
) {

    suspend fun run() {

        // This load sits outside the try, so an exception from getAllMedia escapes run and the UI
        // step is skipped.
        activity.mediaList = activity.viewModel?.getAllMedia()

        try {

            // One timestamp serves both the query and the delete, so the rows removed are the ones
            // whose files were just deleted.
            val currentTime = System.currentTimeMillis()
            val dao = getVaultDatabase(activity.applicationContext).pelleTroDao()
            val expiredMedia = dao.getExpiredMediaWithDays(currentTime)

            logMessage("DeleteExpiryMedia : ${expiredMedia?.size}", activity.TAG)

            if (!expiredMedia.isNullOrEmpty()) {

                for (item in expiredMedia) {
                    // Each path is deleted only when non-null; File.delete returns false rather
                    // than throwing for a missing file, so the loop carries on.
                    item?.media?.previewPath?.let { File(it).delete() }
                    item?.media?.originalPath?.let { File(it).delete() }
                    item?.media?.encryptedPath?.let { File(it).delete() }

                    // Removing the entry from the in-memory list keeps the screen from showing it
                    // after the refresh.
                    activity.mediaList?.remove(item?.media)
                    logMessage("doWork called : fileDeleted after expiry of 30 days", activity.TAG)
                }

                // The event and the row deletion happen only when something has expired.
                AdsUtils.logFirebaseEvent(activity, "deleting_expiry_media")
                val dao = getVaultDatabase(activity.applicationContext).pelleTroDao()
                dao.deleteExpired(currentTime)
            }

            logMessage("doWork called", activity.TAG)

        } catch (e: Exception) {
            logMessage("doWork error : ${e.message}", activity.TAG)
        }

        // The UI update runs even after a caught error, showing whatever mediaList holds.
        withContext(Dispatchers.Main) {

            UiUpdate(activity).run()

        }
    }

    // Builds the shared vault database on first use
    private fun getVaultDatabase(context: Context): VaultDatabase {
        // The Room file sits in a hidden folder on external storage rather than in app-private
        // storage.
        if (AppDatabaseHolder.vaultDatabase == null) {
            synchronized(AppsDatabase::class) {
                AppDatabaseHolder.vaultDatabase = Room.databaseBuilder(
                    context.applicationContext,
                    VaultDatabase::class.java,
                    Environment.getExternalStorageDirectory().absolutePath + File.separator + ".private_locker/locker-db"
                ).build()
            }
        }
        return AppDatabaseHolder.vaultDatabase!!
    }

    class UiUpdate(private val activity: ExpiryMediaActivity) {
        fun run() {
            // A null list skips the whole update; an empty list shows the empty layout and hides
            // the content.
            activity.mediaList?.let {
                if (it.isNotEmpty()) {
                    activity.binding.contentLayout.visibility = View.VISIBLE
                    activity.binding.emptyLayout.visibility = View.GONE
                } else {
                    activity.binding.contentLayout.visibility = View.GONE
                    activity.binding.emptyLayout.visibility = View.VISIBLE
                }

                // The adapter receives the same list object held by the activity.
                activity.pelleTroAdapterr.updateList(it)
            }
        }
    }
}
