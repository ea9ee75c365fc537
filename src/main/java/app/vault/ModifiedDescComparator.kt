package app.vault

import app.util.CompareUtils
import com.zennolix.applocker.lockapps.password.locker.data.model.PelleTroData

class ModifiedDescComparator : Comparator<PelleTroData> {
        override fun compare(o1: PelleTroData, o2: PelleTroData): Int {
            // Swapping the arguments reverses ModifiedAscComparator, so newer items come first.
            return CompareUtils.compareTimestamps(o2.modified, o1.modified)
        }
    }
