package app.pelletro

import androidx.lifecycle.y_2
import com.zennolix.applocker.lockapps.password.locker.data.db.AppsDatabase
import com.zennolix.applocker.lockapps.password.locker.data.db.VaultDatabase
import q1.t_2
import java.lang.IllegalArgumentException

class ViewModelFactory(
    val appsDatabase: AppsDatabase,
    val vaultDatabase: VaultDatabase,
) : y_2.b_2 {
    /**
     * The first listed class the request is a supertype of wins, so a broad base type gets
     * HomeActivityViewModel; others throw.
     */
    override fun <T : t_2> a(modelClass: Class<T>): T = when {
        modelClass.isAssignableFrom(HomeActivityViewModel::class.java) -> {
            HomeActivityViewModel(appsDatabase) as T
        }

        // The vault model is the only one given vaultDatabase.
        modelClass.isAssignableFrom(PelleTroViewModel::class.java) -> {
            PelleTroViewModel(vaultDatabase) as T
        }

        modelClass.isAssignableFrom(IntruderSelfieViewModel::class.java) -> {
            IntruderSelfieViewModel(appsDatabase) as T
        }

        else -> throw IllegalArgumentException("Unknown class name")
    }
}
