/*
 * Orders PelleTroData by dateAdded, largest first, by swapping the arguments to compareValues.
 */
package app.vault

import com.zennolix.applocker.lockapps.password.locker.data.model.PelleTroData
import java.util.Comparator

class DateAddedDescComparator : Comparator<PelleTroData> {
    override fun compare(o1: PelleTroData, o2: PelleTroData): Int {
        return compareValues(o2.dateAdded, o1.dateAdded)
    }
}
