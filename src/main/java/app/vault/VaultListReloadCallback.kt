package app.vault

import com.zennolix.applocker.lockapps.password.locker.data.model.PelleTroData

class VaultListReloadCallback(private val owner: AppCategoryFragment) : (List<PelleTroData>?) -> Unit {

    override fun invoke(p1: List<PelleTroData>?) {
        // A null list is ignored. A non-null list must be an ArrayList at runtime, or the cast
        // throws.
        p1?.let { owner.onAppsLoaded(it as ArrayList<PelleTroData>)}
    }

}
