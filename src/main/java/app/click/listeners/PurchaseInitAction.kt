package app.click.listeners

import android.util.Log
import com.zennolix.applocker.lockapps.password.MainApplication
import com.zennolix.applocker.lockapps.password.locker.R
import app.locker.util.StringHolder
import ec.n_2

class PurchaseInitAction(
    private val application: MainApplication
) : (Boolean) -> Unit {

    override fun invoke(granted: Boolean) {
        // A connector is created only while no price is stored; after PriceListener sets one,
        // later calls do nothing, and granted is ignored.
        if (StringHolder.value.isEmpty()) {
            Log.d("helloprice", " network reciever Empty ")
            val iapConnector = n_2(
                context = application,
                iapKeys = listOf(application.getString(R.string.in_app_key)),

                subscriptionKeys = listOf("yearly", "monthly")
            )

            iapConnector.a(PriceListener(application))
            application.iapConnector = iapConnector
        }
    }

}
