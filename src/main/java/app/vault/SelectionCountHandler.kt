/*
 * Switches the intruder list toolbar between selection mode and normal mode as the selected count
 * changes. A positive count shows the delete and select-all icons and hides imageView9 and the
 * intruder switch layout. It shows the checked icon only when every intruder is selected. A count
 * of zero or less resets the adapter's selection state and restores the normal toolbar.
 */
package app.vault

import android.view.View
import androidx.core.content.ContextCompat
import com.zennolix.applocker.lockapps.password.locker.R

internal class SelectionCountHandler(
    private val fragment: IntruderListFragment
) : (Int) -> Unit {

    override fun invoke(selectedCount: Int) {
        if (selectedCount > 0) {
            fragment.binding.apply {

                ivDeleteX.visibility = View.VISIBLE
                ivSelectAllX.visibility = View.VISIBLE
                imageView9.visibility = View.GONE
                switchIntruderLayoutX.visibility = View.GONE
                // For example, with 5 intruders, 5 selected shows the checked box and 4 selected
                // shows unselect_01. A null adapter also gives the unselected icon.
                if (fragment.adapter?.intruders?.size == selectedCount) {
                    ivSelectAllX.setImageDrawable(fragment.activity?.let {
                        ContextCompat.getDrawable(
                            it, R.drawable.ic_check_box_
                        )
                    })
                } else {
                    ivSelectAllX.setImageDrawable(fragment.activity?.let {
                        ContextCompat.getDrawable(
                            it, R.drawable.unselect_01
                        )
                    })
                }
            }
        } else {
            fragment.adapter?.apply {
                this.selectedCount = 1
                allSelected = false
                isSelectionMode = false
                selectedItems.clear()
                this.selectedCount = 0
                notifyDataSetChanged()

            }
            fragment.binding.apply {
                ivDeleteX.visibility = View.GONE
                ivSelectAllX.visibility = View.GONE
                imageView9.visibility = View.VISIBLE
                switchIntruderLayoutX.visibility = View.VISIBLE
            }

        }
    }
}
