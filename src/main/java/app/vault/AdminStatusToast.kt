/*
 * Callback that takes the device-admin state and shows a short toast. The enabled text appears
 * only when the flag is true and the fragment is still added, because Fragment.getString needs an
 * attached fragment; otherwise the activity supplies the disabled text.
 */
package app.vault

import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.zennolix.applocker.lockapps.password.locker.R

class AdminStatusToast(
    private val fragment: SettingsFragment,
    private val activity: FragmentActivity
) : Function1<Boolean, Unit> {

    override fun invoke(isAdminEnabled: Boolean) {
        if (isAdminEnabled && fragment.isAdded) {
            val toast = Toast.makeText(activity, fragment.getString(R.string.admin_receiver_status_enabled), Toast.LENGTH_SHORT)
            toast.show()
        } else {
            val toast = Toast.makeText(activity, activity.getString(R.string.admin_receiver_status_disabled), Toast.LENGTH_SHORT)
            toast.show()
        }
    }
}
