/*
 * Handles a click one of two ways chosen by kind: 0 dismisses the target as an AlertDialog, and
 * any other value casts the target to SettingsFragment and opens SecurityActivity from it.
 */
package app.listeners

import android.content.Intent
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.zennolix.applocker.lockapps.password.locker.ui.activities.SecurityActivity
import app.vault.SettingsFragment

class DialogOrSecurityClickListener(val target: Any?, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> { (target as AlertDialog).dismiss()
            }
            else -> { val t = target as SettingsFragment
                t.startActivity(Intent(t.requireContext(), SecurityActivity::class.java))
            }
        }
    }
}
