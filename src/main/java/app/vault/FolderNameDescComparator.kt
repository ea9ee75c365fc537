/*
 * Orders PelleTroData items by folder name, Z to A, ignoring case.
 */
package app.vault

import com.zennolix.applocker.lockapps.password.locker.data.model.PelleTroData

class FolderNameDescComparator(comparator: Comparator<*>?) : Comparator<PelleTroData> {
    override fun compare(aRaw: PelleTroData, bRaw: PelleTroData): Int {
        // Swapping the arguments reverses the order, so "Beta" comes before "alpha".
        return String.CASE_INSENSITIVE_ORDER.compare(bRaw.folderName, aRaw.folderName)
    }
}
