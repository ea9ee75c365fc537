package billing

/** Test only: switches the billing stand-in's account to paid or back (StoreAccount is package-private). */
object PaidStore {
    fun set(paid: Boolean) = StoreAccount.setPaidForTest(paid)
}
