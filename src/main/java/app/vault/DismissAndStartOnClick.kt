/*
 * Dismisses the dialog, then runs RestoreVaultJob on the IO dispatcher within the fragment's
 * lifecycle scope.
 */
package app.vault

import android.app.Dialog
import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DismissAndStartOnClick(
    private val dialog: Dialog,
    private val owner: VaultFragment
) : View.OnClickListener {

    override fun onClick(v: View?) {
        dialog.dismiss()
        owner.lifecycleScope.launch(Dispatchers.IO) {
            RestoreVaultJob(owner).run()
        }.invokeOnCompletion(DeleteCompleteHandler(owner))
    }
}
