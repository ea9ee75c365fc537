/*
 * Called with an optional error, it logs the vault_media_restored_from_deleted_media event whether
 * or not the throwable is null.
 */
package app.listeners

import ads.AdsUtils
import com.zennolix.applocker.lockapps.password.locker.ui.activities.ExpiryMediaActivity

class ExpiryMediaRestoreCallback(private val activity: ExpiryMediaActivity) :
    (Throwable?) -> Unit {
    override fun invoke(p1: Throwable?) {
        AdsUtils.logFirebaseEvent(activity, "vault_media_restored_from_deleted_media")
    }
}
