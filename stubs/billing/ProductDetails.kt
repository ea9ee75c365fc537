// Stand-in for the in-app purchase wrapper's product details (billing.*), which no registry here
// serves: a product's price. The stand-in store knows no prices, so it never makes one.
package billing

class ProductDetails(val priceAmount: Double?, val priceCurrencyCode: String?)
