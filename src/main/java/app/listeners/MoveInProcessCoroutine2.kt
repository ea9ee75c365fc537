/*
 * Moves a list of files into the vault folder one at a time from the calling coroutine. After each
 * item it switches to the main thread to update the progress counter. The loop stops early when
 * free space runs out and shows the disk full dialog; only in that case are the paths in
 * vaultOriginalPaths handed to the media scanner. Each nested class holds one main-thread step
 * that the loop runs.
 */
package app.listeners

import android.media.MediaScannerConnection
import android.util.Log
import com.zennolix.applocker.lockapps.password.locker.R
import com.zennolix.applocker.lockapps.password.locker.ui.activities.MediaDetailActivity
import java.io.File
import java.util.ArrayList
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Moves items into activity.folderPath one by one and updates progress on the main thread.
 */
class MoveInProcessCoroutine2(
    val activity: com.zennolix.applocker.lockapps.password.locker.ui.activities.MediaDetailActivity,
    val pathList: ArrayList<app.files.FileItem>
) {
    /**
     * Fixed to the list size at the start, so items added to pathList later are not processed.
     */
    private var total = 0
    
    suspend fun run() {
        try {
            activity.vaultOriginalPaths = ArrayList()
            app.locker.util.AppUtils.isPendingRefresh = true
            total = pathList.size
        } catch (e: Exception) {
            Log.e("VaultActivity", "Move in error: " + e.message)
            return
        }
        
        var i = 0
        while (i < total) {
            try {
                // Once processing is stopped, refresh the screen and leave the loop.
                if (app.locker.util.FileUtils.hasEnoughFreeSpace()) {
                    val file = File(pathList[i].path)
                    if (file.exists()) {
                        // A missing source file is skipped but still advances the counter and the
                        // progress text.
                        MediaDetailActivity.moveToVault(activity, pathList[i], activity.folderPath)
                    }
                    // Runs before the increment, so item index 0 shows as 1 of n.
                    withContext(Dispatchers.Main) { MoveInProgressCoroutine(activity, i, pathList).run() }
                    i++
                } else {
                    withContext(Dispatchers.Main) { MoveInRefreshCoroutine(activity).run() }
                    // Breaking leaves i below total, which sends control past the early return to
                    // the media scan.
                    break
                }
            } catch (e: Exception) {
                // An error skips that item and the remaining items are still moved.
                if (e is CancellationException) throw e
                Log.e("VaultActivity", "Move in error: " + e.message)
                i++
            }
        }
        // Every item was handled: no media scan on this path.
        if (i >= total) {
            try {
                withContext(Dispatchers.Main) { MoveInNoOpCoroutine().run() }
            } catch (e: Exception) {
                Log.e("VaultActivity", "Move in error: " + e.message)
            }
            return
        }
        try {
            val list = activity.vaultOriginalPaths
            MediaScannerConnection.scanFile(activity, list?.toTypedArray(), null, VaultScanResultListener.INSTANCE)
        } catch (e: Exception) {
            Log.e("VaultActivity", "Move in error: " + e.message)
        }
    }
    

    
    class MoveInProgressCoroutine(
        val activity: com.zennolix.applocker.lockapps.password.locker.ui.activities.MediaDetailActivity,
        val index: Int,
        val list: ArrayList<app.files.FileItem>
    ) {
        suspend fun run() {
            val binding = activity.vaultAnimationBindingLayout
            // Example: index 2 in a list of 5 gives the processing string followed by 3/5.
            binding.countText.text = activity.getString(R.string.processing) + " " + (index + 1) + "/" + list.size
        }
    }
    
    class MoveInRefreshCoroutine(
        val activity: com.zennolix.applocker.lockapps.password.locker.ui.activities.MediaDetailActivity
    ) {
        suspend fun run() {
            app.locker.util.AppUtils.showDiskFullDialog(activity)
        }
    }
    
    class MoveInNoOpCoroutine {
        suspend fun run() {
        }
    }
}
