/*
 * Listens for install-state changes. When the status reaches 11, it shows a snackbar whose action
 * completes the update through the helper's manager.
 */
package app.update

import android.view.View
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener

class UpdateDownloadListener(
    val helper: AppUpdateHelper,
    val view: View? // ප්‍රදර්ශනය සඳහා Snackbar
) : InstallStateUpdatedListener {

    override fun onStateUpdate(installState: InstallState) {
        // Other statuses are ignored, and a null view means nothing is shown.
        if (installState.installStatus() == 11) {
            if (view != null) {
                try {
                    SnackbarHelper.showSnackbar(view, CompleteUpdateAction(helper, view))
                } catch (e: Exception) {
                }
            }
        }
    }
}
