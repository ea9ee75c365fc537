/*
 * Hands each non-null app list it receives straight to the owning category fragment's
 * onAppsLoaded.
 */
package app.vault

import com.zennolix.applocker.lockapps.password.locker.data.model.AppData

class VaultListRefreshCallback(private val owner: AppCategoryFragment) : (List<AppData>?) -> Unit {
    override fun invoke(p1: List<AppData>?) {
        // A null list is ignored.
        p1?.let {  owner.onAppsLoaded(it)}
    }
}
