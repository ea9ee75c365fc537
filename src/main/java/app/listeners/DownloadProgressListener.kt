/*
 * A download progress callback that mirrors byte counts onto ApplyThemeActivity's screen. On each
 * call it casts the stored object to that activity, formats both counts with the activity's
 * formatSize, updates and shows the progress bar, logs the step and writes "progress/total" on the
 * download button.
 */
package app.listeners

import android.view.View
import androidx.core.content.ContextCompat
import app.locker.util.logMessage
import com.zennolix.applocker.lockapps.password.locker.R
import com.zennolix.applocker.lockapps.password.locker.ui.activities.ApplyThemeActivity
import download.ProgressListener

class DownloadProgressListener(private val obj: Any) : ProgressListener {
    override fun onProgress(progress: Long, total: Long) {
        // The cast throws if obj is not an ApplyThemeActivity.
        val activity = obj as ApplyThemeActivity
        val progressStr = activity.formatSize(progress)
        val totalStr = activity.formatSize(total)

            activity.apply {
                // Max is set before progress so the new value is measured against the current
                // total.
                binding.progressBar.max = total.toInt()
                binding.progressBar.visibility = View.VISIBLE
                binding.progressBar.progress = progress.toInt()
                logMessage("downloading... $progressStr/$totalStr", logTag)
                // The button shows the same text that is logged.
                binding.btnDownload.text = "$progressStr/$totalStr"
                binding.btnDownload.background = ContextCompat.getDrawable(activity, R.drawable.btn_bg_light_stroke)
            }

    }
}
