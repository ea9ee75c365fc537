/*
 * Orders PelleTroData items by size, largest first, because it compares b's size against a's; null
 * or other types make the cast throw.
 */
package app.vault

class VaultSizeComparator<T> : java.util.Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int {
        val first = (b as com.zennolix.applocker.lockapps.password.locker.data.model.PelleTroData).size
        val second = (a as com.zennolix.applocker.lockapps.password.locker.data.model.PelleTroData).size
        return compareValues(first, second)
    }
}
