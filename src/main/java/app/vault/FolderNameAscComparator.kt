/*
 * Orders PelleTroData items by folder name, A to Z, ignoring case.
 */
package app.vault

import com.zennolix.applocker.lockapps.password.locker.data.model.PelleTroData

class FolderNameAscComparator(comparator: Comparator<*>?) : Comparator<PelleTroData> {
    override fun compare(aRaw: PelleTroData, bRaw: PelleTroData): Int {
        // Because case is ignored, "alpha" sorts before "Beta".
        return String.CASE_INSENSITIVE_ORDER.compare(aRaw.folderName, bRaw.folderName)
    }
}
