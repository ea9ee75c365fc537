package app.vault

import com.zennolix.applocker.lockapps.password.locker.data.model.PelleTroData

/**
 * Orders PelleTroData by size, smallest first. Any other element type throws ClassCastException.
 */
class SizeComparator4 : java.util.Comparator<Any> {
	override fun compare(p0: Any, p1: Any): Int =
		compareValues((p0 as PelleTroData).size, (p1 as PelleTroData).size)

}
