/*
 * Handles the confirm button of two dialogs, chosen by c. For 0 it dismisses the dialog and moves
 * media out of the vault in MediaViewerActivity. For any other c it dismisses the dialog and opens
 * SecurityActivity from SettingsFragment.
 */
package app.listeners

import android.app.Dialog
import android.content.Intent
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.vault.SettingsFragment
import com.zennolix.applocker.lockapps.password.locker.R
import com.zennolix.applocker.lockapps.password.locker.ui.activities.MediaViewerActivity
import com.zennolix.applocker.lockapps.password.locker.ui.activities.SecurityActivity
import com.zennolix.applocker.lockapps.password.locker.ui.activities.RemoveFromVaultCoroutine
import kotlinx.coroutines.launch

class DialogClickListener4(private var a:Dialog?,private var b:Any,private var c:Int):View.OnClickListener {
    override fun onClick(p0: View?) {
        when(c){
            0->{
                val b = b as MediaViewerActivity
                a?.dismiss()
                b.showVaultDialog(
                    b.getString(R.string.move_out)
                )
                // The coroutine runs in the activity's lifecycleScope, so it is cancelled when the
                // activity is destroyed; VaultUnhideErrorLambda runs however the job ends.
                b.lifecycleScope.launch { RemoveFromVaultCoroutine(b).run() }
                    .invokeOnCompletion(VaultUnhideErrorLambda(b))
            }
            else->{
               val b = b as SettingsFragment
                a?.dismiss()
                b.startActivity(
                    Intent(
                        b.activity,
                        SecurityActivity::class.java
                    )
                )
            }
        }

    }
}
