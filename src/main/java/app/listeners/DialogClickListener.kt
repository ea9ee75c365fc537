/*
 * Handles confirm clicks from two dialogs, with the action chosen by an integer mode set at
 * construction. Mode 0 removes the media selected in an ExpiryMediaActivity adapter. It shows a
 * full-screen, non-cancelable progress dialog, runs the removal on the IO dispatcher in the
 * activity's lifecycle scope, and registers two completion handlers on that job. Any other mode
 * starts the device-admin request from MainActivity, first creating a permission watcher and
 * purchase listener when none exists. The owner must be the activity type its mode casts to.
 */
package app.listeners

import android.app.Dialog
import android.app.admin.DevicePolicyManager
import android.content.Intent
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import com.zennolix.applocker.lockapps.password.locker.R
import com.zennolix.applocker.lockapps.password.locker.service.LockScreenService
import com.zennolix.applocker.lockapps.password.locker.ui.activities.ExpiryMediaActivity
import com.zennolix.applocker.lockapps.password.locker.ui.activities.MainActivity
import androidx.lifecycle.lifecycleScope
import ads.AdsUtils.logFirebaseEvent
import androidx.appcompat.app.AppCompatActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.ui.binding.VaultAnimationBinding

class DialogClickListener(
    private val dialog: Dialog?,
    private val owner: AppCompatActivity,
    private val mode: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (mode) {
            0 -> {
                dialog?.dismiss()
                val activity = owner as ExpiryMediaActivity
                // This clears the activity's own selection, while the list to remove comes from
                // the adapter; mediaList holds whatever the adapter returned, without copying it.
                // If nothing is selected, the click only closes the dialog.
                activity.selectedMedia.clear()
                val selected = activity.pelleTroAdapterr.selectedMedia
                if (selected.isNotEmpty()) {
                    val mediaList = selected
                    val mediaCount = mediaList.size
                    val text = activity.getString(R.string.removing)
                    logFirebaseEvent(activity, "vault_processing_dialog_showing")
                    activity.vaultAnimationBindingLayout =
                        VaultAnimationBinding.inflate(activity.layoutInflater)
                    activity.loadingDialog =
                        Dialog(activity, R.style.Theme_AppLock).apply {
                            setCancelable(false)
                            window!!.setLayout(
                                MATCH_PARENT, MATCH_PARENT
                            )
                        }
                    activity.loadingDialog?.setContentView(activity.vaultAnimationBindingLayout.root)
                    // The counter starts at zero out of the number selected: for example, 3 items
                    // show the processing text followed by 0/3.
                    if (mediaCount > 0) {
                        activity.vaultAnimationBindingLayout.countText.text = "${
                            activity.getString(
                                R.string.processing
                            )
                        } 0/$mediaCount"
                    }
                    activity.vaultAnimationBindingLayout.appLockText.text = text
                    activity.loadingDialog?.window?.attributes?.windowAnimations =
                        R.style.SlidingDialogAnimation
                    activity.loadingDialog?.setCancelable(false)
                    // Android rejects showing a dialog for an activity that is finishing or
                    // destroyed, so the dialog is shown only while the activity is alive; the
                    // removal job is launched either way.
                    if (!(activity.isFinishing || activity.isDestroyed)) {
                        activity.loadingDialog?.show()
                    }
                    // Because the job runs in lifecycleScope, it is cancelled when the activity is
                    // destroyed, and invokeOnCompletion handlers still fire on cancellation as
                    // well as on normal completion.
                    val job = activity.lifecycleScope.launch(Dispatchers.IO) {
                        deleteMediaCoroutine(mediaList, activity)
                    }
                    job.invokeOnCompletion {
                        // Restores the screen once the removal job has finished; the processing
                        // dialog stays for the post-delete step, which closes it.
                        activity.lifecycleScope
                            .launch(Dispatchers.Main) {
                                ExpiryMediaCleanup.UiUpdate(activity).run()
                                activity.pelleTroAdapterr.selectionMode = false
                                activity.selectedMedia.clear()
                            }
                    }
                    // This second handler on the same job gets the activity and is called with the
                    // job's completion cause, which is null after a normal finish.
                    job.invokeOnCompletion(VaultExpiryCallback(activity))
                }
            }

            else -> {
                dialog?.dismiss()
                val activity = owner as MainActivity
                // The usage-access watcher is created only once; later clicks reuse the existing
                // one.
                if (activity.opChangeListener == null) {
                    activity.opChangeListener =
                        PermissionOpListener(activity)
                    // The try only catches failures while launching the coroutine; an exception
                    // inside setPurchaseListener is raised within the coroutine, not here.
                    try {

                        activity.lifecycleScope.launch {
                            activity.setPurchaseListener()
                        }
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }
                }


                // The flag is set before leaving for the system device-admin screen, whose result
                // comes back under the activity's requestCodeVaultAccess code.
                LockScreenService.skipSettingsOnce = true
                @Suppress("DEPRECATION")
                val intent = Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN)
                intent.putExtra(
                    DevicePolicyManager.EXTRA_DEVICE_ADMIN,
                    activity.getDeviceAdminComponent()
                )
                intent.putExtra(
                    DevicePolicyManager.EXTRA_ADD_EXPLANATION,
                    activity.getString(R.string.device_uninstall_admin_title)
                )
                activity.startActivityForResult(intent, activity.requestCodeVaultAccess)
            }
        }
    }
}
