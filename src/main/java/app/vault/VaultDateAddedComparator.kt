package app.vault

import com.zennolix.applocker.lockapps.password.locker.data.model.PelleTroData
import java.util.Comparator

class VaultDateAddedComparator<T> : Comparator<Any?> {

    /**
     * Both arguments must be PelleTroData. Any other type, or null, makes the cast throw.
     */
    override fun compare(first: Any?, second: Any?): Int {
        return compareValues(
            (first as PelleTroData).dateAdded,
            (second as PelleTroData).dateAdded
        )
    }
}
