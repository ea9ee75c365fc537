/*
 * Handles a tap on an intruder list entry: it logs an analytics event if the fragment has an
 * activity, then opens the detail screen with the tapped item passed as the "obj" extra.
 */
package app.vault

import android.content.Intent
import ads.AdsUtils
import com.zennolix.applocker.lockapps.password.locker.data.model.IntruderData
import com.zennolix.applocker.lockapps.password.locker.ui.activities.IntruderSelfieDetailActivity

class IntruderSelfieClickHandler(val f: IntruderListFragment) : Function2<IntruderData, Int, Unit> {

    override fun invoke(intruder: IntruderData, position: Int) {
        f.activity?.let {
            AdsUtils.logFirebaseEvent(
                it,
                "intruder_selfie_item_clicked"
            )
        }
        // requireActivity throws once the fragment is detached, even though the event above is
        // simply skipped then.
        f.startActivityForResult(
            Intent(
                f.requireActivity(),
                IntruderSelfieDetailActivity::class.java
            ).putExtra("obj", intruder),
            111333
        )

    }
}
