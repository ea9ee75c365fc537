/*
 * One click listener whose action is chosen by `type`, with `activity` cast to a different
 * receiver in each branch. Type 0 resets PIN entry on a LockActivity. Type 1 shows a full-screen
 * progress dialog on a MediaAlbumActivity and runs the move-in of the selected folders on an IO
 * coroutine. Type 2 dismisses a Dialog, and type 3 opens pattern lock setup from a
 * SettingsFragment. Any other type invokes a Function0 and then dismisses the shared snackbar. If
 * `type` and the object passed don't match, the cast throws ClassCastException.
 */
package app.listeners

import android.app.Dialog
import android.content.Intent
import android.view.View
import androidx.lifecycle.lifecycleScope
import ads.AdsUtils
import ads.logFirebaseEvent
import app.ui.binding.VaultAnimationBinding
import app.update.SnackbarHelper
import app.vault.SettingsFragment
import com.zennolix.applocker.lockapps.password.locker.R
import com.zennolix.applocker.lockapps.password.locker.ui.activities.LockActivity
import com.zennolix.applocker.lockapps.password.locker.ui.activities.MediaAlbumActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ActionClickListener5(
    val activity: Any,
    val type: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            0 -> {
                val lockActivity = activity as LockActivity
                val appContext = lockActivity.applicationContext
                val prefs = appContext.getSharedPreferences(appContext.getString(R.string.prefs_locker), 0)
                // The flag defaults to false, so the reset event is logged whenever the flag is
                // missing or false.
                if (!prefs.getBoolean("is_first_pattern_opened", false)) {
                    AdsUtils.logEvent2(lockActivity, "redraw_pin_reset")
                }
                // Go back one step and clear the entered PIN
                lockActivity.progressBinding?.stepProgress?.previousStep()
                lockActivity.attemptsLeft--
                lockActivity.firstEntry = ""
                // `firstEntry` is cleared and `redrawPending` set before `setupPinViews()` runs,
                // so the rebuilt PIN views are set up after both values have changed.
                lockActivity.redrawPending = true
                lockActivity.setupPinViews()
                lockActivity.passwordBinding?.pinView?.text?.clear()
            }
            1 -> {
                val albumActivity = activity as MediaAlbumActivity
                if (albumActivity.folderAdapter.selectedFolders.isNotEmpty()) {
                    val selectedItems = albumActivity.folderAdapter.selectedFolders
                    if (selectedItems.isNotEmpty()) {
                        val selectedCount = albumActivity.folderAdapter.selectedFileCount
                        val title = albumActivity.getString(R.string.move_in)
                        albumActivity.logFirebaseEvent("vault_processing_dialog_showing")
                        albumActivity.vaultAnimationBindingLayout =
                            VaultAnimationBinding.inflate(albumActivity.layoutInflater)
                        val dialog = Dialog(albumActivity, R.style.Theme_AppLock)
                        albumActivity.progressDialog = dialog
                        dialog.setCancelable(false)
                        // -1 is MATCH_PARENT, so the dialog window fills the screen in both
                        // directions.
                        albumActivity.progressDialog?.window!!.setLayout(-1, -1)
                        albumActivity.progressDialog?.setContentView(albumActivity.vaultAnimationBindingLayout.root)
                        // For 5 selected files this reads as the processing string followed by "
                        // 0/5".
                        albumActivity.vaultAnimationBindingLayout.countText.text =
                            albumActivity.getString(R.string.processing) + " 0/" + selectedCount
                        albumActivity.progressDialog?.setOnDismissListener(
                            DismissDispatcher(albumActivity, 0)
                        )
                        albumActivity.vaultAnimationBindingLayout.appLockText.text = title
                        if (albumActivity.progressDialog?.window != null) {
                            albumActivity.progressDialog?.window?.attributes?.windowAnimations =
                                R.style.SlidingDialogAnimation
                        }
                        // Showing a dialog on a finishing or destroyed activity can throw, so it
                        // is shown only while the activity is alive; the move-in below still
                        // starts.
                        if (!albumActivity.isDestroyed && !albumActivity.isFinishing) {
                            albumActivity.progressDialog?.show()
                        }
                        // The work runs on Dispatchers.IO inside `lifecycleScope`, so it is
                        // cancelled when the activity is destroyed.
                        val job = albumActivity.lifecycleScope.launch(Dispatchers.IO) {
                            MediaMoveInProcessCoroutine(albumActivity, selectedItems, selectedCount).run()
                        }
                        // The completion handler runs whether the job ends normally, fails or is
                        // cancelled.
                        job.invokeOnCompletion(VaultHideErrorLambda(albumActivity))
                    }
                }
            }
            // The cast is nullable, so a null `activity` makes this branch do nothing.
            2 -> (activity as Dialog?)?.dismiss()
            3 -> {
                val fragment = activity as SettingsFragment
                fragment.activity?.logFirebaseEvent("lock_modes_pattern_started")
                val intent = Intent(fragment.activity, LockActivity::class.java)
                intent.putExtra("isFromSetting", true)
                intent.putExtra("package", fragment.activity?.packageName)
                // These extras open LockActivity in its settings path for the pattern lock type,
                // for this app's own package.
                intent.putExtra("lock_type", "pattern_lock")
                fragment.startActivity(intent)
                // The popup is dismissed only after the intent has been handed to `startActivity`.
                fragment.popupWindow.dismiss()
            }
            else -> {
                (activity as Function0<*>).invoke()
                // The snackbar is dismissed after the function has run.
                SnackbarHelper.snackbar?.dismiss()
            }
        }
    }
}
