/*
 * Dismisses the dialog, then runs RestorePelleTroCoroutine on the IO dispatcher within the
 * fragment's lifecycle scope.
 */
package app.vault

import android.app.Dialog
import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DismissAndStartOnClick2(
    private val dialog: Dialog,
    private val owner: VaultFragment
) : View.OnClickListener {

    override fun onClick(v: View?) {
        dialog.dismiss()
        owner.lifecycleScope.launch(Dispatchers.IO) {
            RestorePelleTroCoroutine(owner).run()
        }.invokeOnCompletion(MoveToRecycleBinErrorHandler(owner))
    }
}
