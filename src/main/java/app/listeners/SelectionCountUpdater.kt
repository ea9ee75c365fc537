/*
 * Takes the current selection count and updates the media screen. A positive count shows the
 * unhide button with the count appended; zero or less resets the vault adapter's selection and
 * hides the controls. Finally the select-all icon is shown checked only when every media item is
 * selected.
 */
package app.listeners

import android.view.View
import androidx.core.content.ContextCompat
import com.zennolix.applocker.lockapps.password.locker.R
import com.zennolix.applocker.lockapps.password.locker.ui.activities.MediaDetailActivity

class SelectionCountUpdater(private val activity: MediaDetailActivity) : (Int) -> Unit {
    override fun invoke(p1: Int) {
        if (p1 > 0) {
            activity.binding.actionButton.visibility = View.VISIBLE
            activity.binding.centerIcon.visibility = View.VISIBLE
            // For example, a count of 3 gives the unhide string, a space, then 3.
            activity.binding.actionButton.text =
                activity.getString(R.string.unhide) + " " + p1
        } else {
            // Nothing selected: reset the adapter's selection state
            activity.vaultAdapter?.let { adapter ->
                adapter.selectedCount = 1
                adapter.allSelected = false
                adapter.selectionMode = false
                adapter.selectedMedia.clear()
                // selectedCount is 1 while the other fields reset and 0 before the redraw.
                adapter.selectedCount = 0
                adapter.notifyDataSetChanged()
            }
            activity.binding.actionButton.visibility = View.GONE
            activity.binding.centerIcon.visibility = View.GONE
        }
        // The !! throws if vaultAdapter or mediaList is null. With 5 items and a count of 5 the
        // icon is checked; a count of 4 or an empty list shows it unchecked.
        val shouldCheck =
            activity.vaultAdapter?.mediaList?.size!! > 0 && activity.vaultAdapter?.mediaList?.size == p1
        activity.binding.rightIcon.setImageDrawable(
            ContextCompat.getDrawable(
                activity, if (shouldCheck) R.drawable.ic_check_box_ else R.drawable.unselect_01
            )
        )
    }
}
