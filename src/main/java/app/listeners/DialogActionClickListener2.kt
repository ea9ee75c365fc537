package app.listeners

import android.app.Dialog
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.zennolix.applocker.lockapps.password.locker.data.model.PelleTroData
import com.zennolix.applocker.lockapps.password.locker.ui.activities.MediaDetailActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Kind 1: "delete permanently" of the vault folder screen. Closes the sheet, deletes the selected
 * media (files and rows) off the main thread, collecting them in files, then runs the post-delete
 * step.
 */
class DialogActionClickListener2(
    private val dialog: Dialog?,
    private val target: Any,
    private val files: ArrayList<PelleTroData>,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            else -> {
                val activity = target as MediaDetailActivity
                dialog?.dismiss()
                activity.lifecycleScope.launch(Dispatchers.IO) {
                    VaultRestoreTask(activity, files)
                }.invokeOnCompletion(VaultDeleteCompletion(activity))
            }
        }
    }
}
