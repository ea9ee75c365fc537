/*
 * Orders PelleTroData largest first by size, because the arguments to compareValues are reversed.
 */
package app.vault

import com.zennolix.applocker.lockapps.password.locker.data.model.PelleTroData

class SizeComparator3 : Comparator<PelleTroData> {
    override fun compare(
        mediaData1: PelleTroData,
        mediaData2: PelleTroData
    ): Int = compareValues(mediaData2.size, mediaData1.size)
}
