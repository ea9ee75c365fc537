/*
 * Caches app icons as PNG files and refreshes their list rows. It walks the apps list and only
 * handles entries whose viewType is 1. For each one with no cached file yet, it gets the icon from
 * the PackageManager, turns it into a bitmap and saves it. It then stores the file path on the
 * entry and asks the activity's adapter to redraw that row on the main thread. Cancellation is
 * rethrown, while any other failure is logged and only skips that entry.
 */
package com.zennolix.applocker.lockapps.password.locker.ui.activities

import android.content.Context.MODE_PRIVATE
import android.content.pm.PackageManager
import android.util.Log
import com.zennolix.applocker.lockapps.password.locker.data.model.AppData
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.locker.util.AppUtils
import java.io.File

class LoadAppIconsJob(
    private val apps: ArrayList<AppData>,
    private val activity: SuggestionLockActivity
) {

    suspend fun run() {
        val TAG = "TAG"

        apps.forEachIndexed { index, data ->
            if (data.viewType == 1) {
                // Icons are cached as PNG files in the app_icon directory
                val fileDirectory = activity.getDir("app_icon", MODE_PRIVATE)
                val file = File(
                    fileDirectory?.absolutePath
                            + File.separator
                            + data.packageName
                            + ".png"
                )

                // When the file already exists the entry is skipped, so data.icon is not assigned
                // on this path.
                if (!file.exists()) {
                    try {
                        val icon = activity.packageManager?.getApplicationIcon(data.packageName)
                        val bm = icon?.let { AppUtils.drawableToBitmap(it) }

                        AppUtils.saveBitmap(file.absolutePath, bm)
                        data.icon = file.absolutePath

                        // The adapter is touched on the main thread. The index is the position in
                        // apps, so it matches the adapter row only while the adapter shows this
                        // same list in this order.
                        withContext(Dispatchers.Main) {
                            activity.adapter.notifyItemChanged(index)
                        }

                    } catch (e: PackageManager.NameNotFoundException) {
                        Log.e(TAG, "NameNotFoundException : ${e.message}")
                    } catch (e: CancellationException) {
                        // This is rethrown so the coroutine really stops, instead of the
                        // cancellation being swallowed by the generic Exception handler below.
                        throw e
                    } catch (e: Exception) {
                        Log.e(TAG, "icon fetching error : ${e.message}")
                    }
                }
            }
        }
    }
}
