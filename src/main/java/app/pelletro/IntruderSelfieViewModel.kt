/*
 * ViewModel for intruder selfies. It holds an IntruderRepository over the apps database and
 * deletes single rows through its DAO. It also exposes loading and delete flags as read-only
 * LiveData backed by mutable fields.
 */
package app.pelletro

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.repository.IntruderRepository
import com.zennolix.applocker.lockapps.password.locker.data.db.AppsDatabase
import com.zennolix.applocker.lockapps.password.locker.data.model.IntruderData

class IntruderSelfieViewModel(appsDatabase: AppsDatabase) : ViewModel() {
    var repository = IntruderRepository(appsDatabase)
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var intruders: ArrayList<IntruderData>

    val loadingState = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = loadingState

    val deleteState = MutableLiveData<Boolean>()
    val deleted: LiveData<Boolean> = deleteState

    suspend fun deleteIntruder(intruder: IntruderData) {
        repository.database.intruderDao().delete(intruder)
    }

    /**
     * The only writer of loadingState here; loading exposes it read-only, and the intruder
     * switches observe it.
     */
    fun setIntruderSelfieEnabled(bool: Boolean) {
        // Setting value rather than posting it means this must run on the main thread.
        loadingState.value = bool
    }
}
