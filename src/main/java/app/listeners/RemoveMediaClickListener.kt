/*
 * Dismisses the confirming dialog if one is present, shows the vault progress dialog with the
 * removing text, then runs the delete action in the activity's lifecycle scope.
 * VaultDeleteCallback is attached through invokeOnCompletion. It runs when the job ends, whether
 * the job finished, failed or was cancelled along with the lifecycle.
 */
package app.listeners

import android.app.Dialog
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.zennolix.applocker.lockapps.password.locker.R
import com.zennolix.applocker.lockapps.password.locker.ui.activities.DeleteVaultDialogAction
import com.zennolix.applocker.lockapps.password.locker.ui.activities.MediaViewerActivity
import kotlinx.coroutines.launch

class RemoveMediaClickListener(
    private val dialog: Dialog?,
    private val activity: MediaViewerActivity
) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (dialog != null) {
            dialog.dismiss()
        }
        activity.showVaultDialog(activity.getString(R.string.removing))
        activity.lifecycleScope.launch {
            com.zennolix.applocker.lockapps.password.locker.ui.activities.DeleteVaultDialogAction(activity)()
        }.invokeOnCompletion(VaultDeleteCallback(activity))
    }
}
