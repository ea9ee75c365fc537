package app.listeners

import android.view.View
import androidx.core.content.ContextCompat
import app.util.Transformer
import app.util.logMessage
import com.zennolix.applocker.lockapps.password.locker.R
import com.zennolix.applocker.lockapps.password.locker.ui.activities.ApplyThemeActivity
import com.applovin.impl.tl
import download.ProgressListener

/**
 * obj must be an ApplyThemeActivity, or the cast in onProgress throws ClassCastException.
 */
class DownloadProgressListener(private val obj: Any) : ProgressListener, Transformer {
    override fun onProgress(progress: Long, total: Long) {
        val activity = obj as ApplyThemeActivity
        val progressStr = activity.formatSize(progress)
        val totalStr = activity.formatSize(total)

            activity.apply {
                // Max is set before progress because ProgressBar clamps progress to the current
                // max. toInt keeps only the low 32 bits, so byte counts above Int.MAX_VALUE do not
                // fit.
                binding.progressBar.max = total.toInt()
                binding.progressBar.visibility = View.VISIBLE
                binding.progressBar.progress = progress.toInt()
                logMessage("downloading... $progressStr/$totalStr", tag)
                binding.downloadButton.text = "$progressStr/$totalStr"
                binding.downloadButton.background = ContextCompat.getDrawable(activity, R.drawable.btn_bg_light_stroke)
            }

    }

    override fun apply(input: Any?): Any? {
        return com.applovin.impl.sdk.ad.b_2.N(obj as com.applovin.impl.sdk.ad.b_2, input as tl)
    }
}
