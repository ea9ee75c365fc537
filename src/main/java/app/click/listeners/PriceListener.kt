package app.click.listeners

import app.locker.util.StringHolder
import app.locker.util.logMessage
import com.zennolix.applocker.lockapps.password.MainApplication
import billing.ProductDetails
import billing.PurchaseInfo
import billing.SubscriptionServiceListener
import java.text.DecimalFormat

class PriceListener(private val application: MainApplication) : SubscriptionServiceListener {
    override fun onPricesUpdated(iapKeyPrices: Map<String, List<ProductDetails>>) {

        for (product in iapKeyPrices) {

            if (product.key == "yearly") {
                for (productDetails in product.value) {

                    // !! throws if priceAmount is null for any yearly entry.
                    val yearlyPrice = productDetails.priceAmount!!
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
                        // the value is prefixed with the currency code.
                        StringHolder.value = "${productDetails.priceCurrencyCode} $yearlyPriceString"
                    }
                }
            }
        }
    }

    override fun onSubscriptionRestored(purchaseInfo: PurchaseInfo) {
    }

    override fun onSubscriptionPurchased(purchaseInfo: PurchaseInfo) {
    }

    override fun onPurchaseFailed(purchaseInfo: PurchaseInfo?, responseCode: Int?) {
    }

}
