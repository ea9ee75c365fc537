/*
 * Orders items newest first: swapping o2 and o1 reverses compareValues, so later dateAdded values
 * sort earlier.
 */
package app.vault

import com.zennolix.applocker.lockapps.password.locker.data.model.PelleTroData

class DateAddedComparator2 : Comparator<PelleTroData> {
    override fun compare(o1: PelleTroData, o2: PelleTroData): Int {
        return compareValues(o2.dateAdded, o1.dateAdded)
    }
}
