/*
 * Finishes a move into the vault. A nested job first asks the media scanner, on the IO dispatcher,
 * to rescan the original paths. Shared app state is then reset and a first-vault-add flag is set.
 * After a 3-second wait, the media screen closes with an OK result if its processing dialog is
 * still showing. The scan request is made before anything else, so the wait starts only after it
 * returns.
 */
package app.listeners

import android.app.Activity
import android.content.Intent
import android.media.MediaScannerConnection
import android.os.Build
import android.util.Log
import app.locker.util.AppUtils
import app.locker.util.LockerPrefs
import com.zennolix.applocker.lockapps.password.locker.R
import com.zennolix.applocker.lockapps.password.locker.ui.activities.MediaDetailActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class StartMoveInProcessJob(
    private val activity: MediaDetailActivity
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        withContext(Dispatchers.IO, MediaScanJob(activity))
        AppUtils.gamePackages.clear()
        // Pauses 3000 ms before clearing the pending-refresh flag and checking the dialog;
        // cancelling the calling scope during this wait stops the remaining steps.
        delay(3000)
        AppUtils.isPendingRefresh = false
        if (!LockerPrefs(activity.applicationContext).getBoolean("is_first_time_vault_added")) {
            LockerPrefs(activity.applicationContext).setBoolean("is_first_time_vault_added", true)
        }
        // Processing dialog still showing: show the ad, then close with a result
        if (activity.processingDialog?.isShowing == true) {
            MediaDetailActivity.showInterAdThen(activity) { }
            val moveToOtherIntent =
                Intent()
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                moveToOtherIntent.removeFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                moveToOtherIntent.removeFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            }
            moveToOtherIntent.putExtra("shouldClose", true)
            activity.setResult(Activity.RESULT_OK, moveToOtherIntent)
            activity.finish()
        }
    }

    private class MediaScanJob(private val activity: MediaDetailActivity) : suspend (CoroutineScope) -> Any {
        override suspend fun invoke(scope: CoroutineScope): Any {
            // Any exception from the scan request is logged and swallowed, so the outer job always
            // continues to the reset steps.
            return try {
                MediaScannerConnection.scanFile(
                    activity,
                    activity.vaultOriginalPaths?.toTypedArray(), null,
                    VaultScanResultListener.INSTANCE
                )
            } catch (e: Exception) {
                Log.i("VaultActivity", "vaultJob vaultJob error " + e.message + ":")
            }
        }
    }
}
