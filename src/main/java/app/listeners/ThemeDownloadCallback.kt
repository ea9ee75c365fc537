/*
 * Reacts to a theme download for ApplyThemeActivity. On error it restores the download button,
 * deletes any file at filePath and may show a toast. On completion it marks the theme downloaded,
 * selects and previews the file at filePath, and closes the cancel dialog if it is showing.
 */
package app.listeners

import android.widget.Toast
import androidx.core.content.ContextCompat
import com.zennolix.applocker.lockapps.password.locker.R
import com.zennolix.applocker.lockapps.password.locker.ui.activities.ApplyThemeActivity
import app.locker.util.logMessage
import download.DownloadError
import download.DownloadListener
import java.io.File

class ThemeDownloadCallback(
	private val activity: ApplyThemeActivity, private val filePath: String,
) : DownloadListener {
	// Download failed
	override fun onError(e: DownloadError?) {
			logMessage("onError... $e", activity.logTag)
			activity.binding.btnDownload.text = activity.getString(R.string.download)
			activity.binding.btnDownload.background = ContextCompat.getDrawable(activity, R.drawable.bg_ads_ad_circle)

			val downloadedFile = filePath.let { File(it) }
			// Removes whatever was written at filePath, if anything exists there.
			if (downloadedFile.exists()) downloadedFile.delete()

			// The error toast shows only when a task exists and was not cancelled.
			if (activity.downloadTask != null)
				if (!activity.downloadTask!!.isCancelled)
					Toast.makeText(activity, activity.getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show()
		}

	// Download finished
	override fun onDownloadComplete() {
			activity.hasDownloaded = true
			Toast.makeText(activity, activity.getString(R.string.theme_downloaded_successfully), Toast.LENGTH_SHORT).show()
			// The downloaded path becomes the selected theme and is previewed straight away.
			activity.selectedTheme = filePath
			activity.applyThemePreview(filePath)
			activity.cancelDialog?.let { if (it.isShowing) it.dismiss() }
		}
}
