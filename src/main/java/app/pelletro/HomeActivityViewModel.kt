/*
 * ViewModel that wraps an AppsDatabase in an AppsRepository and writes an app's lock state on
 * viewModelScope.
 */
package app.pelletro

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.AppsRepository
import com.zennolix.applocker.lockapps.password.locker.data.db.AppsDatabase
import com.zennolix.applocker.lockapps.password.locker.data.model.AppData
import kotlinx.coroutines.launch

class HomeActivityViewModel(appsDatabase: AppsDatabase) : ViewModel() {
    var repository = AppsRepository(appsDatabase)
    /**
     * The last list the search screen loaded; null until a load succeeds.
     */
    var apps: ArrayList<AppData>? = null

    /**
     * Starts false, and loading is its read-only view, so only code holding loadingState can
     * change it.
     */
    val loadingState = MutableLiveData<Boolean>(false)
    val loading: LiveData<Boolean> = loadingState

    val appsUpdated: LiveData<Boolean> = MutableLiveData<Boolean>()

    fun updateAppById(id: Long, locked: Boolean) {
        // Launched on viewModelScope, so a write still pending when the ViewModel is cleared gets
        // cancelled.
        viewModelScope.launch {
            repository.updateLockState(id, locked)
        }
    }
}
