/*
 * Loads every app row from the Room database and sorts the rows into six category buckets. The
 * buckets come from package lists in a bundled JSON asset and from each row's category and system
 * flag. The buckets and a flat, header-separated list are written into fields of the hosting
 * activity. loadApps builds the lists on the caller's coroutine context, then switches to the main
 * dispatcher to update the views and adapter and invoke the optional callback. allApps and
 * selectedApps are appended to, so the activity owns them, and a repeated call adds to what is
 * already there.
 */
package app.listeners

import android.content.Context
import android.util.Log
import android.view.View
import androidx.room.Room
import app.locker.util.AppNameFallbackComparator
import app.locker.util.AppOrderComparator
import app.locker.util.logMessage
import com.zennolix.applocker.lockapps.password.locker.R
import com.zennolix.applocker.lockapps.password.locker.data.db.AppsDatabase
import com.zennolix.applocker.lockapps.password.locker.data.model.AppData
import com.zennolix.applocker.lockapps.password.locker.ui.activities.SuggestionLockActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.database.AppDatabaseHolder
import org.json.JSONObject

/**
 * The callback, when given, receives the final deduplicated allApps after the views and adapter
 * are updated.
 */
class SuggestionAppsLoader(
    private val activity: SuggestionLockActivity,
    private val callback: ((ArrayList<AppData>) -> Unit)?
) {

    /**
     * Only the last block runs on Dispatchers.Main; the database read and all list work happen on
     * whatever context the caller uses.
     */
    suspend fun loadApps() {
        val context = activity.applicationContext
        // The shared database is built on first use and reused by later calls through
        // AppDatabaseHolder.
        if (AppDatabaseHolder.instance == null) {
            synchronized(AppsDatabase::class) {
                AppDatabaseHolder.instance = Room.databaseBuilder(
                    context.applicationContext,
                    AppsDatabase::class.java,
                    "locker-db"
                ).build()
            }
        }
        // The cast requires the DAO to hand back an ArrayList, because this same list is later
        // shrunk with removeAll and its leftovers become the general section.
        val lockedApps = AppDatabaseHolder.instance!!.appDao().getAllAppsLockedFirst() as ArrayList<AppData>

        var hot = arrayListOf<AppData>()
        val recent = arrayListOf<AppData>()
        var social = arrayListOf<AppData>()
        val hidden = arrayListOf<AppData>()
        var installedApps = arrayListOf<AppData>()
        var pendingApps = arrayListOf<AppData>()
        
        Log.e("TAG", "async")

        val hotApps = readPackageList(activity, "Hot")
        val socialApps = readPackageList(activity, "Social")

        val appsList = lockedApps

        // The checks are independent, so one row can land in several buckets. For example, a
        // system app with category "Social" goes into both recent and social.
        appsList.forEachIndexed { index, data ->
            if (hotApps.contains(data.packageName)) {
                // Pre-select the most common apps
                when (data.packageName) {
                    "com.facebook.katana", "com.android.chrome",
                    "com.android.vending", "com.whatsapp",
                    "com.google.android.youtube" -> data.isSelected = true
                }
                // isSelected is set on the shared row object, so a pre-selected app stays selected
                // in every list that holds it.
                hot.add(data)
            }
            if (socialApps.contains(data.packageName) || data.category.equals("social", ignoreCase = true)) {
                social.add(data)
            }
            if (data.isSystemApp) {
                recent.add(data)
            }
            if (data.category.equals("finance", ignoreCase = true)) {
                installedApps.add(data)
            }
            if (data.category.equals("GAME", ignoreCase = true)) {
                pendingApps.add(data)
            }
            if (data.category.equals("Player", ignoreCase = true) ||
                data.category.equals("video", ignoreCase = true) ||
                data.category.equals("audio", ignoreCase = true)
            ) {
                hidden.add(data)
            }
        }

        // Sort hot apps by the fixed package order
        if (hot.isNotEmpty()) {
            val packageOrder = listOf(
                "com.whatsapp", "com.facebook.katana", "com.google.android.youtube",
                "com.android.vending", "com.android.chrome", "com.google.android.apps.photos",
                "com.android.settings", "com.instagram.android", "com.google.android.gm",
                "com.google.android.apps.messaging", "com.google.android.googlequicksearchbox",
                "com.google.android.calendar", "com.google.android.contacts",
                "com.google.android.apps.docs", "com.android.systemui"
            )

            val comparator = AppOrderComparator<AppData>(packageOrder)
            // sortedWith returns a new list, so hot is reassigned. The order comes from
            // comparators built on packageOrder.
            hot = ArrayList(hot.sortedWith(AppNameFallbackComparator(comparator)))
        }

        // The index order here is what the six assignments below read back by position.
        val resultList = ArrayList<ArrayList<AppData>>().apply {
            add(hot)
            add(recent)
            add(social)
            add(installedApps)
            add(hidden)
            add(pendingApps)
        }

        // The names do not line up by position: index 3 (finance) goes to hiddenApps and index 4
        // (Player/video/audio) goes to installedApps.
        activity.suggestedApps = resultList[0]
        activity.recentApps = resultList[1]
        activity.favoriteApps = resultList[2]
        activity.hiddenApps = resultList[3]
        activity.installedApps = resultList[4]
        activity.pendingApps = resultList[5]

        // Add header and apps to allApps
        activity.allApps.add(AppData(0, activity.getString(R.string.hot), "1", "", false, false, false, "").apply {
            viewType = 0
            isSelected = false
        })
        activity.allApps.addAll(activity.suggestedApps)

        activity.allApps.add(AppData(0, activity.getString(R.string.system), "2", "", false, false, false, "").apply {
            viewType = 0
            isSelected = false
        })
        activity.allApps.addAll(activity.recentApps)

        activity.allApps.add(AppData(0, activity.getString(R.string.social), "3", "", false, false, false, "").apply {
            viewType = 0
            isSelected = false
        })
        activity.allApps.addAll(activity.favoriteApps)

        activity.allApps.add(AppData(0, activity.getString(R.string.payment), "4", "", false, false, false, "").apply {
            viewType = 0
            isSelected = false
        })
        activity.allApps.addAll(activity.hiddenApps)
        
        activity.allApps.add(AppData(0, activity.getString(R.string.player), "5", "", false, false, false, "").apply {
            viewType = 0
            isSelected = false
        })
        activity.allApps.addAll(activity.installedApps)
        
        activity.allApps.add(AppData(0, activity.getString(R.string.games), "6", "", false, false, false, "").apply {
            viewType = 0
            isSelected = false
        })
        activity.allApps.addAll(activity.pendingApps)
        
        activity.allApps.add(AppData(0, activity.getString(R.string.general), "7", "", false, false, false, "").apply {
            viewType = 0
            isSelected = false
        })

        // Add remaining apps
        lockedApps.removeAll(activity.allApps.toSet())
        activity.selectedApps.addAll(lockedApps)
        activity.allApps.addAll(lockedApps)

        // Remove duplicates by package name
        val uniqueApps = HashSet<String>()
        // The filter keeps the first row for each packageName, so an app found in both hot and
        // social survives only under hot, the earlier section.
        activity.allApps = activity.allApps.filter { uniqueApps.add(it.packageName) } as ArrayList<AppData>

        // Drop recommended and system apps from the category lists
        activity.recentApps.removeAll { it.isRecommendedApp }
        activity.favoriteApps.removeAll { it.isRecommendedApp || it.isSystemApp }
        activity.installedApps.removeAll { it.isSystemApp }

        // Selected apps that can be locked
        val lockedCount = activity.allApps.filter { it.isSelected && activity.isLockable(it) }

        // Update UI on main thread
        withContext(Dispatchers.Main) {
            // With three selected lockable apps, the label becomes the lock string followed by
            // "(3)".
            activity.binding.actionButton.text = "${activity.getString(R.string.lock)} (${lockedCount.size})"
            activity.binding.progressBar.visibility = View.GONE
            activity.binding.messageText.visibility = View.GONE
            activity.binding.actionButton.visibility = View.VISIBLE
            activity.binding.animation.playAnimation()
            activity.adapter.setItems(activity.allApps)

            callback?.invoke(activity.allApps)
        }
    }

    // Reads the package names stored under the given key in the bundled apps_data.json
    private fun readPackageList(context: Context, key: String): ArrayList<String> {
        val packages = ArrayList<String>()
        try {
            // The whole asset is read and parsed on every call, so loadApps parses it once for
            // "Hot" and once for "Social".
            val json = context.assets.open("apps_data.json").bufferedReader().use { it.readText() }
            val jsonArray = JSONObject(json).getJSONArray(key)
            for (i in 0 until jsonArray.length()) {
                // Each entry must be a string; a non-string entry throws and ends the loop.
                packages.add(jsonArray.get(i) as String)
            }
        } catch (e: Exception) {
            // Any failure, such as a missing asset, a missing key or a bad entry, is only logged.
            // The method then returns whatever names were collected before the failure, possibly
            // none.
            e.message?.let { logMessage(it, "TAG") }
        }
        return packages
    }

}
