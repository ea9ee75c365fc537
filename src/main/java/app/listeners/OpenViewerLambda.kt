/*
 * Opens MediaViewerActivity at the tapped item, passing the activity's folder path and the
 * position. It is started for a result with activity.requestCode, so the answer comes back to
 * MediaDetailActivity's onActivityResult.
 */
package app.listeners

import android.content.Intent
import com.zennolix.applocker.lockapps.password.locker.data.model.PelleTroData
import com.zennolix.applocker.lockapps.password.locker.ui.activities.MediaDetailActivity
import com.zennolix.applocker.lockapps.password.locker.ui.activities.MediaViewerActivity

class OpenViewerLambda(private val activity: MediaDetailActivity) : (PelleTroData, Int) -> Unit {
    override fun invoke(obj: PelleTroData, pos: Int) {
        Intent(activity, MediaViewerActivity::class.java).apply {
            putExtra("folder", activity.folderPath)
            putExtra("pos", pos)
            activity.startActivityForResult(
                this,
                activity.requestCode
            )
        }
    }
}
