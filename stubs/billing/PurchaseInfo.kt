// Stand-in for the in-app purchase wrapper's purchase record (billing.*), which no registry here
// serves: a store purchase with the product it bought.
package billing

import com.android.billingclient.api.Purchase

class PurchaseInfo(val purchase: Purchase) {
    val productId: String
        get() = purchase.products.first()
}
