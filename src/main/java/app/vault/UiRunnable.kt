/*
 * Runs a main-thread UI update picked by kind, with target and argument cast to the types that
 * branch needs.
 */
package app.vault

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import com.zennolix.applocker.lockapps.password.locker.R

class UiRunnable(
    private val target: Any?,
    private val argument: Any?,
    private val kind: Int,
) : Runnable {
    override fun run() {
        // Only kind 0 has a branch; any other value makes run do nothing.
        when (kind) {
            0 -> {
                // These casts throw if target is not a VaultFragment or argument is not a Context,
                // null included.
                val fragment = target as VaultFragment
                val context = argument as Context
                fragment.processingDialog?.dismiss()
                fragment.adapter?.notifyDataSetChanged()
                // When VaultFlags.enabled is false, the hide button is removed and the select-all
                // icon reset to its unselected image.
                if (!VaultFlags.enabled) {
                    fragment.binding?.btnHideX?.visibility = View.GONE
                    fragment.binding?.ivSelectAllX?.setImageDrawable(
                        ContextCompat.getDrawable(context, R.drawable.unselect_01)
                    )
                }
            }
        }
    }
}
