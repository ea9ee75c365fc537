/*
 * Wraps a comparator and breaks its ties by comparing AppData names; elements must be AppData or
 * the cast throws.
 */
package app.locker.util

import com.zennolix.applocker.lockapps.password.locker.data.model.AppData

class AppNameFallbackComparator<T>(private val primary: Comparator<T>) : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        val cmp = primary.compare(o1, o2)
        if (cmp != 0) return cmp
        return compareValues((o1 as AppData).name, (o2 as AppData).name)
    }
}
