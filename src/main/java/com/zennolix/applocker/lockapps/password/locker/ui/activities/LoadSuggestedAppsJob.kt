/*
 * Launches, in the activity's lifecycle scope, an IO coroutine that loads suggested apps and hands
 * the resulting list to a second IO coroutine that caches their icons.
 */
package com.zennolix.applocker.lockapps.password.locker.ui.activities

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.listeners.LifecycleCancelLogger
import app.listeners.SuggestionAppsLoader

class LoadSuggestedAppsJob(private val activity: SuggestionLockActivity) {

    suspend fun run() {
        activity.lifecycleScope.launch(Dispatchers.IO) {
            SuggestionAppsLoader(activity) { apps ->
                activity.lifecycleScope.launch(Dispatchers.IO) {
                    LoadAppIconsJob(apps, activity).run()
                }
            }.loadApps()
        }.invokeOnCompletion(LifecycleCancelLogger)
    }
}
