/*
 * Compares PelleTroData items by their folder name.
 */
package app.vault

import com.zennolix.applocker.lockapps.password.locker.data.model.PelleTroData

internal class FolderNameComparator4<T>(
    comparison: Comparator<*>
) : Comparator<PelleTroData?> {

    /**
     * Both items must be non-null, because !! throws NullPointerException on a null element.
     */
    override fun compare(o1: PelleTroData?, o2: PelleTroData?): Int {
        // Descending, case-insensitive order by folder name
        return String.CASE_INSENSITIVE_ORDER.compare(o2!!.folderName, o1!!.folderName)
    }
}
