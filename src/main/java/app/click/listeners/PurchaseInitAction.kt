/*
 * When no price text is stored, builds a billing connection for the in-app key and the yearly and
 * monthly subscriptions. It attaches PriceListener and keeps the connection on the application.
 */
package app.click.listeners

import android.util.Log
import com.zennolix.applocker.lockapps.password.MainApplication
import com.zennolix.applocker.lockapps.password.locker.R
import app.locker.util.StringHolder
import billing.BillingClientWrapper

class PurchaseInitAction(
    private val application: MainApplication
) : (Boolean) -> Unit {

    override fun invoke(granted: Boolean) {
        // A non-empty StringHolder value means a price was already set, so the setup is skipped.
        if (StringHolder.value.isEmpty()) {
            Log.d("helloprice", " network reciever Empty ")
            val iapConnector = BillingClientWrapper(
                context = application,
                nonConsumableKeys = listOf(application.getString(R.string.in_app_key)),

                subscriptionKeys = listOf("yearly", "monthly")
            )

            iapConnector.addListener(PriceListener(application))
            application.iapConnector = iapConnector
        }
    }

}
