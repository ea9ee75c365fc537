/*
 * Updates the album screen when the selection count changes. A positive count shows the action
 * button, and zero takes the adapter out of selection mode and hides the button. Afterwards the
 * select-all icon shows as checked only when every folder is selected.
 */
package app.listeners

import android.view.View
import androidx.core.content.ContextCompat
import com.zennolix.applocker.lockapps.password.locker.R
import com.zennolix.applocker.lockapps.password.locker.ui.activities.MediaAlbumActivity

class SelectionCountUpdater2(
    val activity: MediaAlbumActivity
) : Function1<Int, Unit> {

    override fun invoke(count: Int) {
        if (count > 0) {
            activity.binding.actionButton.visibility = View.VISIBLE
            // The label uses the adapter's selectedFileCount, not the count passed in, so the two
            // numbers can differ.
            activity.binding.actionButton.text =
                activity.getString(R.string.hide) + " " + activity.folderAdapter.selectedFileCount
        } else {
            // Leave selection mode and clear the selection
            val folderAdapter = activity.folderAdapter
            folderAdapter.selectedFolderCount = 1
            folderAdapter.allSelected = false
            folderAdapter.selectedFileCount = 0
            folderAdapter.selectionMode = false
            folderAdapter.selectedFolders.clear()
            folderAdapter.selectedFolderCount = 0
            folderAdapter.notifyDataSetChanged()
            activity.binding.actionButton.visibility = View.GONE
        }

        val adapter = activity.folderAdapter

        // The size check keeps an empty list with count 0 from showing as all selected; with 4
        // folders, count 4 gives the checked icon and count 3 the unchecked one.
        if (adapter.folders.size > 0 && adapter.folders.size == count) {
            activity.binding.secondIcon.setImageDrawable(
                ContextCompat.getDrawable(activity, R.drawable.ic_check_box_)
            )
        } else {
            activity.binding.secondIcon.setImageDrawable(
                ContextCompat.getDrawable(activity, R.drawable.unselect_01)
            )
        }
    }
}
