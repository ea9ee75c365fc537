// Stand-in for the in-app purchase wrapper's product details (billing.*), which no registry here
// serves: a product's price, as the stand-in store's price list gives it.
package billing

class ProductDetails(val priceAmount: Double?, val priceCurrencyCode: String?)
