/*
 * A two-argument function object that reacts to a tap on a category row in SuggestionLockActivity.
 * It flips the tapped row's selected flag and finds the category by comparing the row's name with
 * localized string resources. It then sets every app in the activity list tied to that category to
 * the new flag and marks the category row in allApps at the given position. Each branch finishes
 * in the same order: update the flags, pass allApps to the adapter, then refresh the lock button.
 */
package app.listeners

import com.zennolix.applocker.lockapps.password.locker.R
import com.zennolix.applocker.lockapps.password.locker.data.model.AppData
import com.zennolix.applocker.lockapps.password.locker.ui.activities.SuggestionLockActivity

class AppSelectListener(private val activity: SuggestionLockActivity) :
        Function2<AppData, Int, Unit> {

    // Toggles every app of the tapped category and the category row itself
    override operator fun invoke(appData: AppData, position: Int) {

        // The new state is computed once from the tapped row, before anything changes, so every
        // member gets the same value; an unselected row (false) turns all its apps to true.
        val checked = appData.isSelected.not()
        // Matching uses the resource string, so it follows the device language; a row whose name
        // matches no branch leaves everything unchanged.
        if (appData.name == activity.getString(R.string.hot)) {
            for (i in 0 until activity.suggestedApps.size) {
                val _appData = activity.suggestedApps[i]
                _appData.isSelected = checked
            }
            // The category row is set through allApps at position rather than through appData, so
            // position must index allApps.
            activity.allApps.get(position).isSelected = checked
            // setItems runs after every flag is written so the redrawn list shows the new state,
            // and updateLockButton runs last so it sees them too.
            activity.adapter.setItems(activity.allApps)
            SuggestionLockActivity.updateLockButton(activity)
        } else if (appData.name == activity.getString(R.string.system)) {
            for (i in 0 until activity.recentApps.size) {
                val _appData = activity.recentApps[i]
                // Apps marked isRecommendedApp keep their current selection when this category is
                // toggled; all the others follow the tapped row.
                if (!_appData.isRecommendedApp) {
                    _appData.isSelected = checked
                }
            }

            activity.allApps.get(position).isSelected = checked
            activity.adapter.setItems(activity.allApps)
            SuggestionLockActivity.updateLockButton(activity)
        } else if (appData.name == activity.getString(R.string.social)) {
            for (i in 0 until activity.favoriteApps.size) {
                val _appData = activity.favoriteApps[i]
                _appData.isSelected = checked
            }

            activity.allApps.get(position).isSelected = checked
            activity.adapter.setItems(activity.allApps)
            SuggestionLockActivity.updateLockButton(activity)
        } else if (appData.name == activity.getString(R.string.payment)) {
            // Same steps as the branches above, applied to hiddenApps.
            for (i in 0 until activity.hiddenApps.size) {
                val _appData = activity.hiddenApps.get(i)
                _appData.isSelected = checked
            }


            activity.allApps.get(position).isSelected = checked
            activity.adapter.setItems(activity.allApps)
            SuggestionLockActivity.updateLockButton(activity)
        } else if (appData.name == activity.getString(R.string.player)) {
            // Same steps, applied to installedApps.
            for (i in 0 until activity.installedApps.size) {
                val _appData = activity.installedApps.get(i)
                _appData.isSelected = checked
            }

            activity.allApps.get(position).isSelected = checked
            activity.adapter.setItems(activity.allApps)
            SuggestionLockActivity.updateLockButton(activity)
        } else if (appData.name == activity.getString(R.string.games)) {
            // Same steps, applied to pendingApps.
            for (i in 0 until activity.pendingApps.size) {
                val _appData = activity.pendingApps.get(i)
                _appData.isSelected = checked
            }

            activity.allApps.get(position).isSelected = checked
            activity.adapter.setItems(activity.allApps)
            SuggestionLockActivity.updateLockButton(activity)
        } else if (appData.name == activity.getString(R.string.general)) {
            // Same steps, applied to selectedApps.
            for (i in 0 until activity.selectedApps.size) {
                val _appData = activity.selectedApps.get(i)
                _appData.isSelected = checked
            }
            activity.allApps.get(position).isSelected = checked
            activity.adapter.setItems(activity.allApps)
            SuggestionLockActivity.updateLockButton(activity)
        }
    }

}
