package app.vault

import com.zennolix.applocker.lockapps.password.locker.data.model.PelleTroData

/**
 * Orders PelleTroData items ascending by size, smallest first, using compareValues.
 */
class SizeComparator2<T> : Comparator<PelleTroData> {
    override fun compare(o1: PelleTroData, o2: PelleTroData): Int {
        return compareValues(o1.size, o2.size)
    }
}
