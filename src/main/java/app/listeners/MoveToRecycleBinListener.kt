/*
 * On click, closes the confirm dialog, shows a vault dialog and runs moveToRecycleBin on
 * Dispatchers.IO in a new scope not bound to the activity's lifecycle.
 */
package app.listeners

import android.app.Dialog
import android.view.View
import com.zennolix.applocker.lockapps.password.locker.R
import com.zennolix.applocker.lockapps.password.locker.ui.activities.MediaViewerActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MoveToRecycleBinListener(val dialog: Dialog, val activity: MediaViewerActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        dialog.dismiss()
        val msg = activity.getString(R.string.move_to_recyclebin)
        activity.showVaultDialog(msg)
        val job = CoroutineScope(Dispatchers.IO).launch {
            activity.moveToRecycleBin()
        }
        // The handler runs once the job ends, whether it completed, failed or was cancelled.
        job.invokeOnCompletion(VaultMoveErrorHandler(activity))
    }
}
