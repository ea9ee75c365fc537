/*
 * Orders AppData items by their package name's index in a given list; unlisted packages get -1 and
 * sort first.
 */
package app.locker.util

import com.zennolix.applocker.lockapps.password.locker.data.model.AppData

class AppOrderComparator<T>(private val order: List<String>) : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        val ai1 = order.indexOf((o1 as AppData).packageName)
        val ai2 = order.indexOf((o2 as AppData).packageName)
        return compareValues(ai1, ai2)
    }
}
