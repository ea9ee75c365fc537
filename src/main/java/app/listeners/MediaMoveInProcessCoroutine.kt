/*
 * Moves every file of the given albums into the vault one at a time. After each file it updates a
 * processed/total counter on the main thread. Before starting it resets the activity's
 * originalPaths and sets AppUtils.isPendingRefresh. The loop stops at the first file where free
 * space runs out, and only then shows the disk full dialog and scans the paths in originalPaths.
 * An exception outside the per-file handling is logged and ends the move.
 */
package app.listeners

import android.media.MediaScannerConnection
import app.files.FileFolder
import app.locker.util.AppUtils
import app.locker.util.FileUtils
import com.zennolix.applocker.lockapps.password.locker.R
import com.zennolix.applocker.lockapps.password.locker.ui.activities.MediaAlbumActivity
import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

class MediaMoveInProcessCoroutine(
    private val activity: MediaAlbumActivity,
    private val albums: ArrayList<FileFolder>,
    private val totalCount: Int
) {

    suspend fun run() {
        try {
            var progressCount = 0
            // A fresh list for each run; the scan after an early stop reads it.
            activity.originalPaths = ArrayList()
            AppUtils.isPendingRefresh = true
            // Set to false when the move stops early; only then the dialog and the scan run
            var shouldScan = true

            var index = 0
            val size = albums.size

            outerLoop@ while (index < size) {
                val currentName = albums[index].folderName
                val innerList = albums[index].fileList

                for (fileModel in innerList) {
                    // Space is checked before each file, so files already moved stay moved when
                    // the loop breaks.
                    if (!FileUtils.hasEnoughFreeSpace()) {
                        shouldScan = false
                        break@outerLoop
                    }
                    // Missing files are skipped but still counted. With 10 files and 2 missing,
                    // the text still reaches 10/10. A file that fails is skipped the same way.
                    try {
                        if (File(fileModel.path).exists()) {
                            MediaAlbumActivity.importToVault(activity, fileModel, currentName)
                        }
                    } catch (e: Exception) {
                        Log.e("VaultActivity", "Move in error: " + e.message)
                    }
                    progressCount += 1
                    // The view is changed on the main thread; with totalCount 10 the third file
                    // shows the processing text followed by 3/10.
                    withContext(Dispatchers.Main) {
                        activity.vaultAnimationBindingLayout.countText.text =
                            "${activity.getString(R.string.processing)} $progressCount/$totalCount"
                    }
                }
                index += 1
            }

            if (!shouldScan) {
                withContext(Dispatchers.Main) {
                    AppUtils.showDiskFullDialog(activity)
                }
                // The scan results go to VaultScanLogResultListener.INSTANCE; no MIME types are
                // passed.
                MediaScannerConnection.scanFile(
                    activity,
                    activity.originalPaths.toTypedArray(),
                    null,
                    VaultScanLogResultListener.INSTANCE
                )
            }
        } catch (e: Exception) {
            Log.e("VaultActivity", "Move in error: " + e.message)
        }
    }
}
