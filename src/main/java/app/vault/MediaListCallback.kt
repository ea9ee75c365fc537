/*
 * Passes a loaded app list to AppCategoryFragment and, on the first non-null delivery, starts icon
 * generation in the fragment's lifecycle scope on the IO dispatcher.
 */
package app.vault

import ads.AdsUtils
import androidx.lifecycle.lifecycleScope
import com.zennolix.applocker.lockapps.password.locker.data.model.AppData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MediaListCallback(private val owner: AppCategoryFragment) : Function1<List<AppData>?, Unit> {
    override fun invoke(items: List<AppData>?) {
        // A null list does nothing: no delivery and no icon generation.
        if (items != null) {
            owner.onAppsLoaded(items)
            // Only generate icons if not already done
            if (!owner.isBackgroundPermissionShown()) {
                AdsUtils.logDebug("isIconGenrated", null, 1)
                // The flag is set before the launch, so later deliveries skip generation even
                // while the first run is still going.
                owner.setBackgroundPermissionShown(true) // Prevent future execution
                owner.lifecycleScope.launch(Dispatchers.IO) {
                    GenerateIconsCoroutine(items, owner).run()
                }
            }
        }
    }
}
