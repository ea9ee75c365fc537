/*
 * ViewModelProvider factory that builds three view models, giving the apps database to two and the
 * vault database to PelleTroViewModel.
 */
package app.pelletro

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zennolix.applocker.lockapps.password.locker.data.db.AppsDatabase
import com.zennolix.applocker.lockapps.password.locker.data.db.VaultDatabase
import java.lang.IllegalArgumentException

class ViewModelFactory(
    val appsDatabase: AppsDatabase,
    val vaultDatabase: VaultDatabase,
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = when {
        modelClass.isAssignableFrom(HomeActivityViewModel::class.java) -> {
            HomeActivityViewModel(appsDatabase) as T
        }

        modelClass.isAssignableFrom(PelleTroViewModel::class.java) -> {
            PelleTroViewModel(vaultDatabase) as T
        }

        modelClass.isAssignableFrom(IntruderSelfieViewModel::class.java) -> {
            IntruderSelfieViewModel(appsDatabase) as T
        }

        else -> throw IllegalArgumentException("Unknown class name")
    }
}
