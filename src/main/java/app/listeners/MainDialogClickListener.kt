/*
 * Dismisses the main-screen dialog first, then calls MainActivity.handleMenuAction with an empty
 * string, in that order on each click.
 */
package app.listeners

import android.view.View
import androidx.appcompat.app.AlertDialog
import com.zennolix.applocker.lockapps.password.locker.ui.activities.MainActivity

/**
 * Listener for main screen dialog button click.
 */
class MainDialogClickListener(
    private val dialog:AlertDialog,
    private val activity: MainActivity
) : View.OnClickListener {


    override fun onClick(v: View?) {
        dialog.dismiss()
        activity.handleMenuAction("")
    }
}
