package app.update

import android.view.View
import com.google.android.play.core.install.InstallState

class UpdateDownloadListener(
    val helper: AppUpdateHelper,
    val view: View? // ප්‍රදර්ශනය සඳහා Snackbar
) : la.b_2 {

    override fun a(state: Any?) {
        val installState = state as InstallState
        // Only state code 11 shows the restart snackbar; other states are ignored.
        if (installState.c() == 11) {
            if (view != null) {
                // Snackbar failures are swallowed so the listener never throws.
                try {
                    SnackbarHelper.showSnackbar(view, CompleteUpdateAction(helper, view))
                } catch (e: Exception) {
                }
            }
        }
    }
}
