/*
 * Dispatches clicks from three screens through one listener class, and the action number decides
 * which activity type the stored target is cast to. A theme download click first builds the remote
 * URL and the private local path. It then attaches progress and completion listeners, adds the
 * task to the shared DownloadManager queue and submits a DownloadRunnable to an executor. The task
 * is saved on the activity before it is submitted, and that saved task is what stops a second
 * download from starting while it runs. A vault click chooses between two bottom sheets, and a
 * security click only empties the answer field.
 */
package app.listeners

import ads.AdsUtils
import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.TextView
import android.widget.Toast
import app.locker.util.AppUtils
import app.locker.util.createBottomSheetDialog
import app.locker.util.logMessage
import app.ui.binding.BottomSheetRestoreBinding
import app.ui.binding.DeletePelleTroSheetBinding
import com.zennolix.applocker.lockapps.password.locker.R
import com.zennolix.applocker.lockapps.password.locker.ui.activities.ApplyThemeActivity
import com.zennolix.applocker.lockapps.password.locker.ui.activities.MediaViewerActivity
import com.zennolix.applocker.lockapps.password.locker.ui.activities.SecurityActivity
import download.DownloadTask
import executor.ExecutorHolder
import executor.ExecutorPools
import queue.DownloadManager
import queue.DownloadRunnable
import java.io.File

/**
 * Routes a click by action: 0 starts a theme download, 1 opens a delete or restore sheet for the
 * current vault item, and 2 clears the input field; any other value does nothing. The target must
 * be the activity type that the action expects, or the cast throws ClassCastException.
 */
class ActionClickListener(activity: Activity, val action: Int) : View.OnClickListener {
    /**
     * Held as Any so that one class can serve three activity types; each branch casts it back to
     * the type it needs.
     */
    val target: Any = activity

    override fun onClick(v: View) {
        when (action) {
            0 -> {
                val activity = target as ApplyThemeActivity
                // A download starts only if this activity has none yet or its last one no longer
                // reports running. Clicks made during a running download are ignored and show no
                // message.
                if (activity.downloadTask == null || !activity.downloadTask!!.isRunning) {
                    // When the device is offline, only a toast is shown and nothing is queued or
                    // stored.
                    if (!AppUtils.isNetworkConnected(activity)) {
                        Toast.makeText(
                            activity,
                            activity.getString(R.string.network_error),
                            Toast.LENGTH_SHORT
                        )
                            .show()
                    } else {
                        // An event is logged for each attempt that passes the network check,
                        // before the download is built.
                        AdsUtils.logFirebaseEvent(activity, "theme_download_button_clicked")
                        // Live themes are fetched as .mp4 from files/, all others as .webp from
                        // wallpapers/. For example, category "nature" and theme "t1" give
                        // wallpapers/nature/t1.webp. The system property theme.server.url points
                        // the download at another server (a run or test on this machine).
                        val url =
                            System.getProperty("theme.server.url", "http://downloads.example/") + (if (activity.themeCategory == "live") "files/${activity.themeCategory}/${activity.selectedTheme}.mp4" else "wallpapers/${activity.themeCategory}/${activity.selectedTheme}.webp")
                        logMessage("image url: $url", activity.logTag)
                        // getDir creates the app-private folder if it is missing and returns it.
                        val fileDirectory = activity.getDir("theme_images", Context.MODE_PRIVATE)
                        val fileDir: File? = fileDirectory?.absolutePath?.let { File(it) }
                        // Live themes keep the .mp4 name, while all other themes are saved as .png
                        // even though they are fetched as .webp. For example, theme "t1" becomes
                        // t1.png.
                        val fileName =
                            if (activity.themeCategory == "live") "${activity.selectedTheme}.mp4" else "${activity.selectedTheme}.png"
                        // This is the same folder and file name that the builder is told to write
                        // to. ThemeDownloadCallback receives it so it knows where the finished
                        // file is.
                        val themePath: String = "${fileDir?.absolutePath}${File.separator}${fileName}"
                        val builder = DownloadTask.Builder(url, fileDir?.absolutePath, fileName)
                        builder.tag = "downloadTest"
                        builder.priority = 3
                        val downloadTask = DownloadTask(builder)
                        // The task is stored before it is queued, so the guard above sees it on
                        // the next click even if submission later fails.
                        activity.downloadTask = downloadTask
                        // Both listeners are attached before the task is submitted, so they are in
                        // place before the runnable can start.
                        downloadTask.progressListener = DownloadProgressListener(activity)
                        downloadTask.downloadListener = ThemeDownloadCallback(activity, themePath)
                        // Queue the task, then hand it to the executor that matches its priority
                        val downloadManager = DownloadManager.getInstance()
                        try {
                            // If adding to the queue fails, the error is printed and submission is
                            // still attempted.
                            downloadManager.tasks.add(downloadTask)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        try {
                            // Each submitted task gets the next value of the manager's
                            // sequenceGenerator.
                            downloadTask.sequenceNumber = downloadManager.sequenceGenerator.incrementAndGet()
                            // A task with priority 4 goes to priorityExecutor and every other task
                            // goes to downloadExecutor. If the supplier is not an ExecutorPools,
                            // the cast throws and the catch below handles it. The Future returned
                            // by submit is kept on the task.
                            if (downloadTask.priority == 4) {
                                downloadTask.future =
                                    (ExecutorHolder.getInstance().executorSupplier as ExecutorPools).priorityExecutor.submit(
                                        DownloadRunnable(downloadTask)
                                    )
                            } else {
                                downloadTask.future =
                                    (ExecutorHolder.getInstance().executorSupplier as ExecutorPools).downloadExecutor.submit(
                                        DownloadRunnable(downloadTask)
                                    )
                            }
                        } catch (e: Exception) {
                            // Failures are only printed. The user gets no message, and the task
                            // stays stored on the activity.
                            e.printStackTrace()
                        }
                    }
                }
            }
            1 -> {
                val activity = target as MediaViewerActivity
                // The ViewPager's current page index selects the item from vaultList, so the list
                // and the pager must be kept in step.
                val file = activity.vaultList[activity.binding.viewPagerX.currentItem]
                // Items opened from the recycle bin get the delete sheet. All other items get the
                // restore sheet, whose delete button receives the current file.
                if (activity.isFromRecycle) {
                    val dialogBinding = DeletePelleTroSheetBinding.inflate(activity.layoutInflater)
                    val dialog = activity.createBottomSheetDialog(dialogBinding)
                    dialogBinding.deleteButton.setOnClickListener(RemoveMediaClickListener(dialog, activity))
                    dialogBinding.cancelButton.setOnClickListener(MultiClickListener(dialog,2))
                    // A transparent window background lets the sheet's own layout shape show
                    // through.
                    dialog.window?.setBackgroundDrawable(ColorDrawable(0))
                    // The sheet is shown only while the activity is alive, so no window is
                    // attached to a finishing or destroyed activity.
                    if (!activity.isDestroyed && !activity.isFinishing) dialog.show()
                } else {
                    val dialogBinding = BottomSheetRestoreBinding.inflate(activity.layoutInflater)
                    val dialog = activity.createBottomSheetDialog(dialogBinding)
                    // The buttons are looked up through the dialog, so if a button is missing it
                    // simply gets no listener and no error is raised.
                    dialog.findViewById<TextView>(R.id.btnDelete)?.setOnClickListener(RemoveMediaClickListener2(dialog, activity, file))
                    dialog.findViewById<TextView>(R.id.btnCancel)?.setOnClickListener(MoveToRecycleBinListener(dialog, activity))
                    if (!activity.isDestroyed && !activity.isFinishing) dialog.show()
                }
            }
            2 -> {
                val activity = target as SecurityActivity
                activity.binding.etAnswerX.setText("")
            }
        }
    }
}
