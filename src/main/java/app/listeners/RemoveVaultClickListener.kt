/*
 * On click, dismisses the dialog and moves the vault adapter's selected media out of the vault.
 * The work runs on an IO coroutine in the activity's lifecycle scope, after a processing dialog
 * showing the item count. A failure handler is attached to the job's completion.
 */
package app.listeners

import com.zennolix.applocker.lockapps.password.locker.R
import com.zennolix.applocker.lockapps.password.locker.data.model.PelleTroData
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RemoveVaultClickListener(val dialog: android.app.Dialog?, val activity: com.zennolix.applocker.lockapps.password.locker.ui.activities.MediaDetailActivity) : android.view.View.OnClickListener {
    override fun onClick(view: android.view.View) {
        dialog?.dismiss()
        val adapter = activity.vaultAdapter
        val mediaList: ArrayList<com.zennolix.applocker.lockapps.password.locker.data.model.PelleTroData>? = adapter?.selectedMedia
        // Only an empty selection returns; a null selection goes on with an empty list and no
        // processing dialog.
        if (mediaList != null && mediaList.isEmpty()) {
            return
        }
        val pathList = ArrayList<PelleTroData>()
        try {
            if (mediaList != null) {
                val size = mediaList.size
                val release = activity.getString(R.string.move_out)
                activity.showProcessingDialog(size, release)
            }
            val job = activity.lifecycleScope.launch(Dispatchers.IO) {
                removeFromVault(mediaList ?: ArrayList(), activity, pathList)
            }
            // Exceptions thrown inside the coroutine do not reach the catch below.
            job.invokeOnCompletion(MediaUnhideFailureHandler(activity))
        } catch (e: Exception) {
            android.util.Log.e("VaultActivity", "removeVault error : " + e.message)
        }
    }
}
