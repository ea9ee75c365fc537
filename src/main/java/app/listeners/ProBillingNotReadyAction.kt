/*
 * Callback with no arguments that shows the billing-services-not-ready snackbar anchored to the
 * Pro screen's btm view.
 */
package app.listeners

import com.zennolix.applocker.lockapps.password.locker.R
import com.zennolix.applocker.lockapps.password.locker.ui.activities.ProActivity

class ProBillingNotReadyAction(private val activity: ProActivity) : () -> Unit {

    override fun invoke() {
        activity.showSnackbar(
            activity.binding.btm,
            activity.getString(R.string.google_billing_services_not_ready_yet)
        )
    }
}
