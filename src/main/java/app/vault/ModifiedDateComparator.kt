package app.vault

import com.zennolix.applocker.lockapps.password.locker.data.model.PelleTroData

/**
 * Orders PelleTroData items ascending by their modified value using compareValues.
 */
class ModifiedDateComparator<T> : Comparator<PelleTroData> {
    override fun compare(o1: PelleTroData, o2: PelleTroData): Int {
        return compareValues(o1.modified, o2.modified)
    }
}
