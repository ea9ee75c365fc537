/*
 * On dialog dismissal, clears the target activity's originalPaths list when index is 0; other
 * indexes do nothing, and a wrong target type throws on cast.
 */
package app.listeners

import android.content.DialogInterface
import com.zennolix.applocker.lockapps.password.locker.ui.activities.MediaAlbumActivity

/**
 * Index 0 expects a MediaAlbumActivity target.
 */
class DismissDispatcher(private val target: Any, private val index: Int) :
    DialogInterface.OnDismissListener {
    override fun onDismiss(p0: DialogInterface?) {
        when (index) {
            0 -> {
                val activity = target as MediaAlbumActivity
                activity.originalPaths.clear()
            }

        }
    }


}
