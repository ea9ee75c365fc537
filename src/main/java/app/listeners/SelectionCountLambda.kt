/*
 * Takes a selection count and syncs the expiry-media screen to it. A positive count shows the
 * selection bar and action buttons. Zero or less leaves selection mode on the adapter, clears its
 * selected media and hides both views. A separate second step then sets the select-all icon.
 */
package app.listeners

import android.view.View
import androidx.core.content.ContextCompat
import com.zennolix.applocker.lockapps.password.locker.R
import com.zennolix.applocker.lockapps.password.locker.ui.activities.ExpiryMediaActivity

class SelectionCountLambda(private val activity: ExpiryMediaActivity) : Function1<Int, Unit> {
    override fun invoke(count: Int) {
        when {
            count > 0 -> {
                activity.binding.selectionBar.visibility = View.VISIBLE
                activity.binding.actionButtons.visibility = View.VISIBLE
            }

            else -> {
                val adapter = activity.pelleTroAdapterr
                // selectedCount goes through 1 before settling at 0. notifyDataSetChanged runs
                // after every flag is reset, so rows redraw with the final state.
                adapter.selectedCount = 1
                adapter.allSelected = false
                adapter.selectionMode = false
                adapter.selectedMedia.clear()
                adapter.selectedCount = 0
                adapter.notifyDataSetChanged()
                activity.binding.selectionBar.visibility = View.GONE
                activity.binding.actionButtons.visibility = View.GONE
            }
        }
        when {
            // This is checked only for a non-empty list, so an empty list with count 0 shows the
            // unselected icon. For example, 5 items with count 5 show ic_check_box_, and count 4
            // shows unselect_01.
            activity.pelleTroAdapterr.mediaList.size > 0 && activity.pelleTroAdapterr.mediaList.size == count -> {
                activity.binding.ivSelectAllx.setImageDrawable(
                    ContextCompat.getDrawable(activity, R.drawable.ic_check_box_)
                )
            }
            else -> {
                activity.binding.ivSelectAllx.setImageDrawable(
                    ContextCompat.getDrawable(activity, R.drawable.unselect_01)
                )
            }
        }
    }
}
