/*
 * Sorts by folderName in reverse alphabetical order, ignoring case; for example "beta" comes
 * before "Alpha".
 */
package app.vault

import com.zennolix.applocker.lockapps.password.locker.data.model.PelleTroData

class FolderNameComparator2(comparator: Comparator<*>) :
    Comparator<PelleTroData> {
    override fun compare(o1: PelleTroData, o2: PelleTroData): Int {
        return String.CASE_INSENSITIVE_ORDER.compare(o2.folderName, o1.folderName)
    }
}
