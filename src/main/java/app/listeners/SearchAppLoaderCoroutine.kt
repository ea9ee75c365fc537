/*
 * This loads every app, locked ones first, into the view model, then gives each one an icon on the
 * main thread and feeds the list to the search adapter. Errors are logged and never rethrown. The
 * query runs on the caller's dispatcher, and only the UI part switches to Main.
 */
package app.listeners

import android.util.Log
import android.view.View
import app.locker.util.getAppIcon
import com.zennolix.applocker.lockapps.password.locker.data.db.AppsDatabase
import com.zennolix.applocker.lockapps.password.locker.data.model.AppData
import com.zennolix.applocker.lockapps.password.locker.ui.activities.SearchAppActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.collections.ArrayList

suspend fun loadSearchApps(activity: SearchAppActivity) {
    val viewModel = activity.homeActivityViewModel
    try {
        val repository = viewModel.repository
        // A failed query leaves apps null, so the UI step below then skips every update.
        val list: ArrayList<AppData>? = try {
            (repository.database as AppsDatabase).appDao().getAllAppsLockedFirst() as ArrayList<AppData>
        } catch (e: Exception) {
            Log.e("TAG", e.message.toString())
            null
        }
        viewModel.apps = list
    } catch (e: Exception) {
        // If this outer catch runs, viewModel.apps keeps its earlier value, and that older list is
        // what the UI step shows.
        Log.e("TAG", e.message, e)
    }
    val apps = viewModel.apps
    withContext(Dispatchers.Main) {
        apps?.let {
            activity.binding.listContainer.visibility = View.GONE
            activity.binding.searchInput.setText("")
            for (appData in apps) {
                appData.icon = activity.getAppIcon(appData.packageName)
            }
            val adapter = activity.appSearchAdapter
            // apps is appended to without being cleared, while filteredApps is cleared first so it
            // matches the loaded list exactly.
            adapter.apps.addAll(apps)
            adapter.filteredApps.clear()
            adapter.filteredApps.addAll(apps)
            adapter.notifyDataSetChanged()
        }
    }
}
