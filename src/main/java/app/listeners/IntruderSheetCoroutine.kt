/*
 * Fills an intruder detail sheet in two steps. First the app's label and icon are looked up for
 * the captured package in the calling coroutine's context. Then a nested job switches to the main
 * thread to write the icon, name and capture time into the activity's dialog binding. Nothing is
 * written if the binding is null when that job runs.
 */
package app.listeners

import app.click.listeners.loadSizedImage
import app.locker.util.AppUtils
import app.locker.util.PrefsHelper
import app.locker.util.getAppLabelAndIcon
import com.zennolix.applocker.lockapps.password.locker.R
import com.zennolix.applocker.lockapps.password.locker.data.model.IntruderData
import com.zennolix.applocker.lockapps.password.locker.ui.activities.MainActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class IntruderSheetCoroutine(
    private val activity: MainActivity,
    private val data: IntruderData
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val result = getAppLabelAndIcon(activity, data.packageName)
        // View updates must happen on the main thread, so the second step runs through withContext
        // with the looked-up pair.
        withContext(Dispatchers.Main, IntruderSheetLoadJob(activity, result, data))
    }

    // Fills the intruder sheet with the app icon, app label and capture time
    private class IntruderSheetLoadJob(
        private val activity: MainActivity,
        private val result: Pair<String?, Any?>,
        private val data: IntruderData
    ) : suspend (CoroutineScope) -> Unit {

        override suspend fun invoke(scope: CoroutineScope) {
            activity.dialogBinding?.let {
                with(activity) {
                    val request = Glide.with(activity)
                        .load(result.second)
                    loadSizedImage(100, 100, request, R.drawable.no_image_e).into(
                        dialogBinding!!.appIcon
                    )
                    // With no label from the lookup, the name falls back to a preference stored
                    // under the package name, and to an empty string if there is none.
                    dialogBinding!!.appName.text =
                        result.first ?: PrefsHelper.getInstance(activity).getString(
                            data.packageName,
                            ""
                        )
                    dialogBinding!!.dateText.text =
                        AppUtils.formatTimestamp(data.dateTime, "MM/dd/yyyy hh:mm")
                }
            }
        }
    }
}
