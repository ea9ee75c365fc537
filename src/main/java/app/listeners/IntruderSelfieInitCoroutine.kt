/*
 * Fills the intruder selfie detail header with the app's icon, label and capture time. The label
 * and icon lookup runs on the caller's dispatcher, and only the view updates switch to
 * Dispatchers.Main. intruderData must be non-null, or the !! throws.
 */
package app.listeners

import app.locker.util.AppUtils
import app.locker.util.PrefsHelper
import app.locker.util.getAppLabelAndIcon
import com.zennolix.applocker.lockapps.password.locker.R
import com.zennolix.applocker.lockapps.password.locker.ui.activities.IntruderSelfieDetailActivity
import com.bumptech.glide.Glide
import app.click.listeners.loadSizedImage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun intruderSelfieInitCoroutine(activity: IntruderSelfieDetailActivity) {
    val intruder = activity.intruderData!!
    val triple = getAppLabelAndIcon(activity, intruder.packageName)
    withContext(Dispatchers.Main) {
        val size = loadSizedImage(100, 100, Glide.with(activity).load(triple.second), R.drawable.ic_intruder_)
        size.into(activity.binding.appIcon)
        // With no label found, the name falls back to a string saved under the package name, or to
        // an empty string.
        activity.binding.appName.text = triple.first ?: PrefsHelper.getInstance(activity).getString(activity.intruderData!!.packageName, "")
        activity.binding.dateText.text = AppUtils.formatTimestamp(activity.intruderData!!.dateTime, "MMM,dd,yyyy | hh:mm a")
    }
}
