/*
 * Orders items by folderName ignoring case, so "apple" comes before "Banana", where plain String
 * order would put "Banana" first.
 */
package app.vault

import com.zennolix.applocker.lockapps.password.locker.data.model.PelleTroData

class FolderNameComparator3<T>(comparator: Comparator<*>) : Comparator<PelleTroData> {

    override fun compare(o1: PelleTroData, o2: PelleTroData): Int {
        return String.CASE_INSENSITIVE_ORDER.compare(o1.folderName, o2.folderName)
    }
}
