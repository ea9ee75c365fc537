/*
 * Dismisses the given alert dialog on click, then calls the main activity's menu handler with an
 * empty action string.
 */
package app.listeners

import android.view.View
import androidx.appcompat.app.AlertDialog
import com.zennolix.applocker.lockapps.password.locker.ui.activities.MainActivity

class AlertDismissClickListener(
    private val alertDialog: AlertDialog,
    private val activity: MainActivity,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        alertDialog.dismiss()
        activity.handleMenuAction("")
    }
}
