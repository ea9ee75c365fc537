/*
 * A two-argument callback that ignores its item and index and does nothing.
 */
package app.listeners

import com.zennolix.applocker.lockapps.password.locker.data.model.PelleTroData

object PelleTroDataAction : Function2<PelleTroData, Int, Unit> {
    override fun invoke(obj: PelleTroData, index: Int) { }
}
