package app.listeners

import android.content.DialogInterface
import com.zennolix.applocker.lockapps.password.locker.ui.activities.MediaDetailActivity

// Clears the collected paths when the dialog closes
class MediaDetailDismissListener(private val activity: MediaDetailActivity) : DialogInterface.OnDismissListener {
    override fun onDismiss(di: DialogInterface?) {
        // Null-safe: if no paths were collected, closing the dialog does nothing.
        activity.vaultOriginalPaths?.clear()
    }
}
