/*
 * Sorts records by their modified value, smallest first; compareValues ranks a null value before
 * any non-null one.
 */
package app.vault

import com.zennolix.applocker.lockapps.password.locker.data.model.PelleTroData

class ModifiedAscComparator : Comparator<PelleTroData> {
        override fun compare(o1: PelleTroData, o2: PelleTroData): Int {
            return compareValues(o1.modified, o2.modified)
        }
    }
