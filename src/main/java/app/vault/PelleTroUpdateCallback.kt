/*
 * Observes the vault media list and rebuilds the screen from it. The incoming list is copied into
 * the fragment's selectedMedia. Empty-state or list views are toggled. A non-empty list is then
 * sorted in place by the saved SORTING and SORTING_TYPE values. Finally the list is grouped by
 * folderName into the adapter.
 */
package app.vault

import android.view.View
import androidx.lifecycle.Observer
import app.locker.util.PrefsHelper
import com.zennolix.applocker.lockapps.password.locker.data.model.PelleTroData

class PelleTroUpdateCallback(
    private val fragment: VaultFragment
) : Observer<Any?> {
    /**
     * This is an unchecked cast. A value of any other type throws ClassCastException here. The
     * list is copied, so sorting it leaves the observed value alone.
     */
    override fun onChanged(t: Any?) {
        @Suppress("UNCHECKED_CAST")
        val list = ArrayList(t as List<PelleTroData>)

        // selectedMedia now holds this same copy, so sortedList below is this list and sorting it
        // reorders what gets grouped.
        fragment.selectedMedia = list
        // binding may be null. Then every view change is skipped, but sorting and the adapter
        // update still run.
        val b = fragment.binding
        if (list.isEmpty()) {
            b?.notFoundLayoutX?.visibility = View.VISIBLE
            b?.ivSelectAllX?.visibility = View.GONE
            b?.ivSortingX?.visibility = View.GONE
            b?.rvVaultX?.visibility = View.GONE
        } else {
            b?.notFoundLayoutX?.visibility = View.GONE
            b?.ivSelectAllX?.visibility = View.VISIBLE
            b?.ivSortingX?.visibility = View.VISIBLE
            b?.rvVaultX?.visibility = View.VISIBLE
            val savedSort =
                PrefsHelper.getInstance(fragment.requireContext())
                    .getString("SORTING", "SORTING_MODIFIED")
            // Only a null or empty stored value takes this path, which simply reverses the
            // incoming order instead of sorting.
            if (savedSort.isNullOrEmpty()) {
                list.reverse()
            } else {
                val sortingType =
                    PrefsHelper.getInstance(fragment.requireContext())
                        .getString("SORTING_TYPE", "SORTING_TYPE_DESCENDING")
                val sortedList = fragment.selectedMedia
                // The preference is read again rather than reusing savedSort. A value matching no
                // branch leaves the order unchanged.
                when (PrefsHelper.getInstance(fragment.requireContext())
                    .getString("SORTING", "SORTING_MODIFIED")
                ) {
                    "SORTING_DATE" -> if (sortingType == "SORTING_TYPE_ASCENDING") {
                        // A list of one element has nothing to reorder. The name branches sort
                        // without this check, which is harmless for short lists.
                        if (sortedList.size > 1)
                            sortedList.sortWith(
                                VaultDateAddedComparator<Any>()
                            )
                    } else {
                        if (sortedList.size > 1) {
                            sortedList.sortWith(
                                DateAddedComparator4()
                            )
                        }
                    }
                    "SORTING_NAME" -> if (sortingType == "SORTING_TYPE_ASCENDING") {
                        // Both name comparators receive a case-insensitive String order.
                        sortedList.sortWith(
                            FolderNameAscComparator(String.CASE_INSENSITIVE_ORDER)
                        )
                    } else {
                        sortedList.sortWith(
                            FolderNameDescComparator(String.CASE_INSENSITIVE_ORDER)
                        )
                    }
                    "SORTING_SIZE" -> if (sortingType == "SORTING_TYPE_ASCENDING") {
                        if (sortedList.size > 1) {
                            sortedList.sortWith(
                                SizeComparator4()
                            )
                        }
                    } else {
                        if (sortedList.size > 1) {
                            sortedList.sortWith(
                                VaultSizeComparator2<Any>()
                            )
                        }
                    }
                    "SORTING_MODIFIED" -> if (sortingType == "SORTING_TYPE_ASCENDING") {
                        if (sortedList.size > 1) {
                            sortedList.sortWith(
                                ModifiedDateComparator3<Any>()
                            )
                        }
                    } else {
                        if (sortedList.size > 1) {
                            sortedList.sortWith(
                                ModifiedComparator()
                            )
                        }
                    }
                }
            }
        }
        // Group the list by folderName.
        val folders = fragment.selectedMedia.groupBy { it.folderName }

        // groupBy keeps folders in first-seen order and keeps the sorted order inside each folder.
        // For example, sorted [a in X, b in Y, c in X] becomes [(X, [a, c]), (Y, [b])].
        fragment.adapter?.mediaList = folders.toList()
        fragment.adapter?.notifyDataSetChanged()

    }
}
