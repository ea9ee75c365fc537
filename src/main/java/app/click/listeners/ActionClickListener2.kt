/*
 * Sends one View click to one of five actions chosen by kind. Each action casts target to the type
 * it needs: kind 0 a LockWindow, 1 a ProActivity, 2 an AppCategoryFragment, 3 a SettingsFragment
 * and 4 a VaultFragment. A kind and target that do not match fail with a ClassCastException when
 * clicked, and a kind outside 0 to 4 does nothing. Kinds 3 and 4 first build a bottom sheet from a
 * view binding and hand that dialog to the listeners on its buttons, and only then show it.
 */
package app.click.listeners

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.content.ContextCompat
import ads.AdsUtils
import app.listeners.DialogDismissClickListener2
import app.listeners.ProBillingNotReadyAction
import app.locker.util.AppUtils
import app.locker.util.FileUtils
import app.locker.util.createBottomSheetDialog
import app.ui.binding.BottomSheetMoveOutBinding
import app.ui.binding.BottomSheetUninstallAppBinding
import app.vault.AppCategoryFragment
import app.vault.DeviceAdminToggleClickListener
import app.vault.SettingsFragment
import app.vault.VaultFragment
import com.zennolix.applocker.lockapps.password.locker.R
import com.zennolix.applocker.lockapps.password.locker.service.LockScreenService
import com.zennolix.applocker.lockapps.password.locker.ui.activities.ProActivity
import com.zennolix.applocker.lockapps.password.locker.ui.activities.ThemeActivity

/**
 * kind picks the branch in onClick, and target must have the type that branch casts to; both are
 * fixed when the listener is built.
 */
class ActionClickListener2(
    private val target: Any,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val lockWindow = target as LockWindow
                (lockWindow.context as LockScreenService).currentPackage = "tysfg"
                lockWindow.context.startActivity(
                    Intent(lockWindow.context, ThemeActivity::class.java).apply {
                        // NEW_TASK is required because the start comes from a service context, not
                        // an activity; CLEAR_TASK only takes effect together with NEW_TASK and
                        // empties the task that ThemeActivity opens into.
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                                Intent.FLAG_ACTIVITY_CLEAR_TASK
                    }
                )
                // The window is closed only after the start call, so the overlay stays up until
                // the theme screen has been requested.
                lockWindow.closeWindow()
            }

            1 -> {
                val activity = target as ProActivity
                // The event is logged on every tap, whether or not the device is online.
                AdsUtils.logFirebaseEvent(activity, "subscription_button_clicked")
                if (AdsUtils.isOnline(activity)) {
                    // "remove_ads" is bought through buy(...), and every other plan through subscribe(...)
                    // with a ProBillingNotReadyAction. productId!! throws if no plan is set. A
                    // null billingClient makes the click do nothing.
                    val productId = activity.subscriptionPlan
                    if (productId == "remove_ads") {
                        activity.billingClient?.getBillingService()?.buy(activity, productId!!, null, null)
                    } else {
                        activity.billingClient?.getBillingService()
                            ?.subscribe(activity, productId!!, null, null, ProBillingNotReadyAction(activity))
                    }
                } else {
                    // When offline, no billing call is made and only the network error snackbar
                    // appears on the coordinator.
                    activity.showSnackbar(activity.binding.coordinator, activity.getString(R.string.network_error))
                }
            }

            // Only dismisses the fragment's unlockDialog; if it is null the click does nothing.
            2 -> {
                (target as AppCategoryFragment).unlockDialog?.dismiss()
            }

            3 -> {
                val fragment = target as SettingsFragment
                // activity is null once the fragment is detached; then nothing is logged, but the
                // sheet is still built.
                fragment.activity?.let {
                    AdsUtils.logFirebaseEvent(it, "keep_uninstall_protection_toggle")
                }
                val bottomSheetBinding = BottomSheetUninstallAppBinding.inflate(fragment.layoutInflater)
                // The dialog is null when the fragment has no context; the binding is still filled
                // and wired, and the show guard below then skips it.
                val bottomSheetDialog =
                    fragment.context?.createBottomSheetDialog(bottomSheetBinding)

                val dpm = fragment.devicePolicyManager
                val compName = fragment.adminComponent

                // With the admin active, the sheet warns of risk and offers Deactivate; otherwise
                // it asks for permission and offers Activate. Both cases use the same btnActivate
                // listener.
                if (dpm.isAdminActive(compName)) {
                    bottomSheetBinding.apply {
                        titleText.text = fragment.getString(R.string.notice)
                        descText.text = fragment.getString(R.string.this_will_put_your_app_at_risk)
                        btnActivate.text = fragment.getString(R.string.deactivate)
                    }
                } else {
                    bottomSheetBinding.apply {
                        titleText.text = fragment.getString(R.string.permission_required)
                        val text = fragment.getString(R.string.to_prevent_intruders_from)
                        // startBold is found in the raw text, but endBold is found after "<b>" is
                        // removed, so both are positions in the final text. Example:
                        // "ab<b>cd</b>e" gives startBold 2, cleanText "abcd</b>e", endBold 4 and
                        // final "abcde", so the span covers "cd".
                        val startBold = text.indexOf("<b>")
                        val cleanText = text.replace("<b>", "")
                        val endBold = cleanText.indexOf("</b>")
                        val cleanText2 = cleanText.replace("</b>", "")
                        val spannableString = SpannableString(cleanText2)
                        // If either marker is missing, the text shows plain; replace drops every
                        // marker, but only the first pair gets colored.
                        if (startBold != -1 && endBold != -1) {
                            // Despite the name, the span sets only a foreground color, not a bold
                            // style.
                            val boldColor =
                                ContextCompat.getColor(fragment.requireActivity(), R.color.btn_blue_bg)
                            spannableString.setSpan(
                                ForegroundColorSpan(boldColor),
                                startBold,
                                endBold,
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                            )
                        }
                        descText.text = spannableString
                        btnActivate.text = fragment.getString(R.string.activate)
                    }
                }
                // The listener gets the fragment and this same dialog, which may be null.
                bottomSheetBinding.btnActivate.setOnClickListener(
                    DeviceAdminToggleClickListener(
                        fragment,
                        bottomSheetDialog
                    )
                )

                // Swaps the window's default background for transparent, so only the inflated
                // layout draws.
                bottomSheetDialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                // Show only while the fragment is added and its activity is neither finishing nor
                // destroyed, since showing a dialog on a dead window can throw BadTokenException.
                fragment.activity?.let { activity ->
                    if (fragment.isAdded && !activity.isFinishing && !activity.isDestroyed && bottomSheetDialog != null) {
                        bottomSheetDialog!!.show()
                    }
                }
            }

            4 -> {
                val fragment = target as VaultFragment
                // When free space is short, the disk-full dialog appears instead of the move-out
                // sheet and nothing else happens.
                if (!FileUtils.hasEnoughFreeSpace()) {
                    AppUtils.showDiskFullDialog(fragment.requireContext())
                } else {
                    val bottomSheetBinding = BottomSheetMoveOutBinding.inflate(fragment.layoutInflater)
                    val bottomSheetDialog =
                        fragment.activity?.createBottomSheetDialog(bottomSheetBinding)

                    // Confirm gets app.listeners.ActionClickListener2, a different class from this
                    // one, with the dialog, the fragment and kind 1; cancel gets
                    // DialogDismissClickListener2 with kind 6.
                    bottomSheetBinding.confirmButton.setOnClickListener(
                        app.listeners.ActionClickListener2(bottomSheetDialog, fragment, 1)
                    )
                    bottomSheetBinding.cancelButton.setOnClickListener(
                        DialogDismissClickListener2(bottomSheetDialog, 6)
                    )
                    bottomSheetDialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    bottomSheetDialog?.window?.navigationBarColor =
                        ContextCompat.getColor(fragment.requireContext(), R.color.purple_500)
                    // Same show guard as kind 3.
                    fragment.activity?.let { activity ->
                        if (fragment.isAdded && !activity.isDestroyed && !activity.isFinishing && bottomSheetDialog != null) {
                            bottomSheetDialog!!.show()
                        }
                    }

                }

            }
        }
    }
}
