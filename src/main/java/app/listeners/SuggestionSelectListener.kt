/*
 * Toggles the selection of one tapped app in SuggestionLockActivity and keeps its group's marker
 * row in sync. The app's group is the first list that contains it, checked in the order
 * suggestedApps, recentApps, favoriteApps, pendingApps, installedApps, hiddenApps, and otherwise
 * selectedApps. Each group has a row in allApps identified by a fixed packageName string. Every
 * branch flips the app's flag, sets the marker row to whether the whole group is now selected, and
 * copies the flag into allApps. It then refreshes the list either by re-filtering or by updating
 * two adapter rows, and finally updates the lock button.
 */
package app.listeners

import com.zennolix.applocker.lockapps.password.locker.data.model.AppData
import com.zennolix.applocker.lockapps.password.locker.ui.activities.SuggestionLockActivity

/**
 * Receives the tapped AppData and its adapter position; position is used as an index into allApps
 * only when filteredApps is empty.
 */
class SuggestionSelectListener(private val activity: SuggestionLockActivity) : Function2<AppData, Int, Unit> {
	override fun invoke(appData: AppData, position: Int) {
			val totalPosition: Int
			val index: Int

			// Order matters: an app held in more than one list is toggled only in the first list
			// checked.
			if (activity.suggestedApps.contains(appData)) {
				// Locates the row in allApps whose packageName is "1", the marker for this group.
				totalPosition = activity.allApps.indexOfFirst { it.packageName == "1" }
				index = activity.suggestedApps.indexOf(appData)

				// indexOf finds the entry by equals, and the new value is the negation of
				// appData's current flag.
				activity.suggestedApps[index].isSelected = !appData.isSelected

				// Example: with three suggested apps and two selected, selecting the third makes
				// all true, so the marker row becomes selected; deselecting any one clears it
				// again.
				val isAllSelected = activity.suggestedApps.all { it.isSelected }
				activity.allApps[totalPosition].isSelected = isAllSelected

				// While filteredApps is non-empty, the app's allApps row is found with indexOf
				// instead of position. filterApps then reruns with the current search text to
				// redraw the list.
				if (activity.filteredApps.isNotEmpty()) {
					val originalIndex = activity.allApps.indexOf(appData)
					activity.allApps[originalIndex].isSelected = activity.suggestedApps[index].isSelected

					activity.filterApps(activity.binding.searchInput.text.toString())
				} else {
					// Without a filter, position is the app's index in allApps, and only that row
					// and the marker row are redrawn through updateItemsAt.
					activity.allApps[position].isSelected = activity.suggestedApps[index].isSelected
					activity.adapter.updateItemsAt(position, totalPosition, activity.allApps)
				}

				// Called after every toggle so the lock button reflects the new selection.
				SuggestionLockActivity.updateLockButton(activity)
			} else if (activity.recentApps.contains(appData)) {
				// The remaining branches repeat these steps with their own list and marker:
				// recentApps "2", favoriteApps "3", pendingApps "6", installedApps "5" and
				// hiddenApps "4".
				totalPosition = activity.allApps.indexOfFirst { it.packageName == "2" }
				index = activity.recentApps.indexOf(appData)

				activity.recentApps[index].isSelected = !appData.isSelected

				val isAllSelected = activity.recentApps.all { it.isSelected }
				activity.allApps[totalPosition].isSelected = isAllSelected

				if (activity.filteredApps.isNotEmpty()) {
					val originalIndex = activity.allApps.indexOf(appData)
					activity.allApps[originalIndex].isSelected = activity.recentApps[index].isSelected

					activity.filterApps(activity.binding.searchInput.text.toString())
				} else {
					activity.allApps[position].isSelected = activity.recentApps[index].isSelected
					activity.adapter.updateItemsAt(position, totalPosition, activity.allApps)
				}

				SuggestionLockActivity.updateLockButton(activity)
			} else if (activity.favoriteApps.contains(appData)) {
				totalPosition = activity.allApps.indexOfFirst { it.packageName == "3" }
				index = activity.favoriteApps.indexOf(appData)

				activity.favoriteApps[index].isSelected = !appData.isSelected

				val isAllSelected = activity.favoriteApps.all { it.isSelected }
				activity.allApps[totalPosition].isSelected = isAllSelected

				if (activity.filteredApps.isNotEmpty()) {
					val originalIndex = activity.allApps.indexOf(appData)
					activity.allApps[originalIndex].isSelected = activity.favoriteApps[index].isSelected

					activity.filterApps(activity.binding.searchInput.text.toString())
				} else {
					activity.allApps[position].isSelected = activity.favoriteApps[index].isSelected
					activity.adapter.updateItemsAt(position, totalPosition, activity.allApps)
				}

				SuggestionLockActivity.updateLockButton(activity)
			} else if (activity.pendingApps.contains(appData)) {
				totalPosition = activity.allApps.indexOfFirst { it.packageName == "6" }
				index = activity.pendingApps.indexOf(appData)

				activity.pendingApps[index].isSelected = !appData.isSelected

				val isAllSelected = activity.pendingApps.all { it.isSelected }
				activity.allApps[totalPosition].isSelected = isAllSelected

				if (activity.filteredApps.isNotEmpty()) {
					val originalIndex = activity.allApps.indexOf(appData)
					activity.allApps[originalIndex].isSelected = activity.pendingApps[index].isSelected

					activity.filterApps(activity.binding.searchInput.text.toString())
				} else {
					activity.allApps[position].isSelected = activity.pendingApps[index].isSelected
					activity.adapter.updateItemsAt(position, totalPosition, activity.allApps)
				}

				SuggestionLockActivity.updateLockButton(activity)
			} else if (activity.installedApps.contains(appData)) {
				totalPosition = activity.allApps.indexOfFirst { it.packageName == "5" }
				index = activity.installedApps.indexOf(appData)

				activity.installedApps[index].isSelected = !appData.isSelected

				val isAllSelected = activity.installedApps.all { it.isSelected }
				activity.allApps[totalPosition].isSelected = isAllSelected

				if (activity.filteredApps.isNotEmpty()) {
					val originalIndex = activity.allApps.indexOf(appData)
					activity.allApps[originalIndex].isSelected = activity.installedApps[index].isSelected

					activity.filterApps(activity.binding.searchInput.text.toString())
				} else {
					activity.allApps[position].isSelected = activity.installedApps[index].isSelected
					activity.adapter.updateItemsAt(position, totalPosition, activity.allApps)
				}

				SuggestionLockActivity.updateLockButton(activity)
			} else if (activity.hiddenApps.contains(appData)) {
				totalPosition = activity.allApps.indexOfFirst { it.packageName == "4" }
				index = activity.hiddenApps.indexOf(appData)

				activity.hiddenApps[index].isSelected = !appData.isSelected

				val isAllSelected = activity.hiddenApps.all { it.isSelected }
				activity.allApps[totalPosition].isSelected = isAllSelected

				if (activity.filteredApps.isNotEmpty()) {
					val originalIndex = activity.allApps.indexOf(appData)
					activity.allApps[originalIndex].isSelected = activity.hiddenApps[index].isSelected

					activity.filterApps(activity.binding.searchInput.text.toString())
				} else {
					activity.allApps[position].isSelected = activity.hiddenApps[index].isSelected
					activity.adapter.updateItemsAt(position, totalPosition, activity.allApps)
				}

				SuggestionLockActivity.updateLockButton(activity)
			} else {
				// For an app found in none of the lists above, the toggle is applied in
				// selectedApps, with marker "7".
				totalPosition = activity.allApps.indexOfFirst { it.packageName == "7" }
				index = activity.selectedApps.indexOf(appData)

				activity.selectedApps[index].isSelected = !appData.isSelected

				val isAllSelected = activity.selectedApps.all { it.isSelected }
				activity.allApps[totalPosition].isSelected = isAllSelected

				if (activity.filteredApps.isNotEmpty()) {
					val originalIndex = activity.allApps.indexOf(appData)
					activity.allApps[originalIndex].isSelected = activity.selectedApps[index].isSelected

					activity.filterApps(activity.binding.searchInput.text.toString())
				} else {
					activity.allApps[position].isSelected = activity.selectedApps[index].isSelected
					activity.adapter.updateItemsAt(position, totalPosition, activity.allApps)
				}

				SuggestionLockActivity.updateLockButton(activity)
			}
		}

}
