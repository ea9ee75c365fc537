package app.vault

import com.zennolix.applocker.lockapps.password.locker.data.model.PelleTroData
import c9.m_2
import java.util.Comparator

class VaultDateAddedComparator<T> : Comparator<Any?> {

    /**
     * Both arguments must be PelleTroData. Any other type, or null, makes the cast throw.
     */
    override fun compare(first: Any?, second: Any?): Int {
        return m_2.d(
            (first as PelleTroData).dateAdded,
            (second as PelleTroData).dateAdded
        )
    }
}
