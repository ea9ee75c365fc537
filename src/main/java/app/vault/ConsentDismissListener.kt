/*
 * Shows a network-error toast when the consent form is dismissed with an error that carries a
 * message.
 */
package app.vault

import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.zennolix.applocker.lockapps.password.locker.R
import com.google.android.ump.ConsentForm
import com.google.android.ump.FormError

class ConsentDismissListener(
    private val activity: FragmentActivity,
    private val fragment: SettingsFragment
) : ConsentForm.OnConsentFormDismissedListener {
    override fun onConsentFormDismissed(error: FormError?) {
        // A dismissal with no error, or with an error whose message is null, shows nothing.
        if (error?.message != null) {
            Toast.makeText(activity, fragment.getString(R.string.network_error), Toast.LENGTH_SHORT)
                .show()
        }
    }
}
