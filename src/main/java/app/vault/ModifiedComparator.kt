/*
 * Sorts by modified in descending order, newest first, because the arguments are swapped.
 */
package app.vault

import com.zennolix.applocker.lockapps.password.locker.data.model.PelleTroData

class ModifiedComparator : java.util.Comparator<PelleTroData> {
	override fun compare(p0: PelleTroData, p1: PelleTroData): Int =
		compareValues(p1.modified, p0.modified)

}
