package app.vault

import com.zennolix.applocker.lockapps.password.locker.data.model.AppData

/**
 * Passes a non-null app list to onAppsLoaded and ignores null, with no icon-generation step.
 */
class MediaListConsumer(private val owner: AppCategoryFragment) : Function1<List<AppData>?, Unit> {
    override fun invoke(items: List<AppData>?) {
        if (items != null) {
            owner.onAppsLoaded(items)
        }
    }
}
