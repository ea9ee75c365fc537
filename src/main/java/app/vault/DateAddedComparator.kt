/*
 * Orders PelleTroData by dateAdded, smallest first, using compareValues for the comparison.
 */
package app.vault

import com.zennolix.applocker.lockapps.password.locker.data.model.PelleTroData
import java.util.Comparator

class DateAddedComparator : Comparator<PelleTroData> {
    override fun compare(o1: PelleTroData, o2: PelleTroData): Int {
        return compareValues(o1.dateAdded, o2.dateAdded)
    }
}
