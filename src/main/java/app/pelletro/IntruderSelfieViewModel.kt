package app.pelletro

import androidx.lifecycle.l_2
import app.repository.IntruderRepository
import com.zennolix.applocker.lockapps.password.locker.data.db.AppsDatabase
import com.zennolix.applocker.lockapps.password.locker.data.model.IntruderData
import q1.m_2
import q1.t_2

class IntruderSelfieViewModel(appsDatabase: AppsDatabase) : t_2() {
    var repository = IntruderRepository(appsDatabase)
    /**
     * Must be assigned before any read, or access throws.
     */
    lateinit var intruders: ArrayList<IntruderData>

    /**
     * Created with no initial value, unlike the home screen's loading state.
     */
    val loadingState = m_2<Boolean>()
    val loading: l_2<Boolean> = loadingState

    val deleteState = m_2<Boolean>()
    val deleted: l_2<Boolean> = deleteState

    suspend fun deleteIntruder(intruder: IntruderData) {
        repository.database.intruderDao().delete(intruder)
    }

    /**
     * The only writer of loadingState here; loading exposes it read-only.
     */
    fun setLoading(bool: Boolean) {
        loadingState.j(bool)
    }
}
