/*
 * Confirms a data clear: it closes the dialog, points the launcher component at SplashActivity,
 * shows a toast, then runs ClearDataCoroutine on the main thread.
 */
package app.listeners

import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import app.locker.util.AppUtils
import com.zennolix.applocker.lockapps.password.locker.R
import com.zennolix.applocker.lockapps.password.locker.ui.activities.ClearDataActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ClearDataClickListener(
    val alertDialog: AlertDialog, val activity: ClearDataActivity
) : View.OnClickListener {

    override fun onClick(view: View) {
        alertDialog.dismiss()
        // The component name is the app's package name with ".ui.activities.SplashActivity"
        // appended.
        AppUtils.updateLauncherComponent(
            activity.applicationContext,
            activity.packageName + ".ui.activities.SplashActivity"
        )
        Toast.makeText(
            activity, activity.getString(R.string.close_in_3_sesconds), Toast.LENGTH_SHORT
        )
            .show()
        // Because it is launched in `lifecycleScope`, the coroutine is cancelled if the activity
        // is destroyed.
        activity.lifecycleScope.launch(Dispatchers.Main) { ClearDataCoroutine(activity).run() }
    }
}
