/*
 * Sorts media by dateAdded, newest first: the arguments are swapped before compareValues, so
 * larger dates come earlier.
 */
package app.vault

import com.zennolix.applocker.lockapps.password.locker.data.model.PelleTroData

class DateAddedComparator4 : Comparator<PelleTroData> {
    override fun compare(
        o1: PelleTroData,
        o2: PelleTroData
    ): Int {
        val a = o2.dateAdded
        val b = o1.dateAdded
        return compareValues(a, b)
    }
}
