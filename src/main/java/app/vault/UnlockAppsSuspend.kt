/*
 * Marks every app in the owning AppCategoryFragment's apps list as unlocked, then saves the whole
 * list with updateAllApps in the view model's coroutine scope; a null list does nothing.
 */
package app.vault

import androidx.lifecycle.viewModelScope
import app.pelletro.updateAllApps
import kotlinx.coroutines.launch

class UnlockAppsSuspend(private val owner: AppCategoryFragment) {
    public final fun invokeSuspend() {
        owner.apps?.forEach { app ->
            app.isLocked = false
        }
        val list = owner.apps
        if (list != null) {
            val viewModel = owner.viewModel
            viewModel.viewModelScope.launch {
                updateAllApps(viewModel, list)
            }
        }
    }
}
