/*
 * Orders PelleTroData newest first by modified, because the arguments to compareValues are
 * swapped.
 */
package app.vault

import com.zennolix.applocker.lockapps.password.locker.data.model.PelleTroData

class ModifiedDateComparator2 : Comparator<PelleTroData> {
    override fun compare(
        mediaData1: PelleTroData,
        mediaData2: PelleTroData
    ): Int = compareValues(mediaData2.modified, mediaData1.modified)
}
