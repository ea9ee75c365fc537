/*
 * Sorts records by modified value, largest first, by swapping the arguments to compareValues, so
 * nulls come last.
 */
package app.vault

import com.zennolix.applocker.lockapps.password.locker.data.model.PelleTroData

class ModifiedDescComparator : Comparator<PelleTroData> {
        override fun compare(o1: PelleTroData, o2: PelleTroData): Int {
            return compareValues(o2.modified, o1.modified)
        }
    }
