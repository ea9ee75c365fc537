/*
 * Orders PelleTroData by size, smallest first, using compareValues on the two sizes.
 */
package app.vault

import com.zennolix.applocker.lockapps.password.locker.data.model.PelleTroData
import java.util.Comparator

class SizeComparator : Comparator<PelleTroData> {
    override fun compare(o1: PelleTroData, o2: PelleTroData): Int {
        return compareValues(o1.size, o2.size)
    }
}
