/*
 * Handles the confirm click of a removal dialog by dismissing it, showing a progress dialog and
 * launching one item's restore in the activity's lifecycle scope. When that job ends, whether it
 * finishes, fails or is cancelled, MediaViewerDismissAction runs as its completion handler.
 */
package app.listeners

import android.app.Dialog
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.zennolix.applocker.lockapps.password.locker.R
import com.zennolix.applocker.lockapps.password.locker.data.model.PelleTroData
import com.zennolix.applocker.lockapps.password.locker.ui.activities.MediaViewerActivity
import com.zennolix.applocker.lockapps.password.locker.ui.activities.RestoreVaultDialogAction
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class RemoveMediaClickListener2(
    val dialog: Dialog,
    val activity: MediaViewerActivity,
    val mediaData: PelleTroData
) : View.OnClickListener {
    override fun onClick(view: View) {
        dialog.dismiss()
        val msg = activity.getString(R.string.removing)
        activity.showVaultDialog(msg)
        val scope = activity.lifecycleScope
        val job: Job = scope.launch { RestoreVaultDialogAction(activity, mediaData)() }
        val handler = MediaViewerDismissAction(activity)
        job.invokeOnCompletion(handler)
    }
}
