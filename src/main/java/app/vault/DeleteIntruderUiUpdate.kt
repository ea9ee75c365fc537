/*
 * Refreshes the intruder screen after a deletion. It removes the deleted entries from the adapter,
 * clears the selection and shows a toast. If the fragment's list is then empty, it hides the
 * native ad and releases it.
 */
package app.vault

import ads.AdsManager
import android.view.View
import android.widget.Toast
import com.zennolix.applocker.lockapps.password.locker.R
import com.zennolix.applocker.lockapps.password.locker.data.model.IntruderData
import com.hm.admanagerx.AdConfigManager

class DeleteIntruderUiUpdate(
    private val fragment: IntruderListFragment,
    private val intruders: ArrayList<IntruderData>
) {
    fun run() {
        fragment.adapter?.apply {
            // Inside apply, this.intruders is the adapter's list and the labelled this is the
            // deleted entries. Every adapter item equal to a deleted one is dropped.
            this.intruders.removeAll(this@DeleteIntruderUiUpdate.intruders)
            notifyDataSetChanged()
        }
        fragment.adapter?.clearSelection()

        Toast.makeText(
            fragment.activity,
            fragment.getString(R.string.image_deleted_successfully),
            Toast.LENGTH_SHORT
        ).show()
        // The == true check means a null intruderList skips the ad teardown.
        if (fragment.intruderList?.isEmpty() == true) {
            fragment.binding.adView.visibility = View.GONE
            fragment.binding.adView.removeAllViews()

            AdsManager.destroyNativeAd(AdConfigManager.INTRUDER_NATIVE_AD)
            fragment.nativeAd?.destroy()
            fragment.nativeAd = null
        }
    }
}
