/*
 * Orders records alphabetically by folder name, ignoring case, so "Photos" and "photos" compare as
 * equal (result 0).
 */
package app.vault

import com.zennolix.applocker.lockapps.password.locker.data.model.PelleTroData

 class FolderNameComparator(comparator: Comparator<*>) : Comparator<PelleTroData> {
    override fun compare(o1: PelleTroData, o2: PelleTroData): Int {
        return String.CASE_INSENSITIVE_ORDER.compare(
            o1.folderName,
            o2.folderName
        )
    }
}
