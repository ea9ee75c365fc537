/*
 * Filters the search screen's app list as the user types. On each text change it toggles the clear
 * and empty icons. It then rebuilds the adapter's filtered list from its full app list by
 * case-insensitive name substring and shows or hides the list container by match count. Last, it
 * refreshes the adapter.
 */
package app.listeners

import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import com.zennolix.applocker.lockapps.password.locker.ui.activities.SearchAppActivity
import java.util.Locale

class SearchTextWatcher(private val activity: SearchAppActivity) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        val isEmpty = s != null && s.isEmpty()

        if (isEmpty) {
            activity.binding.rightIcon.visibility = View.GONE
            activity.binding.emptyIcon.visibility = View.VISIBLE
        } else {
            activity.binding.rightIcon.visibility = View.VISIBLE
            activity.binding.emptyIcon.visibility = View.GONE
        }

        val list = activity.appSearchAdapter
        val filteredList = list.filteredApps

        fun updateListVisibility(size: Int) {
            Log.e("SearchActivity", "size $size , ${activity.appSearchAdapter.itemCount}")
            when {
                // Zero matches makes the container visible and any match hides it; for example,
                // typing "zz" with no matching names shows it.
                size == 0 -> activity.binding.listContainer.visibility = View.VISIBLE
                size > 0 -> activity.binding.listContainer.visibility = View.GONE
            }
        }

        val query = s.toString()

        filteredList.clear()

        when {
            query.isEmpty() -> {
                filteredList.addAll(list.apps)
                // An empty query restores every app and passes 1, so the container stays hidden
                // even when the app list itself is empty.
                updateListVisibility(1)
            }

            else -> {
                val lowerCase = query.lowercase(Locale.getDefault())
                // The query is trimmed after lowercasing but names are not, so " ma " matches any
                // name containing "ma".
                val text = lowerCase.trim()
                for (currentItem in list.apps) {
                    val nameLowerCase = currentItem.name.lowercase(Locale.getDefault())
                    if (nameLowerCase.contains(text)) {
                        filteredList.add(currentItem)
                    }
                }
                updateListVisibility(filteredList.size)
            }
        }
        list.notifyDataSetChanged()
    }

    override fun afterTextChanged(s: Editable?) {
    }
}
