package app.listeners

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.provider.Settings
import android.view.View
import android.widget.Toast
import ads.logFirebaseEvent
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.net.toUri
import androidx.lifecycle.lifecycleScope
import app.camouflage.FingerprintRegistrationSheet
import app.locker.util.createBottomSheetDialog
import app.locker.util.logMessage
import app.ui.binding.DeletePelleTroSheetBinding
import app.vault.SettingsFragment
import com.zennolix.applocker.lockapps.password.locker.R
import com.zennolix.applocker.lockapps.password.locker.ui.activities.CamouflageActivity
import com.zennolix.applocker.lockapps.password.locker.ui.activities.IntruderSelfieDetailActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * OnClickListener shared by several screens.
 * The actionType determines the specific behavior executed upon a click.
 */
class DialogActionClickListener(private val target: Any, private val actionType: Int) : View.OnClickListener {

    /**
     * target must match actionType: 0 CamouflageActivity, 1 IntruderSelfieDetailActivity, 2
     * FingerprintRegistrationSheet, 3 SettingsFragment; any other value does nothing. A mismatch throws
     * ClassCastException.
     */
    override fun onClick(view: View?) {
        when (actionType) {
            0 -> {
                // Camouflage icon selection
                val activity = target as CamouflageActivity

                // Set final icon and related views based on selection
                if (activity.currentIcon == R.drawable.cleaner_3_3) {
                    // The apply button is hidden only when the current icon already equals the icon
                    // chosen here.
                    activity.binding.btnApplyX.visibility = View.GONE
                } else {
                    activity.binding.btnApplyX.visibility = View.VISIBLE
                }

                activity.binding.ivCompass3Selectedx.visibility = View.VISIBLE
                // INVISIBLE, unlike GONE, keeps each view's layout space, so the surrounding views
                // do not shift.
                activity.binding.ivDefaultxSelected.visibility = View.INVISIBLE
                activity.binding.ivCal1xSelected.visibility = View.INVISIBLE
                activity.binding.ivCal2xSelected.visibility = View.INVISIBLE
                activity.binding.ivCal3xSelected.visibility = View.INVISIBLE
                activity.binding.ivCompass1Selectedx.visibility = View.INVISIBLE
                activity.binding.ivCompass2Selectedx.visibility = View.INVISIBLE

                activity.selectedIcon = R.drawable.cleaner_3_3
                // The alias is kept in step with the icon set on the line above.
                activity.selectedComponent = "com.domobile.applockwatcher.compass3"
            }
            1 -> {
                // Intruder selfie delete confirmation
                val activity = target as IntruderSelfieDetailActivity
                val intruderData = activity.intruderData

                // Use ViewBinding to inflate dialog
                val dialogBinding = DeletePelleTroSheetBinding.inflate(activity.layoutInflater)
                val bottomSheetDialog = activity.createBottomSheetDialog(dialogBinding)

                dialogBinding.deleteButton.setOnClickListener {
                    // The delete runs on IO. finish() is switched back to Main because activity
                    // calls belong on the main thread.
                    activity.lifecycleScope.launch(Dispatchers.IO) {
                        // Deletes the photo file and its row, then returns the entry to the list
                        // screen and goes back
                        intruderData?.let { activity.deleteImage(it) }
                    }

                    // The sheet closes at once, without waiting for the delete to complete.
                    bottomSheetDialog.dismiss()
                }

                dialogBinding.cancelButton.setOnClickListener {
                    bottomSheetDialog.dismiss()
                }

                // A transparent window lets the sheet layout's own background and shape show.
                bottomSheetDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                // Showing a dialog on a finishing or destroyed activity throws BadTokenException,
                // so the show is skipped then.
                if(!activity.isDestroyed && !activity.isFinishing) {
                    bottomSheetDialog.show()
                }
            }
            2 -> {
                // Missing fingerprint: open the system settings
                val activity = target as FingerprintRegistrationSheet
                // After dismiss the sheet may be detached, so activity can be null and the calls
                // below are then skipped.
                activity.dismiss()
                val settingsIntent = Intent(Settings.ACTION_SETTINGS).setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                activity.activity?.logFirebaseEvent("no_fingerprint_reg_dialog_gotoset")
                // Started from the fragment that showed the sheet when there is one, so the return
                // reaches its onActivityResult under this request code.
                val host = activity.parentFragment
                if (host != null) host.startActivityForResult(settingsIntent, 909090)
                else activity.activity?.startActivityForResult(settingsIntent, 909090)
            }
            3 -> {
                // Privacy policy link
                val activity = target as SettingsFragment
                // launchUrl throws ActivityNotFoundException when no browser can open the URL. The
                // catch shows a toast and logs instead.
                try {
                    val customTabsIntent: CustomTabsIntent = CustomTabsIntent.Builder().build()
                    activity.activity?.let { customTabsIntent.launchUrl(it, "https://privacy.example/policy".toUri())}
                } catch (ex: Exception) {
                    Toast.makeText(activity.activity, activity.activity?.getString(R.string.no_webbrowser_found), Toast.LENGTH_SHORT).show()
                    ex.message?.let { logMessage(it, activity.TAG) }
                }
            }
        }
    }
}
