package app.click.listeners

import app.locker.util.StringHolder
import app.locker.util.logMessage
import com.zennolix.applocker.lockapps.password.MainApplication
import ec.h_2
import ec.i_2
import ec.p_2
import java.text.DecimalFormat

class PriceListener(private val application: MainApplication) : p_2 {
    override fun a(iapKeyPrices: Map<String, List<h_2>>) {

        for (product in iapKeyPrices) {

            if (product.key == "yearly") {
                for (productDetails in product.value) {

                    // !! throws if d is null for any yearly entry.
                    val yearlyPrice = productDetails.d!!
                    if (yearlyPrice > 0) {
                        // falls back to the plain value if formatting fails
                        var yearlyPriceString = yearlyPrice.toString()
                        try {
                            // "0.##" drops trailing zeros, so 12.50 prints as "12.5" and 12.0 as
                            // "12".
                            val df = DecimalFormat("0.##")
                            df.format(yearlyPrice).let { yearlyPriceString = it }


                        } catch (ex: Exception) {
                        }
                        logMessage("yearly price : $yearlyPriceString", application.logTag)
                        // Each positive yearly entry overwrites the last, so the final one wins;
                        // the value is prefixed with e.
                        StringHolder.value = "${productDetails.e} $yearlyPriceString"
                    }
                }
            }
        }
    }

    override fun b(purchaseInfo: i_2) {
    }

    override fun c(purchaseInfo: i_2) {
    }

    override fun e(purchaseInfo: i_2?, responseCode: Int?) {
    }

}
