package app.vault

import com.zennolix.applocker.lockapps.password.locker.data.model.PelleTroData

class VaultAdapterUpdateLambda(

    val owner: ThemeFragment) : Function1<ArrayList<PelleTroData>?, Unit> {
    override fun invoke(items: ArrayList<PelleTroData>?) {
        // A null list throws here, but only when themeAdapter exists.
        owner.themeAdapter?.updateItems(items!!)
    }
}
