/*
 * Mirrors a toggle into the activity's formatPrices flag and calls setupBilling only when
 * selection turns on while the flag was false.
 */
package app.listeners

import com.zennolix.applocker.lockapps.password.locker.ui.activities.ProActivity

class ProToggleCallback(
    val activity: ProActivity
) : Function1<Boolean, Unit> {

    override fun invoke(isSelected: Boolean) {
        if (!isSelected) {
            activity.formatPrices = false
        } else if (isSelected && activity.formatPrices == false) {
            activity.formatPrices = true
            activity.setupBilling()
        }
    }
}
