/*
 * Closes the given AlertDialog and then passes an empty string to
 * MediaDetailActivity.onMenuAction, in that order, on every click of its view.
 */
package app.listeners

import android.view.View
import androidx.appcompat.app.AlertDialog
import com.zennolix.applocker.lockapps.password.locker.ui.activities.MediaDetailActivity

/**
 * Listener for media detail dialog button click.
 */
class MediaDialogClickListener(
    private val dialog:AlertDialog,
    private val activity: MediaDetailActivity
) : View.OnClickListener {


    override fun onClick(v: View?) {
        dialog.dismiss()
        activity.onMenuAction("")
    }
}
