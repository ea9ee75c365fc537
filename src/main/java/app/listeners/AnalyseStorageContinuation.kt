/*
 * Writes the data-size label on the ClearDataActivity binding, picking MB first, then KB, then
 * bytes, using the first of those sizes that is at least one.
 */
package app.listeners

import com.zennolix.applocker.lockapps.password.locker.ui.activities.ClearDataActivity

class AnalyseStorageContinuation(private val sizeMb: Long, private val activity: ClearDataActivity, private val sizeKb: Long, private val sizeBytes: Long) {

    fun updateStorageText() {
        if (sizeMb >= 1L) {

            val mb = sizeMb
            activity.binding.tvDataSizeX.text = "Data $mb MB"


        } else {

            if (sizeKb >= 1L) {
                val kb = sizeKb
                activity.binding.tvDataSizeX.text = "Data $kb KB"
            } else if (sizeBytes >= 1L) {
                val bytes = sizeBytes
                activity.binding.tvDataSizeX.text = "Data $bytes Bytes"
            }
        }
    }

}
