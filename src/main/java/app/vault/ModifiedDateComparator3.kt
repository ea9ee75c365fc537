package app.vault

import com.zennolix.applocker.lockapps.password.locker.data.model.PelleTroData
import java.util.Comparator

// comparator that sorts media items by their modified date
class ModifiedDateComparator3<T> : Comparator<PelleTroData> {
    /**
     * Ascending by modified date, oldest first. Equal dates compare as 0.
     */
    override fun compare(a: PelleTroData, b: PelleTroData): Int = compareValues(a.modified, b.modified)
}
