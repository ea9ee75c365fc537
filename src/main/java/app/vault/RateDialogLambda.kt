/*
 * When invoked, asks the hosting MainActivity to show the rate dialog, but only if neither
 * is_rated nor IS_RATE_SESSION_EXPIRE is true; both default to false when unset.
 */
package app.vault

import app.locker.util.PrefsHelper
import com.zennolix.applocker.lockapps.password.locker.ui.activities.MainActivity

class RateDialogLambda(private val fragment: VaultFragment): () -> Unit {
    override fun invoke() {
        fragment.activity?.let {
            if (!PrefsHelper.getInstance(it).getBoolean("is_rated", false)
                && !PrefsHelper.getInstance(it)
                    .getBoolean("IS_RATE_SESSION_EXPIRE", false)
            ) {
                (it as MainActivity).showRateDialog(false)
            }
        }
    }
}
