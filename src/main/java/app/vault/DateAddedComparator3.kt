/*
 * Orders PelleTroData items by ascending dateAdded through compareValues, so it can be passed to
 * any Comparator-based sort.
 */
package app.vault

import com.zennolix.applocker.lockapps.password.locker.data.model.PelleTroData

class DateAddedComparator3 : Comparator<PelleTroData> {
    override fun compare(first: PelleTroData, second: PelleTroData): Int {
        return compareValues(first.dateAdded, second.dateAdded)
    }
}
