/*
 * Sorts by size, largest first. For sizes 10 and 20, compareValues(20, 10) is positive, so the
 * size-20 item comes first.
 */
package app.vault

import com.zennolix.applocker.lockapps.password.locker.data.model.PelleTroData

class VaultSizeComparator2<T> : Comparator<PelleTroData> {
    override fun compare(o1: PelleTroData, o2: PelleTroData): Int {
        return compareValues(o2.size, o1.size)
    }
}
