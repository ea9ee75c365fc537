package app.pelletro

import androidx.lifecycle.l_2
import app.repository.AppsRepository
import c.h0_2
import com.zennolix.applocker.lockapps.password.locker.data.db.AppsDatabase
import com.zennolix.applocker.lockapps.password.locker.data.model.AppData
import kotlinx.coroutines.launch
import q1.m_2
import q1.t_2

class HomeActivityViewModel(appsDatabase: AppsDatabase) : t_2() {
    var repository = AppsRepository(appsDatabase)
    /**
     * Must be assigned before any read, or access throws.
     */
    lateinit var apps: ArrayList<AppData>

    /**
     * Starts false; loading exposes the same object read-only.
     */
    val loadingState = m_2<Boolean>(false)
    val loading: l_2<Boolean> = loadingState

    val appsUpdated: l_2<Boolean> = m_2<Boolean>()

    /**
     * Returns at once; the lock state is written later in the launched coroutine.
     */
    fun updateAppById(id: Long, locked: Boolean) {
        h0_2.e(this).launch {
            repository.updateLockState(id, locked)
        }
    }
}
