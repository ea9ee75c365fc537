/*
 * Handles two unrelated dialog button clicks, chosen by action. The roles of primary and secondary
 * swap between the branches: MainActivity and AlertDialog for 0, Dialog and MediaDetailActivity
 * otherwise. A wrong pair throws ClassCastException at the cast.
 */
package app.listeners

import android.app.Dialog
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import ads.AdsUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.zennolix.applocker.lockapps.password.locker.ui.activities.MainActivity
import com.zennolix.applocker.lockapps.password.locker.ui.activities.MediaDetailActivity

class DialogClickListener3(
    private val primary: Any,
    private val secondary: Any,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                val activity = primary as MainActivity
                val dialog = secondary as AlertDialog

                AdsUtils.logFirebaseEvent(activity, "rate_us_cancelled")
                dialog.dismiss()

            }
            else -> {
                val dialog = primary as Dialog
                val activity = secondary as MediaDetailActivity

                dialog.dismiss()
                // The job belongs to the activity's lifecycleScope, so destroying the activity
                // cancels it. The completion handler runs whether the restore finishes, fails or
                // is cancelled.
                val job = activity.lifecycleScope.launch(Dispatchers.IO) { RestoreVaultCoroutine(activity).run() }
                job.invokeOnCompletion(MediaDetailTimeoutAction(activity))

            }
        }
    }
}
