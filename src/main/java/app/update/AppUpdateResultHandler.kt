/*
 * Decides what to do with a fetched update info. It shows a restart snackbar for an update that is
 * already downloaded, or starts a Play update flow through the helper's cached manager. If no
 * update is available, it calls onFallback.
 */
package app.update

import android.content.IntentSender
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateOptions

class AppUpdateResultHandler(
    val updateType: Int,
    val helper: AppUpdateHelper,
    val view: View?,
    val updateTypeName: String,
    val onResult: ((AppUpdateInfo) -> Unit)?,
    val onFallback: (() -> Unit)?,
    val launcher: ActivityResultLauncher<IntentSenderRequest>,
    val onCancel: (() -> Unit)?
) : Function1<Any?, Unit> {
    override fun invoke(it: Any?) {
        val info = it as AppUpdateInfo
        // With install status 11 and updateType 2, the snackbar is the only effect, and onResult
        // and onFallback are skipped.
        if (info.installStatus() == 11 && updateType == 2) {
            if (view != null) {
                try {
                    SnackbarHelper.showSnackbar(view, CompleteUpdateAction(helper, view))
                } catch (e: Exception) {
                }
            }
            return
        }
        if (info.updateAvailability() == 2) {
            // For example, "immediate" maps to 1, "flexible" to 0, "normal" to null, and any other
            // string to 0.
            val resolvedUpdateType = when (updateTypeName) {
                "force", "immediate" -> 1
                "flexible" -> 0
                "normal" -> null
                else -> 0
            }

            // For "normal", no flow is launched, but onResult at the end still runs.
            if (resolvedUpdateType != null) {
                try {
                    val manager = helper.appUpdateManager
                    if (manager != null) {
                        manager.startUpdateFlowForResult(
                            info, launcher,
                            AppUpdateOptions.newBuilder(resolvedUpdateType).setAllowAssetPackDeletion(true).build()
                        )
                    }
                } catch (e: IntentSender.SendIntentException) {
                    e.printStackTrace()
                    // A failure to send the update intent is reported as a cancel, and onResult
                    // still runs afterwards.
                    onCancel?.invoke()
                }
            }
            onResult?.invoke(info)
        } else {
            // Any availability value other than 2 counts as no update.
            onFallback?.invoke()
        }
    }
}
