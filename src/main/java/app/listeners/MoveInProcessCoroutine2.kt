package app.listeners

import android.media.MediaScannerConnection
import com.zennolix.applocker.lockapps.password.locker.R
import com.zennolix.applocker.lockapps.password.locker.ui.activities.MediaDetailActivity
import java.io.File
import java.util.ArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Moves items into activity.targetFolder one by one and updates progress on the main thread.
 */
class MoveInProcessCoroutine2(
    val activity: com.zennolix.applocker.lockapps.password.locker.ui.activities.MediaDetailActivity,
    val pathList: ArrayList<app.files.MediaItem>
) {
    private var total = 0
    
    suspend fun run() {
        try {
            // scanPaths is reset at the start of every run.
            activity.scanPaths = ArrayList()
            app.locker.util.AppUtils.isPendingRefresh = true
            total = pathList.size
        } catch (e: Exception) {
            c2.g_2.c(e, android.support.v4.media.b_2.b("Move in error: "), "VaultActivity")
            return
        }
        
        var i = 0
        // i advances only while processing runs; a stop breaks out with i < total.
        while (i < total) {
            try {
                // Once processing is stopped, refresh the screen and leave the loop.
                if (app.locker.util.AppUtils.isPendingRefresh) {
                    val file = File(pathList[i].path)
                    // A missing file is skipped, but its progress step is still shown.
                    if (file.exists()) {
                        MediaDetailActivity.moveFileToVault(activity, pathList[i], activity.targetFolder)
                    }
                    // Views are touched, so this switches to Main.
                    withContext(Dispatchers.Main) { MoveInProgressCoroutine(activity, i, pathList).run() }
                    i++
                } else {
                    withContext(Dispatchers.Main) { MoveInRefreshCoroutine(activity).run() }
                    break
                }
            } catch (e: Exception) {
                // Any error stops the remaining items, with no refresh and no scan.
                c2.g_2.c(e, android.support.v4.media.b_2.b("Move in error: "), "VaultActivity")
                return
            }
        }
        // Every item was handled: no media scan on this path.
        if (i >= total) {
            // An empty pathList comes straight here.
            try {
                withContext(Dispatchers.Main) { MoveInNoOpCoroutine().run() }
            } catch (e: Exception) {
                c2.g_2.c(e, android.support.v4.media.b_2.b("Move in error: "), "VaultActivity")
            }
            return
        }
        // Reached only when a stop broke the loop early.
        try {
            val list = activity.scanPaths
            MediaScannerConnection.scanFile(activity, list?.toTypedArray(), null, ScanCompletedListener)
        } catch (e: Exception) {
            c2.g_2.c(e, android.support.v4.media.b_2.b("Move in error: "), "VaultActivity")
        }
    }
    

    
    class MoveInProgressCoroutine(
        val activity: com.zennolix.applocker.lockapps.password.locker.ui.activities.MediaDetailActivity,
        val index: Int,
        val list: ArrayList<app.files.MediaItem>
    ) {
        suspend fun run() {
            val binding = activity.vaultAnimationBindingLayout
            // The index is zero-based and shown one-based: index 0 of 5 items shows 1/5.
            binding.processingText.text = activity.getString(R.string.processing) + " " + (index + 1) + "/" + list.size
        }
    }
    
    class MoveInRefreshCoroutine(
        val activity: com.zennolix.applocker.lockapps.password.locker.ui.activities.MediaDetailActivity
    ) {
        suspend fun run() {
            app.locker.util.VaultState.onProcessInterrupted(activity)
        }
    }
    
    class MoveInNoOpCoroutine {
        suspend fun run() {
        }
    }
}
