package app.pelletro

import com.zennolix.applocker.lockapps.password.locker.data.model.KeyChainData

/**
 * Reads the stored key chain rows through the view model's repository.
 */
class KeyChainCoroutine(private val viewModel: PelleTroViewModel) {

    suspend fun run(): List<KeyChainData>? = viewModel.repository.allKeyChains()
}
