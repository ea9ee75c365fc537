/*
 * Keeps the vault toolbar in step with how many items are selected. A positive count shows the
 * delete icon and hides uninstall protection. Zero or below leaves selection mode: it resets and
 * redraws the adapter's selection state and restores the recycle-bin icon, the floating button and
 * the unchecked select-all box. Every binding and adapter access uses safe calls, so a missing
 * binding or adapter skips that step, but requireContext still needs an attached fragment.
 */
package app.vault

import android.view.View
import androidx.core.content.ContextCompat
import com.zennolix.applocker.lockapps.password.locker.R

class VaultSelectionUpdater(private val fragment: VaultFragment) : (Int) -> Unit {
        override fun invoke(count: Int) {
            if(count>0) {
                fragment.binding?.ivRecycleBinX?.setImageDrawable(
                    fragment.appContext?.let {
                        ContextCompat.getDrawable(it, R.drawable.ic_delete_)
                    }
                )
                // Chooses by the adapter's selectedItems rather than by count, so a positive count
                // with an empty set still shows the floating button.
                if(fragment.adapter?.selectedItems?.isEmpty() == false)
                {
                    fragment.binding?.btnHideX?.visibility = View.VISIBLE
                    fragment.binding?.ivFloatingBtnX?.visibility = View.GONE
                }
                else
                {
                    fragment.binding?.btnHideX?.visibility = View.GONE
                    fragment.binding?.ivFloatingBtnX?.visibility = View.VISIBLE
                }
                fragment.binding?.ivUninstallProtectionX?.visibility = View.GONE
                // With 5 items, selecting 5 shows the checked box and selecting 4 shows it
                // unchecked. A null adapter never equals count, so the box stays unchecked.
                if (fragment.adapter?.mediaList?.size == count) {
                    fragment.binding?.ivSelectAllX?.setImageDrawable(
                        ContextCompat.getDrawable(fragment.requireContext(), R.drawable.ic_check_box_)
                    )
                }
                else {
                    fragment.binding?.ivSelectAllX?.setImageDrawable(
                        ContextCompat.getDrawable(fragment.requireContext(), R.drawable.unselect_01)
                    )
                }
            }
            else
            {
                fragment.adapter?.selectedCount =1
                fragment.adapter?.allSelected =false
                fragment.adapter?.isSelectionMode =false
                fragment.adapter?.selectedItems?.clear()
                fragment.adapter?.selectedCount =0
                // Rebinds every row after the clear so they reflect the reset selection state.
                fragment.adapter?.notifyDataSetChanged()
                fragment.binding?.ivUninstallProtectionX?.visibility = View.VISIBLE
                fragment.binding?.ivRecycleBinX?.setImageDrawable(
                    fragment.appContext?.let {
                        ContextCompat.getDrawable(it, R.drawable.vault_recycle)
                    }
                )
                fragment.binding?.ivFloatingBtnX?.visibility = View.VISIBLE
                fragment.binding?.btnHideX?.visibility = View.GONE
                fragment.binding?.ivSelectAllX?.setImageDrawable(
                    ContextCompat.getDrawable(fragment.requireContext(), R.drawable.unselect_01)
                )
            }
        }
    }
