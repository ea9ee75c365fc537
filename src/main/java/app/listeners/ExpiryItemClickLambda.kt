/*
 * Opens the media viewer for a tapped recycle-bin item after logging an analytics event, passing
 * the position and a recycle flag and expecting a result back.
 */
package app.listeners

import android.content.Intent
import ads.AdsUtils
import com.zennolix.applocker.lockapps.password.locker.data.model.PelleTroData
import com.zennolix.applocker.lockapps.password.locker.ui.activities.ExpiryMediaActivity
import com.zennolix.applocker.lockapps.password.locker.ui.activities.MediaViewerActivity

class ExpiryItemClickLambda(
    private val activity: ExpiryMediaActivity
) : ((PelleTroData, Int) -> Unit) {

    override fun invoke(item: PelleTroData, pos: Int) {
        AdsUtils.logFirebaseEvent(activity, "recycle_bin_click_to_view_item")
        val intent = Intent(activity, MediaViewerActivity::class.java)
        // Only the list position travels in the intent; the item argument itself is not used.
        intent.putExtra("pos", pos)
        intent.putExtra("isFromRecycle", true)
        activity.startActivityForResult(intent, activity.ACTIVITY_REQUEST_CODE)
    }
}
