package app.listeners

import android.content.DialogInterface
import com.zennolix.applocker.lockapps.password.locker.ui.activities.MediaAlbumActivity
import dialogs.DialogCallbackHandler

/**
 * Index 0 expects a MediaAlbumActivity target. Any other index expects a DialogCallbackHandler.
 */
class DismissDispatcher(private val target: Any, private val index: Int) :
    DialogInterface.OnDismissListener {
    override fun onDismiss(p0: DialogInterface?) {
        when (index) {
            0 -> {
                val activity = target as MediaAlbumActivity
                // Discards the stored original paths whenever this dialog closes.
                activity.originalPaths.clear()
            }

            else -> {
                val dialog = target as DialogCallbackHandler
                DialogCallbackHandler.onDismissed(dialog, p0)
            }
        }
    }


}
